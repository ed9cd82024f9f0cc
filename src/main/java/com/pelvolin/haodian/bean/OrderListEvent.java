package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

/**
 * 订单列表刷新
 */
public class OrderListEvent extends CommonBean {
}
