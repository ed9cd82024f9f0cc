/*
 * Shows one shop item's detail screen and lets the user change how many of it are in the stored
 * cart. onCreate reads the item and shop ids, asks the presenter for the detail data, and shows
 * the loading state. getResult then fills the name, price, spec, stock, image pager and
 * recommendation grid. The plus and minus buttons update the cart through ApiService and keep
 * mainGoodNum, the remaining allowance, in step with the shown count. goGoodDetail reloads a
 * different item in place, and onResume re-syncs the cart bar and count with changes made on other
 * screens.
 */
package com.pelvolin.haodian.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Select;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.GridviewAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.CommidityDetailResult;
import com.pelvolin.haodian.common.AnimatorUtil;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.pelvolin.haodian.mvp.presenter.GoodsDetailPresent;
import com.pelvolin.haodian.mvp.view.CommidityDetailView;
import com.pelvolin.haodian.network.ApiService;
import com.pelvolin.haodian.widget.NonScrollGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The nucleus base class attaches this presenter. getPresenter() sends the detail requests, and
 * getResult and showError are this screen's CommidityDetailView callbacks for the reply.
 */
@RequiresPresenter(GoodsDetailPresent.class)
public class CommodityDetailActivity extends BasePresentActivity<GoodsDetailPresent> implements CommidityDetailView, View.OnClickListener {
    @InjectView(R.id.guidePages)
    ViewPager guidePages;
    @InjectView(R.id.btn_back)
    ImageButton btnBack;
    @InjectView(R.id.layout_dian)
    LinearLayout layoutDian;
    @InjectView(R.id.commodity_info)
    TextView commodityInfo;
    @InjectView(R.id.new_price)
    TextView newPrice;
    @InjectView(R.id.num_text)
    TextView numText;
    @InjectView(R.id.sub_btn)
    ImageButton subBtn;
    @InjectView(R.id.add_btn)
    ImageButton addBtn;
    @InjectView(R.id.saleOver)
    TextView saleOver;
    @InjectView(R.id.specifications)
    TextView specifications;
    @InjectView(R.id.gooodsreserve)
    TextView gooodsreserve;
    @InjectView(R.id.lay_goShop)
    LinearLayout layGoShop;
    @InjectView(R.id.textView5)
    TextView textView5;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    @InjectView(R.id.gridView)
    NonScrollGridView gridView;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.layout)
    LinearLayout layout;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    @InjectView(R.id.cart_tip_num)
    TextView cartTipNum;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    @InjectView(R.id.btn_cart)
    Button btnCart;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.cart_freightTip)
    TextView cartFreightTip;
    @InjectView(R.id.popLay)
    RelativeLayout popLay;
    private int indexPic = 0;//大图index
    public ArrayList<View> pageViews;
    private ImageView imageView;
    private ImageView[] imageViews;
    private GuidePageAdapter adapter;
    private GuidePageChangeListener changeListener;
    /**
     * Price text of the loaded item. It is parsed to a double on every add or remove.
     */
    private String price;
    private GridviewAdapter gridviewAdapter;
    List<CommidityDetailResult.RecomendGoodsEntity> lists;
    private ViewGroup viewGroup;
    private boolean firstReq = true;
    /**
     * shop_id is static because the recommendation grid's adapter reads it, so every instance of
     * this screen shares it. Opening another detail screen overwrites it, and each screen puts its
     * own back in onResume. good_id belongs to this screen.
     */
    public static String shop_id;//商店id
    public String good_id;//商品id
    /**
     * This is the item whose cart count initNums shows and that retry requests. good_id is
     * replaced by the loaded goods' id, but this field changes only here and in goGoodDetail.
     */
    private String mGoodsId;//当前主商品id
    private int currentGoodsNum = 0;
    /**
     * How many more units the add button may put in the cart. initBaseView sets it to goods_limit
     * minus the stored count. Each add lowers it, each removal raises it, and onResume moves it by
     * any cart change made elsewhere. At 0, adds are refused.
     */
    private int mainGoodNum;
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.inject(this);
        // Retry re-requests the item last asked for, which goGoodDetail may have switched.
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDetailActivity.this.showProgress();
                CommodityDetailActivity.this.getPresenter().getGoodsDetailData(shop_id, mGoodsId, "GoodsDetail");
            }
        });
        // The launching intent must carry an extras bundle that holds good_id and shop_id.
        Bundle b = getIntent().getExtras();
        good_id = b.getString("good_id");
        shop_id = b.getString("shop_id");
        mGoodsId = good_id;
        // The count and the minus button stay hidden until initNums finds this item in the stored
        // cart.
        numText.setVisibility(View.INVISIBLE);
        subBtn.setVisibility(View.INVISIBLE);
        subBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        layGoShop.setOnClickListener(this);
        cartGoBtn.setOnClickListener(this);
        txGoCart.setOnClickListener(this);
        setCartInfo();
        pageViews = new ArrayList<View>();
        showProgress();
        getPresenter().getGoodsDetailData(shop_id, good_id, "GoodsDetail");
        // This runs before the reply arrives and reads only the local cart table, so the count
        // appears at once. getResult runs it again after each load.
        initNums(numText, subBtn);
    }

    /**
     * Fills the header from the loaded goods and replaces good_id with the loaded id, so later
     * adds and removes act on that item.
     */
    private void initBaseView(CommidityDetailResult.goodsEntity goodsEntity) {
        commodityInfo.setText(goodsEntity.goods_name);
        newPrice.setText("¥ " + goodsEntity.goods_price);
        price = goodsEntity.goods_price;
        good_id = goodsEntity.goods_id;

        // A missing spec, or the literal text "null", leaves only the label. The stock line below
        // follows the same rule.
        if (TextUtils.isEmpty(goodsEntity.goods_spec) || "null".equals(goodsEntity.goods_spec)) {
            specifications.setText("规格：");
        } else {
            specifications.setText("规格：" + goodsEntity.goods_spec);
        }
        if (TextUtils.isEmpty(goodsEntity.goods_num) || "null".equals(goodsEntity.goods_num)) {
            gooodsreserve.setText("库存：");
        } else {
            gooodsreserve.setText("库存：" + goodsEntity.goods_num);
        }
        /* step3：判断产品是否售完并更新转台 */
        int n = ApiService.getInstance().getgoodNumFromeDB(shop_id, good_id);
        // goods_limit must parse as an int. For example, a limit of 5 with 2 already in the cart
        // gives mainGoodNum 3. The sold-out tag shows only when the result is exactly 0.
        mainGoodNum = Integer.parseInt(goodsEntity.goods_limit) - n;
        if (mainGoodNum == 0)
            saleOver.setVisibility(View.VISIBLE);
        else saleOver.setVisibility(View.GONE);
    }

    /**
     * Called only on the first load. Later loads call refresh on the existing adapter instead.
     */
    private void loadGridView(List<CommidityDetailResult.RecomendGoodsEntity> recomendGoodsEntity) {
        gridviewAdapter = new GridviewAdapter(this, recomendGoodsEntity);
        gridView.setAdapter(gridviewAdapter);
    }

    private void loadViewPager(List<CommidityDetailResult.GoodsImgEntity> goodsImgEntity) {
        LayoutInflater inflater = getLayoutInflater();
        // The pages are rebuilt in a new list on every load, so loading a recommended item replaces
        // the images instead of appending to them, and the old adapter removes its own pages.
        pageViews = new ArrayList<View>();
        ArrayList<String> url = new ArrayList<String>();
        for (int i = 0; i < goodsImgEntity.size(); i++) {
            String s = goodsImgEntity.get(i).goods_image_url;
            url.add(s);
        }
        if (url != null) {
            for (int i = 0; i < url.size(); i++) {
                View view = inflater.inflate(R.layout.guide_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.picImageView);
                // Each page shows one image URL resized to 360 by 360, with default_goods shown
                // while the image loads and if it fails.
                Picasso.with(this).load(url.get(i)).placeholder(R.drawable.default_goods).error(R.drawable.default_goods).resize(360, 360).into(imageView);
                pageViews.add(view);

            }
        }
        // A new adapter and a new change listener are installed on every load, replacing the
        // previous ones.
        adapter = new GuidePageAdapter(pageViews);
        guidePages.setAdapter(adapter);
        changeListener = new GuidePageChangeListener();
        guidePages.setOnPageChangeListener(changeListener);
    }

    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    /**
     * On success, every part of the screen is rebuilt from data.data. Otherwise the error state
     * shows data.msg, and the retry listener from onCreate can request the item again.
     */
    @Override
    public void getResult(CommidityDetailResult data) {
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess) {
            CommidityDetailResult.CommidityDataEntity commidityDataEntity = data.data;
            CommidityDetailResult.goodsEntity goodsEntity = commidityDataEntity.goods;
            List<CommidityDetailResult.RecomendGoodsEntity> recomendGoodsEntity = commidityDataEntity.recommend;
            List<CommidityDetailResult.GoodsImgEntity> goodsImgEntity = commidityDataEntity.images;
            CommidityDetailResult.shopEntity shopEntity = commidityDataEntity.shop;
            // Kept for the shop button, which passes it on to ShopActivity.
            shopName = shopEntity.shop_name;
            //起步价和服务距离
            if (TextUtils.isEmpty(shopEntity.deliveryprice_freight_info)) {
                cartFreightTip.setText("");
            } else
                cartFreightTip.setText(shopEntity.deliveryprice_freight_info);
            lists = recomendGoodsEntity;
            initBaseView(goodsEntity);
            if (gridviewAdapter != null) {
                gridviewAdapter.refresh(lists);
            } else {
                loadGridView(lists);
            }
            // The grid is made non-focusable and the image pager requests focus, so focus goes to
            // the pager rather than to the grid inside the ScrollView.
            gridView.setFocusable(false);
            guidePages.setFocusable(true);
            guidePages.setFocusableInTouchMode(true);
            guidePages.requestFocus();
            loadViewPager(goodsImgEntity);
            // Re-reads the cart count for mGoodsId, which goGoodDetail may have just changed.
            initNums(numText, subBtn);
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }

    //初始化购物数量和减号
    private void initNums(TextView textView, ImageButton button) {
        // A user with no stored id is looked up under user id "0".
        String userId = PreferencesUtil.getInstance(MyApplication.get()).getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "0";
        ShopCarDB dbGoods = new Select().from(ShopCarDB.class).where("shopId = ? and goodsId = ? and userId = ?",
                shop_id, mGoodsId, userId).executeSingle();
        // executeSingle returns one row for this shop, item and user, or null when the item is not
        // in the cart. The count and minus button show only when a row exists; otherwise the count
        // text is reset to "0" so later parsing still finds a number.
        if (dbGoods != null) {
            textView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            numText.setText(String.format("%d", dbGoods.goodsNums));
        } else {
            textView.setVisibility(View.INVISIBLE);
            numText.setText("0");
            button.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
    }

    /**
     * Pages are the views built in loadViewPager. instantiateItem returns the page view itself as
     * its key, which is why isViewFromObject compares by identity.
     */
    class GuidePageAdapter extends PagerAdapter implements View.OnClickListener {

        private List<View> pageViews;

        public List<View> getPageViews() {
            return pageViews;
        }

        public void setPageViews(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        public GuidePageAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone whenever the adapter reports
            // a data change, so it creates them again.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // A position equal to the list size removes the last page instead of indexing past the
            // end.
            if (position == pageViews.size()) {
                ((ViewPager) container).removeView(pageViews.get(position - 1));
            } else {
                ((ViewPager) container).removeView(pageViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(View container, int index) {
            ((ViewPager) container).addView(pageViews.get(index));
            return pageViews.get(index);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.sub_btn:
                // A removal first returns one unit to the allowance, then lowers the shown count
                // by one, for example from 3 to 2. A count of 1 drops to 0 and hides the count and
                // the minus button.
                mainGoodNum++;
                int count = new Integer(numText.getText().toString()).intValue();
                if (count == 1) {/* 当数量由1变为0时 */
                    numText.setText("0");
                    numText.setVisibility(View.INVISIBLE);
                    subBtn.setVisibility(View.INVISIBLE);
                } else {
                    numText.setVisibility(View.VISIBLE);
                    subBtn.setVisibility(View.VISIBLE);
                    numText.setText((count - 1) + "");
                }
                // The stored cart row is then lowered by one and the cart bar is redrawn.
                showPop(false, 0, this, good_id, Double.parseDouble(price));
                Log.d("price", price);
                break;
            //每次增加一个商品
            case R.id.add_btn:
                // With no allowance left, the add is refused. For a negative allowance, neither
                // branch runs.
                if (mainGoodNum == 0) {
                    showToast("抱歉！库存量已不足");
                } else if (mainGoodNum > 0) {
                    ApiService.getInstance().getgoodNumFromeDB(shop_id, good_id);

                    // Each add takes one unit from the allowance and raises the shown count, for
                    // example from 2 to 3, before one unit is saved at the parsed price.
                    mainGoodNum--;
                    numText.setVisibility(View.VISIBLE);
                    subBtn.setVisibility(View.VISIBLE);
                    if (numText.getText().toString() != null && numText.toString() != "") {
                        int num = new Integer(numText.getText().toString()).intValue();
                        numText.setText((num + 1) + "");
                    } else {
                        numText.setText("1");
                    }
                    showPop(true, 0, this, good_id, Double.parseDouble(price));
                }
                break;
            // Both cart entry points open ShopCarActivity with no extras.
            case R.id.tx_goCart:
            case R.id.cart_go_btn:
                openActivity(ShopCarActivity.class, null);
                break;
            case R.id.lay_goShop:
                // Opens the shop screen for the shared shop_id, passing the stored shop name and a
                // sort_id of "-2".
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                bundle.putString("sort_id", "-2");
                bundle.putString("shopname", shopName);
                openActivity(ShopActivity.class, bundle);
                break;
        }
    }

    /**
     * When add is true, saves one unit of good_id at price in the stored cart for this shop;
     * otherwise removes one. It then sets the "refresh" preference to true and redraws the cart
     * bar from the stored totals.
     */
    public void showPop(boolean add, int position, Context context, String good_id, Double price) {
        /*step1：添加购物车物品 */
        if (add) {
            ApiService.getInstance().saveGoodsToDB(shop_id, good_id, 1, price);
        } else {
            ApiService.getInstance().subtraction(shop_id, good_id);
        }
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        setCartInfo();
    }

    /**
     * Runs AnimatorUtil's add animation for drawable d, starting at start_location and moving
     * toward the cart button btnCart.
     */
    public void showAddAnim(Drawable d, int[] start_location) {
        /*step5：显示加物品动画 */
        AnimatorUtil.showAnim(viewGroup, CommodityDetailActivity.this, d, start_location, btnCart);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads another item into this same screen. mGoodsId changes so that retry and initNums follow
     * the new item, while shop_id stays the same. The reply arrives through getResult, just as the
     * first load does.
     */
    public void goGoodDetail(String goodId) {
        showProgress();
        firstReq = false;
        mGoodsId = goodId;
        getPresenter().getGoodsDetailData(shop_id, goodId, "GoodsDetail");
    }

    private void setCartInfo() {
        // Element 0 is shown as the cart's item count and element 1 as its total price. Empty
        // values display as 0 and 0.0.
        String[] cart = ApiService.getInstance().getShopCarNum();
        if (!TextUtils.isEmpty(cart[0])) {
            cartTipNum.setText(cart[0]);
        } else {
            cartTipNum.setText("0");
        }
        if (!TextUtils.isEmpty(cart[1])) {
            cartPrice.setText("¥  " + cart[1]);
        } else {
            cartPrice.setText("¥  0.0");
        }

    }

    @Override
    public void onResume() {
        // Another detail screen may have replaced the shared shop_id while this one was hidden.
        shop_id = getIntent().getExtras().getString("shop_id");
        // The cart may have changed on another screen, such as ShopCarActivity, so the bar and
        // this item's count are refreshed on every resume; the allowance moves by the change.
        setCartInfo();
        // numText must hold an integer at this point, either "0" or a count written by initNums or
        // a button. For example, if 3 were shown and the cart now holds 1 after a change on
        // ShopCarActivity, mainGoodNum grows by 2.
        int shown = Integer.parseInt(numText.getText().toString());
        initNums(numText, subBtn);
        mainGoodNum += shown - Integer.parseInt(numText.getText().toString());
        super.onResume();
    }

    /**
     * Every callback is empty, so paging through the images changes no state here.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

    }

}
