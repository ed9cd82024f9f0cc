/*
 * BaseView for HomeResult with three more callbacks; getHomeCache takes the same HomeResult type
 * as getResult, while version and shop data arrive as VersionResult and HomeShopDataResult.
 */
package com.pelvolin.haodian.mvp.view;

import com.pelvolin.haodian.bean.HomeResult;
import com.pelvolin.haodian.bean.HomeShopDataResult;
import com.pelvolin.haodian.bean.VersionResult;

public interface ShopIndexView extends BaseView<HomeResult> {
    void getHomeCache(HomeResult cacheResult);

    void getVersionResult(VersionResult versionResult);

    void getHomeShopData(HomeShopDataResult homeShopDataResult);

}
