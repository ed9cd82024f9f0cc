/*
 * Event that JsonObjectBean.selectPayType posts, carrying the page's url argument unchanged.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class AlipayStyleEvent extends CommonBean{

	public String url;
}
