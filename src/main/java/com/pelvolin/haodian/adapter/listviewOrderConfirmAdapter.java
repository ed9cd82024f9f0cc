/*
 * Lists the goods of an order being confirmed, one row per good with its name, its price after a
 * yen sign and its quantity after an "X". getView inflates a row only when no recycled view is
 * given, caches its three TextViews in the view's tag and rewrites all three on every bind.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.OrderConfirmResult;

import java.util.List;

public class listviewOrderConfirmAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public Activity mContext;
	private List<OrderConfirmResult.GoodsEntity> goodsEntityList;

	public listviewOrderConfirmAdapter(Activity context, List<OrderConfirmResult.GoodsEntity> goodsEntityList) {
		mContext = context;
		this.goodsEntityList = goodsEntityList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null; an empty list shows no rows.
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
			convertView = mInflater.inflate(R.layout.item_order_confirm,
					null);

			viewholder.good_name = (TextView) convertView
					.findViewById(R.id.goodName);
			viewholder.good_num = (TextView) convertView
					.findViewById(R.id.goodNum);
			viewholder.good_pirce = (TextView) convertView
					.findViewById(R.id.goodPrice);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.good_name.setText(goodsEntityList.get(position).goods_name);
		viewholder.good_pirce.setText("\u00a5"+ goodsEntityList.get(position).price);
		// A goods_num of 2 is shown as "X2".
		viewholder.good_num.setText("X"+goodsEntityList.get(position).goods_num);
		return convertView;
	}

	public final class ViewHolder {
		TextView good_name, good_pirce, good_num;
	}
}
