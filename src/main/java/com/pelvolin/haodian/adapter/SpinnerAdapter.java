/*
 * Uses the platform spinner layouts, simple_spinner_item for the closed view and
 * simple_spinner_dropdown_item for the dropdown rows.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 标题栏下拉框的适配器：选中项用白字显示在标题栏上
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Only the closed view goes through getView, so the dropdown rows keep their default text
        // color. The color is set on every call because recycled views also pass through here.
        view.setTextColor(0xFFFFFFFF);
        return view;
    }
}
