/*
 * Event that JsonObjectBean.selectedDeliveryTime posts, carrying the page's url argument.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class DeliveryTimeManagerEvent extends CommonBean{

	public String url;
}
