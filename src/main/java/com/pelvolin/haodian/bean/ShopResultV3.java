/*
 * Result whose data pairs one shop record with a list of comments instead of goods. Each comment
 * entry carries the same five String fields as ShopCommentResultV3.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class ShopResultV3 {

    public String msg;
    public boolean success;
    public DataEntity data;

    public static class DataEntity {
        public ShopEntity shop;
        public List<CommentEntity> comment;

        public static class CommentEntity {
            public String comment_id;
            public String comment_content;
            public String comment_score;
            public String user_name;
            public String comment_time;
        }

        /**
         * Repeats ShopResult's shopEntity field for field, except for online_pay_image.
         */
        public static class ShopEntity {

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
            /**
             * Declared Object rather than String as in ShopResult, so reading it as text needs an
             * instanceof check or a cast.
             */
            public Object online_pay_image;
        }
    }

}
