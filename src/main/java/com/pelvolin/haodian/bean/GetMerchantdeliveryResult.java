/*
 * Holds one delivery info text and nothing else; it does not extend CommonBean.
 */
package com.pelvolin.haodian.bean;

public class GetMerchantdeliveryResult {

	public String deliveryprice_freight_info;  // 起送价，配送费
}
