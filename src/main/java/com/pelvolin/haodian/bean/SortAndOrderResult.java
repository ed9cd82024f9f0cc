/*
 * Result whose data holds two lists, sorts and order types, each entry an id and a name, every id
 * a String.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

/**
 * 获取排序规则和排序方式
 */
public class SortAndOrderResult {

    public String msg;
    public boolean success;
    public DataEntity data;

    public static class DataEntity {
        public List<SortEntity> sort;
        public List<OrderEntity> order_type;
    }

    public static class SortEntity {
        public String sort_id;
        public String sort_name;
    }

    public static class OrderEntity {
        public String order_type_id;
        public String order_type_name;
    }
}
