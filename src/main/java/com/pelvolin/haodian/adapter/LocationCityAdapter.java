/*
 * Shows region names in a list: each RegionEntity's region_name is written into the single
 * TextView of an item_location_child row.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.base.BaseListAdapter;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.LocationResult;

import java.util.List;

/**
 * The list and the mInflater used by bindView come from BaseListAdapter, which receives them
 * through the super call.
 */
public class LocationCityAdapter extends BaseListAdapter<LocationResult.DataEntity.RegionEntity> {


    static class ViewHolder {
        @InjectView(R.id.tv_location_address)
        TextView tvLocationAddress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public LocationCityAdapter(Context context, List<LocationResult.DataEntity.RegionEntity> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        LocationResult.DataEntity.RegionEntity regionEntity = list.get(position);
        ViewHolder holder;
        // Rows are inflated only on a first show; a recycled row already carries its ViewHolder in
        // the tag, so the view lookup is skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_location_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvLocationAddress.setText(regionEntity.region_name);

        return convertView;
    }

}
