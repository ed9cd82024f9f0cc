package com.pelvolin.haodian.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ShopDetailFragment$$ViewInjector<T extends com.pelvolin.haodian.fragments.ShopDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs inside ButterKnife.inject from onCreateView. findRequiredView throws if the id is absent
   * from the inflated layout, and castView throws if the view is not the field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each field is assigned the cast result, not this variable.
    View view;
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = (ImageView) finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = (TextView) finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = (ImageView) finder.castView(view, R.id.imageView5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = (TextView) finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'");
    target.imageView6 = (ImageView) finder.castView(view, R.id.imageView6, "field 'imageView6'");
    view = finder.findRequiredView(source, R.id.delivery_con, "field 'deliveryCon'");
    target.deliveryCon = (TextView) finder.castView(view, R.id.delivery_con, "field 'deliveryCon'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    // The click listener is attached to this view only after inject returns.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (ImageView) finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = (TextView) finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = (TextView) finder.castView(view, R.id.textView4, "field 'textView4'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.minutes, "field 'minutes'");
    target.minutes = (TextView) finder.castView(view, R.id.minutes, "field 'minutes'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = (TextView) finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.request_price, "field 'requestPrice'");
    target.requestPrice = (TextView) finder.castView(view, R.id.request_price, "field 'requestPrice'");
    view = finder.findRequiredView(source, R.id.textView10, "field 'textView10'");
    target.textView10 = (TextView) finder.castView(view, R.id.textView10, "field 'textView10'");
    view = finder.findRequiredView(source, R.id.salesTotalNum, "field 'salesTotalNum'");
    target.salesTotalNum = (TextView) finder.castView(view, R.id.salesTotalNum, "field 'salesTotalNum'");
    view = finder.findRequiredView(source, R.id.textView12, "field 'textView12'");
    target.textView12 = (TextView) finder.castView(view, R.id.textView12, "field 'textView12'");
    view = finder.findRequiredView(source, R.id.linLay, "field 'linLay'");
    target.linLay = (LinearLayout) finder.castView(view, R.id.linLay, "field 'linLay'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = (ImageView) finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7'");
    target.imageView7 = (ImageView) finder.castView(view, R.id.imageView7, "field 'imageView7'");
    view = finder.findRequiredView(source, R.id.text_notice, "field 'textNotice'");
    target.textNotice = (TextView) finder.castView(view, R.id.text_notice, "field 'textNotice'");
    view = finder.findRequiredView(source, R.id.lay_notice, "field 'layNotice'");
    target.layNotice = (LinearLayout) finder.castView(view, R.id.lay_notice, "field 'layNotice'");
    view = finder.findRequiredView(source, R.id.relLay2, "field 'relLay2'");
    target.relLay2 = (RelativeLayout) finder.castView(view, R.id.relLay2, "field 'relLay2'");
    view = finder.findRequiredView(source, R.id.linL, "field 'linL'");
    target.linL = (LinearLayout) finder.castView(view, R.id.linL, "field 'linL'");
    view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8'");
    target.imageView8 = (ImageView) finder.castView(view, R.id.imageView8, "field 'imageView8'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.lay_address, "field 'layAddress'");
    target.layAddress = (LinearLayout) finder.castView(view, R.id.lay_address, "field 'layAddress'");
    view = finder.findRequiredView(source, R.id.other_lay, "field 'otherLay'");
    target.otherLay = (TextView) finder.castView(view, R.id.other_lay, "field 'otherLay'");
    view = finder.findRequiredView(source, R.id.relLay, "field 'relLay'");
    target.relLay = (RelativeLayout) finder.castView(view, R.id.relLay, "field 'relLay'");
    // Must be a PullToRefreshScrollView in the layout, since the fragment sets its mode and
    // refresh listener.
    view = finder.findRequiredView(source, R.id.scroll_shopDetail, "field 'scrollShopDetail'");
    target.scrollShopDetail = (PullToRefreshScrollView) finder.castView(view, R.id.scroll_shopDetail, "field 'scrollShopDetail'");
    // The fragment switches this view between loading, content and error states.
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = (MultiStateView) finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.shop_rel, "field 'shopRel'");
    target.shopRel = (FrameLayout) finder.castView(view, R.id.shop_rel, "field 'shopRel'");
    // The fragment sets the comment adapter on this list.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (MyListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Called through ButterKnife.reset in onDestroyView. It clears every bound field so the fragment
   * holds no views after its view is gone.
   */
  @Override public void reset(T target) {
    target.shopLogo = null;
    target.shopName = null;
    target.imageView5 = null;
    target.startTime = null;
    target.imageView6 = null;
    target.deliveryCon = null;
    target.linearLayout = null;
    target.phone = null;
    target.score = null;
    target.textView4 = null;
    target.imageView = null;
    target.minutes = null;
    target.textView8 = null;
    target.requestPrice = null;
    target.textView10 = null;
    target.salesTotalNum = null;
    target.textView12 = null;
    target.linLay = null;
    target.imageView2 = null;
    target.imageView7 = null;
    target.textNotice = null;
    target.layNotice = null;
    target.relLay2 = null;
    target.linL = null;
    target.imageView8 = null;
    target.address = null;
    target.layAddress = null;
    target.otherLay = null;
    target.relLay = null;
    target.scrollShopDetail = null;
    target.multiview = null;
    target.shopRel = null;
    target.listView = null;
  }
}
