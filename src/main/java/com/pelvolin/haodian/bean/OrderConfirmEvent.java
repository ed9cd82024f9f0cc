/*
 * Event that JsonObjectBean.checkoutDone posts; its url field holds the page's json argument.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class OrderConfirmEvent extends CommonBean {
    public String url;
}
