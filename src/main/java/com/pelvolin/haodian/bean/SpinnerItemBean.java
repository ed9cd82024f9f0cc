package com.pelvolin.haodian.bean;

/**
 * 下拉列表的一项（列表目前没有被填充）
 */
public class SpinnerItemBean {
}
