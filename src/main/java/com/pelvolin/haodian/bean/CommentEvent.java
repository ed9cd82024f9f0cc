/*
 * Event that JsonObjectBean.commentOrder posts, holding the page's url argument as given.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class CommentEvent extends CommonBean {

	public String url;
}
