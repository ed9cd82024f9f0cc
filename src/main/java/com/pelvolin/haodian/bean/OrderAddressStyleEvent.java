/*
 * Carries the chosen address's id, name, phone and address text as plain strings with getters and
 * setters. It is Serializable, so it can be put into an Intent or Bundle as an extra.
 */
package com.pelvolin.haodian.bean;

import java.io.Serializable;

/**
 * 下单时选中的收货地址（地址管理页返回给确认订单页）
 */
public class OrderAddressStyleEvent implements Serializable {

    private String id;
    private String name;
    private String phone;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
