/*
 * BaseView for ShopResult, where favourite-shop responses come separately through getFavor as a
 * FavoriteShopResult.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.FavoriteShopResult;
import com.pelvolin.haodian.bean.ShopResult;

public interface ShopDetailView extends BaseView<ShopResult> {

    void getFavor(FavoriteShopResult favoriteResult);
}
