/*
 * BaseView for OrderListResult with three extra callbacks, two taking a CommonBean and one an
 * OrderConfirmResult, so each response kind has its own entry point beside getResult.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderListResult;
import com.pelvolin.haodian.common.CommonBean;

public interface OrderListView extends BaseView<OrderListResult> {

    void checkData(CommonBean commonBean);

    void getCheckData(OrderConfirmResult orderConfirmResult);

    void getConfirmOrderResult(CommonBean result);

}
