/*
 * Adds an int tag; its url field hides CommonBean's inherited url.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class ShopIndexEvent extends CommonBean {
    public int tag;
    public String url;
}
