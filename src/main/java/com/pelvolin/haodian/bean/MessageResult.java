/*
 * CommonBean plus a list named message of Message entries.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.util.List;

public class MessageResult extends CommonBean {

	public List<Message> message;
}
