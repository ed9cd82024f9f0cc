/*
 * Holds a payment method id and its display message. It is Serializable, so it can travel in an
 * Intent or Bundle.
 */
package com.pelvolin.haodian.bean;

import java.io.Serializable;

/**
 * 下单时选中的支付方式（支付方式页返回给确认订单页）
 */
public class OrderPayStyleEvent implements Serializable {

    private String id;
    private String msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
