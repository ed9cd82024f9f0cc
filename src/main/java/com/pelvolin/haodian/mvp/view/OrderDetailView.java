/*
 * BaseView for OrderDetailResult, where getCheckData receives an OrderConfirmResult through a path
 * separate from getResult.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderDetailResult;

public interface OrderDetailView extends BaseView<OrderDetailResult> {
    void getCheckData(OrderConfirmResult result);
}
