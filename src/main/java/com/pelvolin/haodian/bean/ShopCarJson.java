package com.pelvolin.haodian.bean;

import java.util.List;

public class ShopCarJson {


	/**
	 * shop_id : 76
	 * goods : [{"goods_id":"3567","goods_num":1}]
	 */
	// 商家id
	public String shop_id;

	/**
	 * goods_num is an int and is serialized unquoted, like the 1 in the sample.
	 */
	public List<GoodsEntity> goods;

	public static class GoodsEntity {
		/**
		 * goods_id : 3567
		 * goods_num : 1
		 */
		//商品id
		public String goods_id;
		// 商品数量
		public int goods_num;

	}
}
