/*
 * Brings the same BaseHelper shortcuts (navigation, EventBus, toast and json_params) to activities
 * built on nucleus's NucleusFragmentActivity. Unlike BaseActivity, it has no layout hooks and no
 * progress dialog.
 */
package com.pelvolin.haodian.base;

import android.os.Bundle;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusFragmentActivity;

/**
 * 带 Presenter 的 Activity 基类（nucleus），子类自己 setContentView 和 ButterKnife.inject
 */
public class BasePresentActivity<P extends Presenter> extends NucleusFragmentActivity<P> {

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        BaseHelper.openActivity(this, pClass, pBundle);
    }

    protected void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        BaseHelper.openActivityForResult(this, pClass, pBundle, requestCode);
    }

    protected void registerEventBus(Object subscriber) {
        BaseHelper.registerEventBus(subscriber);
    }

    protected void cancelEventBus(Object subscriber) {
        BaseHelper.cancelEventBus(subscriber);
    }

    public void showToast(String message) {
        BaseHelper.showToast(this, message);
    }

    /**
     * Same lookup as BaseActivity.getJsonParams, so both kinds of activity read links the same
     * way.
     */
    public String getJsonParams(String url) {
        return BaseHelper.getJsonParams(url);
    }
}
