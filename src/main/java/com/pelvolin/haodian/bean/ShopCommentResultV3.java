/*
 * Same comment fields as ShopCommentResult's CommentEntity, but data is a flat list of comments
 * with no score summary.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

/**
 * 获取评论列表
 */
public class ShopCommentResultV3 {

    public String msg;
    public boolean success;
    public List<DataEntity> data;

    public static class DataEntity {
        public String comment_id;
        public String comment_content;
        public String comment_score;
        public String user_name;
        public String comment_time;
    }
}
