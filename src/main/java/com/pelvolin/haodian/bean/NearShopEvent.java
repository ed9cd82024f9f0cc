/*
 * Event that JsonObjectBean.searchShopResult posts, with flag set to 1 and the page's url.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

/**
 * 将搜索商家结果回调
 */
public class NearShopEvent extends CommonBean {
    // 1-搜索商家
    public int flag;
    public String url;

}
