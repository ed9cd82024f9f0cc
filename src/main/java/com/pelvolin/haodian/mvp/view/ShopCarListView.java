/*
 * BaseView for ShopCarListResult with checkCarData taking a CommonBean and CheckCarConfirm taking
 * an OrderConfirmResult, matching ShopCarActivityView's two extra signatures.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.ShopCarListResult;
import com.pelvolin.haodian.common.CommonBean;

public interface ShopCarListView extends BaseView<ShopCarListResult> {
    void checkCarData(CommonBean commonBean);

    void CheckCarConfirm(OrderConfirmResult orderConfirmResult);
}
