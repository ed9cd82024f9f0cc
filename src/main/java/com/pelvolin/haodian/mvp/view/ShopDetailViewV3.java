/*
 * BaseView for ShopResultV3, whose getComment callback takes that same ShopResultV3 type.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.ShopResultV3;

public interface ShopDetailViewV3 extends BaseView<ShopResultV3>{
    void getComment(ShopResultV3 shopResultV3);
}
