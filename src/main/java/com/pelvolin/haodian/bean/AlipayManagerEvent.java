/*
 * Event that JsonObjectBean.selectedPayType posts, carrying the page's url argument unchanged.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class AlipayManagerEvent extends CommonBean{

	public String url;
}
