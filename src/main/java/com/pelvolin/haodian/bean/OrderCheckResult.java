/*
 * Order check response: msg, success and a data object with the order serial, amount, payment url,
 * order id and pay id, all Strings.
 */
package com.pelvolin.haodian.bean;

public class OrderCheckResult {


    /**
     * data : {"order_sn":"120202150452350026187","order_amount":"21.70","url":"/weixin/pay/native.php","order_id":"19","pay_id":"6"}
     * msg :
     * success : true
     */

    public dataEntity data;
    public String msg;
    public boolean success;

    public static class dataEntity {
        /**
         * order_sn : 120202150452350026187
         * order_amount : 21.70
         * url : /weixin/pay/native.php
         * order_id : 19
         * pay_id : 6
         */

        public String order_sn;
        public String order_amount;
        /**
         * In the sample this is a server path with no scheme or host.
         */
        public String url;
        public String order_id;
        public String pay_id;
    }
}
