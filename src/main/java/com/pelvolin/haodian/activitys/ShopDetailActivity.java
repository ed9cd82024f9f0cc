/*
 * Shows one shop's page. It gets a shop id from the intent or from the JSON behind an href, asks
 * the presenter for the shop's data, and fills the shop info, favorite icon, notice and category
 * list from the result. Taps lead to dialing, the notice dialog, search, goods, comments and the
 * cart, or toggle the favorite through a second presenter request that may first send the user to
 * login. The shared tag field decides which of the two requests the error view's retry repeats,
 * while is_favorite picks the toggle's type and is set by the shop data and flipped when a toggle
 * succeeds. The cart count and price are reread from ApiService on create, on resume and after
 * showPop changes the cart.
 */
package com.pelvolin.haodian.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.listviewAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.FavoriteShopResult;
import com.pelvolin.haodian.bean.ShopResult;
import com.pelvolin.haodian.common.AnimatorUtil;
import com.pelvolin.haodian.common.SetListviewUtil;
import com.pelvolin.haodian.mvp.presenter.ShopDetailPresent;
import com.pelvolin.haodian.mvp.view.ShopDetailView;
import com.pelvolin.haodian.network.ApiService;
import com.pelvolin.haodian.widget.XHeader;
import com.squareup.picasso.Picasso;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nucleus creates a ShopDetailPresent for this activity from this annotation and getPresenter()
 * returns it; replies come back through getResult, showError and getFavor below.
 */
@RequiresPresenter(ShopDetailPresent.class)
public class ShopDetailActivity extends BasePresentActivity<ShopDetailPresent> implements ShopDetailView, View.OnClickListener {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.imageButton)
    ImageView imageButton;
    @InjectView(R.id.score)
    TextView score;
    @InjectView(R.id.minutes)
    TextView minutes;
    @InjectView(R.id.request_price)
    TextView requestPrice;
    @InjectView(R.id.salesTotalNum)
    TextView salesTotalNum;
    @InjectView(R.id.linLay)
    LinearLayout linLay;
    @InjectView(R.id.text_notice)
    TextView textNotice;
    @InjectView(R.id.lay_notice)
    LinearLayout layNotice;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.phone)
    ImageView phone;
    @InjectView(R.id.lay_address)
    LinearLayout layAddress;
    @InjectView(R.id.allCommodityNums)
    TextView allCommodityNums;
    @InjectView(R.id.assessNums)
    TextView assessNums;
    @InjectView(R.id.other_lay)
    LinearLayout otherLay;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.relLay)
    RelativeLayout relLay;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    @InjectView(R.id.imageView7)
    ImageView imageView7;
    @InjectView(R.id.scroll_shopDetail)
    ScrollView scrollShopDetail;
    @InjectView(R.id.shop_rel)
    FrameLayout shopRel;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.shop_logo)
    ImageView shopLogo;
    @InjectView(R.id.imageView11)
    ImageView imageView11;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.start_time)
    TextView startTime;
    @InjectView(R.id.delivery_con)
    TextView deliveryCon;
    @InjectView(R.id.textView4)
    TextView textView4;
    @InjectView(R.id.btn_cart)
    Button btnCart;
    @InjectView(R.id.layAllGoods)
    FrameLayout layAllGoods;
    @InjectView(R.id.lay_comment)
    FrameLayout layComment;

    @InjectView(R.id.cart_tip_num)
    TextView cartTipNum;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    @InjectView(R.id.cart_freightTip)
    TextView cartFreightTip;

    public List<ShopResult.sortEntity> list;
    /**
     * Replaced by a new listviewAdapter on each successful shop load, built from the goods list
     * together with the whole ShopResult.
     */
    public listviewAdapter adapter;

    /**
     * Selects what the error view's retry repeats: 1 reloads the shop data, 2 resends the favorite
     * request. Only the end of onCreate and the reload after login (1) and a tap on the favorite
     * button (2) assign it.
     */
    private int tag;  //重试时的操作 1:加载店铺数据 2:收藏或取消收藏
    /**
     * Set from the server in initBaseView and flipped by getFavor on success; it picks the request
     * type, 0 sending "2" and 1 sending "1".
     */
    private int is_favorite = 0; // 0:没有收藏 1:已收藏

    /**
     * Comes from the intent or from the href JSON, and is then replaced in initBaseView by the
     * shop id the server returns.
     */
    private String shop_id;
    /**
     * sort_id, sort_name and phoneNum stay null until initBaseView runs; the all-goods tap checks
     * the sort pair before opening the list.
     */
    private String sort_id;
    private String sort_name;
    private String phoneNum;

    /**
     * Fallback source of shop_id, read only when the intent's shop_id is empty.
     */
    private String href;

    private ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Views are injected right after setContentView because initLoader and initHeader below
        // already use multiview and header.
        ButterKnife.inject(this);
        Bundle b = getIntent().getExtras();
        shop_id = b.getString("shop_id");
        href = b.getString("href");
        // Runs after shop_id and href are read because it chooses between them, and it sends the
        // first request while the loading view shows.
        initLoader();
        initHeader();

        // Fills the cart count and price before any shop data arrives; onResume refreshes them
        // again.
        setCartInfo();

        // These seven views share this activity as their listener and are told apart by id in
        // onClick.
        cartGoBtn.setOnClickListener(this);
        txGoCart.setOnClickListener(this);
        layAllGoods.setOnClickListener(this);
        layComment.setOnClickListener(this);
        textNotice.setOnClickListener(this);
        phone.setOnClickListener(this);
        imageButton.setOnClickListener(this);


        // Set after the first request is sent, so a failed first load retries the shop request
        // rather than the favorite one.
        tag = 1;

    }


    private void initHeader() {
        header.setTitle("店铺详情");
        header.setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens SearchGoodActivity for this shop, passing shop_id with a fixed sort_id of "-2" and
        // order_type of "1".
        header.setRight(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索商品
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                bundle.putString("sort_id","-2");
                bundle.putString("order_type", "1");
                openActivity(SearchGoodActivity.class, bundle);
            }
        });

        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果是错误点击重试 则重新加载数据
                if (tag == 1) {
                    //第一次加载或后台请求数据失败点击加载更新界面
                    showProgress();
                    // 商铺数据
                    getPresenter().getShopDetailData(shop_id, "ShopDetail");
                }
                // Resends the favorite toggle from the current is_favorite; unlike the tap in
                // onClick, no login check is made here, and a value other than 0 or 1 sends an
                // empty type.
                if (tag == 2) {
                    // 收藏或者取消收藏失败后点击重新加载
                    header.showProgressBar();
                    // 点击收藏
                    String type = "";
                    if (is_favorite == 0) {
                        type = "2";
                    } else if (is_favorite == 1) {
                        type = "1";
                    }
                    getPresenter().getShopFavoriteData(shop_id, type, "favorite");
                }
            }
        });
    }

    private void initLoader() {
        // The loading state comes first; if neither shop_id nor an href that yields a shop_id is
        // present, no request is made and the loading view stays.
        showProgress();
        if (!TextUtils.isEmpty(shop_id)) {
            // 商铺数据
            getPresenter().getShopDetailData(shop_id, "ShopDetail");
        } else if (!TextUtils.isEmpty(href)) {
            //解析href参数
            String json = getJsonParams(href);
            try {
                // For an href whose params give {"shop_id":"12"}, shop_id becomes "12" and the
                // shop request goes out, while empty JSON, JSON without shop_id or a JSONException
                // sends nothing.
                if (!TextUtils.isEmpty(json)) {
                    JSONObject object = new JSONObject(json);
                    if (object.has("shop_id")) {
                        shop_id = object.getString("shop_id");
                        // 商铺数据
                        getPresenter().getShopDetailData(shop_id, "ShopDetail");
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    private void initBaseView(ShopResult.shopEntity shop) {
        shopName.setText(shop.shop_name);
        // Loads the logo at 120 by 120 pixels, with default_shop shown while loading and on
        // failure.
        Picasso.with(this)
                .load(shop.shop_logo)
                .placeholder(R.drawable.default_shop)
                .error(R.drawable.default_shop)
                .resize(120, 120)
                .into(shopLogo);
        // Hours show only when both ends are present, "09:00" and "21:00" giving "09:00-21:00";
        // otherwise the text is 无.
        if (!TextUtils.isEmpty(shop.shop_bussiness_begin_time) && !TextUtils.isEmpty(shop.shop_bussiness_end_time)) {
            startTime.setText(shop.shop_bussiness_begin_time + "-" + shop.shop_bussiness_end_time);
        } else {
            startTime.setText("无");
        }
        if (TextUtils.isEmpty(shop.freight)) {
            deliveryCon.setText("暂无运费信息");
        } else {
            // A freight of "5" displays as 运费5元（不足起送价）.
            deliveryCon.setText("运费" + shop.freight + "元（不足起送价）");
        }
        if (TextUtils.isEmpty(String.valueOf(shop.shop_score))) {
            score.setText("0");
        } else {
            score.setText(String.valueOf(shop.shop_score));
        }

        // Each numeric text from here on falls back to "0" when its field is empty.
        if (TextUtils.isEmpty(shop.shop_transport_time)) {
            minutes.setText("0");
        } else {
            minutes.setText(shop.shop_transport_time);
        }

        if (TextUtils.isEmpty(shop.freight_limit)) {
            requestPrice.setText("0");
        } else {
            requestPrice.setText(shop.freight_limit);
        }

        if (TextUtils.isEmpty(shop.shop_sale_all_count)) {
            salesTotalNum.setText("0");
        } else {
            salesTotalNum.setText(shop.shop_sale_all_count);
        }
        if (TextUtils.isEmpty(shop.shop_address)) {
            address.setText("暂无地址信息");
        } else {
            address.setText(shop.shop_address);
        }
        if (TextUtils.isEmpty(shop.shop_goods_num)) {
            allCommodityNums.setText("全部商品(0)");
        } else {
            // A goods count of "36" shows as 全部商品(36), and the comment count below follows the
            // same pattern.
            allCommodityNums.setText("全部商品(" + shop.shop_goods_num + ")");
        }
        if (TextUtils.isEmpty(shop.shop_comment_num)) {
            assessNums.setText("评价(0)");
        } else {
            assessNums.setText("评价(" + shop.shop_comment_num + ")");
        }
        // The onClick cases and the retry listener read these cached values, and shop_id is
        // replaced here by the server's value.
        is_favorite = shop.is_favorite;
        shop_id = shop.shop_id;
        sort_id = shop.sort_id;
        sort_name = shop.sort_name;
        phoneNum = shop.shop_mobile;
        // A value other than 0 or 1 leaves the icon as it was.
        if (shop.is_favorite == 0) {
            imageButton.setImageResource(R.drawable.like_normal);
        } else if (shop.is_favorite == 1) {
            imageButton.setImageResource(R.drawable.like_selected);
        }
        if (TextUtils.isEmpty(shop.shop_notice)) {
            textNotice.setText("暂无公告");
        } else {
            textNotice.setText(shop.shop_notice);
        }
        if (TextUtils.isEmpty(shop.deliveryprice_freight_info)) {
            cartFreightTip.setText("");
        } else {
            cartFreightTip.setText(shop.deliveryprice_freight_info);
        }
        listView.setFocusable(false);
    }

    private void initListView(List<ShopResult.sortEntity> list, ShopResult data) {
        adapter = new listviewAdapter(ShopDetailActivity.this, list, data);
        listView.setAdapter(adapter);
        // Called after setAdapter, so the list it receives already holds this adapter.
        SetListviewUtil.setListViewHeightBasedOnChildren(listView);
    }


    @Override
    public void onClick(View v) {
        // Each case is one of the views registered in onCreate; any other id does nothing.
        switch (v.getId()) {
            // 电话
            case R.id.phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; the number comes from the last loaded shop.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            // 收藏
            case R.id.imageButton:
                // From here on the error view's retry resends the favorite request, and the header
                // bar shows progress until getFavor or the login branch hides it.
                tag = 2;
                header.showProgressBar();
                // 点击收藏
                String type = "";
                // Login is checked only when adding a favorite; removing sends "1" directly.
                // Without a user id, LoginActivity is opened with request code 1, which
                // onActivityResult handles, and no request is sent.
                if (is_favorite == 0) {
                    // 判断是否已经登陆
                    String userId = PreferencesUtil.getInstance(this).getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        Intent loginIntent = new Intent();
                        loginIntent.putExtra("FROMESHOP", 100);
                        loginIntent.setClass(this, LoginActivity.class);
                        startActivityForResult(loginIntent, 1);
                        header.hideProgerssBar();
                        break;
                    } else {
                        type = "2";
                    }
                } else if (is_favorite == 1) {
                    type = "1";
                }
                // "favorite" is the label sent with every favorite request, while shop loads use
                // "ShopDetail".
                getPresenter().getShopFavoriteData(shop_id, type, "favorite");
                break;

            // 点击店铺公告
            case R.id.text_notice:
                // After a load the notice text is either the notice itself or 暂无公告, so the dialog
                // then opens on every tap.
                if (!TextUtils.isEmpty(textNotice.getText().toString())) {
                    dialog(textNotice.getText().toString());
                }
                break;

            // 全部商品
            case R.id.layAllGoods:
                // Does nothing until a shop load has supplied both sort values.
                if (sort_name != null && sort_id != null) {
                    Bundle b = new Bundle();
                    b.putString("sort_id", sort_id);
                    b.putString("sort_name", sort_name);
                    b.putString("shop_id", shop_id);
                    Intent listIntent = new Intent();
                    listIntent.putExtras(b);
                    listIntent.setClass(this, CommodityListActivity.class);
                    startActivity(listIntent);
                }
                break;

            // 评论
            case R.id.lay_comment:
                Bundle b = new Bundle();
                // The comment screen gets the id under "shopId", unlike the "shop_id" key used for
                // the other screens.
                b.putString("shopId", shop_id);
                openActivity(ShopCommentActivity.class, b);
                break;

            case R.id.tx_goCart:
            // Both cart views open the same cart screen with no extras.
            case R.id.cart_go_btn:
                // 跳转到购物车
                openActivity(ShopCarActivity.class, null);
                break;


        }
    }

    /**
     * 重写onActivityResult方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录界面直接返回时可能没有数据
        Boolean issuccess = data != null && data.getExtras() != null && data.getExtras().getBoolean("login");
        switch (requestCode) {
            //请求码
            case 1:
                // A successful login reloads the shop with tag 1, so is_favorite comes fresh from
                // the server; the favorite tap itself is not replayed.
                if (issuccess) {
                    tag = 1;
                    initLoader();
                }
                break;

            default:
                break;
        }
    }

    public void showPop(boolean add, Context context, String shop_id, String good_id, Double price) {
        if (add) {
            // Adding stores one unit of the good at the given price, while removing calls
            // subtraction for the same shop and good.
            ApiService.getInstance().saveGoodsToDB(shop_id, good_id, 1, price);
        } else {
            ApiService.getInstance().subtraction(shop_id, good_id);
        }
        //刷新购物车界面
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        // The badge is reread right after the change, so count and price match the stored cart.
        setCartInfo();
    }

    /**
     * run anim
     *
     * @param d              需要运动的信息
     * @param start_location 初始位置的坐标
     */
    public void showAddAnim(Drawable d, int[] start_location) {
        AnimatorUtil.showAnim(viewGroup, this, d, start_location, btnCart);
    }

    /**
     * 跳转到分类商品列表
     *
     * @param sort_id
     * @param sort_name
     */
    public void goSortGoodsList(String sort_id, String sort_name, String shop_id) {
        Bundle b = new Bundle();
        b.putString("sort_id", sort_id);
        b.putString("sort_name", sort_name);
        b.putString("shop_id", shop_id);
        Intent intent = new Intent();
        intent.putExtras(b);
        // The bundle goes through openActivity, and shop_id here is the caller's argument rather
        // than the field.
        openActivity(CommodityListActivity.class, b);
    }

    /**
     * 跳转到商品详情展示界面
     *
     * @param goods_id
     */
    public void goGoodDetail(String shop_id, String goods_id) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shop_id);
        bundle.putString("good_id", goods_id);
        openActivity(CommodityDetailActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 显示加载状态
     */
    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    /**
     * 显示数据
     */
    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    /**
     * 获取成功返回的商铺数据
     *
     * @param data
     */
    @Override
    public void getResult(ShopResult data) {
        // The state is set to content first and switched to the error state below when success is
        // false.
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess) {
            ShopResult.dataEntity entity = data.data;
            // A successful reply fills the shop info from data.data.shop and the category list
            // from data.data.goods.
            ShopResult.shopEntity shop = entity.shop;
            List<ShopResult.sortEntity> sort = entity.goods;
            initBaseView(shop);
            initListView(sort, data);
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            // The server's msg becomes the error text, and the retry then repeats whatever request
            // tag selects.
            multiview.setCustomErrorString(data.msg);
        }
    }

    @Override
    public void showError(String error) {
        // Shared by both requests; the retry listener uses tag to decide which one to repeat.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
    }

    @Override
    public void getFavor(FavoriteShopResult favoriteShopResult) {
        // The progress bar shown for the favorite request is hidden on every favorite reply.
        header.hideProgerssBar();
        boolean isSuccess = favoriteShopResult.success;
        if (isSuccess) {
            // On success the state flips: with is_favorite 0 the icon becomes like_selected and
            // is_favorite becomes 1, and the reverse happens from 1.
            if (is_favorite == 0) {
                imageButton.setImageResource(R.drawable.like_selected);
                is_favorite = 1;
            } else if (is_favorite == 1) {
                imageButton.setImageResource(R.drawable.like_normal);
                is_favorite = 0;
            }
        } else {
            //设置默认按钮状态
            if (is_favorite == 0) {
                // On failure the icon is reset to match is_favorite, which stays unchanged.
                imageButton.setImageResource(R.drawable.like_normal);
            } else if (is_favorite == 1) {
                imageButton.setImageResource(R.drawable.like_selected);
            }
        }
    }

    protected void dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("公告");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 设置购物车状态
     */
    private void setCartInfo() {
        // cart[0] is the item count and cart[1] the total price, so the array needs at least two
        // entries. For {"3","25.5"} the views show 3 and ¥  25.5, and empty entries fall back to 0
        // and ¥  0.0.
        String[] cart = ApiService.getInstance().getShopCarNum();
        Log.e("setCartInfo------------", cart[0] + "," + cart[1]);
        if (!TextUtils.isEmpty(cart[0])) {
            cartTipNum.setText(cart[0]);
        } else
            cartTipNum.setText("0");
        if (!TextUtils.isEmpty(cart[1]))
            cartPrice.setText("¥  " + cart[1]);
        else
            cartPrice.setText("¥  0.0");
    }

    @Override
    public void onResume() {
        // Refreshing before super.onResume means that coming back from the cart or goods screens
        // shows the current count and price.
        setCartInfo();
        super.onResume();
    }
}
