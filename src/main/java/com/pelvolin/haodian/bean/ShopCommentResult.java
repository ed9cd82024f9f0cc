/*
 * Result with msg, success and one data object that pairs a SocreEntity of int score values with a
 * list of CommentEntity records. Unlike ShopCommentResultV3, data here is an object, not a list,
 * and each comment_score is a String.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

/**
 * 获取评论列表
 */
public class ShopCommentResult {

    public String msg;
    public boolean success;
    public DataEntity data;

    public static class DataEntity {

        public SocreEntity score;
        public List<CommentEntity> comment;

        public static class SocreEntity {

            public int score_all;
            public int score_avg;
            public int score_2;
            public int score_3;
            public int score_5;

        }

        public static class CommentEntity {

            public String comment_id;
            public String comment_score;
            public String user_name;
            public String comment_time;
            public String comment_content;
        }

    }
}
