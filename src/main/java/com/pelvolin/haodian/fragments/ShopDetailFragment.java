/*
 * Shows one shop's details and its paged customer comments by driving a presenter and receiving
 * its answers through the ShopDetailViewV3 callbacks. onCreateView inflates and binds the layout,
 * reads the shop id from preferences, and wires up the list adapter, the pull-up listener and the
 * phone button; onActivityCreated then sends the first request. getResult fills the header and
 * loads page 1 of the comments. Each pull-up raises page, and getComment then appends the next
 * page or rolls page back on failure. The MultiStateView is the one place that shows loading,
 * content or error.
 */
package com.pelvolin.haodian.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.adapter.ShopCommentAdapterV3;
import com.pelvolin.haodian.base.BasePresentFragment;
import com.pelvolin.haodian.bean.ShopResultV3;
import com.pelvolin.haodian.mvp.presenter.ShopDetailPresentV3;
import com.pelvolin.haodian.mvp.view.ShopDetailViewV3;
import com.pelvolin.haodian.widget.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ShopDetailPresentV3.class)
public class ShopDetailFragment extends BasePresentFragment<ShopDetailPresentV3> implements ShopDetailViewV3, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {


    @InjectView(R.id.shop_logo)
    ImageView shopLogo;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.imageView5)
    ImageView imageView5;
    @InjectView(R.id.start_time)
    TextView startTime;
    @InjectView(R.id.imageView6)
    ImageView imageView6;
    @InjectView(R.id.delivery_con)
    TextView deliveryCon;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.phone)
    ImageView phone;
    @InjectView(R.id.score)
    TextView score;
    @InjectView(R.id.textView4)
    TextView textView4;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.minutes)
    TextView minutes;
    @InjectView(R.id.textView8)
    TextView textView8;
    @InjectView(R.id.request_price)
    TextView requestPrice;
    @InjectView(R.id.textView10)
    TextView textView10;
    @InjectView(R.id.salesTotalNum)
    TextView salesTotalNum;
    @InjectView(R.id.textView12)
    TextView textView12;
    @InjectView(R.id.linLay)
    LinearLayout linLay;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    @InjectView(R.id.imageView7)
    ImageView imageView7;
    @InjectView(R.id.text_notice)
    TextView textNotice;
    @InjectView(R.id.lay_notice)
    LinearLayout layNotice;
    @InjectView(R.id.relLay2)
    RelativeLayout relLay2;
    @InjectView(R.id.linL)
    LinearLayout linL;
    @InjectView(R.id.imageView8)
    ImageView imageView8;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.lay_address)
    LinearLayout layAddress;
    @InjectView(R.id.other_lay)
    TextView otherLay;
    @InjectView(R.id.relLay)
    RelativeLayout relLay;
    @InjectView(R.id.scroll_shopDetail)
    PullToRefreshScrollView scrollShopDetail;
    @InjectView(R.id.multiview)
    MultiStateView multiview;
    @InjectView(R.id.shop_rel)
    FrameLayout shopRel;
    @InjectView(R.id.listView)
    MyListView listView;
    /**
     * Read from preferences in onCreateView, not from fragment arguments; when it is empty the
     * fragment shows loading but sends no request.
     */
    private String shop_id;
    /**
     * Set only by initBaseView from the shop's mobile field; until getResult succeeds it is null
     * and the phone button does nothing.
     */
    private String phoneNum;
    /**
     * Backing list for the comment adapter; getResult replaces this reference with the response's
     * own list, and later pages are appended to that list.
     */
    private List<ShopResultV3.DataEntity.CommentEntity> mList = new ArrayList<>();
    private ShopCommentAdapterV3 adapter;
    private PreferencesUtil preferencesUtil;
    /**
     * Number of the last comment page requested; page 1 arrives together with the shop data in
     * getResult.
     */
    private int page = 1;

    public static ShopDetailFragment newInstance() {
        ShopDetailFragment fragment = new ShopDetailFragment();
        return fragment;
    }

    public ShopDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        ButterKnife.inject(this, view);
        preferencesUtil = PreferencesUtil.getInstance(getActivity());
        shop_id = preferencesUtil.getShopid();
        adapter = new ShopCommentAdapterV3(getActivity(),mList);
        // Only a pull from the bottom triggers a refresh, and that is how further comment pages
        // are loaded; onPullDownToRefresh is left empty.
        scrollShopDetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollShopDetail.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        phone.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so that shop_id and the bound multiview are
        // already set when the first request goes out.
        initLoader();
    }

    private void initLoader() {
        showProgress();
        if (!TextUtils.isEmpty(shop_id)){
            getPresenter().getShopDetailData(shop_id,"ShopDetailFragment");
        }
        // Tap-to-retry on the error state repeats the same first request, which again lands in
        // getResult and resets paging to page 1.
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                if (!TextUtils.isEmpty(shop_id)){
                    getPresenter().getShopDetailData(shop_id,"ShopDetailFragment");
                }
            }
        });
    }

    @Override
    public void getComment(ShopResultV3 data) {
        dismissProgress();
        boolean isSuccess = data.success;
        List<ShopResultV3.DataEntity.CommentEntity> list = data.data.comment;
        // Stops the pull-up spinner whatever the outcome; otherwise the scroll view would stay in
        // its refreshing state.
        scrollShopDetail.onRefreshComplete();
        if (isSuccess){
            if (page > 1){
                if (list.size() > 0) {
                    mList.addAll(list);
                    adapter.setList(mList);
                } else {
                    showToast("加载完毕");
                }
            }
        }else {
            // The failed page is asked for again on the next pull-up.
            page--;
        }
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
    public void getResult(ShopResultV3 data) {
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess){
            ShopResultV3.DataEntity result = data.data;;
            ShopResultV3.DataEntity.ShopEntity shop = result.shop;
            List<ShopResultV3.DataEntity.CommentEntity> comment = result.comment;
            initBaseView(shop);
            // Empties the list the adapter was built with, then points mList at the response's
            // list, which setList hands to the adapter.
            mList.clear();
            mList = comment;
            adapter.setList(mList);
            // This response carries page 1, also on a retry after a failed pull-up.
            page = 1;
        }else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }



    @Override
    public void showError(String error) {
        multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
        multiview.setCustomErrorString(error);

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.phone:
                if (!TextUtils.isEmpty(phoneNum)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page ++ ;
        getPresenter().getShopCommentData(shop_id,page,"ShopDetailFragment");
    }

    /**
     * Fills the header from the shop entity, putting fallback text or "0" in each field the server
     * left null or empty, and saves the mobile number for the phone button.
     */
    private void initBaseView(ShopResultV3.DataEntity.ShopEntity shop) {
        shopName.setText(shop.shop_name);
        Picasso.with(getActivity()).load(shop.shop_logo).placeholder(R.drawable.default_shop).error(R.drawable.default_shop).resize(120,120).into(shopLogo);
        if (!TextUtils.isEmpty(shop.shop_bussiness_begin_time) && !TextUtils.isEmpty(shop.shop_bussiness_end_time)){
            // The hours show as begin-end, so 09:00 and 21:00 give 09:00-21:00, but only when both
            // ends are present.
            startTime.setText(shop.shop_bussiness_begin_time + "-" +shop.shop_bussiness_end_time);
        }else {
            startTime.setText("无");
        }
        if (TextUtils.isEmpty(shop.freight)){
            deliveryCon.setText("暂无运费信息");
        }else {
            deliveryCon.setText("运费" + shop.freight + "元（不足起送价）");
        }
        if (TextUtils.isEmpty(String.valueOf(shop.shop_score))){
            score.setText("0");
        }else {
            score.setText(String.valueOf(shop.shop_score));
        }
        if (TextUtils.isEmpty(shop.shop_transport_time)){
            minutes.setText("0");
        }else {
            minutes.setText(shop.shop_transport_time);
        }
        if (TextUtils.isEmpty(shop.freight_limit)){
            requestPrice.setText("0");
        }else {
            requestPrice.setText(shop.freight_limit);
        }
        if (TextUtils.isEmpty(shop.shop_sale_all_count)){
            salesTotalNum.setText("0");
        }else {
            salesTotalNum.setText(shop.shop_sale_all_count);
        }
        if (TextUtils.isEmpty(shop.shop_address)){
            address.setText("暂无地址信息");
        }else {
            address.setText(shop.shop_address);
        }
        phoneNum = shop.shop_mobile;
        if (TextUtils.isEmpty(shop.shop_notice)){
            textNotice.setText("暂无公告");
        }else {
            // The pattern matches any run of whitespace, so every space, tab and line break is
            // removed: a notice of "Open daily\n9 to 5" becomes "Opendaily9to5".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(shop.shop_notice);
            String dest = m.replaceAll("");
            textNotice.setText(dest);
        }
    }
}
