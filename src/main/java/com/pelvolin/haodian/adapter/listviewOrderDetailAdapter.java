/*
 * Lists the goods of one order, one row per good with name, price, quantity after an "X" and a
 * picture loaded by Picasso. getView inflates a row only when no recycled view is given, keeps the
 * four widgets in a ViewHolder stored as the view's tag, and refills them on every bind so a
 * recycled row never keeps another good's data.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.OrderDetailResult;
import com.squareup.picasso.Picasso;

import java.util.List;

public class listviewOrderDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public Activity mContext;
	private List<OrderDetailResult.goodsEntity> goodsEntityList;

	public listviewOrderDetailAdapter(Activity context,
			List<OrderDetailResult.goodsEntity> goodsEntityList) {
		mContext = context;
		this.goodsEntityList = goodsEntityList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list from the constructor must be non-null; an empty list shows no rows.
		return goodsEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the good.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_detail, null);

			viewholder.good_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			viewholder.good_num = (TextView) convertView
					.findViewById(R.id.goods_num);
			viewholder.good_pirce = (TextView) convertView
					.findViewById(R.id.goods_price);
			viewholder.good_img = (ImageView) convertView
					.findViewById(R.id.goods_img);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.good_name.setText(goodsEntityList.get(position).goods_name);
		// The price text is set as given, with no currency sign added here.
		viewholder.good_pirce.setText(goodsEntityList.get(position).goods_price);
		viewholder.good_num.setText("X" + goodsEntityList.get(position).goods_num);
		// Loads into an 80x80 target, showing the default goods image while loading and when the
		// load fails.
		Picasso.with(mContext)
				.load(goodsEntityList.get(position).goods_image)
				.placeholder(R.drawable.default_goods)
				.error(R.drawable.default_goods).resize(80, 80)
				.into(viewholder.good_img);
		return convertView;
	}

	public final class ViewHolder {
		TextView good_name, good_pirce, good_num;
		ImageView good_img;
	}
}
