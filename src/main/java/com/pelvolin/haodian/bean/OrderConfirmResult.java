/*
 * Order confirmation response: data gathers the cart goods text, total and original price,
 * freight, delivery address, pay method, shop, goods lines and discounts. The outer class and
 * every nested class implement Serializable, so the whole object graph can be written with Java
 * serialization.
 */
package com.pelvolin.haodian.bean;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmResult implements Serializable{

    public String url;
    public String msg;
    public boolean success;
    public DataEntity data;

    /**
     * Any new field type added under this class must be Serializable too, or serializing the
     * object throws NotSerializableException.
     */
    public static class DataEntity implements Serializable{

        public String cart_goods;
        public String total_price;
        public String original_price;
        public AddressEntity address;
        /**
         * A single pay method object here, while PayStyleBean holds a list of them.
         */
        public PaylistEntity paylist;
        /**
         * An int here, while the shop's own freight is a String; the two are separate values.
         */
        public int freight;
        public ShopEntity shop;
        public List<GoodsEntity> goods_list;
        public List<DiscountEntity> discount;
    }

    public static class ShopEntity implements Serializable{
        /**
         * shop_state : 1
         * active_endtime : 1400443340
         * shop_name :
         * delivery_price : 30
         * agree : 0
         * active_state : 1
         * shop_id : 40
         * active_starttime : 1399924940
         * freight : 0
         */

        public String shop_state;
        public String active_endtime;
        public String shop_name;
        public String delivery_price;
        public String agree;
        public String active_state;
        public String shop_id;
        public String active_starttime;
        public String freight;
    }

    public static class AddressEntity implements Serializable{
        /**
         * user_id : 94
         * customercode : 0
         * address_id : 261
         * isdefault : 1
         * add_time : 1451040372
         */

        public String consignee;
        public String user_id;
        public String customercode;
        public String lon;
        public String lat;
        public String address_id;
        public String isdefault;
        public String address;
        public String addrname;
        public String mobile;
        public String add_time;
    }

    public static class GoodsEntity implements Serializable{
        /**
         * price : 10.00
         * sub_total : 10
         * goods_num : 1
         * goods_id : 1427
         * goods_name : 6787
         */

        public String price;
        /**
         * An int, so it holds no fraction; the sample price 10.00 with goods_num 1 gives sub_total
         * 10.
         */
        public int sub_total;
        public int goods_num;
        public String goods_id;
        public String goods_name;

    }

    public static class PaylistEntity implements Serializable{

        /**
         * pay_name : 微信支付
         * pay_id : 6
         */

        public String pay_name;
        public String pay_id;
    }

    public static class DiscountEntity implements Serializable{
        /**
         * d_description : 满满20可用
         * min_amount : 20
         * d_id : 6
         * name : 测试用
         * money : 5.00
         */

        public String d_description;
        /**
         * min_amount and money are text, 20 and 5.00 in the sample, so parse both to numbers
         * before comparing them with a total.
         */
        public String min_amount;
        public String d_id;
        public String name;
        public String money;
    }
}
