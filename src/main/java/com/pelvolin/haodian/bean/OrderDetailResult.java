/*
 * Order detail response: data carries the order's ids, amounts, pay fields, consignee, address,
 * remark, time, status and shop, plus lists of goods lines, discounts and buttons. Every value is
 * a String except button_id and enable, which are ints.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class OrderDetailResult {


    /**
     * data : {"goods_code":"56579446","id":"85","order_amount":"0.80","order_paytype":"1","order_consignee":"www","order_id":"55","order_address":"23","shop_name":"珠江方略","order_remark":"",
     * "order_time":"2015-12-12 00:05:20","order_total_amount":"0.80","shop_id":"75","order_sn":"120202150452350455263","order_mobile":"","order_payid":"0",
     * "order_status":"必须","goods":[{"goods_name":"不然阿士顿","goods_id":"3706","goods_price":"0.80","goods_image":"/Uploads/Picture/2015-12-29/5681e12992c87.","goods_num":"1"}],
     *  "discount":[],"button":[{"button_name":"","button_id":0,"enable":0}]}
     * msg :
     * success : true
     */

    public DataEntity data;
    public String msg;
    public boolean success;

    public static class DataEntity {
        /**
         * goods_code : 56579446
         * id : 85
         * order_amount : 0.80
         * order_paytype : 1
         * order_consignee : www
         * order_id : 55
         * order_address : 23
         * shop_name : 珠江方略
         * order_remark : 
         * order_time : 2015-12-12 00:05:20
         * order_total_amount : 0.80
         * shop_id : 75
         * order_sn : 120202150452350455263
         * order_mobile :
         * order_payid : 0
         * order_status : 必须
         * goods : [{"goods_name":"不然阿士顿","goods_id":"3706","goods_price":"0.80","goods_image":"/Uploads/Picture/2015-12-29/5681e12992c87.","goods_num":"1"}]
         * discount : []
         * button : [{"button_name":"","button_id":0,"enable":0}]
         */

        public String goods_code;
        public String id;
        public String order_amount;
        public String order_paytype;
        public String order_consignee;
        public String order_id;
        public String order_address;
        public String shop_name;
        public String order_remark;
        /**
         * A text timestamp in the sample, not a parsed date, so sorting or reformatting it needs
         * parsing first.
         */
        public String order_time;
        /**
         * Kept apart from order_amount; both are 0.80 in the sample.
         */
        public String order_total_amount;
        public String shop_id;
        public String order_sn;
        public String order_mobile;
        public String order_payid;
        public String order_status;
        public List<goodsEntity> goods;
        /**
         * Empty in the sample, so the discountEntity fields have no sample values to go by.
         */
        public List<discountEntity> discount;
        public List<buttonEntity> button;

    }

    public static class discountEntity {
        public String discount_name;
        public String discount_price;
    }

    public static class buttonEntity {
        /**
         * button_name :
         * button_id : 0
         * enable : 0
         */

        public String button_name;
        public int button_id;
        /**
         * An int flag rather than a boolean, so code must compare it with a number.
         */
        public int enable;

    }

    public static class goodsEntity {
        /**
         * goods_name : 不然阿士顿
         * goods_id : 3706
         * goods_price : 0.80
         * goods_image : /Uploads/Picture/2015-12-29/5681e12992c87.
         * goods_num : 1
         */

        public String goods_name;
        public String goods_id;
        public String goods_price;
        public String goods_image;
        /**
         * A count kept as text such as 1; a line total needs both values parsed, for example 1 x
         * 0.80 = 0.80.
         */
        public String goods_num;

    }
}
