/*
 * Shows a shop's goods that match a typed keyword in a pull-to-refresh grid, with a cart bar below
 * that shows item count, total and freight note. A search can start from the toolbar search
 * button, a pull-down, a pull-up or the error view's retry. Each one calls the presenter's
 * getSearchGoodsData with the shop, sort and order values from the launching intent, and the
 * presenter answers through getResult or showError. page and isLoaderMore hold the paging state: a
 * fresh search resets them to page 1 in replace mode, while a pull-up advances page and switches
 * to append mode. Cart changes made through showPop redraw the bar with setCartInfo.
 */
package com.pelvolin.haodian.activitys;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.GoodListGridviewAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.CommidityListResult;
import com.pelvolin.haodian.bean.SortAndOrderResult;
import com.pelvolin.haodian.common.AnimatorUtil;
import com.pelvolin.haodian.mvp.presenter.GoodsListPresent;
import com.pelvolin.haodian.mvp.view.CommidityListView;
import com.pelvolin.haodian.network.ApiService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The annotation makes getPresenter() return a GoodsListPresent. The activity is the presenter's
 * CommidityListView and also the click and pull listener for its own widgets.
 */
@RequiresPresenter(GoodsListPresent.class)
public class SearchGoodActivity extends BasePresentActivity<GoodsListPresent> implements CommidityListView, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {

    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @InjectView(R.id.toolbar_title)
    EditText toolbarTitle;
    @InjectView(R.id.toolbar_right_txt)
    TextView toolbarRightTxt;
    @InjectView(R.id.relay)
    RelativeLayout relay;
    @InjectView(R.id.btn_cart)
    Button btnCart;
    @InjectView(R.id.cart_tip_num)
    TextView cartTipNum;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.popLay)
    RelativeLayout popLay;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    @InjectView(R.id.cart_freightTip)
    TextView cartFreightTip;
    PullToRefreshGridView gridPullRefreshView;
    GridView searchGridView;
    /**
     * True while the last request was a pull-up, so getResult appends to dataList instead of
     * replacing it.
     */
    private boolean isLoaderMore = false;
    /**
     * Number of the grid's last requested page. Fresh searches send a literal 1, so only pull-up
     * reads this value.
     */
    private int page = 1;
    /**
     * Backing list shared with gridviewAdapter. It is changed in place and the adapter is then
     * notified; it is never reassigned after onCreate.
     */
    private List<CommidityListResult.ListGoodsEntity> dataList;
    private GoodListGridviewAdapter gridviewAdapter;
    /**
     * shop_id is static because the grid's adapter reads it, so every instance shares it and the
     * most recent onCreate overwrites it; each screen puts its own back in onResume.
     */
    public String sort_id;
    /**
     * sort_id and order_type come from the launching intent and are passed unchanged with every
     * search.
     */
    public String order_type;
    public static String shop_id;
    private String key_words;

    /**
     * Page size sent with every search request, as a string.
     */
    private static final String ADDED_ITEMS = "30";
    private ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goodslist);
        ButterKnife.inject(this);

        // The launching intent must carry extras; sort_id, order_type and shop_id are read from
        // them.
        Bundle b = getIntent().getExtras();
        sort_id = b.getString("sort_id");
        order_type = b.getString("order_type");
        shop_id = b.getString("shop_id");

        toolbarLeftImg.setOnClickListener(this);
        toolbarRightTxt.setOnClickListener(this);
        cartGoBtn.setOnClickListener(this);
        txGoCart.setOnClickListener(this);

        // The pull-to-refresh grid is looked up by hand instead of injected. Its inner GridView is
        // the view that gets the adapter.
        gridPullRefreshView = (PullToRefreshGridView) findViewById(R.id.pull_refresh);
        gridPullRefreshView.setOnRefreshListener(this);
        searchGridView = gridPullRefreshView.getRefreshableView();
        dataList = new ArrayList<>();
        gridviewAdapter = new GoodListGridviewAdapter(this, dataList);
        //设置刷新的适配器
        searchGridView.setAdapter(gridviewAdapter);
        //设置从第一页加载
        page = 1;
        // Fills the cart bar from stored cart data before any search has run.
        setCartInfo();
        toolbarTitle.setHint("搜索本店商品");

        // Retry always reloads page 1 with whatever text is currently in the search box, and its
        // result replaces the grid.
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoaderMore = false;
                page = 1;
                showProgress();
                String keyword = toolbarTitle.getText().toString();
                getPresenter().getSearchGoodsData(keyword, shop_id, sort_id, 1, ADDED_ITEMS, order_type, "searchList");
            }
        });

    }


    @Override
    public void getSort(SortAndOrderResult data) {

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void dismissProgress() {


    }

    /**
     * Handles a search answer. On success it first sets the freight note, leaving it blank when
     * absent. It then puts non-empty goods into the grid, replacing or appending according to
     * isLoaderMore. An empty list after a pull-up only shows a toast; after a fresh search it
     * shows the error view with retry hidden. On failure it shows the server message, except that
     * a search text of exactly "0" gets the fixed no-goods message with retry hidden.
     */
    @Override
    public void getResult(CommidityListResult data) {

        dismissProgress();

        boolean isSuccess = data.success;

        if (isSuccess) {
            CommidityListResult.DataEntity dataEntity = data.data;

            if (TextUtils.isEmpty(dataEntity.deliveryprice_freight_info)) {
                cartFreightTip.setText("");

            } else {
                cartFreightTip.setText(dataEntity.deliveryprice_freight_info);
            }

            List<CommidityListResult.ListGoodsEntity> goodsList = dataEntity.goods;
            Log.e("goodsList", "" + (goodsList == null ? 0 : goodsList.size()));

            // Example: a pull-up to page 3 returns 30 goods. With isLoaderMore true they are
            // appended, so dataList holds 90 if pages 1 and 2 were full.
            if (goodsList != null && goodsList.size() >= 1) {
                multiview.setState(MultiStateView.ContentState.CONTENT);

                if (!isLoaderMore) {
                    dataList.clear();
                }
                dataList.addAll(goodsList);
                gridviewAdapter.notifyDataSetChanged();
            } else {

                if (isLoaderMore) {
                    Toast.makeText(SearchGoodActivity.this, "没有更多商品", Toast.LENGTH_SHORT).show();
                    // The empty page is asked for again on the next pull-up.
                    page--;

                } else {
                    multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                    multiview.setCustomErrorString("暂无该类商品");
                    multiview.setCustomReTryVisible(View.GONE);
                }
            }

            // Runs on every path of both branches, so the pull header always leaves its refreshing
            // state.
            gridPullRefreshView.onRefreshComplete();

        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            if (toolbarTitle.getText().toString().equals("0")){
                multiview.setCustomErrorString("暂无该类商品");
                multiview.setCustomReTryVisible(View.GONE);
            }else {

            multiview.setCustomErrorString(data.msg);}
            gridPullRefreshView.onRefreshComplete();

        }


    }

    /**
     * Failure reported by the presenter: the message goes into the error view, whose retry reloads
     * page 1.
     */
    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
        gridPullRefreshView.onRefreshComplete();

    }

    /**
     * Every click first resets paging to page 1 in replace mode, including the back and cart
     * buttons.
     */
    @Override
    public void onClick(View v) {
        isLoaderMore = false;
        page = 1;
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.toolbar_right_txt:
                // An empty search box sends no request; only a toast is shown.
                if (TextUtils.isEmpty(toolbarTitle.getText().toString())) {
                    Toast.makeText(SearchGoodActivity.this, "搜索不能为空哦！", Toast.LENGTH_SHORT).show();
                } else {
                    showProgress();
                    String keywords = toolbarTitle.getText().toString();
                    getPresenter().getSearchGoodsData(keywords, shop_id, sort_id, 1, ADDED_ITEMS, order_type, "searchList");
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
           /*隐藏软键盘*/
                    imm.hideSoftInputFromWindow(toolbarTitle.getWindowToken(),
                            0);

                }
                break;
            // Both cart controls open the cart screen.
            case R.id.tx_goCart:
            case R.id.cart_go_btn:
                openActivity(ShopCarActivity.class, null);
                break;

            default:
                break;
        }
    }

    /**
     * Adds one unit at `price` or removes one, sets the "refresh" preference, then redraws the
     * cart bar.
     */
    public void showPop(boolean add, Context context, String good_id, Double price) {

        if (add) {
            ApiService.getInstance().saveGoodsToDB(shop_id, good_id, 1, price);
        } else {
            ApiService.getInstance().subtraction(shop_id, good_id);
        }
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        setCartInfo();
    }

    /**
     * Animates drawable d from the screen point start_location toward the cart button through
     * AnimatorUtil.
     */
    public void showAddAnim(Drawable d, int[] start_location) {

        AnimatorUtil.showAnim(viewGroup, this, d, start_location, btnCart);

    }

    /**
     * Opens the product detail screen for good_id in the current shop_id.
     */
    public void goGoodDetailActivity(String good_id) {
        Bundle b = new Bundle();
        b.putString("shop_id", shop_id);
        b.putString("good_id", good_id);
        openActivity(CommodityDetailActivity.class, b);
    }

    /**
     * The cart comes back as an array: index 0 is shown as the item count and index 1 as the total
     * price. Blank entries show as "0" and "¥  0.0". For example, {"3", "25.5"} shows 3 and "¥
     * 25.5".
     */
    private void setCartInfo() {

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
        // Another search screen may have replaced the shared shop_id while this one was hidden.
        shop_id = getIntent().getExtras().getString("shop_id");
        // Redraws the cart bar every time the screen returns, for example after the cart screen
        // opened from here.
        setCartInfo();
        super.onResume();
    }

    /**
     * Pull-down reruns the current keyword from page 1. With an empty box it only warns and closes
     * the pull header at once, because no result will arrive to close it.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;

        if (TextUtils.isEmpty(toolbarTitle.getText().toString())) {
            Toast.makeText(SearchGoodActivity.this, "搜索不能为空哦！", Toast.LENGTH_SHORT).show();
            gridPullRefreshView.onRefreshComplete();
        } else {
            showProgress();
            String keywords = toolbarTitle.getText().toString();
            getPresenter().getSearchGoodsData(keywords, shop_id, sort_id, 1, ADDED_ITEMS, order_type, "searchList");
        }
        isLoaderMore = false;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before requesting, so page 1 becomes 2; getResult steps it back if that page
        // comes back empty. Unlike pull-down, an empty keyword is still sent.
        page++;
        showProgress();
        String keywords = toolbarTitle.getText().toString();
        getPresenter().getSearchGoodsData(keywords, shop_id, sort_id, page, ADDED_ITEMS, order_type, "searchList");
        isLoaderMore = true;

    }


}
