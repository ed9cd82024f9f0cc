/*
 * Adds to CommonBean a data object whose total_price, money and voucher_id are all Strings.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

// /记录判断请求的结果
public class VocherCheckResult extends CommonBean {

    public Result data;


    public static class Result {
        public String total_price;
        public String money;
        public String voucher_id;
    }
}
