/*
 * Event wrapping the raw JSON text that JsonObjectBean.get_merchant_delivery receives from the
 * page.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class BannerShopEvent extends CommonBean {

   public BannerShopEvent(String json){
       this.json = json;
   }
    public String json;
}
