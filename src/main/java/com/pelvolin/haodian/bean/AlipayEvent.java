package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class AlipayEvent extends CommonBean{

	/**
	 * JsonObjectBean.pelvoLinAliPay fills this with the page argument, unchanged.
	 */
	public String url;
}
