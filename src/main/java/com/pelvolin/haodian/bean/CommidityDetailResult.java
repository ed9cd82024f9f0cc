/*
 * Goods detail response: success, msg and error_code sit at the top, and data splits into the
 * goods itself, its shop, a list of gallery images and a list of recommended goods. Each nested
 * class mirrors one object of the sample JSON. Every leaf value is a String, prices and counts
 * too, so callers must parse numbers themselves. It does not extend CommonBean; its status fields
 * are declared here instead.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class CommidityDetailResult {

    /**
     * data : {"goods":{"goods_image":"/Uploads/Picture/2015-12-25/567d0e4bf01b9.JPG","goods_id":"323","goods_name":"比萨","goods_price":"0.01","goods_limit":"0","goods_spec":"10","goods_num":""},"shop":{"shop_id":"95",
     * "shop_name":"Holiday test yiji","deliveryprice_freight_info":"起送价0.02元，园区内10分钟送达，园区外30分钟送达."},"images":[{"goods_image_id":"143","goods_image_url":"/Uploads/Picture/2015-12-26/567e7289d830e.JPG"}],"recommend":[]}
     */

    public boolean success;
    public String msg;
    public int error_code;
    /**
     * Stays null until something sets it, so check success and null before reading goods or shop.
     */
    public CommidityDataEntity data;

    public static class CommidityDataEntity {
        /**
         * goods : {"goods_image":"/Uploads/Picture/2015-12-25/567d0e4bf01b9.JPG","goods_id":"323","goods_name":"比萨","goods_price":"0.01","goods_limit":"0","goods_spec":"10","goods_num":""}
         * shop : {"shop_id":"95","shop_name":"Holiday test yiji","deliveryprice_freight_info":"起送价0.02元，园区内10分钟送达，园区外30分钟送达."}
         * images : [{"goods_image_id":"143","goods_image_url":"/Uploads/Picture/2015-12-26/567e7289d830e.JPG"}]
         * recommend : []
         */

        public goodsEntity goods;
        public shopEntity shop;
        /**
         * In the sample each goods_image_url is a server path with no scheme or host.
         */
        public List<GoodsImgEntity> images;
        /**
         * The sample has an empty recommend array, so code reading it must cope with an empty
         * list.
         */
        public List<RecomendGoodsEntity> recommend;

    }

    public static class shopEntity {
        /**
         * shop_id : 95
         * shop_name : Holiday test yiji
         * deliveryprice_freight_info : 起送价0.02元，园区内10分钟送达，园区外30分钟送达.
         */

        public String shop_id;
        public String shop_name;
        /**
         * Free text in the sample, not a structured price or time.
         */
        public String deliveryprice_freight_info;

    }

    public static class goodsEntity {
        /**
         * goods_image : /Uploads/Picture/2015-12-25/567d0e4bf01b9.JPG
         * goods_id : 323
         * goods_name : 比萨
         * goods_price : 0.01
         * goods_limit : 0
         * goods_spec : 10
         * goods_num :
         */

        public String goods_image;
        public String goods_id;
        public String goods_name;
        /**
         * Kept as text such as 0.01; converting it to a number is left to the caller.
         */
        public String goods_price;
        public String goods_limit;
        public String goods_spec;
        /**
         * An empty string in the sample; Integer.parseInt on it would throw NumberFormatException.
         */
        public String goods_num;

    }

    public static class GoodsImgEntity {
        /**
         * goods_image_id : 143
         * goods_image_url : /Uploads/Picture/2015-12-26/567e7289d830e.JPG
         */

        public String goods_image_id;
        public String goods_image_url;

    }

    public static class RecomendGoodsEntity {
        /**
         * goods_id : 1111
         * goods_name : 酱爱辣鸡腿
         * goods_price : 7.70
         * goods_limit : 80
         * goods_image : /Uploads/Picture/2015-12-25/567d12ca10b31.png
         */

        public String goods_id;
        public String goods_name;
        public String goods_price;
        public String goods_limit;
        public String goods_image;

    }
}
