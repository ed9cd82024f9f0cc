/*
 * Holds a coupon id and its description text. It is Serializable, so it can travel as an Intent or
 * Bundle extra.
 */
package com.pelvolin.haodian.bean;

import java.io.Serializable;

/**
 * 下单时选中的代金券（选择代金券页返回给确认订单页）
 */
public class OrderCouponStyleEvent implements Serializable {

    private String id;
    private String couponDescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }
}
