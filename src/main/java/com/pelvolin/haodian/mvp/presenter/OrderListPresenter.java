/*
 * Loads paged order lists, confirms orders and validates cart and order data through ApiService,
 * then hands each response or error message to the attached OrderListView. onCreate registers four
 * requests under ids 13, 18, 100 and 19. Each public method first stores its arguments in fields
 * and then starts the matching id, because the request lambdas read those fields only when the
 * call is built. The fields are shared: tag feeds the list, cart-check and order-check requests,
 * and shopId, json and checkSN feed both checks.
 */
package com.pelvolin.haodian.mvp.presenter;

import android.os.Bundle;

import com.pelvolin.haodian.base.BasePresenter;
import com.pelvolin.haodian.mvp.view.OrderListView;
import com.pelvolin.haodian.network.ApiService;

/**
 * function:获取订单列表
 */

public class OrderListPresenter extends BasePresenter<OrderListView> {
    /**
     * Sent as a string; getOrderList sets it and loadMore advances it.
     */
    private int page;
    /**
     * Fixed page size, sent as "15" with every list request.
     */
    private int pageSize = 15;
    private String orderType;
    private String orderId;
    private String  confirmTag;
    private String tag;
    private String json,shopId, userId,checkSN;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // loadMore reuses id 13, so each later page goes through the same callbacks as the first.
        restartableFirst(13,
                ()-> ApiService.getInstance().getOrderList(orderType,""+page,""+pageSize,tag),
                (orderListView, result) -> {
                    orderListView.getResult(result);
                },
                (orderListView, throwable) -> {
                    String error=getError(throwable);
                    orderListView.showError(error);
                });
        restartableFirst(18,
                ()-> ApiService.getInstance().confirmOrder(orderId,confirmTag),
                (orderListView, result) -> {
                    orderListView.getConfirmOrderResult(result);
                },
                (orderListView, throwable) -> {
                    String error=getError(throwable);
                    orderListView.showError(error);
                });
        // The tag here comes from the last getOrderList or checkOrderData call, because checkData
        // does not set it.
        restartableFirst(100,
                ()-> ApiService.getInstance().checkCarData(shopId,json,tag,checkSN),               //请求服务器，校验产品信息
                (orderListView, result) -> {
                    orderListView.checkData(result);
                },
                (orderListView, throwable) -> {
                    String error=getError(throwable);
                    orderListView.showError(error);
                });
        restartableFirst(19,
                ()-> ApiService.getInstance().getOrderConfirmResult(shopId, userId,json,checkSN,tag),         //下单时，校验订单数据
                (orderListView, result) -> {
                    orderListView.getCheckData(result);
                },
                (orderListView, throwable) -> {
                    String error=getError(throwable);
                    orderListView.showError(error);
                });
    }

    /**
    * function:加载下一页
    */
    public void loadMore(){
        // Builds on the page from the last getOrderList call: page 1 becomes 2, and "2" is sent.
        page++;
        start(13);
    }

    /**
    * function:获取订单列表
    */
    public void  getOrderList(String orderTye,int page,String tag){
        this.orderType=orderTye;
        this.page=page;
        this.tag = tag;
        start(13);
    }

    public void confirmOrder(String orderId,String tag) {
        this.orderId=orderId;
        confirmTag=tag;
        start(18);
    }

    public void checkData(String shopId,String orderNo,String json){
        checkSN=orderNo;
        this.shopId=shopId;
        this.json=json;
        start(100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tag and confirmTag values held at destroy time are cancelled.
        ApiService.getInstance().cancelRequest(tag);
        ApiService.getInstance().cancelRequest(confirmTag);
    }

    /**
     * Unlike checkData, this also replaces tag and userId, and later list and cart-check requests
     * then reuse that tag.
     */
    public void checkOrderData(String shop_id,String user_id,String json,String order_sn,String tag) {
        this.shopId= shop_id;
        this.userId = user_id;
        this.json = json;
        this.checkSN = order_sn;
        this.tag = tag;
        start(19);
    }
}
