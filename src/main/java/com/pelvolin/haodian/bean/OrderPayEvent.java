package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class OrderPayEvent extends CommonBean {

	/**
	 * JsonObjectBean.pelvoLinWechatPay fills this with the page argument, unchanged.
	 */
	public String url;
}
