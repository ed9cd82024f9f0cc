/*
 * Home page response: data bundles an area, groups of banners, shop sections and an industries
 * list, next to exe_time, msg and success. Each shop section pairs one merchant with a category
 * and a merchant_all list of shop ids and names. The merchant nests sorts, and each sort nests its
 * goods. Both a shop section and each merchant_all entry hold a selectId that starts at 0 on every
 * new instance.
 */
package com.pelvolin.haodian.bean;

import java.io.Serializable;
import java.util.List;

public class HomeResult implements Serializable{

    public DataEntity data;
    public String exe_time;
    public String msg;
    public boolean success;

    public static class DataEntity {

        public AreaEntity area;
        /**
         * A list of lists: the outer index picks a group and the inner index a banner within it,
         * so the first banner is banner.get(0).get(0).
         */
        public List<List<BannerEntity>> banner;
        public List<ShopsEntity> shops;
        public List<String> industries;

        public static class AreaEntity {
            /**
             * area_id : 10
             * city_id : 21
             * area_name : 河东区
             * city_name : 天津
             */

            public String area_id;
            public String city_id;
            public String area_name;
            public String city_name;
            /**
             * Not in the sample above; it stays null unless something sets it.
             */
            public String search_url;

        }

        public static class BannerEntity {
            /**
             * pic_url : /Uploads/Picture/2015-12-11/566a86b871861.JPG
             * url_type : 1
             * order :
             * type :
             * title : 1
             * url : www.baidu.com
             * delivery_range :
             */

            public String pic_url;
            public String url_type;
            public String order;
            public String type;
            public String title;
            public String url;
            public String delivery_range;
            /**
             * A separate field from pic_url; each holds only its own value.
             */
            public String picurl;
        }

        public static class ShopsEntity {

            public MerchantEntity merchant;
            public int category_id;
            public String category_name;
            public List<MerchantAllEntity> merchant_all;
            public int selectId = 0;

            // 0-收0-展开

            public static class MerchantEntity {

                public String shop_id;
                public String shop_name;
                /**
                 * Sorts nest goods, so reaching a single goods entry takes three levels: merchant,
                 * then sort, then goods.
                 */
                public List<SortEntity> sort;

                public static class SortEntity {

                    public String shop_name;
                    public String sort_id;
                    public String sort_name;
                    public String sort_image;
                    public List<GoodsEntity> goods;

                    public static class GoodsEntity {

                        public String goods_id;
                        public String goods_image;
                        public String goods_name;
                        public String goods_price;

                    }
                }
            }

            public static class MerchantAllEntity {
                /**
                 * shop_id : 92
                 * shop_name : 测试肉蛋奶
                 */

                public String shop_id;
                public String shop_name;
                public int selectId = 0;
                // 0-收0-展开
            }
        }
    }
}
