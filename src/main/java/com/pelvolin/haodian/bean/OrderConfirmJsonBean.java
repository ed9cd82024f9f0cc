/*
 * Order parameters, all Strings; success included, so it is text rather than a boolean.
 */
package com.pelvolin.haodian.bean;

/**
 * 订单参数
 */
public class OrderConfirmJsonBean {
    public String shop_id;
    public String shop_name;
    public String pay_type;
    public String success;
    public String url_rule;
}
