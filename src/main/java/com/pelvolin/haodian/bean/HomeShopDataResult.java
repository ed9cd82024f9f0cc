/*
 * Shop goods response: data is a list of sorts. Each sort has an id, an image, a name and its own
 * goods list, and each goods entry has an id, an image, a name and a price. All values are
 * Strings, prices included.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class HomeShopDataResult {

    /**
     * data : [{"goods":[{"goods_id":"543","goods_image":"/Uploads/Picture/2015-12-28/568065c6d5ca0.","goods_name":"比萨","goods_price":"22.00"}],"sort_id":"224","sort_image":"/Uploads/Picture/2015-12-26/567e6cdf17650.","sort_name":"早成"}]
     * msg :
     * success : true
     */

    public List<DataEntity> data;
    public String msg;
    public boolean success;

    public static class DataEntity {
        /**
         * goods : [{"goods_id":"543","goods_image":"/Uploads/Picture/2015-12-28/568065c6d5ca0.","goods_name":"比萨","goods_price":"22.00"}]
         * sort_id : 224
         * sort_image : /Uploads/Picture/2015-12-26/567e6cdf17650.
         * sort_name : 早成
         */

        public String sort_id;
        public String sort_image;
        public String sort_name;
        /**
         * Goods are grouped under their sort, so flattening them takes a loop over data and then
         * over each goods list.
         */
        public List<GoodsEntity> goods;

        public static class GoodsEntity {
            /**
             * goods_id : 543
             * goods_image : /Uploads/Picture/2015-12-28/568065c6d5ca0.
             * goods_name : 比萨
             * goods_price : 22.00
             */

            public String goods_id;
            public String goods_image;
            public String goods_name;
            public String goods_price;
        }
    }
}
