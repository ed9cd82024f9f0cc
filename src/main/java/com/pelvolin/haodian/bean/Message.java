/*
 * A plain holder whose public fields MessageAdapter reads directly.
 */
package com.pelvolin.haodian.bean;

/**
 * 我的消息（hd100.app.notice.list 的 message 列表项）
 */
public class Message {
    public String notice_id;
    public String title;
    public String content;
    public String add_time;
}
