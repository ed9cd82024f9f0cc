/*
 * Result whose data pairs one shop record with its goods grouped by sort. The nested types are
 * direct static members with lower-case names, unlike the deeper nesting in ShopResultV3. Most
 * shop values, prices and counts included, are Strings; shop_score, shop_is_bussiness, is_favorite
 * and is_online_pay are ints.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class ShopResult {
    public dataEntity data;
    public String msg;
    public boolean success;

    public static class dataEntity {
        public shopEntity shop;
        /**
         * Despite the name, each element is a sortEntity holding a sort id, a sort name and that
         * sort's own goods list, not a single goods item.
         */
        public List<sortEntity> goods;
    }

    public static class shopEntity {

        public String shop_address;
        public String shop_mobile;
        public int shop_score;
        public int shop_is_bussiness;
        public String shop_notice;
        public String shop_bussiness_begin_time;
        public String shop_bussiness_end_time;
        public String shop_delivery_price;
        public String freight;
        public String freight_limit;
        public String deliveryprice_freight_info;
        public String shop_tarde_type_image;
        public String shop_transport_time;
        public String shop_logo;
        public String shop_comment_num;
        public String shop_sale_all_count;
        public String shop_goods_num;
        public String sort_id;
        public String shop_name;
        public String sort_name;
        public String shop_id;
        public int is_favorite;
        public int is_online_pay;
        public String online_pay_image;

    }

    public static class sortEntity {
        public String sort_id;
        public String sort_name;
        public List<goodsEntity> goods;

    }

    public static class goodsEntity {
        public String goods_id;
        public String goods_name;
        public String goods_price;
        public String goods_image;
        public String goods_limit;

    }

}
