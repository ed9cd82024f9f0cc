/*
 * BaseView specialised to CommidityListResult, with a separate getSort callback that receives a
 * SortAndOrderResult apart from the list result.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.CommidityListResult;
import com.pelvolin.haodian.bean.SortAndOrderResult;

public interface CommidityListView extends BaseView<CommidityListResult> {
    void getSort(SortAndOrderResult sortAndOrderResult);
}
