/*
 * BaseView with OrderConfirmResult as its result type and no added methods.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.OrderConfirmResult;

public interface NewOrderPayView extends BaseView<OrderConfirmResult> {
}
