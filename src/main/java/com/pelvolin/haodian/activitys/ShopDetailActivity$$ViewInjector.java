/*
 * Binds the views of a ShopDetailActivity for ButterKnife. inject looks up each id in source
 * through the Finder, casts the view to the type of the matching field and assigns it, and reset
 * sets the same 37 fields back to null. inject has to run before the activity touches any of these
 * fields, and after reset every one of them is null again. Each quoted description names the field
 * and is what the Finder reports when the id is missing or the view has another type.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

/**
 * The bound on T lets the injector write straight to the package-private fields of
 * ShopDetailActivity or a subclass, and those fields are only reachable because the injector sits
 * in the same package.
 */
public class ShopDetailActivity$$ViewInjector<T extends ShopDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * source is where views are searched and target is the object that receives them; they are the
     * same activity when ButterKnife.inject(this) is called, but can differ when views come from a
     * separate root View.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each value only matters between a
        // findRequiredView and the castView right after it.
        View view;
        // findRequiredView fails at the first id it can't find, which leaves the fields assigned
        // before that point set and all later ones unset.
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        // castView takes its result type from the field being assigned, here XHeader, so the view
        // found for R.id.header must be that class or a subclass.
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.imageButton, "field 'imageButton'");
        target.imageButton = finder.castView(view, R.id.imageButton, "field 'imageButton'");
        view = finder.findRequiredView(source, R.id.score, "field 'score'");
        target.score = finder.castView(view, R.id.score, "field 'score'");
        view = finder.findRequiredView(source, R.id.minutes, "field 'minutes'");
        target.minutes = finder.castView(view, R.id.minutes, "field 'minutes'");
        // Ids and field names can differ in spelling, as request_price for requestPrice, and each
        // description quotes the field name rather than the id.
        view = finder.findRequiredView(source, R.id.request_price, "field 'requestPrice'");
        target.requestPrice = finder.castView(view, R.id.request_price, "field 'requestPrice'");
        view = finder.findRequiredView(source, R.id.salesTotalNum, "field 'salesTotalNum'");
        target.salesTotalNum = finder.castView(view, R.id.salesTotalNum, "field 'salesTotalNum'");
        view = finder.findRequiredView(source, R.id.linLay, "field 'linLay'");
        target.linLay = finder.castView(view, R.id.linLay, "field 'linLay'");
        view = finder.findRequiredView(source, R.id.text_notice, "field 'textNotice'");
        target.textNotice = finder.castView(view, R.id.text_notice, "field 'textNotice'");
        view = finder.findRequiredView(source, R.id.lay_notice, "field 'layNotice'");
        target.layNotice = finder.castView(view, R.id.lay_notice, "field 'layNotice'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        // phone is an ImageView field, so R.id.phone must be an image view in the layout even
        // though the activity uses it as the dial button.
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.lay_address, "field 'layAddress'");
        target.layAddress = finder.castView(view, R.id.lay_address, "field 'layAddress'");
        view = finder.findRequiredView(source, R.id.allCommodityNums, "field 'allCommodityNums'");
        target.allCommodityNums = finder.castView(view, R.id.allCommodityNums, "field 'allCommodityNums'");
        view = finder.findRequiredView(source, R.id.assessNums, "field 'assessNums'");
        target.assessNums = finder.castView(view, R.id.assessNums, "field 'assessNums'");
        view = finder.findRequiredView(source, R.id.other_lay, "field 'otherLay'");
        target.otherLay = finder.castView(view, R.id.other_lay, "field 'otherLay'");
        // Only the ListView reference is bound here; its adapter is attached later by the
        // activity.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.relLay, "field 'relLay'");
        target.relLay = finder.castView(view, R.id.relLay, "field 'relLay'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7'");
        target.imageView7 = finder.castView(view, R.id.imageView7, "field 'imageView7'");
        view = finder.findRequiredView(source, R.id.scroll_shopDetail, "field 'scrollShopDetail'");
        target.scrollShopDetail = finder.castView(view, R.id.scroll_shopDetail, "field 'scrollShopDetail'");
        view = finder.findRequiredView(source, R.id.shop_rel, "field 'shopRel'");
        target.shopRel = finder.castView(view, R.id.shop_rel, "field 'shopRel'");
        // multiview receives the library's MultiStateView, whose loading, content and error states
        // the activity switches, so it must be bound before any of those calls.
        view = finder.findRequiredView(source, R.id.multiview, "field 'multiview'");
        target.multiview = finder.castView(view, R.id.multiview, "field 'multiview'");
        view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
        target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
        view = finder.findRequiredView(source, R.id.imageView11, "field 'imageView11'");
        target.imageView11 = finder.castView(view, R.id.imageView11, "field 'imageView11'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
        target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        view = finder.findRequiredView(source, R.id.delivery_con, "field 'deliveryCon'");
        target.deliveryCon = finder.castView(view, R.id.delivery_con, "field 'deliveryCon'");
        view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
        target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
        view = finder.findRequiredView(source, R.id.btn_cart, "field 'btnCart'");
        target.btnCart = finder.castView(view, R.id.btn_cart, "field 'btnCart'");
        view = finder.findRequiredView(source, R.id.layAllGoods, "field 'layAllGoods'");
        target.layAllGoods = finder.castView(view, R.id.layAllGoods, "field 'layAllGoods'");
        view = finder.findRequiredView(source, R.id.lay_comment, "field 'layComment'");
        target.layComment = finder.castView(view, R.id.lay_comment, "field 'layComment'");
        // The cart views at the end follow the field declaration order; the order only changes
        // which missing id gets reported first.
        view = finder.findRequiredView(source, R.id.cart_tip_num, "field 'cartTipNum'");
        target.cartTipNum = finder.castView(view, R.id.cart_tip_num, "field 'cartTipNum'");
        view = finder.findRequiredView(source, R.id.cart_go_btn, "field 'cartGoBtn'");
        target.cartGoBtn = finder.castView(view, R.id.cart_go_btn, "field 'cartGoBtn'");
        view = finder.findRequiredView(source, R.id.cart_price, "field 'cartPrice'");
        target.cartPrice = finder.castView(view, R.id.cart_price, "field 'cartPrice'");
        view = finder.findRequiredView(source, R.id.tx_goCart, "field 'txGoCart'");
        target.txGoCart = finder.castView(view, R.id.tx_goCart, "field 'txGoCart'");
        view = finder.findRequiredView(source, R.id.cart_freightTip, "field 'cartFreightTip'");
        target.cartFreightTip = finder.castView(view, R.id.cart_freightTip, "field 'cartFreightTip'");
    }

    /**
     * Clears the same fields inject set, in the same order, so the activity drops its view
     * references, and any field read after this call is null.
     */
    @Override public void reset(T target) {
        // Only the fields are cleared; listeners and adapters already attached to these views are
        // left as they are.
        target.header = null;
        target.linearLayout = null;
        target.imageButton = null;
        target.score = null;
        target.minutes = null;
        target.requestPrice = null;
        target.salesTotalNum = null;
        target.linLay = null;
        target.textNotice = null;
        target.layNotice = null;
        target.address = null;
        target.phone = null;
        target.layAddress = null;
        target.allCommodityNums = null;
        target.assessNums = null;
        target.otherLay = null;
        target.listView = null;
        target.relLay = null;
        target.imageView2 = null;
        target.imageView7 = null;
        target.scrollShopDetail = null;
        target.shopRel = null;
        target.multiview = null;
        target.shopLogo = null;
        target.imageView11 = null;
        target.shopName = null;
        target.startTime = null;
        target.deliveryCon = null;
        target.textView4 = null;
        target.btnCart = null;
        target.layAllGoods = null;
        target.layComment = null;
        target.cartTipNum = null;
        target.cartGoBtn = null;
        target.cartPrice = null;
        target.txGoCart = null;
        target.cartFreightTip = null;
    }
}
