/*
 * Address event posted by JsonObjectBean; tag tells which page callback sent the url.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

/**
 * 收货地址相关回调
 */
public class AddressManagerEvent extends CommonBean {
    /**
     * Set by JsonObjectBean: 0 from addNewAddressResult, 1 from dealAddressResult, 2 from
     * addressSelect, 3 from editAddress.
     */
    public int tag;
    public String url;
}
