/*
 * Lists shop goods categories as checkable text rows and marks the one whose sort_id equals the
 * stored sortid with the selected color, showing the rest in grey. Rows are recycled through a
 * ViewHolder kept in the view tag. setsort changes the selection and redraws, while setsortid
 * changes it without redrawing, so the highlight only moves on the next redraw.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.ShopGoods;

import java.util.List;

public class ShopSortAdapter extends BaseAdapter {
    private Context context;

    /**
     * The selected category id; both constructors overwrite the initial -2.
     */
    private int sortid = -2;

    private LayoutInflater inflater;
    private List<ShopGoods.DataEntity.SortEntity> sortEntities;

    public ShopSortAdapter(Context context, List<ShopGoods.DataEntity.SortEntity> sortEntities, int sortid)
    {
        this.context = context;
        this.sortid = sortid;
        inflater = LayoutInflater.from(context);
        this.sortEntities = sortEntities;
    }

    /**
     * Swaps in a new list and redraws, keeping the current selection id.
     */
    public void setData(List<ShopGoods.DataEntity.SortEntity> sortEntities)
    {
        this.sortEntities = sortEntities;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old highlight until something
     * else redraws the list.
     */
    public void setsortid(int id) {
        this.sortid = id;
    }

    public void setsort(int id) {
        this.sortid = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return sortEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShopGoods.DataEntity.SortEntity entity = sortEntities.get(position);
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.shop_sort_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty name clears whatever text the reused row showed.
        if (!TextUtils.isEmpty(entity.sort_name))
        {
            holder.sortname.setText(entity.sort_name);
        } else
        {
            holder.sortname.setText("");
        }
        // Both branches set the checked state and the color, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (entity.sort_id == sortid)
        {
            holder.sortname.setChecked(true);
            holder.sortname.setTextColor(Color.parseColor("#FB6400"));
        } else
        {
            holder.sortname.setChecked(false);
            holder.sortname.setTextColor(Color.parseColor("#868686"));
        }
        return convertView;
    }

    static class ViewHolder
    {
        @InjectView(R.id.sortname) CheckedTextView sortname;

        /**
         * Fills sortname from the row; getView uses it right after construction, so this must run
         * here.
         */
        ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }
}
