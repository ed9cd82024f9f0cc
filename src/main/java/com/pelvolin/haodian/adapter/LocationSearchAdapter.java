/*
 * Shows LocationSearchResult.DataEntity rows, one area_name per row. It reuses
 * item_location_child, the same row layout as LocationAdapter's children. list and mInflater are
 * inherited from BaseListAdapter.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.LocationSearchResult;

import java.util.List;

/**
 * 小区搜索结果列表，每行显示小区名
 */
public class LocationSearchAdapter extends BaseListAdapter<LocationSearchResult.DataEntity> {

    public LocationSearchAdapter(Context context, List<LocationSearchResult.DataEntity> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and setText overwrites the previous name each time.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_location_child, parent, false);
        }
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_location_address);
        tvAddress.setText(list.get(position).area_name);
        return convertView;
    }
}
