/*
 * BaseView for ShopCarListResult, with CheckCarConfirm taking an OrderConfirmResult and
 * checkCarData taking a CommonBean, the same two extras ShopCarListView declares.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.ShopCarListResult;
import com.pelvolin.haodian.common.CommonBean;

public interface ShopCarActivityView extends BaseView<ShopCarListResult> {
    void CheckCarConfirm(OrderConfirmResult orderConfirmResult);

    void checkCarData(CommonBean commonBean);
}
