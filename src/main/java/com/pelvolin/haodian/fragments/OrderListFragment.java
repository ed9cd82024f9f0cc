/*
 * Shows the order list in a WebView under a header with a spinner and pull-to-refresh, always
 * loading one fixed order-list address through an OrderListControl. That address is loaded when
 * the view is created, on each pull, on a web-view error event while the fragment is resumed, and
 * on the next onResume after an OrderListEvent. refreshFlag is a 0/1 marker set by that event and
 * cleared once the reload runs. refreshWebFlag is true only between onResume and onPause. Item
 * clicks come back through onItemClick and open the given activity with the address under href.
 */
package com.pelvolin.haodian.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseFragment;
import com.pelvolin.haodian.bean.OrderListEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.OrderListControl;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

public class OrderListFragment extends BaseFragment implements OrderListControl.IOrderListItemListener,
        SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.swip)
    SwipeRefreshLayout swip;
    private OrderListControl orderListControl;
    /**
     * Entries of the type_array resource, read once in onCreate and handed to the control's
     * spinner.
     */
    private String[] mStringArray;
    /**
     * 1 means an OrderListEvent arrived and the list must be reloaded at the next onResume; 0
     * means nothing is pending.
     */
    private int refreshFlag = 0;
    private boolean refreshWebFlag;

    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLog.e("OrderListFragment>>>>>>", "onCreate");
        mStringArray = getResources().getStringArray(R.array.type_array);
        // Registered in onCreate and cancelled in onDestroy, so an OrderListEvent still sets
        // refreshFlag while this fragment is paused or its view is on the back stack.
        registerEventBus(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CLog.e("OrderListFragment>>>>>>", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.inject(this, view);
        // A new control is built with each view, so it always works on the current WebView and
        // header rather than on destroyed ones.
        orderListControl = new OrderListControl(getActivity(), webView, header);
        orderListControl.initWebViewParams("Pelvolin://order.order/?json_params=%7B%22is_login%22%3A%221%22%7D");
        orderListControl.initSpinner(mStringArray);
        orderListControl.setOrderListItemListener(this);
        initSwipe();
        return view;
    }

    private void initSwipe() {
        swip.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swip.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshWebFlag = true;
        // 判断是否需要刷新
        if (refreshFlag == 1) {
            // Resetting to 0 after the reload means later resumes do not reload again until
            // another OrderListEvent arrives.
            orderListControl.initWebViewParams("Pelvolin://order.order/?json_params=%7B%22is_login%22%3A%221%22%7D");
            refreshFlag = 0;
        }
    }

    @Override
    public void onPause() {
        refreshWebFlag = false;
        super.onPause();
    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof OrderListEvent) {
            // This only marks the refresh and defers the reload to onResume, so several events in
            // a row still cause a single reload.
            refreshFlag = 1;
        } else if (event instanceof CommonWebViewError) {
            // 判断当前 是否为 该页面
            if (refreshWebFlag)
                orderListControl.initWebViewParams("Pelvolin://order.order/?json_params=%7B%22is_login%22%3A%221%22%7D");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is emptied and destroyed before ButterKnife.reset nulls the fields, while
        // the event bus stays registered until onDestroy.
        if (webView != null) {
            webView.removeAllViewsInLayout();
            webView.destroy();
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
    }

    @Override
    public void onItemClick(Class<?> pClass, String href) {
        Bundle bundle = new Bundle();
        bundle.putString("href", href);
        openActivity(pClass, bundle);
    }

    @Override
    public void onLoaderStates(int states) {
        // 0: page started, 1: page finished, -1: load error
        if (states == 0) {
            if (header != null)
                header.showProgressBar();
        } else if (states == 1) {
            // A finished load hides the header progress bar and stops any spinner started by a
            // pull.
            if (header != null) {
                header.hideProgerssBar();
                swip.setRefreshing(false);
            }
        } else if (states == -1) {
            if (header != null) {
                // On an error the bundled 404 page replaces the list before the indicators are
                // stopped.
                webView.loadUrl("file:///android_asset/404.html");
                header.hideProgerssBar();
                swip.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull always reloads the same fixed order-list address, and the spinner stops when
        // onLoaderStates reports a finish or an error.
        orderListControl.initWebViewParams("Pelvolin://order.order/?json_params=%7B%22is_login%22%3A%221%22%7D");
    }
}
