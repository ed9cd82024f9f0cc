/*
 * Adds to CommonBean a data object holding original_price, shop_id and a list of Vochers. Every
 * voucher value, money and end time included, is a String, so any arithmetic or date handling
 * needs parsing first.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.util.List;

/*
* 记录红包列表相关信息
* */

public class VocherListResult extends CommonBean {
    public Result data;


    public static class Result {
        public String original_price;
        public String shop_id;
        public List<Vochers> v_list;
    }

    public static class Vochers {
        public String v_id;
        public String v_name;
        public String v_money;
        public String v_descript;
        public String v_end_time;
        public String v_status;
        public String v_data_id;
        public String v_voucherguid;
        public String v_range_name;

    }
}
