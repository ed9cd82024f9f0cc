/*
 * BaseView for LocationResult, where search results arrive through their own callback as a
 * LocationSearchResult rather than through getResult.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.LocationResult;
import com.pelvolin.haodian.bean.LocationSearchResult;

public interface LocationView extends BaseView<LocationResult> {
    void showSearchData(LocationSearchResult locationSearchResult);
}
