/*
 * Shows a web page in a WebView under a header with pull-to-refresh, driving both through a
 * NearShopControl built in onCreateView. The address comes from the argument given to newInstance
 * and is kept in mParam1; onRefresh and web-view error events reload whatever mParam1 holds. A
 * NearShopEvent either replaces that address in place or opens SearchShopActivity with it. The
 * control calls back into onClickLocation and onLoaderStates to open pages and to show or hide the
 * loading indicators.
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
import com.pelvolin.haodian.activitys.SearchShopActivity;
import com.pelvolin.haodian.base.BaseFragment;
import com.pelvolin.haodian.bean.NearShopEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonWebViewError;
import com.pelvolin.haodian.control.NearShopControl;
import com.pelvolin.haodian.widget.XHeader;

import in.srain.cube.util.CLog;

public class NearShopFragment extends BaseFragment implements NearShopControl.ILocationListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.webView)
    WebView webLocation;
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.swip)
    SwipeRefreshLayout swip;
    /**
     * Current page address, set from the arguments and replaced by each NearShopEvent whose flag
     * is 0; every reload uses it.
     */
    private String mParam1;
    private NearShopControl nearShopControl;
    /**
     * True only between onResume and onPause, so error events reload the page only while this
     * fragment is in front.
     */
    private boolean refreshFlag;

    /**
     * The address travels in the arguments Bundle, so it is still there when the system recreates
     * the fragment and is read back in onCreate.
     */
    public static NearShopFragment newInstance(String param1) {
        NearShopFragment fragment = new NearShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_shop, container, false);
        // Views must be injected first, because the control below is built with webLocation and
        // its header is set from the injected XHeader.
        ButterKnife.inject(this, view);
        // 初始化 nearShopControl
        nearShopControl = new NearShopControl(getActivity(), webLocation);
        nearShopControl.initHeader(mParam1, header);
        nearShopControl.initWebViewParams(mParam1);
        nearShopControl.setiLocationListener(this);
        initSwipe();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFlag = true;
        registerEventBus(this);
    }

    private void initSwipe() {
        swip.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swip.setOnRefreshListener(this);
    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof NearShopEvent) {
            CLog.e("event>>>>>>>>>>>", ((NearShopEvent) event).url);
            // Flag 0 loads the new address here and keeps it for later refreshes; any other flag
            // opens it in SearchShopActivity under the key href and leaves this page unchanged.
            if (((NearShopEvent) event).flag == 0) {
                nearShopControl.initHeader(((NearShopEvent) event).url, header);
                nearShopControl.initWebViewParams(((NearShopEvent) event).url);
                mParam1 = ((NearShopEvent) event).url;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("href", ((NearShopEvent) event).url);
                openActivity(SearchShopActivity.class, bundle);
            }
        } else if (event instanceof CommonWebViewError) {
            // 获取当前是否为当前页面 刷新请求
            if (refreshFlag)
                nearShopControl.initWebViewParams(mParam1);
        }
    }

    @Override
    public void onPause() {
        refreshFlag = false;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is emptied and destroyed before ButterKnife.reset nulls the fields, which is
        // why onLoaderStates checks header and swip for null.
        if (webLocation != null) {
            webLocation.removeAllViewsInLayout();
            webLocation.destroy();
        }
        cancelEventBus(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onClickLocation(Class<?> pClass, String href) {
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
            // A finished load stops the spinner started by a pull and hides the header progress
            // bar.
            if (header != null && swip != null) {
                swip.setRefreshing(false);
                header.hideProgerssBar();
            }
        } else if (states == -1) {
            if (swip != null && header != null) {
                swip.setRefreshing(false);
                header.hideProgerssBar();
            }
            // On an error the content is replaced by a 404 page bundled in the app's assets.
            webLocation.loadUrl("file:///android_asset/404.html");
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads the current address; the spinner keeps turning until onLoaderStates
        // reports a finish or an error.
        nearShopControl.initWebViewParams(mParam1);
    }
}
