/*
 * Shows one shop's goods as a paged, pull-to-refresh list, next to a category list and a cart bar
 * with item count, total price and freight tip. Every load goes through the presenter with the
 * current shop_id, sort_id and page, and getResult receives the answer. Pull-down, a retry tap on
 * stateview and a category change reset page to 1, while pull-up moves it forward. getResult
 * either appends rows or replaces the list, and it keeps the adapter's isClicked and addNum maps,
 * which are keyed by row position, matched to the rows. multiview covers whole-screen loading and
 * errors, and stateview covers the goods area.
 */
package com.pelvolin.haodian.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.CommodityDetailActivity;
import com.pelvolin.haodian.activitys.ShopCarActivity;
import com.pelvolin.haodian.adapter.ShopGoodListGridviewAdapter;
import com.pelvolin.haodian.adapter.ShopSortAdapter;
import com.pelvolin.haodian.base.BasePresentFragment;
import com.pelvolin.haodian.bean.ShopGoods;
import com.pelvolin.haodian.common.AnimatorUtil;
import com.pelvolin.haodian.mvp.presenter.ShopGoodsListPresent;
import com.pelvolin.haodian.mvp.view.ShopgoodsView;
import com.pelvolin.haodian.network.ApiService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus builds the presenter class named here, and getPresenter returns that instance.
 */
@RequiresPresenter(ShopGoodsListPresent.class)
public class ShopGoodsFragment extends BasePresentFragment<ShopGoodsListPresent> implements ShopgoodsView, PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    /**
     * These are static, so every instance shares them, and each onCreateView overwrites them from
     * preferences. sort_id must be a numeric string, because Integer.valueOf throws on null or on
     * anything that does not parse.
     */
    public static String shop_id;
    public static String sort_id;
    /**
     * Holds the 1-based number of the last page requested. Pull-up raises it before the request is
     * made, so getResult reads "page > 1" as "this is an appended page".
     */
    private int page = 1;
    @InjectView(R.id.goodslist)
    PullToRefreshListView goodslist;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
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
    @InjectView(R.id.typelist)
    ListView typelist;
    @InjectView(R.id.stateview)
    MultiStateView stateview;

    private ViewGroup viewGroup;

    private ShopGoodListGridviewAdapter goodsadapter;
    /**
     * Holds the rows shown in the list. On page 1 it is replaced by the response list itself, so
     * after that it is the same object as the response.
     */
    private List<ShopGoods.DataEntity.GoodsInfoEntity.GoodsEntity> mList = new ArrayList<>();
    private ListView mgoodslistview;
    private PreferencesUtil preferencesUtil;
    /**
     * Holds the category rows. Only the first-load branch of getResult replaces it.
     */
    private List<ShopGoods.DataEntity.SortEntity> sortlist = new ArrayList<>();
    private ShopSortAdapter sortadapter;

    public static ShopGoodsFragment newInstance() {
        ShopGoodsFragment fragment = new ShopGoodsFragment();
        return fragment;
    }

    public ShopGoodsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, container, false);
        // The layout must be inflated and injected before any of the view fields below are used.
        ButterKnife.inject(this, view);
        preferencesUtil = PreferencesUtil.getInstance(getActivity());
        shop_id = preferencesUtil.getShopid();
        sort_id = preferencesUtil.getSortid();
        goodsadapter = new ShopGoodListGridviewAdapter(this, mList);
        mgoodslistview = goodslist.getRefreshableView();
        goodslist.setMode(PullToRefreshBase.Mode.BOTH);
        goodslist.setOnRefreshListener(this);
        goodslist.setAdapter(goodsadapter);
        // The adapter gets the current sort_id so it can mark that category as selected.
        sortadapter = new ShopSortAdapter(getActivity(), sortlist, Integer.valueOf(sort_id));
        typelist.setAdapter(sortadapter);
        cartGoBtn.setOnClickListener(this);
        txGoCart.setOnClickListener(this);
        typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the mode back to BOTH because reaching the end of the list may have limited
                // it to pull-down only.
                goodslist.setMode(PullToRefreshBase.Mode.BOTH);
                // Tapping the category that is already selected does nothing. Any other category
                // clears the rows, switches sort_id, restarts at page 1 and shows loading in
                // stateview. Because mList is emptied first, getResult then takes its first-load
                // branch.
                if (!String.valueOf(sortlist.get(position).sort_id).equals(sort_id)) {
                    mList.clear();
                    sort_id = String.valueOf(sortlist.get(position).sort_id);
                    page = 1;
                    sortadapter.setsort(Integer.valueOf(sort_id));
                    stateview.setState(MultiStateView.ContentState.LOADING);
                    getPresenter().getShopGoodsListData(shop_id, sort_id, page, "ShopGoodsFragment");
                }
            }
        });
        // Retrying in the goods area reloads page 1 of the current category. The multiview retry
        // below calls initLoader instead, which sends whatever page currently holds.
        stateview.setOnTapToRetryClickListener(retryView -> {
            page = 1;
            sortadapter.setsort(Integer.valueOf(sort_id));
            stateview.setState(MultiStateView.ContentState.LOADING);
            getPresenter().getShopGoodsListData(shop_id, sort_id, page, "ShopGoodsFragment");
        });
        multiview.setOnTapToRetryClickListener(retryView -> initLoader());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here. Because page starts at 1, getResult treats it as a page-1
        // response.
        initLoader();
    }

    private void initLoader() {
        showProgress();
        getPresenter().getShopGoodsListData(shop_id, sort_id, page, "ShopGoodsFragment");
    }

    @Override
    public void showProgress() {
        multiview.setState(MultiStateView.ContentState.LOADING);
    }

    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        // One specific error text is swapped for a fixed message, and any other error text is
        // shown unchanged.
        if ("数据解析异常".equals(error)) {
            multiview.setCustomErrorString("您的网络状况不好请重试");
        } else {
            multiview.setCustomErrorString(error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The value from getShopCarNum is read as a pair: index 0 is the item count and index 1 is the
     * total price. TextUtils.isEmpty also counts null as empty. For example, {"3","25.5"} shows
     * "3" and "¥  25.5", while {"",null} shows "0" and "¥  0.0".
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
            cartPrice.setText("¥  " + "0.0");
        }
    }

    @Override
    public void onResume() {
        // Runs each time the fragment becomes visible again, so the adapter is re-initialised and
        // the cart bar is re-read from ApiService.
        goodsadapter.init();
        setCartInfo();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cart text and the cart button both open the cart screen without extras.
            case R.id.tx_goCart:
            case R.id.cart_go_btn:
                openActivity(ShopCarActivity.class, null);
                break;
        }
    }

    @Override
    public void getResult(ShopGoods data) {
        // Both loading overlays are hidden and the pull gesture is finished before success is
        // checked, so they clear on failure too.
        stateview.setState(MultiStateView.ContentState.CONTENT);
        dismissProgress();
        goodslist.onRefreshComplete();
        if (data.success) {
            ShopGoods.DataEntity dataEntity = data.data;
            if (TextUtils.isEmpty(dataEntity.deliveryprice_freight_info)) {
                cartFreightTip.setText("");
            } else {
                cartFreightTip.setText(dataEntity.deliveryprice_freight_info);
            }
            List<ShopGoods.DataEntity.GoodsInfoEntity.GoodsEntity> goodsList = dataEntity.goods_info.goods;
            List<ShopGoods.DataEntity.SortEntity> slist = dataEntity.sort;

            // A later page with no goods means the end of the list. A toast is shown and the mode
            // drops to PULL_FROM_START, which disables pull-up until pull-down or a category
            // change sets BOTH again.
            if (page > 1) {
                if (goodsList.size() == 0) {
                    showToast("加载完毕");
                    goodslist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mList.addAll(goodsList);
                    // Selection and quantity maps are keyed by list position. Rows appended after
                    // n existing rows start at key n, whatever keys an earlier sort left in the
                    // maps. For example, with 10 existing rows and 5 new rows, the keys are 10 to 14.
                    int size = mList.size() - goodsList.size();
                    for (int i = 0; i < goodsList.size(); i++) {
                        goodsadapter.isClicked.put(size + i, false);
                        goodsadapter.addNum.put(size + i, "0");
                    }
                }
            } else {
                // This branch covers the first load, or page 1 after a category change emptied
                // mList. It adopts the response rows, sets keys 0 to n-1 to unclicked with "0",
                // and replaces the category list and its selection.
                if (mList.size() == 0) {
                    mList = goodsList;
                    for (int i = 0; i < mList.size(); i++) {
                        goodsadapter.isClicked.put(i, false);
                        goodsadapter.addNum.put(i, "0");
                    }
                    sortlist.clear();
                    sortlist = slist;
                    sortadapter.setsortid(Integer.valueOf(sort_id));
                    sortadapter.setData(sortlist);
                } else {
                    // This branch covers a page-1 refresh while rows are already shown. It
                    // replaces the rows and keeps the map entries for positions that still exist.
                    if (mList.size() > 0) {
                        mList.clear();
                        mList = goodsList;
                        // When the maps hold at least as many keys as the new rows, they are
                        // rebuilt with only keys 0 to n-1, keeping the old values. For example,
                        // maps holding 20 keys with a 10-row refresh keep keys 0 to 9 and drop
                        // keys 10 to 19.
                        if (goodsadapter.isClicked.size() >= goodsList.size()) {
                            Map<Integer, Boolean> tempclicked = new HashMap<>();
                            Map<Integer, String> tempaddNum = new HashMap<>();
                            for (int i = 0; i < goodsList.size(); i++) {
                                tempclicked.put(i, goodsadapter.isClicked.get(i));
                                tempaddNum.put(i, goodsadapter.addNum.get(i));
                            }
                            goodsadapter.isClicked.clear();
                            goodsadapter.addNum.clear();

                            goodsadapter.isClicked = tempclicked;
                            goodsadapter.addNum = tempaddNum;
                        } else {
                            if (goodsadapter.isClicked.size() < goodsList.size()) {
                                // Keys 0 to size-1 keep their state; the rows after them start unclicked.
                                int size = goodsadapter.isClicked.size();
                                for (int i = size; i < goodsList.size(); i++) {
                                    goodsadapter.isClicked.put(i, false);
                                    goodsadapter.addNum.put(i, "0");
                                }
                            }
                        }
                    }
                }
            }
            // The adapter is refreshed after every successful response, whichever branch ran.
            goodsadapter.refresh(mList);
            goodslist.setFocusable(false);
            // An empty result shows a no-goods message in stateview, in gray and with the retry
            // control hidden.
            if (goodsadapter.getCount() < 1) {
                stateview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                stateview.setCustomErrorString("抱歉！暂无商品");
                stateview.setCustomTextColor(Color.parseColor("#747273"));
                stateview.setCustomReTryVisible(View.GONE);
            }
        } else {
            // On an unsuccessful response, multiview shows the server's msg as its error text.
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads from page 1 and turns pull-up back on.
        page = 1;
        goodslist.setMode(PullToRefreshBase.Mode.BOTH);
        getPresenter().getShopGoodsListData(shop_id, sort_id, page, "ShopGoodsFragment");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page += 1;
        getPresenter().getShopGoodsListData(shop_id, sort_id, page, "ShopGoodsFragment");
    }

    public void showPop(boolean add, Context context, String good_id, Double price) {
        // add=true stores one unit of good_id at the given price for the current shop. add=false
        // calls subtraction for that shop and good. The "refresh" preference is then set and the
        // cart bar is re-read.
        if (add) {
            ApiService.getInstance().saveGoodsToDB(shop_id, good_id, 1, price);
        } else {
            ApiService.getInstance().subtraction(shop_id, good_id);
        }
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        setCartInfo();
    }

    public void goGoodDetailActivity(String good_id) {
        // The detail screen receives the shared shop_id together with good_id.
        Bundle b = new Bundle();
        b.putString("shop_id", shop_id);
        b.putString("good_id", good_id);
        openActivity(CommodityDetailActivity.class, b);
    }

    /**
     * This uses getActivity and the injected btnCart, so it only works between onCreateView and
     * onDestroyView.
     */
    public void showAddAnim(Drawable d, int[] start_location) {
        AnimatorUtil.showAnim(viewGroup, getActivity(), d, start_location, btnCart);
    }
}
