/*
 * Fills a drop-down list with either the shop's sorts or its order types, as chosen by isSort at
 * construction; only the chosen list is read. Each row shows a name, colours the first row orange
 * and shows a check mark when the row's id equals the id passed in as the current choice. A click
 * toggles the row's check mark, and when it turns on inside CommodityListActivity, the activity
 * gets the row's id, name and mode through dismissListPopmenu.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.CommodityListActivity;
import com.pelvolin.haodian.bean.SortAndOrderResult;

import java.util.List;

public class listviewSpinnerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public Activity mContext;
	/**
	 * True reads sortList and false reads orderList, so only that list must be non-null.
	 */
	private boolean isSort;
	private List<SortAndOrderResult.SortEntity> sortList;
	private List<SortAndOrderResult.OrderEntity> orderList;
	/**
	 * The current choice, compared with sort ids or order-type ids depending on isSort.
	 */
	private String sort_id;

	public listviewSpinnerAdapter(Activity context,boolean isSort,List<SortAndOrderResult.SortEntity> sortList,List<SortAndOrderResult.OrderEntity> orderList,String id) {
		this.mContext = context;
		this.isSort = isSort;
		this.sortList = sortList;
		this.orderList = orderList;
		sort_id = id;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if(isSort)
			return sortList.size();
		else
			return orderList.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = mInflater.inflate(R.layout.listview_spinner_item, null);

			viewholder.spinner_lay = (LinearLayout) convertView
					.findViewById(R.id.spinner_lay);
			viewholder.item_name = (TextView) convertView
					.findViewById(R.id.spinner_text);
			viewholder.spinner_selectImg = (ImageView)convertView.findViewById(R.id.spinner_duigou);
			
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The colour depends only on position: row 0 is orange and others gray, whichever row is
		// checked.
		if(position==0){
			viewholder.item_name.setTextColor(Color.parseColor("#fb6400"));
		}else{
			viewholder.item_name.setTextColor(Color.parseColor("#444444"));
		}
		if(isSort){
			viewholder.item_name.setText(sortList.get(position).sort_name);
			viewholder.item_id = sortList.get(position).sort_id;
			viewholder.name = sortList.get(position).sort_name;
			// TextUtils.equals counts two null ids as equal, so a row with no id is checked when
			// the current id is also null.
			if(TextUtils.equals(sortList.get(position).sort_id, sort_id))
				viewholder.spinner_selectImg.setVisibility(View.VISIBLE);
			else
				viewholder.spinner_selectImg.setVisibility(View.INVISIBLE);
		}else{
			viewholder.item_name.setText(orderList.get(position).order_type_name);
			viewholder.item_id = orderList.get(position).order_type_id;
			viewholder.name = orderList.get(position).order_type_name;
			if(TextUtils.equals(orderList.get(position).order_type_id, sort_id))
				viewholder.spinner_selectImg.setVisibility(View.VISIBLE);
			else
				viewholder.spinner_selectImg.setVisibility(View.INVISIBLE);
		}
		// The id and name are copied into the listener at bind time, while the holder is kept for
		// its check image; each bind replaces the listener left on a recycled row.
		viewholder.spinner_lay.setOnClickListener(new listClickListener(position, mContext, viewholder,viewholder.item_id,viewholder.name,isSort));
		return convertView;
	}

	private class listClickListener implements View.OnClickListener {
		Context con;
		int position;
		ViewHolder viewholder;
		String sort_id;
		String sort_name;
		boolean isSort;
		
		public listClickListener(int position, Context context,
				ViewHolder viewholder) {
			this.position = position;
			con = context;
			this.viewholder = viewholder;
		}
		public listClickListener(int position, Context context,
				ViewHolder viewholder,String sort_id,String sort_name,boolean sort) {
			this.position = position;
			con = context;
			this.viewholder = viewholder;
			this.sort_id = sort_id;
			this.sort_name =sort_name;
			isSort = sort;
		}

		@Override
		public void onClick(final View v) {
			String item_id = viewholder.item_id;
			ImageView selectImg = viewholder.spinner_selectImg;
			// Clicking an unchecked row checks it and reports it; clicking a checked row only
			// hides the mark. sort_id is not changed here, so the next bind restores the check
			// from it.
			if(View.INVISIBLE==selectImg.getVisibility()){
				selectImg.setVisibility(View.VISIBLE);
				if(con instanceof CommodityListActivity){
					((CommodityListActivity)con).dismissListPopmenu(isSort,sort_id,sort_name);
				}
			}else{
				selectImg.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Besides widgets, keeps the id and name of the row last bound to this view.
	 */
	public final class ViewHolder {
		LinearLayout spinner_lay;
		TextView item_name;
		ImageView spinner_selectImg;
		String item_id;
		String name;
	}
}
