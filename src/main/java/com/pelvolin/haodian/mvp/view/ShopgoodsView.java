/*
 * BaseView whose result type is ShopGoods, with no methods added.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.ShopGoods;

public interface ShopgoodsView extends BaseView<ShopGoods> {
}
