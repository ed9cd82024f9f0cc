package com.pelvolin.haodian.bean;

/**
 * 切换小区完成回调
 */
public class HomeChangeEvent{
}
