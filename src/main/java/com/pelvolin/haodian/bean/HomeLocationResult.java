/*
 * A plain holder of two Strings, ln and la, with no parsing or checks.
 */
package com.pelvolin.haodian.bean;

/**
 * 选择小区结果回调
 */
public class HomeLocationResult{
	public String ln;
	public String la;
}
