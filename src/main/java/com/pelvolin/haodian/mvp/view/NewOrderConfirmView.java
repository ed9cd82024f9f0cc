/*
 * BaseView for OrderConfirmResult, with a separate CheckOrder callback that takes an
 * OrderCheckResult instead of the confirm result.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.OrderCheckResult;
import com.pelvolin.haodian.bean.OrderConfirmResult;

public interface NewOrderConfirmView extends BaseView<OrderConfirmResult> {

    void CheckOrder(OrderCheckResult orderCheckResult);

}
