/*
 * Goods list response: msg and success beside a data object that holds a delivery info text and a
 * list of goods rows. Each row carries id, name, price, limit and image, all as Strings.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class CommidityListResult {

    /**
     * data : {"goods":[{"goods_id":"12343","goods_name":"测试极简","goods_price":"5.60","goods_limit":"100","goods_image":"/Uploads/Picture/2015-12-25/567d15c0a30e5.png"},{"goods_id":"1111","goods_name":"烤原味（电烤箱）","goods_price":"5.70","goods_limit":"100","goods_image":"/Uploads/Picture/2015-12-25/567d1070eb1e4.JPG"},{"goods_id":"1111","goods_name":"魙鲭（炸）","goods_price":"0.70","goods_limit":"100","goods_image":"/Uploads/Picture/2015-12-25/567d10708ca59.JPG"}]}
     * msg :
     * success : true
     */

    public DataEntity data;
    public String msg;
    public boolean success;

    public static class DataEntity {
        /**
         * Not in the sample JSON above; it stays null unless something sets it.
         */
        public String  deliveryprice_freight_info;
        /**
         * goods_id : 12343
         * goods_name : 测试极简
         * goods_price : 5.60
         * goods_limit : 100
         * goods_image : /Uploads/Picture/2015-12-25/567d15c0a30e5.png
         */

        public List<ListGoodsEntity> goods;

    }

    public static class ListGoodsEntity {
        public String goods_id;
        public String goods_name;
        public String goods_price;
        /**
         * Text such as 100 in the sample; numeric use needs parsing first.
         */
        public String goods_limit;
        public String goods_image;

    }
}
