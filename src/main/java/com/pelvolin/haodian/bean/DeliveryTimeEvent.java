/*
 * Event that JsonObjectBean.selectDeliveryTime posts, carrying the page's url argument.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class DeliveryTimeEvent extends CommonBean {

	public String url;
}
