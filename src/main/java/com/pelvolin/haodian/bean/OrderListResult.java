/*
 * Order list response: data is a list in which each entry joins an order summary, its action
 * buttons and its goods lines. The summary's detail url already carries the order id as a query
 * value. total_num is the only int in the summary.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class OrderListResult {

	/**
	 * data : [{"button":[{"status":"2","button_id":"2"},{"status":"3","button_id":"6"}],"orders":{"goods_code":"67145801","order_id":"46",
	 * "total_num":"1","shop_phone":"66666666","total_price":"0.01","shop_id":"75","order_sn":"120202150452350446076","shop_name":"珠江方略",
	 * "status":"必须","order_freight":"0.00","order_detail_url":"/index.php/foShop/order/info.html?order_id=46&type=app"},
	 * "goods":[{"goods_name":"低价测试","goods_id":"3741","goods_price":"0.01","goods_image":"/Uploads/Picture/2016-01-08/568f921f2a7d6.","goods_num":"1"}]},
	 * {"button":[{"status":"1","button_id":"1"}],"orders":{"goods_code":"38105698","order_id":"44","total_num":"1","shop_phone":"66666666",
	 * "total_price":"0.01","shop_id":"75","order_sn":"120202150452350884599","shop_name":"珠江方略","status":"必须","order_freight":"0.00",
	 * "order_detail_url":"/index.php/foShop/order/info.html?order_id=44&type=app"},
	 * "goods":[{"goods_name":"低价测试","goods_id":"3741","goods_price":"0.01","goods_image":"/Uploads/Picture/2016-01-08/568f921f2a7d6.","goods_num":"1"}]}]
	 */

	public String msg;
	public boolean success;
	/**
	 * orders : {"goods_code":"67145801","order_id":"46","total_num":"1","shop_phone":"66666666","total_price":"0.01","shop_id":"75",
	 *      "order_sn":"120202150452350446076","shop_name":"珠江方略","status":"必须","order_freight":"0.00","order_detail_url":"/index.php/foShop/order/info.html?order_id=46&type=app"}
	 * goods : [{"goods_name":"低价测试","goods_id":"3741","goods_price":"0.01","goods_image":"/Uploads/Picture/2016-01-08/568f921f2a7d6.","goods_num":"1"}]
	 */

	public List<DataEntity> data;

	public static class DataEntity {
		/**
		 * goods_code : 67145801
		 * order_id : 46
		 * total_num : 1
		 * shop_phone : 66666666
		 * total_price : 0.01
		 * shop_id : 75
		 * order_sn : 120202150452350446076
		 * shop_name : 珠江方略
		 * status : 必须
		 * order_freight : 0.00
		 * order_detail_url : /index.php/foShop/order/info.html?order_id=46&type=app
		 */

		public OrdersEntity orders;

		public List<ButtonEntity> button;
		/**
		 * goods_name : 低价测试
		 * goods_id : 3741
		 * goods_price : 0.01
		 * goods_image : /Uploads/Picture/2016-01-08/568f921f2a7d6.
		 * goods_num : 1
		 */

		public List<GoodsEntity> goods;

		public static class OrdersEntity {
			public String goods_code;
			public String order_id;
			/**
			 * An int count, while goods_num on each goods line stays a String.
			 */
			public int total_num;
			public String shop_phone;
			/**
			 * Kept as text, 0.01 in the sample, like order_freight at 0.00.
			 */
			public String total_price;
			public String shop_id;
			public String order_sn;
			public String shop_name;
			public String status;
			public String order_freight;
			/**
			 * A path whose query holds order_id and type; as in the sample, it has no host.
			 */
			public String order_detail_url;
		}

		public static class ButtonEntity {
			public String button_name;
			public int button_id;
			/**
			 * enable is an int flag, not a boolean.
			 */
			public int enable;
		}

		public static class GoodsEntity {
			public String goods_name;
			public String goods_id;
			public String goods_price;
			public String goods_image;
			/**
			 * Text such as 1; parse it before summing counts.
			 */
			public String goods_num;
		}
	}
}
