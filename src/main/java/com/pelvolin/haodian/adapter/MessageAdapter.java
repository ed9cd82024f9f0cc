package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.Message;

import java.util.List;

/**
 * 我的消息列表：标题、时间、内容
 */
public class MessageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Message> list;

    public MessageAdapter(Context context, List<Message> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setdata(List<Message> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
        }
        Message message = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.title);
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.add_time);
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.content);
        return convertView;
    }
}
