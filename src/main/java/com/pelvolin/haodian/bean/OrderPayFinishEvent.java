/*
 * Event carrying one int tag, which its constructor sets.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

/**
 * 支付未完成回调
 */
public class OrderPayFinishEvent extends CommonBean {
    public int tag;
    public OrderPayFinishEvent(int tag){
        this.tag = tag;
    }
}
