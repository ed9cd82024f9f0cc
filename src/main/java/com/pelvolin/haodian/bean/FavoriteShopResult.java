/*
 * Favorite response with msg, success and error_code declared directly instead of inherited.
 */
package com.pelvolin.haodian.bean;

public class FavoriteShopResult {

	public String msg;
	public boolean success;
	public int error_code;
}
