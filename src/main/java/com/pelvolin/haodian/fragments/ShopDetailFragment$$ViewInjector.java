/*
 * Binds the views of the shop detail layout to the matching fields of a ShopDetailFragment, and
 * later clears them. inject runs once the fragment's view exists, with source being that view; it
 * resolves each of the 33 ids through the ButterKnife Finder and stores the cast result on the
 * target. reset sets the same 33 fields back to null, so the fragment holds no references into a
 * destroyed view hierarchy. The assignments here write the fragment's package-visible fields by
 * name, so they must stay in step with its @InjectView fields.
 */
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

/**
 * Typed on T so the same injector serves ShopDetailFragment and any subclass of it; ButterKnife
 * finds this class by the target's class name plus the $$ViewInjector suffix.
 */
public class ShopDetailFragment$$ViewInjector<T extends com.pelvolin.haodian.fragments.ShopDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Every field follows the same two steps. findRequiredView looks up the id in source and throws
   * an exception naming the quoted field if the layout lacks it. castView then casts the found
   * View to the field's declared type and fails with that same description on a mismatch. The
   * shared local view only carries the result from one call to the next.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is used only for the error message and does not affect the lookup, so a
    // wrong name there misreports a failure but still binds the right id.
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = finder.castView(view, R.id.imageView5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.imageView6, "field 'imageView6'");
    target.imageView6 = finder.castView(view, R.id.imageView6, "field 'imageView6'");
    view = finder.findRequiredView(source, R.id.delivery_con, "field 'deliveryCon'");
    target.deliveryCon = finder.castView(view, R.id.delivery_con, "field 'deliveryCon'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.minutes, "field 'minutes'");
    target.minutes = finder.castView(view, R.id.minutes, "field 'minutes'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.request_price, "field 'requestPrice'");
    target.requestPrice = finder.castView(view, R.id.request_price, "field 'requestPrice'");
    view = finder.findRequiredView(source, R.id.textView10, "field 'textView10'");
    target.textView10 = finder.castView(view, R.id.textView10, "field 'textView10'");
    view = finder.findRequiredView(source, R.id.salesTotalNum, "field 'salesTotalNum'");
    target.salesTotalNum = finder.castView(view, R.id.salesTotalNum, "field 'salesTotalNum'");
    view = finder.findRequiredView(source, R.id.textView12, "field 'textView12'");
    target.textView12 = finder.castView(view, R.id.textView12, "field 'textView12'");
    view = finder.findRequiredView(source, R.id.linLay, "field 'linLay'");
    target.linLay = finder.castView(view, R.id.linLay, "field 'linLay'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7'");
    target.imageView7 = finder.castView(view, R.id.imageView7, "field 'imageView7'");
    view = finder.findRequiredView(source, R.id.text_notice, "field 'textNotice'");
    target.textNotice = finder.castView(view, R.id.text_notice, "field 'textNotice'");
    view = finder.findRequiredView(source, R.id.lay_notice, "field 'layNotice'");
    target.layNotice = finder.castView(view, R.id.lay_notice, "field 'layNotice'");
    view = finder.findRequiredView(source, R.id.relLay2, "field 'relLay2'");
    target.relLay2 = finder.castView(view, R.id.relLay2, "field 'relLay2'");
    view = finder.findRequiredView(source, R.id.linL, "field 'linL'");
    target.linL = finder.castView(view, R.id.linL, "field 'linL'");
    view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8'");
    target.imageView8 = finder.castView(view, R.id.imageView8, "field 'imageView8'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.lay_address, "field 'layAddress'");
    target.layAddress = finder.castView(view, R.id.lay_address, "field 'layAddress'");
    view = finder.findRequiredView(source, R.id.other_lay, "field 'otherLay'");
    target.otherLay = finder.castView(view, R.id.other_lay, "field 'otherLay'");
    view = finder.findRequiredView(source, R.id.relLay, "field 'relLay'");
    target.relLay = finder.castView(view, R.id.relLay, "field 'relLay'");
    // The pull-to-refresh wrapper itself is stored, not its inner ScrollView, so the fragment can
    // set its refresh mode and listener on it.
    view = finder.findRequiredView(source, R.id.scroll_shopDetail, "field 'scrollShopDetail'");
    target.scrollShopDetail = finder.castView(view, R.id.scroll_shopDetail, "field 'scrollShopDetail'");
    // This is the container the fragment switches between loading, content and error states; a
    // missing id here fails the whole inject, since every lookup is required.
    view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
    target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
    view = finder.findRequiredView(source, R.id.shop_rel, "field 'shopRel'");
    target.shopRel = finder.castView(view, R.id.shop_rel, "field 'shopRel'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls the same fields in the same order as inject; the fragment calls this through
   * ButterKnife.reset in onDestroyView, and any use of these fields before the next inject would
   * then throw a NullPointerException.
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
