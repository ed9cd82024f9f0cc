/*
 * Event that JsonObjectBean.selectVoucher posts, carrying the page's url argument.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class CouponEvent extends CommonBean {

	public String url;
}
