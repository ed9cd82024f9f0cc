/*
 * Serializable holder of two Strings, time and timeJson, each with a getter and a setter that
 * simply read and write the public field.
 */
package com.pelvolin.haodian.bean;

import java.io.Serializable;

public class OrderdeliveryTimeStyleEvent implements Serializable{
	public String time;
	public String timeJson;

	public String getTimeJson() {
		return timeJson;
	}

	public void setTimeJson(String timeJson) {
		this.timeJson = timeJson;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
