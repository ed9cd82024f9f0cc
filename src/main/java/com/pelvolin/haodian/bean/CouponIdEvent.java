/*
 * Event that JsonObjectBean.selectedVoucher posts; id holds the page's argument rather than a url.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class CouponIdEvent extends CommonBean{

	public String id;
}
