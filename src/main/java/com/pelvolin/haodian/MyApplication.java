/*
 * Sets up the ActiveAndroid database and the JPush push service once per process in onCreate. It
 * also keeps the Application object in a static field for code that needs a Context.
 */
package com.pelvolin.haodian;

import android.app.Application;

import com.activeandroid.ActiveAndroid;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化数据库（ActiveAndroid）和推送（JPush），并提供全局 Context
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static MyApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActiveAndroid.initialize(this);
        JPushInterface.init(this);
    }
}
