/*
 * Feeds an ExpandableListView from a list of groups, each a list of LocationEntity rows. Group
 * headers depend only on position (0 versus any other), never on the group's content, and each
 * child row shows its entity's areaname. Ids are plain positions and hasStableIds is false, so
 * rows are rebound by position after data changes.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.LocationResult;

import java.util.List;

/**
 * 选择小区页的分组列表：第 0 组是当前位置附近的小区，第 1 组是我的记录，子项显示小区名
 */
public class LocationAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so the caller's later edits appear after
     * notifyDataSetChanged. A null outer list means zero groups, and a null inner list means zero
     * children.
     */
    private final List<List<LocationResult.DataEntity.LocationEntity>> list;

    public LocationAdapter(Context context, List<List<LocationResult.DataEntity.LocationEntity>> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group counts as empty instead of failing.
        List<LocationResult.DataEntity.LocationEntity> children = list.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled header when one is offered. Both branches below set the text and the
        // icon, so no stale content from another group remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_location_group, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_location_name);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_location_icon);
        // 与 Location1Activity.updatePinnedHeader 的组名、图标一致
        if (groupPosition == 0) {
            tvName.setText("当前位置");
            ivIcon.setImageResource(R.drawable.location_loca);
        } else {
            tvName.setText("我的记录");
            ivIcon.setImageResource(R.drawable.location_record);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_location_child, parent, false);
        }
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_location_address);
        // Only areaname is shown. childPosition indexes within its own group, so child ids repeat
        // across groups.
        tvAddress.setText(list.get(groupPosition).get(childPosition).areaname);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }
}
