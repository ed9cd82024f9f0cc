/*
 * Adds to CommonBean a list of VocherResult entries directly in data, with no wrapping object as
 * in VocherListResult. Every field, money and times included, is a String.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.util.List;

public class VocherPersonListResult extends CommonBean{
    /*
    *记录用户个人的优惠券信息
     */
    public List<VocherResult> data;


    public static class VocherResult {
        public String  v_id;
        public String  order_id;
        public String  user_id;
        public String   voucherguid;
        public String  voucherid;
        public String  money;
        public String  v_range_name;
        public String  status;
        public  String  end_time;
        public  String  use_time;
        public String  ms_status;
        public String  name;
    }


}
