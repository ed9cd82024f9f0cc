/*
 * Holds msg, success and a list of per-shop cart entries, each with totals, freight values and its
 * goods. Money fields mix types: totals and freight_limit are double, freight is an int, and
 * goods_price is a String.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class ShopCarListResult {

    public String msg;
    public boolean success;
    public List<DataEntity> data;

    public static class DataEntity {

        public String shop_id;
        public String shop_name;
        public double total_price;
        public double total_price_no_freight;
        public double freight_limit;
        public int freight;
        public List<GoodsEntity> goods;

        public static class GoodsEntity {

            public int goods_id;
            public String goods_name;
            public String goods_price;
            public String goods_image;
            public int goods_num;

        }
    }
}
