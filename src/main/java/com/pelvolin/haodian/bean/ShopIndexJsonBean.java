/*
 * Adds shop_id, scene_id and is_login, all Strings, to CommonBean's fields.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class ShopIndexJsonBean extends CommonBean {
    public String shop_id;
    public String scene_id;
    public String is_login;
}
