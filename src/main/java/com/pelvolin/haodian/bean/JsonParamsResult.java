/*
 * Page parameters: a url, shop and goods ids, a title and showCart, all Strings.
 */
package com.pelvolin.haodian.bean;

public class JsonParamsResult {

	/**
	 * url : fs.html
	 * shop_id : 75
	 * goods_id : 3689
	 */

	public String url;
	public String shop_id;
	public String goods_id;
	public String title;
	public String showCart;
}
