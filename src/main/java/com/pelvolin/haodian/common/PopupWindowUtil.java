package com.pelvolin.haodian.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.SpinnerItemBean;
import com.pelvolin.haodian.network.ApiService;

import java.util.ArrayList;

/**
 * The popup view and its text views live in static fields, so they are built on first use and
 * reused by later calls from the same screen; another screen gets its own.
 */
public class PopupWindowUtil {
    public static View popmenu;
    public static PopupWindow mPopupWindow;
    public static LayoutInflater mLayoutInflater;
    public static TextView priceTxt;
    public static TextView tipsTxt;
    public static int num;

    public static final void showPopmenu(Context mc, int layout, View anchor,
                                         String price, String tips_num, final PopmenuListener listener) {
        // Index 0 is used as the item count and index 1 as the price text, so the array needs at
        // least two entries.
        String[] shopCarInfos = ApiService.getInstance().getShopCarNum();
        // A call from another screen drops the views built for the earlier one.
        if (mLayoutInflater == null || mLayoutInflater.getContext() != mc) {
            mLayoutInflater = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popmenu = null;
            priceTxt = null;
            tipsTxt = null;
        }
        // Inflated only on a screen's first call; its later calls reuse this view whatever layout
        // they pass.
        if (popmenu == null) {
            popmenu = mLayoutInflater.inflate(layout, null);
        }

        // Looked up once from the cached view; a different layout on a later call from the same
        // screen does not refresh them.
        if (priceTxt == null) {
            priceTxt = (TextView) popmenu.findViewById(R.id.cart_price);
        }
        if (tipsTxt == null) {
            tipsTxt = (TextView) popmenu.findViewById(R.id.cart_tip_num);
        }

        priceTxt.setText("¥" + shopCarInfos[1]);
        priceTxt.setVisibility(View.VISIBLE);
        // A count of exactly "0" hides the badge; any other text, empty included, is shown.
        if (!"0".equals(shopCarInfos[0])) {
            tipsTxt.setVisibility(View.VISIBLE);
            tipsTxt.setText(shopCarInfos[0]);
        } else {
            tipsTxt.setVisibility(View.GONE);
        }
        // Every call wraps the same reused view in a new PopupWindow.
        mPopupWindow = new PopupWindow(popmenu,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        // The go button is optional, but listener is called without a null check, so it must not
        // be null when the button exists.
        if (popmenu.findViewById(R.id.cart_go_btn) != null) {
            popmenu.findViewById(R.id.cart_go_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    listener.clickSelectFinished(v);
                }
            });
        }
    }

    public interface PopmenuListener {
        void clickSelectFinished(View view);
    }
    /**
     * Builds a popup only when none is showing, so repeated calls while one is open do nothing.
     */
    public static final void showListPopmenu(Context mc,int layout, View anchor,ArrayList<SpinnerItemBean> list) {
        // Shares mPopupWindow with showPopmenu, so an open cart popup also blocks this one.
        if(mPopupWindow==null||(!mPopupWindow.isShowing())){
            LayoutInflater popmenuInfalter = (LayoutInflater) mc.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A local view, separate from the cached popmenu field, so it is inflated afresh each
            // time.
            View popmenu = popmenuInfalter.inflate(layout, null);
            ListView lv = (ListView) popmenu.findViewById(R.id.list_spinner);
            // Each item is a row of listview_spinner_item, its text taken from the item.
            lv.setAdapter(new ArrayAdapter<SpinnerItemBean>(mc, R.layout.listview_spinner_item, R.id.spinner_text, list));

            mPopupWindow = new PopupWindow(popmenu, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setAnimationStyle(R.style.popupAnimation);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }

    }

}
