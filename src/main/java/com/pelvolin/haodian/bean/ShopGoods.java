/*
 * Result whose data holds the list of sorts, the goods of one sort in goods_info, and a
 * deliveryprice_freight_info string. goods_info repeats a sort_id and sort_name of its own; goods
 * ids, prices and limits are Strings, while each sort_id is an int.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class ShopGoods {
    public boolean success;
    public String msg;
    public DataEntity data;

    public static class DataEntity {
        public List<SortEntity> sort;
        public GoodsInfoEntity goods_info;
        public String deliveryprice_freight_info;

        public static class SortEntity {
            public int sort_id;
            public String sort_name;
        }

        public static class GoodsInfoEntity {
            public int sort_id;
            public String sort_name;
            public List<GoodsEntity> goods;

            public static class GoodsEntity {
                public String goods_id;
                public String goods_name;
                public String goods_price;
                public String goods_image;
                public String goods_limit;

            }

        }

    }


}
