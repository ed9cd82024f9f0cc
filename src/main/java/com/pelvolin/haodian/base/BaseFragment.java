/*
 * Gives fragments the same navigation and EventBus shortcuts as the activity base classes, through
 * BaseHelper.
 */
package com.pelvolin.haodian.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        // Builds the Intent with the host activity as its Context, which getActivity() supplies
        // only while the fragment is attached.
        startActivity(BaseHelper.intentOf(getActivity(), pClass, pBundle));
    }

    protected void registerEventBus(Object subscriber) {
        BaseHelper.registerEventBus(subscriber);
    }

    protected void cancelEventBus(Object subscriber) {
        BaseHelper.cancelEventBus(subscriber);
    }
}
