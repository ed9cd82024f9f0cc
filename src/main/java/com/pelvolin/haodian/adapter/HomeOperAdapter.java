/*
 * Feeds a list of banner images: each BannerEntity becomes one row whose ImageView is loaded from
 * the entity's pic_url through Picasso, with rows recycled through a holder kept in the view tag.
 * setData swaps the list and redraws.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.HomeResult;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeOperAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference from the constructor or setData; a null list makes getCount throw.
     */
    private List<HomeResult.DataEntity.BannerEntity> bannerEntities1;

    static class ViewHolder {
        @InjectView(R.id.item_iv_shopin)
        ImageView itemIvShopin;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public HomeOperAdapter(Context context, List<HomeResult.DataEntity.BannerEntity> bannerEntities1) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bannerEntities1 = bannerEntities1;
    }

    public void setData(List<HomeResult.DataEntity.BannerEntity> bannerEntities1) {
        this.bannerEntities1 = bannerEntities1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bannerEntities1.size();
    }

    @Override
    public Object getItem(int position) {
        return bannerEntities1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeResult.DataEntity.BannerEntity entity = bannerEntities1.get(position);
        ViewHolder holder;
        // A row is inflated only when there is nothing to recycle; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_oper, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // default_goods shows while loading and on failure; fit() waits for the view's measured
        // size, and into() replaces any earlier request on this recycled ImageView.
        Picasso.with(context).load(entity.pic_url).placeholder(R.drawable.default_goods).error(R.drawable.default_goods).fit().into(holder.itemIvShopin);

        return convertView;
    }
}
