/*
 * Drives the home screen. It gets one location fix from Tencent's location manager, asks the
 * ShopIndexPresent presenter for home data by coordinates or by area id, and fills the header,
 * banner, channel, sort bar, activity list and shop list from the HomeResult that comes back
 * through the ShopIndexView callbacks. Stored home data from getCache is drawn first, and
 * cacheHomeResult then decides whether later failures show a toast or the error screen. The area
 * id is kept in SPUtil under "areaId", so a changed area is picked up again in onResume. Channel
 * and activity taps go through checkUrl, which picks the screen to open from the link's host.
 */
package com.pelvolin.haodian.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.mylibrary.utils.PreferencesUtil;
import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.android.mylibrary.widget.PinnedHeaderListView;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.BannerActivity;
import com.pelvolin.haodian.activitys.CommodityDetailActivity;
import com.pelvolin.haodian.activitys.Location1Activity;
import com.pelvolin.haodian.activitys.SearchGoodActivity;
import com.pelvolin.haodian.activitys.ShopActivity;
import com.pelvolin.haodian.activitys.ShopCategoryActivity;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.activitys.WebViewActivity;
import com.pelvolin.haodian.adapter.HomeBannerAdapter;
import com.pelvolin.haodian.adapter.HomeGoodsAdapter;
import com.pelvolin.haodian.adapter.HomeOperAdapter;
import com.pelvolin.haodian.base.BasePresentFragment;
import com.pelvolin.haodian.bean.HomeResult;
import com.pelvolin.haodian.bean.HomeShopDataResult;
import com.pelvolin.haodian.bean.JsonParamsResult;
import com.pelvolin.haodian.bean.VersionResult;
import com.pelvolin.haodian.common.DialogUtil;
import com.pelvolin.haodian.mvp.presenter.ShopIndexPresent;
import com.pelvolin.haodian.mvp.view.ShopIndexView;
import com.pelvolin.haodian.widget.ShopChannelLayout;
import com.pelvolin.haodian.widget.ShopIndexSortLayout;
import com.pelvolin.haodian.widget.XHeader;
import com.linearlistview.LinearListView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import in.srain.cube.util.CLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * 首页
 */
@RequiresPresenter(ShopIndexPresent.class)
public class HomeFragment extends BasePresentFragment<ShopIndexPresent> implements
        ShopIndexView,
        ShopChannelLayout.OnChannelItemClickListener,
        TencentLocationListener,
        HomeGoodsAdapter.OnSortListener,
        ShopIndexSortLayout.OnSortItemClickListener,
        LinearListView.OnItemClickListener {


    /**
     * Sent as the last argument of every getShopIndexData request.
     */
    private static final String TAG = HomeFragment.class.getName();
    @InjectView(R.id.xheader)
    XHeader xheader;
    @InjectView(R.id.banner_home)
    ConvenientBanner bannerHome;
    @InjectView(R.id.llsort_home)
    ShopIndexSortLayout llsortHome;
    @InjectView(R.id.channel_home)
    ShopChannelLayout channelHome;
    @InjectView(R.id.lv_home_active)
    LinearListView lvHomeActive;
    @InjectView(R.id.lv_index_info)
    PinnedHeaderListView lvIndexInfo;//首页 商品列表
    @InjectView(R.id.multiview)
    MultiStateView multiview;

    /**
     * The first banner group, shown as the pages of the carousel.
     */
    List<HomeResult.DataEntity.BannerEntity> bannerEntities;
    /**
     * Starts empty so the HomeOperAdapter built in onActivityCreated has a list. It is replaced by
     * banner group 5 when the server sends at least six groups, and onItemClick indexes this same
     * list.
     */
    private List<HomeResult.DataEntity.BannerEntity> bannerEntities1 = new ArrayList<>();

    /**
     * Read from SPUtil in onCreate and onResume, and overwritten and stored again by every home
     * result that initViewData draws. An empty string means no area is known, which
     * onLocationChanged tests, and getVersionResult compares the server's area against it.
     */
    private String areaId;
    private TencentLocationManager mLocationManager;

    private HomeGoodsAdapter adapter;//商品列表适配器

    /**
     * The same empty list is handed to the goods adapter first. initViewData later swaps in the
     * server's shop list, cut down to its first shop.
     */
    private List<HomeResult.DataEntity.ShopsEntity> shopsEntities = new ArrayList<>();

    private HomeOperAdapter homeOperAdapter;
    /**
     * Set by getHomeCache and may stay null. When it is not null, showError only toasts, and
     * location callbacks show or hide the header progress bar instead of the full-screen states.
     */
    private HomeResult cacheHomeResult;//缓存对象
    /**
     * The tap-to-retry listener acts only on 1; showError sets 2 and hides the retry control.
     */
    private int errorType;//错误类型：1 定位失败，2 请求失败
    /**
     * The adapter section of the last sort-group tap, kept until getHomeShopData hands the
     * converted goods to that section.
     */
    private int section;

    /**
     * shop_id of the first merchant of the first shop; the search button passes it on.
     */
    public String shop_id;
    /**
     * lat and lon are assigned in the "无缓存" and "有缓存" branches of onLocationChanged.
     * getVersionResult reuses them.
     */
    public String lat;
    public String lon;
    private List<String> industries;//行业链接
    /**
     * Becomes true when the user cancels the area-change dialog. After that, getVersionResult does
     * nothing more for this fragment instance.
     */
    private boolean closeDialogTiP = false;
    /**
     * Becomes true when the user accepts the area-change dialog. The next successful fix takes the
     * "点击是" branch of onLocationChanged, which sets it back to false.
     */
    private boolean reLocation = false;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "" when no area has been stored.
        areaId = (String) SPUtil.get(MyApplication.get(),  "areaId", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must come before the listener setup below, because channelHome and multiview are
        // injected fields.
        ButterKnife.inject(this, view);
        channelHome.setOnChannelItemClickListener(this);
        // Retrying only restarts location after a location failure; other errors leave this tap
        // without effect.
        multiview.setOnTapToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorType == 1) {
                    xheader.showProgressBar();
                    starLocation();
                }
            }
        });
        return view;
    }

    /**
     * Asks for updates every second, with this fragment as listener. onLocationChanged removes the
     * updates after the first callback, so each call yields one fix. mLocationManager is only set
     * in onActivityCreated, so this must not run earlier.
     */
    public void starLocation() {
        Log.e("starLocation", "开始定位");
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(1 * 1000);
        mLocationManager.requestLocationUpdates(request, this);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgress();
        // Uses the application context and selects GCJ-02 coordinates before the first request, so
        // every fix arrives in that system.
        mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        starLocation();
        // The presenter's stored home data comes back through getHomeCache, and the live data from
        // the location request through getResult. Both are drawn by initViewData.
        getPresenter().getCache();
        // The adapters are built over the field lists; later results only pass them new data
        // through setData.
        adapter = new HomeGoodsAdapter(getActivity(), shopsEntities);
        lvIndexInfo.setAdapter(adapter);
        //活动运营
        homeOperAdapter = new HomeOperAdapter(getActivity(), bannerEntities1);
        lvHomeActive.setAdapter(homeOperAdapter);
        lvHomeActive.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set, the stored area id is reloaded and home data is requested by area
        // with "0" coordinates. The title is blanked until the result sets it again. Clearing the
        // flag afterwards keeps later resumes from reloading.
        boolean isFromLocation= (boolean) SPUtil.get(MyApplication.get(), "isFromLocation", false);
        if (isFromLocation){
         String areaName= (String) SPUtil.get(MyApplication.get(), "areaName", "");
         areaId=(String) SPUtil.get(MyApplication.get(), "areaId", "");
            xheader.setTitle("");
            getPresenter().getShopIndexData("0", "0", areaId, TAG);
            showProgress();
            SPUtil.putAndApply(MyApplication.get(), "isFromLocation", false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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
     * A server-side failure shows the error screen with the server's msg and leaves errorType as
     * it was.
     */
    @Override
    public void getResult(HomeResult data) {
        xheader.hideProgerssBar();
        dismissProgress();
        boolean isSuccess = data.success;
        if (isSuccess) {
            Log.e("initViewData", "getResult");
            initViewData(data);
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(data.msg);
        }
    }

    /**
     * Expects data.data and its area to be present. Storing area_id in both the field and SPUtil
     * makes the next onCreate, onResume and getVersionResult compare against the area just shown.
     */
    private void initViewData(HomeResult data) {
        HomeResult.DataEntity dataEntity = data.data;
        HomeResult.DataEntity.AreaEntity areaEntity = dataEntity.area;
        areaId = areaEntity.area_id;
        SPUtil.putAndApply(MyApplication.get(), "areaId",areaId);
        String search_url = areaEntity.search_url;
        xheader.setTitle("好点生活");
        xheader.setRight(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens for the current shop_id with sort_id "-2" and order_type "1".
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shop_id);
                bundle.putString("sort_id", "-2");
                bundle.putString("order_type", "1");
                openActivity(SearchGoodActivity.class, bundle);
            }
        });
        // 左边显示当前小区，点击进入选择小区页，选中后 onResume 按所选小区重新加载
        xheader.setLeftText(areaEntity.area_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(Location1Activity.class, null);
            }
        });
        List<List<HomeResult.DataEntity.BannerEntity>> banners = dataEntity.banner;
        initBanners(banners);

        //各行业链接
        industries = dataEntity.industries;
        // Sort-bar taps arrive in onSortItemClick, which indexes industries by position.
        llsortHome.initData();
        llsortHome.setOnSortItemClickListener(this);

        //商铺列表
        shopsEntities = dataEntity.shops;
        // Keeps only the first shop: a list of three shops becomes one holding shops[0]. It is
        // cleared and refilled in place, and shop_id comes from that shop's first merchant_all
        // entry.
        if (shopsEntities.size() > 0) {
            HomeResult.DataEntity.ShopsEntity shops = dataEntity.shops.get(0);

            shop_id = shops.merchant_all.get(0).shop_id;
            shopsEntities.clear();
            shopsEntities.add(shops);
        }
        adapter.setData(shopsEntities);
        // Sort, group, goods and shop taps in the list come back to this fragment's listener
        // methods.
        adapter.setSortListener(this);



    }

    /**
     * banners is a list of groups: group 0 feeds the carousel, group 5 the activity list, and
     * channelHome gets them all. A null or empty list changes nothing. The argument is returned as
     * passed.
     */
    private List<List<HomeResult.DataEntity.BannerEntity>> initBanners(List<List<HomeResult.DataEntity.BannerEntity>> banners) {
        if (banners != null && banners.size() > 0) {
            bannerEntities = banners.get(0);
            // A new HomeBannerAdapter is made for each page holder. The two indicator drawables
            // are given as the normal and selected dot, aligned to the right.
            bannerHome.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HomeBannerAdapter();
                }
            }, bannerEntities).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);  //设置翻页的效果
            // Pages turn every 4000 ms.
            if (bannerEntities.size() > 1) {
                //至少两个图片，允许自动切换
                bannerHome.startTurning(4000);
            }
            // Needs at least six groups for index 5 to exist. With six groups the list shows group
            // 5; with five or fewer it is hidden.
            if (banners.size() > 5) {
                //活动运营
                bannerEntities1 = banners.get(5);
                lvHomeActive.setVisibility(View.VISIBLE);
                homeOperAdapter.setData(bannerEntities1);

            } else {
                lvHomeActive.setVisibility(View.GONE);

            }
            channelHome.setData(banners);
        }
        return banners;
    }

    /**
     * With cached content on screen, a failure is only toasted. Without it, the error screen
     * appears without a retry control.
     */
    @Override
    public void showError(String error) {
        xheader.hideProgerssBar();
        if (cacheHomeResult != null) {
            showToast(error);
        } else {
            multiview.setState(MultiStateView.ContentState.ERROR_GENERAL);
            multiview.setCustomErrorString(error);
            multiview.setCustomReTryVisible(View.GONE);
            errorType = 2;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates are stopped on pause, and onResume does not restart them.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onChannelClick(View view, int position, String url) {
        checkUrl(url);
    }

    /**
     * On a fix, the coordinates are stored through PreferencesUtil and home data is requested by
     * coordinates with area "0". The three branches exclude each other, so exactly one request is
     * sent. Only the first two also keep lat/lon for getVersionResult. Updates are removed on
     * success and on failure alike.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            Log.e("onLocationChanged", "定位结果");
            // The header spinner is only needed over cached content; otherwise the full-screen
            // loading state is already showing.
            if (cacheHomeResult != null) {
                xheader.showProgressBar();
            }
            // Concatenating each double with "" turns it into a string, so 36.671413 becomes
            // "36.671413".
            String latitude = tencentLocation.getLatitude() + "";
            String lontitude = tencentLocation.getLongitude() + "";
            // 网页通过 Pelvolin.getLocation() 读取定位，和 LocationControl 一样存起来
            PreferencesUtil.getInstance(MyApplication.get()).setLatitude(latitude);
            PreferencesUtil.getInstance(MyApplication.get()).setLongtitude(lontitude);
            Log.e("lat/lon", latitude + "/" + lontitude + "/" + areaId+"/"+reLocation+"/");
            /**没有缓存**/
            if (areaId.equals("") && !reLocation) {
                Log.e("tag", "无缓存");
                lat = latitude;
                lon = lontitude;
                getPresenter().getShopIndexData(latitude, lontitude, "0", TAG);
            }
            /**有缓存**/
            if (!areaId.equals("") && !reLocation) {
                Log.e("tag", "有缓存");
                lat = latitude;
                lon = lontitude;
                getPresenter().getShopIndexData(latitude, lontitude, "0", TAG);
            }
            /**点击是**/
            if (reLocation) {
                Log.e("tag", "点击是");
                getPresenter().getShopIndexData(latitude, lontitude, "0", TAG);
                reLocation = false;
            }
            mLocationManager.removeUpdates(this);
        } else {
            // Without a cache, a request is still made with fixed coordinates. errorType 1 lets a
            // later error screen's retry start location again.
            dismissProgress();
            mLocationManager.removeUpdates(this);
            if (cacheHomeResult != null) {
                xheader.hideProgerssBar();
            } else {
                //定位失败时使用默认坐标
                getPresenter().getShopIndexData("36.671413", "117.135875", "0", TAG);
                errorType = 1;
            }
        }

    }


    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Only status 2 is handled, with a short toast saying location permission is disabled.
        if (status == 2) {
            Toast.makeText(getActivity(), "定位权限被禁用!", Toast.LENGTH_SHORT).show();
        }
    }


    /**子目录点击**/
    @Override
    public void getSortGroupId(String id, String name, int section, int tag) {
        // Loads the tapped group's goods for the current area. The section is kept so
        // getHomeShopData can place them in that section.
        xheader.showProgressBar();
        this.section = section;
        getPresenter().getHomeShopData(areaId, id, "homeData");
    }

    /**分组点击**/
    @Override
    public void getSort(String shopId, String sortId, String name, String shopname) {
        Bundle bundle = new Bundle();
        bundle.putString("sort_id", sortId);
        bundle.putString("sort_name", name);
        bundle.putString("shop_id", shopId);
        bundle.putString("shopname", shopname);
        // Opens the shop list for one group, passing the shop and sort ids and names.
        openActivity(ShopActivity.class, bundle);
    }

    //商品点击
    @Override
    public void getGoods(String shopid, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("good_id", goodsId);
        bundle.putString("shop_id", shopid);
        openActivity(CommodityDetailActivity.class, bundle);
    }

    @Override
    public void goShopDetail(String shopId, String shopname) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("sort_id", "-2");
        bundle.putString("shopname", shopname);
        openActivity(ShopActivity.class, bundle);
    }

    /**获取子目录商品**/
    @Override
    public void getHomeShopData(HomeShopDataResult result) {
        xheader.hideProgerssBar();
        dismissProgress();
        if (result.success) {
            List<HomeShopDataResult.DataEntity> data = result.data;
            if (data != null && data.size() > 0) {
                //点击打开修改对应的goods
                List<HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity> mList = new ArrayList<>();
                //遍历数据
                for (HomeShopDataResult.DataEntity entity : data) {
                    HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity sortEntity = new HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity();
                    sortEntity.sort_id = entity.sort_id;
                    sortEntity.sort_image = entity.sort_image;
                    sortEntity.sort_name = entity.sort_name;
                    List<HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity.GoodsEntity> goodsEntities = new ArrayList<>();
                    List<HomeShopDataResult.DataEntity.GoodsEntity> goods = entity.goods;
                    // The list is attached before it is filled; it is the same object, so the
                    // goods added below end up in the entity.
                    sortEntity.goods = goodsEntities;
                    for (HomeShopDataResult.DataEntity.GoodsEntity goodsEntity : goods) {
                        HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity.GoodsEntity entity1 = new HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity.GoodsEntity();
                        entity1.goods_id = goodsEntity.goods_id;
                        entity1.goods_name = goodsEntity.goods_name;
                        entity1.goods_image = goodsEntity.goods_image;
                        entity1.goods_price = goodsEntity.goods_price;
                        goodsEntities.add(entity1);
                    }
                    mList.add(sortEntity);
                }
                adapter.setChlidData(section, mList);
            }
        }
    }

    @Override
    public void getHomeCache(HomeResult result) {
        cacheHomeResult = result;
        dismissProgress();
        if (cacheHomeResult != null) {
            if (result.success) {
                Log.e("getHomeCache", "getHomeCache");
                initViewData(result);
            }
        }
    }

    @Override
    public void getVersionResult(VersionResult result) {
        xheader.hideProgerssBar();
        dismissProgress();
        if (result.success) {
            String areaID = result.data.area_id;
            String area_name = result.data.area_name;
            Log.e("getVersionResult", areaID);
            if (!closeDialogTiP) {
                if (!areaID.equals(areaId)) {
                    DialogUtil.showDialog(getActivity(), R.layout.location_dialog, "当前定位发生变化，是否更改？", new DialogUtil.DialogListener() {
                        @Override
                        public void wechar(View v) {
                            //取消
                            reLocation = false;
                            closeDialogTiP = true;
                        }

                        @Override
                        public void wecharMoments(View v) {
                            //是
                            reLocation = true;
                            starLocation();
                        }
                    });
                } else {
                    if (cacheHomeResult == null || !cacheHomeResult.success) {
                        //缓存没有成功  重新请求
                        showProgress();
                        getPresenter().getShopIndexData(lat, lon, "0", TAG);
                    }
                }
            }
        }

    }



    /**
     * 商户分类点击
     **/
    @Override
    public void onSortItemClick(View view, int position) {
        // position indexes industries directly. Before the first home data arrives the list is
        // null and the tap is ignored.
        if (industries != null && industries.size() > 0) {
            String url = industries.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("href", url);
            openActivity(ShopCategoryActivity.class, bundle);
        }
    }

    /**
     * 更多活动
     **/
    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Indexes bannerEntities1, the same list that homeOperAdapter shows, so a position matches
        // the row tapped.
        String url = bannerEntities1.get(position).url;
        checkUrl(url);
    }

    /**
     * 处理链接
     *
     * @param url
     */
    private void checkUrl(String url) {
        // Null or empty links, and links without json_params, are ignored. A host containing
        // "active." opens BannerActivity with the raw url. "index.shop" opens ShopDetailActivity,
        // and "index.goods" opens CommodityDetailActivity with ids from json_params. Any other
        // host opens WebViewActivity with json_params' url and title. UTF-8 is a charset every
        // Java runtime supports, so the catch does not run.
        if (!TextUtils.isEmpty(url)) {
            try {
                // The host is read from the URL-decoded link, json_params from the original, so it
                // is decoded once. BannerActivity still gets the undecoded url.
                Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
                String json_params = Uri.parse(url).getQueryParameter("json_params");
                if (!TextUtils.isEmpty(json_params)) {
                    JsonParamsResult result = JSON.parseObject(json_params, JsonParamsResult.class);//解析json_params的参数
                    String host = uri.getHost();
                    if (host.contains("active.")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("href", url);
                        bundle.putString("isShowCar", result.showCart);
                        openActivity(BannerActivity.class, bundle);//活动详情
                    } else if ("index.shop".equals(host)) {//商家详情
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", result.shop_id);
                        openActivity(ShopDetailActivity.class, bundle);
                    } else if ("index.goods".equals(host)) {//商品详情
                        Bundle bundle = new Bundle();
                        bundle.putString("good_id", result.goods_id);
                        bundle.putString("shop_id", result.shop_id);
                        openActivity(CommodityDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("href", result.url);
                        bundle.putString("title", result.title);
                        CLog.e("href", result.url);
                        openActivity(WebViewActivity.class, bundle);
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }


        }
    }
}
