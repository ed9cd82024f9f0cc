/*
 * Delivery time options: CommonBean plus a list of slots, each with int flags and ids and String
 * start, end and display times.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.io.Serializable;
import java.util.List;

public class DeliverTimeBean extends CommonBean {

    public List<DeliverResult> data;

    /**
     * Serializable, so one slot can be written with Java serialization without its parent list.
     */
    public static class DeliverResult implements Serializable{

        public int is_today; // 0-今天
        public int is_now; // 0-马上
        public int d_id; // 0-默认
        public int order; // 0-名称序号
        public String start_time;
        public String end_time;
        public String time_name;
        public int flag;	// 0即时配送
        public int is_select; // 0未选中
    }
}
