/*
 * Loader bound to AddressManageListResult that adds no behaviour; its constructor forwards
 * context, result class, tag and url unchanged to BaseNetworkLoader, which does the work.
 */
package com.pelvolin.haodian.network;

import android.content.Context;

import com.pelvolin.haodian.base.BaseNetworkLoader;
import com.pelvolin.haodian.bean.AddressManageListResult;

/**
 * 收货地址列表
 */

public class AddressManageListLoader extends BaseNetworkLoader<AddressManageListResult> {

    public AddressManageListLoader(Context context, Class<AddressManageListResult> resultClass, String tag, String url) {
        super(context, resultClass, tag, url);
    }
}
