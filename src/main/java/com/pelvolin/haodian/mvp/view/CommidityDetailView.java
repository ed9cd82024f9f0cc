/*
 * Fixes BaseView's result type to CommidityDetailResult and declares nothing of its own.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.CommidityDetailResult;

public interface CommidityDetailView extends BaseView<CommidityDetailResult> {

}
