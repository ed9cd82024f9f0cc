/*
 * Builds and sends the app's signed API requests and keeps the local shopping cart database. Each
 * request method fills the mParams map inherited from BaseLoader, signs it, and hands it to
 * makeObservable. makeObservable posts the map on a computation thread and delivers the raw body
 * on the main thread, where a map step parses it with fastjson into a result bean. The home screen
 * path first gets one location fix from the Tencent SDK, then requests the index, and caches
 * replies on disk under "homeCache" so getHomeCache can show them first. Cart methods read and
 * write ShopCarDB rows keyed by shopId, goodsId and userId, using "0" for a guest, and merge guest
 * rows into a real user at login.
 */
package com.pelvolin.haodian.network;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.android.mylibrary.cache.DiskLruCacheHelper;
import com.android.mylibrary.exceptions.LocationFaildException;
import com.android.mylibrary.exceptions.LocationPremissionFaild;
import com.android.mylibrary.exceptions.NetworkUnknownException;
import com.android.mylibrary.exceptions.ServerErrorException;
import com.android.mylibrary.utils.OkHttpClientManager;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.base.BaseLoader;
import com.pelvolin.haodian.bean.CommidityDetailResult;
import com.pelvolin.haodian.bean.CommidityListResult;
import com.pelvolin.haodian.bean.FavoriteShopResult;
import com.pelvolin.haodian.bean.HomeLocationResult;
import com.pelvolin.haodian.bean.HomeResult;
import com.pelvolin.haodian.bean.HomeShopDataResult;
import com.pelvolin.haodian.bean.LocationResult;
import com.pelvolin.haodian.bean.LocationSearchResult;
import com.pelvolin.haodian.bean.OrderCheckResult;
import com.pelvolin.haodian.bean.OrderConfirmResult;
import com.pelvolin.haodian.bean.OrderDetailResult;
import com.pelvolin.haodian.bean.OrderListResult;
import com.pelvolin.haodian.bean.ShopCarJson;
import com.pelvolin.haodian.bean.ShopCarListResult;
import com.pelvolin.haodian.bean.ShopCommentResult;
import com.pelvolin.haodian.bean.ShopGoods;
import com.pelvolin.haodian.bean.ShopResult;
import com.pelvolin.haodian.bean.ShopResultV3;
import com.pelvolin.haodian.bean.SortAndOrderResult;
import com.pelvolin.haodian.bean.VersionResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.squareup.okhttp.Response;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import in.srain.cube.util.CLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Request state lives in the inherited mParams map, which every request method below fills before
 * building its Observable, and the user id comes from the inherited preferencesUtil.
 */
public class ApiService extends BaseLoader {

    /**
     * 单例模式,保证全局唯一一个 <code>{@link ApiService }</code>对象
     */
    public static ApiService mInstance = null;

    private ApiService() {//私有构造函数
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both saw null from each creating an
     * instance.
     */
    public static ApiService getInstance() {//获取单例
        if (mInstance == null) {
            synchronized (ApiService.class) {
                if (mInstance == null) {
                    mInstance = new ApiService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取当前位置信息
     *
     * @param manager
     * @param request
     * @return
     */
    public Observable<HomeLocationResult> getHomeData(final TencentLocationManager manager, final TencentLocationRequest request) {

        // Cold Observable: location updates are requested only when someone subscribes, and each
        // subscription registers its own listener. It emits at most one HomeLocationResult and
        // then completes, or fails with LocationFaildException or LocationPremissionFaild.
        return Observable.create(new Observable.OnSubscribe<HomeLocationResult>() {
            @Override
            public void call(final Subscriber<? super HomeLocationResult> subscriber) {
                manager.requestLocationUpdates(request, new TencentLocationListener() {
                    //位置发生变化, 参数中有最新的位置信息
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                        // The listener is stored in the listener field and removed on the very
                        // first callback, so the request yields a single fix rather than a stream.
                        // It is removed even when that first fix reports an error.
                        listener = this;
                        manager.removeUpdates(listener);
                        if(error == TencentLocation.ERROR_OK) {
                            HomeLocationResult result = new HomeLocationResult();
                            // Coordinates are turned into strings by concatenation, so a latitude
                            // of 31.5 becomes "31.5". HomeLocationResult and the request
                            // parameters both hold strings.
                            result.la = tencentLocation.getLatitude() + "";
                            result.ln = tencentLocation.getLongitude() + "";
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new LocationFaildException());
                        }
                    }

                    /**
                     * 定位状态变化，状态为2时按定位权限失败处理
                     */
                    @Override
                    public void onStatusUpdate(String name, int status, String desc) {
                        // Any other status is ignored and the request stays active until
                        // onLocationChanged fires.
                        if (status == 2) {
                            manager.removeUpdates(this);
                            subscriber.onError(new LocationPremissionFaild());
                        }
                    }
                });
            }
        });
    }

    /**
     * 从网络获取首页数据
     *
     * @param manager
     * @param request
     * @param area_id
     * @return
     */
    public Observable<HomeResult> getHomeDataFromInternet(final TencentLocationManager manager,
                                                           final TencentLocationRequest request,
                                                           final String area_id, final String netTag) {
        // concatMap waits for the single location emission before building the request, so lat and
        // lng come from the fresh fix. A location error ends the chain before any network call is
        // made.
        return getHomeData(manager, request).concatMap(new Func1<HomeLocationResult, Observable<HomeResult>>() {
            @Override
            public Observable<HomeResult> call(HomeLocationResult location) {
                // Here the signing helper runs before area_id, lat and lng are added. The other
                // requests call initCommon6Params and then commonSign after their own fields, so
                // keep each method's order as it is when editing.
                initCommon6paramsWithSign("hd100.app.index.index");
                mParams.put("area_id", area_id);
                mParams.put("lat", location.la);
                mParams.put("lng", location.ln);
                return makeObservable(mParams, netTag)
                        .map(new Func1<String, HomeResult>() {
                            @Override
                            public HomeResult call(String s) {
                                return JSON.parseObject(s, HomeResult.class);
                            }
                        }).doOnNext(new Action1<HomeResult>() {
                            @Override
                            public void call(HomeResult homeResult) {
                                // Only a reply whose success flag is set is written to the cache,
                                // re-serialized from the parsed bean. A failed disk write is
                                // swallowed, so the result still reaches the subscriber.
                                if(homeResult.success) {
                                    try {//持久化操作
                                        DiskLruCacheHelper helper = new DiskLruCacheHelper(MyApplication.get());
                                        String result = JSON.toJSONString(homeResult);
                                        helper.put("homeCache", result);
                                        CLog.e("internet>>>>>>>>>>", result);
                                    } catch (IOException e) {
                                    }
                                }

                            }
                        });
            }
        });
    }

    public Observable<HomeResult> test(final TencentLocationManager manager,
                                               final TencentLocationRequest request,
                                               final String area_id, String netTag) {
        // concat subscribes to the network chain only after the cache Observable completes. The
        // subscriber first gets the cached home page, if there is one, and then the fresh one. An
        // error while reading the cache ends the whole stream before the network request starts.
        return Observable.concat(getHomeCache(),
                getHomeDataFromInternet(manager, request, area_id, netTag));
    }

    /**
     * 获取磁盘缓存文件内容
     * @return
     */
    public Observable<HomeResult> getHomeCache() {
        // Runs synchronously on whatever thread subscribes, because no scheduler is applied here.
        // A null or empty cached string is dropped by the filter below, so the Observable then
        // completes without emitting anything.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {//从磁盘缓存中获取数据
                try {
                    DiskLruCacheHelper helper = new DiskLruCacheHelper(MyApplication.get());
                    String result = helper.getAsString("homeCache");
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                    CLog.e("cache>>>>>>>>>>", result);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).map(new Func1<String, HomeResult>() {
            @Override
            public HomeResult call(String s) {
                return JSON.parseObject(s, HomeResult.class);
            }
        });
    }

    public Observable<VersionResult> getLocationResult(String lat, String lng, String netTag) {
        // The caller's lat and lng are sent as given, with no location lookup, and the reply is
        // parsed into VersionResult.
        initCommon6paramsWithSign("hd100.app.v3.location.area");
        mParams.put("lat", lat);
        mParams.put("lng", lng);
        return makeObservable(mParams, netTag).map(new Func1<String, VersionResult>() {
            @Override
            public VersionResult call(String s) {
                return JSON.parseObject(s, VersionResult.class);

            }
        });
    }

    /**
     * 重新加载首页数据
     *
     * @param lat
     * @param lng
     * @param area_id
     * @return
     */
    public Observable<HomeResult> getShopIndexData(String lat, String lng, String area_id, String netTag) {
        // Same method name and parameters as the location-based home request, but the coordinates
        // come from the caller instead of a new fix.
        initCommon6paramsWithSign("hd100.app.index.index");
        mParams.put("area_id", area_id);
        mParams.put("lat", lat);
        mParams.put("lng", lng);
        return makeObservable(mParams, netTag)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Unlike getHomeDataFromInternet, the raw body is cached before parsing
                        // and without checking the success flag. Any 200 reply therefore replaces
                        // the cached home page.
                        try {//持久化操作
                            DiskLruCacheHelper helper = new DiskLruCacheHelper(MyApplication.get());
                            helper.put("homeCache", s);
                        } catch (IOException e) {
                        }
                    }
                })
                .map(new Func1<String, HomeResult>() {
                    @Override
                    public HomeResult call(String s) {
                        return JSON.parseObject(s, HomeResult.class);
                    }
                });
    }

    /**
     * 获取首页商家数据
     *
     * @param area_id
     * @return
     */
    public Observable<HomeShopDataResult> getHomeShopData(String shop_id, String area_id, String netTag) {
        // Pattern shared by most methods below: initCommon6Params fills the common fields for the
        // named method, the endpoint's own fields are put into mParams, and commonSign() runs
        // after all of them.
        initCommon6Params("hd100.app.index.shop");
        mParams.put("area_id", area_id);
        mParams.put("shop_id", shop_id);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, HomeShopDataResult>() {
            @Override
            public HomeShopDataResult call(String s) {
                // Logs the full reply body on the main thread each time this request returns.
                Log.e("getHomeShopData", s);
                return JSON.parseObject(s, HomeShopDataResult.class);
            }
        });
    }


    /**
     * 进入店铺
     *
     * @param id
     * @return
     */
    public Observable<ShopResult> getShopDetailData(String id, String netTag) {
        initCommon6Params("hd100.app.merchant.index");
        mParams.put("shop_id", id);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, ShopResult>() {
            @Override
            public ShopResult call(String s) {
                return JSON.parseObject(s, ShopResult.class);
            }
        });
    }

    /**
     * V3接口商家首页
     * 进入店铺
     *
     * @param id
     * @return
     */
    public Observable<ShopResultV3> getShopDetailDataV3(String id, String netTag) {
        // Same request as getShopDetailData but with the v3 method name, and parsed into
        // ShopResultV3.
        initCommon6Params("hd100.app.v3.merchant.index");
        mParams.put("shop_id", id);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, ShopResultV3>() {
            @Override
            public ShopResultV3 call(String s) {
                return JSON.parseObject(s, ShopResultV3.class);
            }
        });
    }

    /**
     * 收藏/取消收藏
     *
     * @param shop_id
     * @param type
     * @return
     */
    public Observable<FavoriteShopResult> favoriteShopOrNot(String shop_id, String type, String netTag) {
        initCommon6Params("hd100.app.favorite.add");
        mParams.put("shop_id", shop_id);
        // The value in type chooses between adding and removing a favorite on the single
        // favorite.add method. It is passed through without any check.
        mParams.put("type", type);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, FavoriteShopResult>() {
            @Override
            public FavoriteShopResult call(String s) {
                return JSON.parseObject(s, FavoriteShopResult.class);
            }
        });

    }

    /**
     * 商品详情
     *
     * @param shop_id
     * @param goods_id
     * @return
     */
    public Observable<CommidityDetailResult> getCommidityDetailResult(String shop_id, String goods_id, String netTag) {
        initCommon6Params("hd100.app.goods.detail");
        mParams.put("shop_id", shop_id);
        mParams.put("goods_id", goods_id);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, CommidityDetailResult>() {
            @Override
            public CommidityDetailResult call(String s) {
                return JSON.parseObject(s, CommidityDetailResult.class);
            }
        });
    }

    /**
     * 购物车结算
     *
     * @param shop_id
     * @param user_id
     * @param json
     * @return
     */
    public Observable<OrderConfirmResult> getOrderConfirmResult(String shop_id, String user_id, String json, String order_sn, String netTag) {
        initCommon6Params("hd100.app.cart.checkout1");
        mParams.put("shop_id", shop_id);
        mParams.put("user_id", user_id);
        mParams.put("json", json);
        mParams.put("order_sn", order_sn);
        commonSign();
        // The log lines inside map run on the main thread for every reply. They print the caller's
        // shop_id, user_id and json next to the response body.
        return makeObservable(mParams, netTag).map(new Func1<String, OrderConfirmResult>() {
            @Override
            public OrderConfirmResult call(String response) {
                Log.e("orderConfirm---", response);
                Log.e("param:", shop_id + "/" + user_id + "/" + json);

                return JSON.parseObject(response, OrderConfirmResult.class);
            }
        });
    }

    /**
     * 订单详情
     *
     * @param order_sn
     * @return
     */
    public Observable<OrderDetailResult> getOrderDetailResult(String order_sn, String netTag) {
        initCommon6Params("hd100.app.v3.order.detail");
        // The order number alone identifies the order; the reply and the parameter are both logged
        // before parsing.
        mParams.put("order_sn", order_sn);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, OrderDetailResult>() {
            @Override
            public OrderDetailResult call(String response) {
                Log.e("OrderDetailResult---", response);
                Log.e("param:",order_sn);

                return JSON.parseObject(response, OrderDetailResult.class);
            }
        });
    }

    /**
     * 订单生成确认
     *
     * @param user_id
     * @param addres_id
     * @param delvery_time
     * @param shop_id
     * @param voucher_id
     * @param user_remark
     * @param pay_id
     * @param goods_list
     * @return
     */
    public Observable<OrderCheckResult> getOrderCheckResult(String user_id, String addres_id, String delvery_time,
                                                            String shop_id, String voucher_id, String user_remark,
                                                            String pay_id, String goods_list, String netTag) {
        // Parameter keys differ from the Java names: pay_id is sent as "payid", addres_id as
        // "address_id" and user_remark as "remarks". The "delvery_time" key is sent with that
        // exact spelling.
        initCommon6Params("hd100.app.cart.done1");
        mParams.put("user_id", user_id);
        mParams.put("delvery_time", delvery_time);
        mParams.put("shop_id", shop_id);
        mParams.put("payid", pay_id);
        mParams.put("goods_list", goods_list);
        mParams.put("address_id", addres_id);
        commonSign();
        // voucher_id and remarks are put after commonSign() has already run, unlike the other
        // fields of this request. Keep that position relative to the signing call when changing
        // this method.
        mParams.put("voucher_id", voucher_id);
        mParams.put("remarks", user_remark);
        return makeObservable(mParams, netTag).map(new Func1<String, OrderCheckResult>() {
            @Override
            public OrderCheckResult call(String response) {
                Log.e("orderCheck---", response);
                Log.e("param:", "shop_id =" + shop_id + ",user_id=" + user_id + ",delvery_time=" + delvery_time +
                        ",payid=" + pay_id + ",goods_list" + goods_list + ",address_id=" + addres_id + ",voucher_id=" + voucher_id + ",remarks=" + user_remark);

                return JSON.parseObject(response, OrderCheckResult.class);
            }
        });
    }


    /**
     * 商品列表
     *
     * @param shop_id
     * @param sort_id
     * @param page
     * @param size
     * @param order_by
     * @return
     */
    public Observable<CommidityListResult> getCommidityListResult(String shop_id, String sort_id, String page,
                                                                  String size, String order_by, String netTag) {
        // The order_by value is sent under the key "order_type". page and size are strings and are
        // passed exactly as given, with no paging arithmetic here.
        initCommon6Params("hd100.app.v3.goods.list");
        mParams.put("shop_id", shop_id);
        mParams.put("sort_id", sort_id);
        mParams.put("page", page);
        mParams.put("size", size);
        mParams.put("order_type", order_by);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, CommidityListResult>() {
            @Override
            public CommidityListResult call(String s) {
                Log.e("list---", s);
                return JSON.parseObject(s, CommidityListResult.class);
            }
        });
    }

    /**
     * 商品分类列表
     *
     * @return
     */
    public Observable<ShopGoods> getShopGoodsListResult(String shop_id, String sort_id, String page, String size, String netTag) {
        // Same paging fields as the goods list but with no sort order, and parsed into ShopGoods.
        // The body is logged on every reply.
        initCommon6Params("hd100.app.v3.merchant.goods");
        mParams.put("shop_id", shop_id);
        mParams.put("sort_id", sort_id);
        mParams.put("page", page);
        mParams.put("size", size);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, ShopGoods>() {
            @Override
            public ShopGoods call(String s) {
                Log.e("商品分类", s);
                return JSON.parseObject(s, ShopGoods.class);
            }
        });
    }

    /**
     * 搜索页
     *
     * @return
     */
    public Observable<CommidityListResult> getSearchGoodsListResult(String key_words, String shop_id, String sort_id,
                                                                    String page, String size, String order_by, String netTag) {
        // Takes the goods list parameters plus "keywords", and its reply is parsed into the same
        // CommidityListResult type.
        initCommon6Params("hd100.app.v3.goods.search");
        mParams.put("keywords", key_words);
        mParams.put("shop_id", shop_id);
        mParams.put("sort_id", sort_id);
        mParams.put("page", page);
        mParams.put("size", size);
        mParams.put("order_type", order_by);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, CommidityListResult>() {
            @Override
            public CommidityListResult call(String s) {
                return JSON.parseObject(s, CommidityListResult.class);
            }
        });
    }

    /**
     * 获取商品分类
     *
     * @param shop_id
     * @return
     */
    public Observable<SortAndOrderResult> getSortListResult(String shop_id, String netTag) {
        // Only shop_id is needed; the reply carries the categories and orderings used by the list
        // requests.
        initCommon6Params("hd100.app.goods.sort");
        mParams.put("shop_id", shop_id);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, SortAndOrderResult>() {
            @Override
            public SortAndOrderResult call(String json) {
                return JSON.parseObject(json, SortAndOrderResult.class);
            }
        });
    }

    /**
     * 获取商家评论  V3
     *
     * @return
     */
    public Observable<ShopResultV3> getCommentListV3(String shopId, String page, String pageSize, String netTag) {
        // The v3 comment reply is parsed into ShopResultV3, the same type as the v3 shop page.
        initCommon6Params("hd100.app.v3.comment.list");
        mParams.put("shop_id", shopId);
        mParams.put("page", page);
        mParams.put("size", pageSize);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, ShopResultV3>() {
            @Override
            public ShopResultV3 call(String json) {
                return JSON.parseObject(json, ShopResultV3.class);
            }
        });
    }

    /**
     * 获取商家评论
     *
     * @param sortId
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<ShopCommentResult> getCommentList(String sortId, String shopId, String page, String pageSize, String netTag) {
        // Unlike the v3 call, this one also sends sort_id.
        initCommon6Params("hd100.app.comment.list");
        mParams.put("shop_id", shopId);
        mParams.put("sort_id", sortId);
        mParams.put("page", page);
        mParams.put("size", pageSize);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, ShopCommentResult>() {
            @Override
            public ShopCommentResult call(String json) {
                return JSON.parseObject(json, ShopCommentResult.class);
            }
        });
    }

    /**
     * 获取附近区域
     *
     * @param lat
     * @param lon
     * @return
     */
    public Observable<LocationResult> getLocationList(String lat, String lon, String netTag) {
        // This endpoint takes the longitude under the key "lon", not "lng" as the home and area
        // requests do.
        initCommon6Params("hd100.app.location.search");
        mParams.put("lat", lat);
        mParams.put("lon", lon);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, LocationResult>() {
            @Override
            public LocationResult call(String json) {
                return JSON.parseObject(json, LocationResult.class);
            }
        });
    }

    /**
     * 搜索地址
     *
     * @param region_code
     * @param keywords
     * @return
     */
    public Observable<LocationSearchResult> getLocaSearchList(String region_code, String keywords, String netTag) {
        // Searches by region_code and free-text keywords.
        initCommon6Params("hd100.app.location.getarea");
        mParams.put("region_code", region_code);
        mParams.put("keywords", keywords);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, LocationSearchResult>() {
            @Override
            public LocationSearchResult call(String json) {
                return JSON.parseObject(json, LocationSearchResult.class);
            }
        });
    }

    /**
     * 获取购物车数量和总价钱
     *
     * @return
     */
    public String[] getShopCarNum() {
        // A missing user id falls back to "0", the id under which guest cart rows are stored.
        // Every cart method below uses the same fallback, so they all work on the same set of
        // rows.
        String userId = preferencesUtil.getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "0";

        return getTotalPrice(userId);
    }

    /**
     * 获取商品数量和总价钱
     *
     * @param userId
     * @return
     */
    private String[] getTotalPrice(String userId) {
        // Sums quantity times unit price over all of the user's rows inside one transaction. For
        // rows 2 × 3.5 and 1 × 10.0 it returns {"3", "17.00"}. With no rows it returns {"0",
        // "0.00"}.
        double mTotalPrice = 0;
        int mNums = 0;
        ActiveAndroid.beginTransaction();
        try {
            List<ShopCarDB> shopCarLists = new Select().from(ShopCarDB.class).where("userId =?", userId).execute();
            for (ShopCarDB shopCar : shopCarLists) {
                int num = shopCar.goodsNums;
                double price = shopCar.price;
                double mPrice = num * price;
                mNums += num;
                mTotalPrice += mPrice;
            }
            // The transaction is marked successful only after the loop finishes. endTransaction in
            // finally always closes it, even when the query throws.
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
        // The item count comes first, then the total with two decimals from String.format.
        String[] result = new String[]{mNums + "", String.format("%.2f", mTotalPrice)};
        return result;
    }

    /**
     * 订单列表
     *
     * @param orderTye
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<OrderListResult> getOrderList(String orderTye, String page, String pageSize, String netTag) {
        // orderTye is sent under the key "order_type", together with the paging fields.
        initCommon6Params("hd100.app.v3.order.list");
        mParams.put("order_type", orderTye);
        mParams.put("page", page);
        mParams.put("size", pageSize);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, OrderListResult>() {
            @Override
            public OrderListResult call(String json) {
                return JSON.parseObject(json, OrderListResult.class);
            }
        });
    }

    /**
     * 评论商家
     *
     * @param orderId
     * @param score
     * @param comment
     * @return
     */
    public Observable<CommonBean> publishComment(String orderId, String score, String comment, String netTag) {
        // The order id, score and comment text are sent as given; the reply carries only the
        // common result fields.
        initCommon6Params("hd100.app.comment.add");
        mParams.put("order_id", orderId);
        mParams.put("score", score);
        mParams.put("comment", comment);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, CommonBean>() {
            @Override
            public CommonBean call(String json) {
                return JSON.parseObject(json, CommonBean.class);
            }
        });
    }

    /**
     * 确认收货
     *
     * @param order_id
     * @return
     */
    public Observable<CommonBean> confirmOrder(String order_id, String netTag) {
        // Confirms receipt for one order id and returns only the common result fields.
        initCommon6Params("hd100.app.order.confirm");
        mParams.put("order_id", order_id);
        commonSign();
        return makeObservable(mParams, netTag).map(new Func1<String, CommonBean>() {

            @Override
            public CommonBean call(String json) {
                return JSON.parseObject(json, CommonBean.class);
            }
        });
    }

    /**
     * 减去接口
     *
     * @param shopId
     * @param goodsId
     */
    public void subtraction(String shopId, String goodsId) {
        // A missing user id falls back to "0", like every other cart method.
        String userId = preferencesUtil.getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "0";

        ShopCarDB shopCarDB = new Select().from(ShopCarDB.class)
                .where("shopId =? and goodsId = ? and userId = ?", String.valueOf(shopId), String.valueOf(goodsId), userId)
                .executeSingle();
        if (shopCarDB != null) {
            // Lowers the count by one and writes it back. When the count reaches exactly 0 the row
            // is then deleted, so an item stored at 1 leaves the cart instead of staying at
            // quantity 0. If there is no matching row, nothing changes.
            int newNum = shopCarDB.goodsNums - 1;
            new Update(ShopCarDB.class).set("goodsNums = ?", newNum)
                    .where("shopId =? and goodsId = ? and userId = ?", String.valueOf(shopId), String.valueOf(goodsId), userId)
                    .execute();

            //当商品数据-1之后，若为0则需要删除对应的这条数据
            if (newNum == 0)
                new Delete().from(ShopCarDB.class)
                        .where("shopId =? and goodsId = ? and userId = ?", String.valueOf(shopId), String.valueOf(goodsId), userId)
                        .execute();
        }
    }

    /**
     * 从数据库中移除某件商品
     *
     * @param shopId
     * @param goodsId
     */
    public void deleteGoodsFromDB(String shopId, String goodsId) {
        String userId = preferencesUtil.getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "0";

        // Removes the row whatever its quantity. Deleting a row that does not exist has no effect.
        new Delete().from(ShopCarDB.class)
                .where("shopId =? and goodsId = ? and userId = ?", String.valueOf(shopId), String.valueOf(goodsId), userId)
                .execute();
    }


    /**
     * 加入购物车
     *
     * @param shopId
     * @param goodsId
     * @param num
     */
    public void saveGoodsToDB(String shopId, String goodsId, int num, double price) {
        String userId = preferencesUtil.getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "0";

        // Adds to an existing row instead of creating a duplicate, so 2 stored plus num 3 becomes
        // 5. The stored price is replaced by the latest price passed in, and getTotalPrice then
        // applies it to the whole quantity.
        ShopCarDB shopCarDB = new Select().from(ShopCarDB.class)
                .where("shopId =? and goodsId = ? and userId = ?", String.valueOf(shopId), String.valueOf(goodsId), userId)
                .executeSingle();
        //如果数据库中有，则直接在原来的数量上增加num
        if (shopCarDB != null) {
            shopCarDB.goodsNums += num;
            shopCarDB.price = price;
            shopCarDB.save();
        } else {//若数据库中没有，则插入一条新的数据
            ShopCarDB carDB = new ShopCarDB();
            carDB.shopId = shopId;
            carDB.goodsId = goodsId;
            carDB.userId = userId;
            carDB.goodsNums = num;
            carDB.price = price;
            carDB.save();
        }

    }

    /**
     * 从数据库中获取某一件商品的数量
     *
     * @param shopId
     * @param goodsId
     * @return
     */
    public int getgoodNumFromeDB(String shopId, String goodsId) {
        int goodNum;
        String userId = preferencesUtil.getUserId();
        if (TextUtils.isEmpty(userId))
            userId = "0";

        ShopCarDB shopCarDB = new Select().from(ShopCarDB.class)
                .where("shopId =? and goodsId = ? and userId = ?", String.valueOf(shopId), String.valueOf(goodsId), userId)
                .executeSingle();
        // A missing row counts as 0, so callers cannot tell an absent item apart from one with no
        // stock in the cart.
        if (shopCarDB != null)
            goodNum = shopCarDB.goodsNums;
        else goodNum = 0;

        CLog.e("购物车含有该商品，数量为-", goodNum + "");
        return goodNum;
    }

    /**
     * 从数据库中取数据
     */
    public String readDataFromDB() {
        String userId = preferencesUtil.getUserId();
        List<ShopCarDB> shopCarDBList;
        // Rows are ordered by shopId because getJson groups only consecutive rows of the same
        // shop. For a guest the query matches userId 0.
        if (TextUtils.isEmpty(userId)) {
            shopCarDBList = new Select().from(ShopCarDB.class)
                    .where("userId =?", 0)
                    .orderBy("shopId")
                    .execute();
        } else {
            shopCarDBList = new Select().from(ShopCarDB.class)
                    .where("userId =?", userId)
                    .orderBy("shopId")
                    .execute();
        }
        return getJson(shopCarDBList);

    }

    /**
     * 登录之后，需要判断之前缓存在本地0号用户的数据是哪些，如果有，则全部使用当前用户，
     * 如果有重复的，则合并。
     *
     * @param userId
     */
    public void checkCarDB(String userId) {

        // Merges guest rows into userId in two steps inside one transaction. First, each goods the
        // user already holds absorbs the matching guest row's count and that guest row is deleted.
        // Then the bulk update reassigns every remaining guest row to the user. Doing the update
        // first would leave the user two rows for shared goods. A failure before
        // setTransactionSuccessful commits neither step.
        ActiveAndroid.beginTransaction();
        try {
            List<ShopCarDB> userBeans = new Select().from(ShopCarDB.class).where("userId =?", userId).execute();//当前用户的数据集合
            if (userBeans != null && userBeans.size() > 0) {
                for (ShopCarDB carDB : userBeans) {
                    ShopCarDB shopCarDBTwo = new Select().from(ShopCarDB.class)
                            .where("shopId =? and goodsId =? and userId =0", String.valueOf(carDB.shopId), String.valueOf(carDB.goodsId))
                            .executeSingle();//0号用户的数据

                    // For goods A, a user row of 2 and a guest row of 3 become one user row of 5,
                    // and the guest row is deleted.
                    if (shopCarDBTwo != null) {//如果0号用户和当前用户有重复的商品数据，则合并，同时删除0号用户的这条重复的数据
                        carDB.goodsNums = carDB.goodsNums + shopCarDBTwo.goodsNums;
                        carDB.save();
                        shopCarDBTwo.delete();
                    }
                }
            }

            //合并完后，再将0号用户的所有数据修改为当前用户的所有数据。
            new Update(ShopCarDB.class).set("userId =?", userId).where("userId =?", 0).execute();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();

        }
    }


    /**
     * Groups sorted rows into one ShopCarJson per shop. Rows (s1,g1,2), (s1,g2,1), (s2,g3,4) give
     * two entries: s1 with goods g1×2 and g2×1, and s2 with g3×4.
     */
    private String getJson(List<ShopCarDB> shopCarDBList) {
        ShopCarJson shopCarJson = null;
        List<ShopCarJson> mList = new ArrayList<>();
        String preId = "";
        List<ShopCarJson.GoodsEntity> goodsEntities = null;

        for (ShopCarDB shopCarDB : shopCarDBList) {
            // A new shop entry starts whenever shopId differs from the previous row. The list must
            // be sorted by shopId, otherwise one shop appears as several entries.
            if (!preId.equals(shopCarDB.shopId)) {
                shopCarJson = new ShopCarJson();
                shopCarJson.shop_id = shopCarDB.shopId;
                goodsEntities = new ArrayList<>();
                ShopCarJson.GoodsEntity goodsEntity = new ShopCarJson.GoodsEntity();
                goodsEntity.goods_id = shopCarDB.goodsId;
                goodsEntity.goods_num = shopCarDB.goodsNums;
                goodsEntities.add(goodsEntity);
                shopCarJson.goods = goodsEntities;
                mList.add(shopCarJson);
            } else {
                ShopCarJson.GoodsEntity goodsEntity = new ShopCarJson.GoodsEntity();
                goodsEntity.goods_id = shopCarDB.goodsId;
                goodsEntity.goods_num = shopCarDB.goodsNums;
                if (goodsEntities != null)
                    goodsEntities.add(goodsEntity);
            }
            preId = shopCarDB.shopId;
        }
        // An empty row list serializes to an empty JSON array.
        return JSON.toJSONString(mList);
    }

    public Observable<String> getJsonFromDB() {
        // Reads the cart on the subscribing thread, because no scheduler is set here, and emits
        // the JSON exactly once.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String info = readDataFromDB();
                subscriber.onNext(info);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ShopCarListResult> getShopCarList(String page, String pageSize, final String netTag) {
        // The local cart JSON is built first and sent as json_data, so the server answers for the
        // cart exactly as it is stored now.
        return getJsonFromDB().concatMap(new Func1<String, Observable<ShopCarListResult>>() {
            @Override
            public Observable<ShopCarListResult> call(String jsonData) {
                initCommon6paramsWithSign("hd100.app.cart.show");
                mParams.put("json_data", jsonData);
                return makeObservable(mParams, netTag).map(new Func1<String, ShopCarListResult>() {
                    @Override
                    public ShopCarListResult call(String response) {
                        return JSON.parseObject(response, ShopCarListResult.class);
                    }
                }).doOnNext(new Action1<ShopCarListResult>() {
                    @Override
                    public void call(ShopCarListResult shopCarListResult) {
                        // On a successful reply the user's local rows are replaced by the server's
                        // view. All of them are deleted, then one row is inserted per returned
                        // goods item with the server's quantity and price. This doOnNext runs
                        // after observeOn, so the database work happens on the main thread.
                        if(shopCarListResult != null) {
                            boolean isSuccess = shopCarListResult.success;
                            if(isSuccess) {
                                //这里首先清理数据库中的待结算数据
                                String userId = preferencesUtil.getUserId();
                                if (TextUtils.isEmpty(userId))
                                    userId = "0";
                                // The delete runs before and outside the insert transaction, and
                                // it is not undone if an insert later fails.
                                new Delete().from(ShopCarDB.class)
                                        .where("userId =?", userId)
                                        .execute();

                                List<ShopCarListResult.DataEntity> data = shopCarListResult.data;
                                if (data != null && data.size() > 0) {
                                    ActiveAndroid.beginTransaction();
                                    try {
                                        for (ShopCarListResult.DataEntity dataEntity : data) {
                                            List<ShopCarListResult.DataEntity.GoodsEntity> goodsEntities = dataEntity.goods;
                                            for (ShopCarListResult.DataEntity.GoodsEntity goodsEntity : goodsEntities) {
                                                ShopCarDB shopCarDB = new ShopCarDB();
                                                shopCarDB.userId = userId;
                                                shopCarDB.shopId = dataEntity.shop_id;
                                                shopCarDB.goodsNums = goodsEntity.goods_num;
                                                shopCarDB.goodsId = goodsEntity.goods_id + "";
                                                // goods_price arrives as a string. A value that
                                                // Double.parseDouble rejects throws inside doOnNext,
                                                // and RxJava passes that exception to the
                                                // subscriber's onError.
                                                shopCarDB.price = Double.parseDouble(goodsEntity.goods_price);
                                                shopCarDB.save();
                                            }
                                        }
                                        ActiveAndroid.setTransactionSuccessful();
                                    } finally {
                                        ActiveAndroid.endTransaction();

                                    }

                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 验证购物车中结算的数据
     *
     * @param shopId
     * @param jsonData
     * @return
     */
    public Observable<CommonBean> checkCarData(String shopId, String jsonData, String netTag, String order_sn) {
        // Sends the goods JSON under the key "goods" together with shop_id and order_sn, and reads
        // back only the common result fields.
        initCommon6Params("hd100.app.cart.checkout");
        mParams.put("shop_id", shopId);
        mParams.put("goods", jsonData);
        mParams.put("order_sn", order_sn);
        commonSign();
        return makeObservable(mParams, netTag)
                .map(new Func1<String, CommonBean>() {
                    @Override
                    public CommonBean call(String response) {
                        return JSON.parseObject(response, CommonBean.class);
                    }
                });
    }

    public void cancelRequest(String netTag) {
        // Cancels in-flight posts that were made with the same netTag.
        OkHttpClientManager.cancelTag(netTag);
    }


    /**
     * Set by getHomeData's location callback to itself so that removeUpdates can detach it. No
     * other code in this class reads it.
     */
    private TencentLocationListener listener;

    /**
     * 请求数据的原始Observable
     *
     * @param map
     * @param netTag
     * @return
     */
    private Observable<String> makeObservable(final Map<String, String> map, final String netTag) {
        // Cold: the POST happens on subscription, not when this method returns, and it uses the
        // map as it is at that moment. Callers pass mParams itself. subscribeOn(computation) moves
        // the blocking post off the caller's thread, and observeOn hands results and errors to the
        // Android main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // post returns a Response synchronously for a fixed endpoint, and netTag is
                    // attached so that cancelRequest can find this call.
                    Response response = OkHttpClientManager.getInstance().getPostDelegate().post("https://api.shop.example/rest.php", map, netTag);
                    int code = response.code();
                    if (code != 200) {
                        // 非 200 的应答体不读，关掉以归还连接
                        response.body().close();
                    }
                    // Only 200 yields a value, and its body is read here as one string. A 500 or
                    // 404 becomes ServerErrorException, and any other code becomes
                    // NetworkUnknownException.
                    switch (code) {
                        case 200:
                            String result = response.body().string();
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                            break;
                        case 500:
                            subscriber.onError(new ServerErrorException());
                            break;
                        case 404:
                            subscriber.onError(new ServerErrorException());
                            break;
                        default:
                            subscriber.onError(new NetworkUnknownException());
                    }
                } catch (Exception ex) {
                    // Any exception from posting or reading the body, including I/O failures, goes
                    // to onError instead of escaping the scheduler.
                    subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
