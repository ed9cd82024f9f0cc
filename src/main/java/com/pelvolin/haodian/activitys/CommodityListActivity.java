/*
 * Lists a shop's goods for a category, lets the user pick another category or an order from two
 * drop-down popups, and keeps a cart summary bar in step. onCreate reads the ids from the intent
 * and asks the presenter for page 1. The presenter answers through getResult for goods and getSort
 * for the popup options. Paging state is shared by tap, retry and pull handlers: page,
 * isLoaderMore, tag, second_req and second_sort. Every new request resets them first, and pull-up
 * alone advances the page. Only one popup is tracked at a time in mPopupWindow.
 */
package com.pelvolin.haodian.activitys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.GoodListGridviewAdapter;
import com.pelvolin.haodian.adapter.listviewSpinnerAdapter;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.bean.CommidityListResult;
import com.pelvolin.haodian.bean.SortAndOrderResult;
import com.pelvolin.haodian.bean.SpinnerItemBean;
import com.pelvolin.haodian.common.AnimatorUtil;
import com.pelvolin.haodian.mvp.presenter.GoodsListPresent;
import com.pelvolin.haodian.mvp.view.CommidityListView;
import com.pelvolin.haodian.network.ApiService;
import com.pelvolin.haodian.widget.XHeader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

/**
 * Shows one shop's goods for one category in a pull-to-refresh grid, 20 per page. `tag` records
 * the last request kind so that retry and pull gestures repeat it: 1 is the first list, 2 is the
 * sort and order options, 3 is a list after a popup pick. Once the options arrive, tag is 1 again,
 * since the grid still shows the first list.
 */
@RequiresPresenter(GoodsListPresent.class)
public class CommodityListActivity extends BasePresentActivity<GoodsListPresent> implements CommidityListView, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.sort_lay)
    LinearLayout sortLay;
    @InjectView(R.id.text_category)
    TextView textCategory;
    @InjectView(R.id.text_sort)
    TextView textSort;
    @InjectView(R.id.relay)
    RelativeLayout relay;
    @InjectView(R.id.img_lUpOrDown)
    ImageView imgCategory;
    @InjectView(R.id.img_RUpOrDown)
    ImageView imgSort;
    @InjectView(R.id.btn_cart)
    Button btnCart;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    /**
     * The id of the last popup pick, either a category id or an order id, as second_sort tells.
     * Retry and pulls resend it while tag is 3.
     */
    private String second_req;
    /**
     * True when the last pick came from the category popup, whose handler receives isSort true,
     * and false for an order pick.
     */
    private boolean second_sort;
    private Integer[] mImageIds = {};
    private String[] mStringIds = {};
    private String[] mPriceIds = {};
    private listviewSpinnerAdapter sort_adapter, category_adapter;
    /**
     * 商家id. Static because the grid's adapter reads it, so another list screen overwrites it;
     * each screen puts its own back in onResume.
     */
    public static String shop_id;
    /**
     * 主分类id
     */
    public String sort_id;
    /**
     * 主分类名字
     */
    public String sort_name;
    /**
     * 筛选条件
     */
    private String order_type = "1";
    private ArrayList<SpinnerItemBean> category_list, sort_list;
    private PopupWindow sort_pop, category_pop;
    private GridView mGridView;
    private GoodListGridviewAdapter gridviewAdapter;
    private List<CommidityListResult.ListGoodsEntity> list = new ArrayList<>();
    private ViewGroup viewGroup;
    @InjectView(R.id.imageView3)
    ImageView imageView3;
    @InjectView(R.id.gridView2)
    PullToRefreshGridView gridView2;
    private boolean isLoaderMore = false;
    private int page = 1;
    /**
     * Becomes true after the first successful options response. Until then, a tap on either label
     * fetches the options instead of opening a popup.
     */
    private boolean getSortData;
    /**
     * Remembers which label was tapped, true for the sort label, so the popup for that label can
     * open once the options arrive.
     */
    private boolean showSort;
    @InjectView(R.id.popLay)
    RelativeLayout popLay;
    @InjectView(R.id.tx_goCart)
    TextView txGoCart;
    @InjectView(R.id.cart_freightTip)
    TextView cartFreightTip;
    private int tag;
    @InjectView(R.id.cart_tip_num)
    TextView cartTipNum;
    @InjectView(R.id.cart_price)
    TextView cartPrice;
    @InjectView(R.id.cart_go_btn)
    Button cartGoBtn;
    private int screenWidth;
    private int screenHeight;

    /**
     * Goods are requested right away with page 1, size "20" and order "1". The sort and order
     * options are fetched only when a label is first tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);
        ButterKnife.inject(this);
        // The extras must hold sort_id, sort_name and shop_id. sort_name only sets the category
        // label text.
        Bundle b = getIntent().getExtras();
        sort_id = b.getString("sort_id");
        sort_name = b.getString("sort_name");
        shop_id = b.getString("shop_id");
        textCategory.setText(sort_name);
        gridviewAdapter = new GoodListGridviewAdapter(this, list);
        mGridView = gridView2.getRefreshableView();
        // BOTH allows pull down, which reloads page 1, and pull up, which loads the next page.
        // getResult narrows this to PULL_FROM_START once a page comes back empty.
        gridView2.setMode(PullToRefreshBase.Mode.BOTH);
        gridView2.setOnRefreshListener(this);
        gridView2.setAdapter(gridviewAdapter);
        initBaseView();

        tag = 1;
        cartGoBtn.setOnClickListener(this);
        setCartInfo();
        showProgress();
        getPresenter().getGoodsListData(shop_id, sort_id, 1, "20", "1", "goodsList");
    }

    private void initBaseView() {
        txGoCart.setOnClickListener(this);
        textSort.setOnClickListener(this);
        textCategory.setOnClickListener(this);
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries always ask for page 1, and the result replaces the grid. For tag 3, a
                // category pick becomes the sort id with order "1". An order pick keeps sort_id
                // and sends the picked order.
                isLoaderMore = false;
                page = 1;
                if (tag == 1) {
                    showProgress();
                    getPresenter().getGoodsListData(shop_id, sort_id, 1, "" + 20, "1", "goodsList");
                }
                if (tag == 2) {
                    header.showProgressBar();
                    getPresenter().getSortData(shop_id, "SpinnerList");
                }
                if (tag == 3) {
                    showProgress();
                    if (second_sort) {
                        getPresenter().getGoodsListData(shop_id, second_req, 1, "" + 20, "1", "goodsList");
                    } else {
                        getPresenter().getGoodsListData(shop_id, sort_id, 1, "" + 20, second_req, "goodsList");
                    }
                }
            }
        });
        header.setTitle("商品列表");
        header.setLeft(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open popup before finishing, so the window does not stay shown over a
                // closing screen.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                finish();
            }
        });
        header.setRight(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the current sort id and order type, so it starts from
                // whatever the user last picked here.
                Bundle b = new Bundle();
                b.putString("shop_id", shop_id);
                b.putString("sort_id", sort_id);
                b.putString("order_type", order_type);
                openActivity(SearchGoodActivity.class, b);
            }
        });
        imgCategory.setImageResource(R.drawable.down);
        imgSort.setImageResource(R.drawable.down);
        textCategory.setTextColor(Color.parseColor("#444444"));
        textSort.setTextColor(Color.parseColor("#444444"));
    }

    /**
     * Both adapters get the same lists. The boolean is true only for the category adapter. If the
     * options were already marked loaded, the popup for the tapped label is reopened so it uses
     * these adapters: the popups opened before them are forgotten, so it replaces them.
     */
    private void initSpinner(List<SortAndOrderResult.SortEntity> sortList, List<SortAndOrderResult.OrderEntity> orderList, String sort_id) {
        sort_adapter = new listviewSpinnerAdapter(this, false, sortList, orderList, sort_id);
        category_adapter = new listviewSpinnerAdapter(this, true, sortList, orderList, sort_id);
        if (getSortData) {
            sort_pop = category_pop = null;
            showSortPop(showSort);
        }
    }

    public void showPop(boolean add, Context context, String good_id, Double price) {
        // Add saves one unit of the good with its price for this shop. Otherwise one unit is
        // subtracted. Either way a "refresh" flag of true is stored through SPUtil and the cart
        // bar is redrawn.
        if (add) {
            ApiService.getInstance().saveGoodsToDB(shop_id, good_id, 1, price);
        } else {
            ApiService.getInstance().subtraction(shop_id, good_id);
        }
        SPUtil.putAndApply(MyApplication.get(), "refresh", true);
        setCartInfo();
    }

    public void showAddAnim(Drawable d, int[] start_location) {
        // Hands the picked image and its start position to AnimatorUtil, with btnCart as the view
        // the animation is aimed at.
        AnimatorUtil.showAnim(viewGroup, this, d, start_location, btnCart);
    }

    /**
     * The popup last created by showListPopmenu, shared by both menus. Closing one menu therefore
     * goes through this field.
     */
    private PopupWindow mPopupWindow;


    public void showListPopmenu(Context context, int layout, View parent, ArrayList<SpinnerItemBean> list, listviewSpinnerAdapter adapter, PopupWindow pop) {
        // Nothing happens when the requested popup is already the tracked one and showing, so a
        // repeat call does not stack windows.
        if (pop != null && mPopupWindow == pop && pop.isShowing()) {
        } else {
            // Only a different popup that is open is closed. A new PopupWindow is then built every
            // time, and the caller reads mPopupWindow to learn which one it is.
            if (mPopupWindow != null && mPopupWindow != pop && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popmenu = mInflater.inflate(layout, null);
            ListView listView = (ListView) popmenu.findViewById(R.id.list_spinner);
            // The list gets no adapter while the options have not loaded. initSpinner later
            // reopens the popup with one.
            if (listView != null && adapter != null) {
                listView.setAdapter(adapter);
            }
            // 创建PopupWindow实例,宽度和高度都为MATCH_PARENT
            pop = new PopupWindow(popmenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A MATCH_PARENT popup anchored under the label bar with no offset covers the rest of
            // the screen below it.
            pop.showAsDropDown(parent, 0, 0);
            mPopupWindow = pop;
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    public void dismissListPopmenu(boolean isSort, String id, String name) {
        // The pick is recorded even when no popup is open, but a request is sent only while the
        // popup is showing.
        second_req = id;
        second_sort = isSort;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            page = 1;
            // isSort true comes from the category list. For example, picking category "12" sends
            // (shop_id, "12", 1, "20", "1") and then stores "12" as sort_id. An order pick "3"
            // instead sends (shop_id, sort_id, 1, "20", "3") and stores order_type "3".
            if (isSort) {
                tag = 3;
                textCategory.setText(name);
                getPresenter().getGoodsListData(shop_id, id, 1, "" + 20, "1", "goodsList");
                sort_id = id;
            } else {
                tag = 3;
                textSort.setText(name);
                getPresenter().getGoodsListData(shop_id, sort_id, 1, "" + 20, id, "goodsList");
                order_type = id;
            }
            // After any pick both labels go back to the idle down arrow and grey text, whichever
            // popup was used.
            imgCategory.setImageResource(R.drawable.down);
            imgSort.setImageResource(R.drawable.down);
            textCategory.setTextColor(Color.parseColor("#444444"));
            textSort.setTextColor(Color.parseColor("#444444"));
        }
    }

    public void showSortPop(boolean isSort) {
        // The tapped label gets the "on" arrow and orange text, and the other label goes back to
        // idle. Tapping the same label while its popup is open closes it, so each label toggles
        // its own menu.
        if (isSort) {
            imgCategory.setImageResource(R.drawable.down);
            imgSort.setImageResource(R.drawable.on);
            textCategory.setTextColor(Color.parseColor("#444444"));
            textSort.setTextColor(Color.parseColor("#fb6400"));
            if (mPopupWindow != null && mPopupWindow == sort_pop && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            else {
                showListPopmenu(this, R.layout.pop_spinner, sortLay, sort_list, sort_adapter, sort_pop);
                // sort_pop and category_pop remember which created window belongs to which label,
                // which is how the toggle check above recognises it.
                sort_pop = mPopupWindow;
            }
        } else {
            imgCategory.setImageResource(R.drawable.on);
            imgSort.setImageResource(R.drawable.down);
            textCategory.setTextColor(Color.parseColor("#fb6400"));
            textSort.setTextColor(Color.parseColor("#444444"));
            if (mPopupWindow != null && mPopupWindow == category_pop && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
            else {
                showListPopmenu(this, R.layout.pop_spinner, sortLay, category_list, category_adapter, category_pop);
                category_pop = mPopupWindow;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including the cart ones, first resets paging to page 1 and re-enables both
        // pull directions.
        isLoaderMore = false;
        gridView2.setMode(PullToRefreshBase.Mode.BOTH);
        page = 1;
        switch (v.getId()) {
            case R.id.text_category:
                showSort = false;
                // tag 2 makes a retry re-fetch the options. getSort then opens the popup for the
                // remembered label.
                if (!getSortData) {
                    tag = 2;
                    header.showProgressBar();
                    getPresenter().getSortData(shop_id, "SpinnerList");
                } else {
                    showSortPop(showSort);
                }
                break;
            case R.id.text_sort:
                showSort = true;
                if (!getSortData) {
                    tag = 2;
                    header.showProgressBar();
                    getPresenter().getSortData(shop_id, "SpinnerList");
                } else {
                    showSortPop(showSort);
                }
                break;
            case R.id.tx_goCart:
            case R.id.cart_go_btn:
                openActivity(ShopCarActivity.class, null);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and restores both labels. Only a press with no popup
        // open leaves the screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            imgCategory.setImageResource(R.drawable.down);
            imgSort.setImageResource(R.drawable.down);
            textCategory.setTextColor(Color.parseColor("#444444"));
            textSort.setTextColor(Color.parseColor("#444444"));
        } else
            super.onBackPressed();
    }

    @Override
    public void showProgress() {
        // During a pull-up load the grid stays visible, and only the pull indicator shows
        // progress.
        if (!isLoaderMore) {
            multiview.setState(MultiStateView.ContentState.LOADING);
        }
    }

    @Override
    public void dismissProgress() {
        multiview.setState(MultiStateView.ContentState.CONTENT);
    }

    @Override
    public void getResult(CommidityListResult data) {
        dismissProgress();
        // Ends the pull indicator for every response, whether it succeeded or not.
        gridView2.onRefreshComplete();
        if (data.success) {
            CommidityListResult.DataEntity dataEntity = data.data;
            // Empty freight info clears the tip so text from an earlier response does not linger.
            if (TextUtils.isEmpty(dataEntity.deliveryprice_freight_info))
                cartFreightTip.setText("");
            else
                cartFreightTip.setText(dataEntity.deliveryprice_freight_info);
            List<CommidityListResult.ListGoodsEntity> goodsList = dataEntity.goods;
            if (isLoaderMore) {
                // An empty next page ends paging: the toast says loading is done and pull-up is
                // turned off until a later reset sets BOTH again.
                if (goodsList.size() == 0) {
                    showToast("加载完毕");
                    gridView2.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    list.addAll(goodsList);
                    // Per-item maps are keyed by grid position, so appended items continue from
                    // the current map size. For example, with 20 entries and 20 new goods, keys 20
                    // to 39 become unclicked with count "0".
                    int size = gridviewAdapter.isClicked.size();
                    for (int i = 0; i < goodsList.size(); i++) {
                        gridviewAdapter.isClicked.put(size + i, false);
                        gridviewAdapter.addNum.put(size + i, "0");
                    }
                }
            } else {
                // A non-append result replaces the list object itself, and refresh(list) below
                // passes the new one to the adapter.
                if (list.size() == 0) {
                    list = goodsList;
                    for (int i = 0; i < list.size(); i++) {
                        gridviewAdapter.isClicked.put(i, false);
                        gridviewAdapter.addNum.put(i, "0");
                    }
                } else if (list.size() > 0) {
                    list.clear();
                    list = goodsList;
                    // 保留前几项的选中状态和数量，与新列表长度对齐
                    if (gridviewAdapter.isClicked.size() >= goodsList.size()) {
                        Map<Integer, Boolean> tempclicked = new HashMap<>();
                        Map<Integer, String> tempaddNum = new HashMap<>();
                        for (int i = 0; i < goodsList.size(); i++) {
                            tempclicked.put(i, gridviewAdapter.isClicked.get(i));
                            tempaddNum.put(i, gridviewAdapter.addNum.get(i));
                        }
                        gridviewAdapter.isClicked.clear();
                        gridviewAdapter.addNum.clear();
                        gridviewAdapter.isClicked = tempclicked;
                        gridviewAdapter.addNum = tempaddNum;
                    } else if (gridviewAdapter.isClicked.size() < goodsList.size()) {
                        // Only the new positions get entries, after the kept ones.
                        for (int i = gridviewAdapter.isClicked.size(); i < goodsList.size(); i++) {
                            gridviewAdapter.isClicked.put(i, false);
                            gridviewAdapter.addNum.put(i, "0");
                        }
                    }
                }
            }
            // The adapter is refreshed for every successful result, including an empty next page,
            // whose list is unchanged.
            gridviewAdapter.refresh(list);
            gridView2.setFocusable(false);
            // An empty grid after a successful call shows the no-goods message with retry hidden,
            // since repeating the same request would return the same result.
            if (gridviewAdapter.getCount() < 1) {
                multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
                multiview.setCustomErrorString("暂无该类商品");
                multiview.setCustomReTryVisible(View.GONE);
            }
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }

    @Override
    public void showError(String error) {
        // Any error text from the presenter replaces the grid with the error state. Its retry tap
        // runs the listener set in initBaseView, which repeats the request for the current tag.
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);
    }

    @Override
    public void getSort(SortAndOrderResult data) {
        header.hideProgerssBar();
        if (data.success) {
            // On the first success the popup opens for the label that was tapped. initSpinner then
            // reopens it once the adapters exist, because getSortData is already true by then.
            if (!getSortData) {
                showSortPop(showSort);
                getSortData = true;
            }
            // Retry and pulls repeat the first list again, which the grid still shows.
            tag = 1;
            SortAndOrderResult.DataEntity dataEntity = data.data;
            List<SortAndOrderResult.SortEntity> sortList = dataEntity.sort;
            List<SortAndOrderResult.OrderEntity> orderList = dataEntity.order_type;
            initSpinner(sortList, orderList, sort_id);

        } else {
            // A failed options response replaces the grid with the error state. tag stays 2, so
            // retry asks for the options again.
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }

    public void goGoodDetailActivity(String good_id) {
        // The detail screen needs both the shop and the good id.
        Bundle b = new Bundle();
        b.putString("shop_id", shop_id);
        b.putString("good_id", good_id);
        openActivity(CommodityDetailActivity.class, b);
    }


    private void setCartInfo() {
        // Index 0 is the cart count and index 1 the total price. Empty values show as "0" and "¥
        // 0.0", while a price of "12.5" shows as "¥  12.5".
        String[] cart = ApiService.getInstance().getShopCarNum();
        if (!TextUtils.isEmpty(cart[0]))
            cartTipNum.setText(cart[0]);
        else
            cartTipNum.setText("0");
        if (!TextUtils.isEmpty(cart[1]))
            cartPrice.setText("¥  " + cart[1]);
        else
            cartPrice.setText("¥  0.0");
    }

    @Override
    public void onResume() {
        // Another list screen may have replaced the shared shop_id while this one was hidden.
        shop_id = getIntent().getExtras().getString("shop_id");
        // Redrawn on every return, since cart changes made on the cart or detail screens appear
        // here only through this call.
        setCartInfo();
        super.onResume();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Mirrors the retry handler for tags 1 and 3 with page 1. With tag 2 a pull sends nothing.
        page = 1;
        gridView2.setMode(PullToRefreshBase.Mode.BOTH);
        isLoaderMore = false;
        if (tag == 1) {
            showProgress();
            getPresenter().getGoodsListData(shop_id, sort_id, page, "" + 20, "1", "goodsList");
        }
        if (tag == 3) {
            showProgress();
            if (second_sort) {
                getPresenter().getGoodsListData(shop_id, second_req, page, "" + 20, "1", "goodsList");
            } else {
                getPresenter().getGoodsListData(shop_id, sort_id, page, "" + 20, second_req, "goodsList");
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request, so a first pull-up asks for page 2.
        // isLoaderMore tells getResult to append rather than replace.
        page++;
        isLoaderMore = true;
        if (tag == 1) {
            showProgress();
            getPresenter().getGoodsListData(shop_id, sort_id, page, "" + 20, "1", "goodsList");
        }
        if (tag == 3) {
            showProgress();
            if (second_sort) {
                getPresenter().getGoodsListData(shop_id, second_req, page, "" + 20, "1", "goodsList");
            } else {
                getPresenter().getGoodsListData(shop_id, sort_id, page, "" + 20, second_req, "goodsList");
            }
        }
    }

}
