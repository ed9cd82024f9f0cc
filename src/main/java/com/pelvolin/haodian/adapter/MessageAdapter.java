/*
 * Binds Message objects to item_message rows, showing title, add_time and content exactly as
 * received, with no formatting.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.Message;

import java.util.List;

/**
 * 我的消息列表：标题、时间、内容
 */
public class MessageAdapter extends BaseListAdapter<Message> {

    public MessageAdapter(Context context, List<Message> list) {
        super(context, list);
    }

    /**
     * Replaces only the backing list. Nothing redraws until notifyDataSetChanged is called on this
     * adapter.
     */
    public void setdata(List<Message> list) {
        this.list = list;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message, parent, false);
        }
        // All three fields are set on every bind, so a recycled row never keeps another message's
        // text.
        Message message = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.title);
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.add_time);
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.content);
        return convertView;
    }
}
