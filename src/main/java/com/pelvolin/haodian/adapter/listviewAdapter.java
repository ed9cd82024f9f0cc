/*
 * Binds each sort of one shop to a list row that shows four goods in fixed slots, each with image,
 * name, price, cart count and add and minus buttons. getView inflates a row once, caches the four
 * slots' widgets in a ViewHolder, then on every bind fills slot j from goods j of the sort and
 * reads the good's cart quantity through ApiService. It attaches clickListener instances, which
 * dispatch on the clicked view's id to open a good, add or remove a unit, or open the sort's full
 * list through ShopDetailActivity. Slots index goods 0 to 3 directly, so every sort needs at least
 * four goods.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.ShopDetailActivity;
import com.pelvolin.haodian.bean.ShopResult;
import com.pelvolin.haodian.network.ApiService;
import com.squareup.picasso.Picasso;

import java.util.List;

public class listviewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public Activity mContext;
	public List<ShopResult.sortEntity> list;
	/**
	 * Only sr.data.shop.shop_id is read, on every bind, for cart lookups and navigation.
	 */
	public ShopResult sr;
	public listviewAdapter(Activity context, List<ShopResult.sortEntity> list,ShopResult sr) {
		this.mContext = context;
		this.list = list;
		this.sr = sr;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps the list reference and rebinds visible rows; sr is kept.
	 */
	public void refresh(List<ShopResult.sortEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_commodity_item,
					null);

			// init child item
			View childView1 = convertView.findViewById(R.id.commodity1);
			View childView2 = convertView.findViewById(R.id.commodity2);
			View childView3 = convertView.findViewById(R.id.commodity3);
			View childView4 = convertView.findViewById(R.id.commodity4);
			// Slot order matters: views[j] is filled from goods j and its listeners carry j as
			// ItemLocal.
			View[] views = { childView1, childView2, childView3, childView4 };

			// set view holder
			for (int j = 0; j < 4; j++) {
				// All four slots reuse the same child ids, so each lookup is scoped to its slot
				// view rather than to the row.
				viewholder.pics[j] = (ImageView) views[j]
						.findViewById(R.id.commodity_sub_img);
				viewholder.names[j] = (TextView) views[j]
						.findViewById(R.id.commodity_sub_info);
				viewholder.prices[j] = (TextView) views[j]
						.findViewById(R.id.commodity_sub_price);
				viewholder.nums[j] = (TextView) views[j]
						.findViewById(R.id.commodity_sub_num);
				viewholder.adds[j] = (ImageButton) views[j]
						.findViewById(R.id.commodity_sub_add);
				viewholder.subs[j] = (ImageButton) views[j]
						.findViewById(R.id.commodity_sub);
				viewholder.sale_end[j] = (TextView) views[j]
						.findViewById(R.id.saleEnd);
				// The count and minus button start hidden; each bind shows them while the good is
				// in the cart.
				viewholder.nums[j].setVisibility(View.INVISIBLE);
				viewholder.subs[j].setVisibility(View.INVISIBLE);
			}
			// other items
			viewholder.category = (TextView) convertView
					.findViewById(R.id.category_text);
			viewholder.more_text = (TextView) convertView
					.findViewById(R.id.more_text);
			viewholder.lay_more = (LinearLayout) convertView
					.findViewById(R.id.lay_more);
			// The holder is stored as the tag so recycled rows skip the lookups above.
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		final String shop_id = sr.data.shop.shop_id;
		for (int j = 0; j < 4; j++) {
			// Loads into a 180x180 target, showing the default goods image while loading and on
			// failure.
			Picasso.with(mContext)
					.load(list.get(position).goods.get(j).goods_image)
					.placeholder(R.drawable.default_goods).error(R.drawable.default_goods)
					.resize(180, 180).into(viewholder.pics[j]);
			viewholder.names[j].setText(list.get(position).goods.get(j).goods_name);
			viewholder.prices[j].setText("\u00a5 "
					+ list.get(position).goods.get(j).goods_price);
			final String good_id = list.get(position).goods.get(j).goods_id;
			final String priceText = (list.get(position).goods.get(j).goods_price);
			// Both parses throw NumberFormatException if the server text is not numeric, which
			// aborts the bind.
			final Double price = Double.parseDouble(priceText);
			final int mainGoodNum = Integer.parseInt(list.get(position).goods.get(j).goods_limit);
			// Each bind sets the slot's limit to goods_limit, and its count to the good's cart
			// quantity, so a recycled row never shows another sort's count.
			viewholder.currentNUm[j] = mainGoodNum;
			int cartNum = ApiService.getInstance().getgoodNumFromeDB(shop_id, good_id);
			// A cart quantity of 0 leaves the count empty and hides count and minus; 3 shows "3"
			// with both visible.
			viewholder.nums[j].setText(cartNum > 0 ? cartNum + "" : "");
			viewholder.nums[j].setVisibility(cartNum > 0 ? View.VISIBLE : View.INVISIBLE);
			viewholder.subs[j].setVisibility(cartNum > 0 ? View.VISIBLE : View.INVISIBLE);
			// A limit of 0 marks the good as sold out; any other value hides the label.
			if (mainGoodNum == 0) {
				viewholder.sale_end[j].setVisibility(View.VISIBLE);
			}else{
				viewholder.sale_end[j].setVisibility(View.GONE);
			}
			// Add and minus get separate listeners with the same data; onClick tells them apart by
			// view id. Fresh listeners replace the ones left on a recycled row.
			viewholder.adds[j].setOnClickListener(new clickListener(good_id,shop_id,
					mContext, j, viewholder,price,mainGoodNum));
			viewholder.subs[j].setOnClickListener(new clickListener(good_id,shop_id,
					mContext, j, viewholder,price,mainGoodNum));
			viewholder.pics[j].setOnClickListener(new clickListener(
					mContext, shop_id,good_id));
		}
		viewholder.category.setText(list.get(position).sort_name);
		final String sort_id = list.get(position).sort_id;
		final String sort_name = list.get(position).sort_name;
		viewholder.lay_more.setOnClickListener(new clickListener(mContext, sort_id,
				sort_name,shop_id));
		return convertView;
	}

	/**
	 * One listener class serves four roles picked by constructor; fields that constructor does not
	 * set stay null or 0, so each role only reads its own fields.
	 */
	private class clickListener implements View.OnClickListener {
		Context con;
		int pos;// row position in the list
		ViewHolder viewholder;
		String good_id;
		String shop_id;
		Double price;
		int ItemLocal;// index of the item within the row, 0-3
		int num;
		String sort_id;
		String sort_name;

		public clickListener(int position, Context context, int itemLocal, ViewHolder holder) {
			this.pos = position;
			this.con = context;
			this.ItemLocal = itemLocal;
			this.viewholder = holder;
				}
		public clickListener(Context context, String sort_id,
				String sort_name,String shop_id) {
			con = context;
			this.sort_id = sort_id;
			this.sort_name = sort_name;
			this.shop_id = shop_id;
		}
		public clickListener(Context context, String shop_id, String good_id) {
			con = context;
			this.shop_id = shop_id;
			this.good_id = good_id;
		}
		public clickListener(String good_id, String shop_id, Context context,
				int ItemLocal, ViewHolder viewholder, Double pri,int num) {
			this.good_id = good_id;
			this.shop_id = shop_id;
			con = context;
			this.ItemLocal = ItemLocal;
			this.viewholder = viewholder;
			this.price = pri;
			this.num = num;
		}
		@Override
		public void onClick(final View v) {
			// Any id other than the four cases is ignored.
			switch (v.getId()) {
			case R.id.commodity_sub_img:
				if(con instanceof ShopDetailActivity)
					((ShopDetailActivity) con).goGoodDetail(shop_id,good_id);
				break;
			case R.id.commodity_sub_add:
				// currentNUm holds the slot's goods_limit, and 0 means sold out.
				if (viewholder.currentNUm[ItemLocal] == 0) {
					((ShopDetailActivity)con).showToast("抱歉！库存量已不足");
					return;
				}
				// cartNum is the quantity of this good already stored locally for this shop, each
				// unit counted once. If it reaches the limit, nothing more can be added.
				int cartNum = ApiService.getInstance().getgoodNumFromeDB(shop_id, good_id);
				// With a limit of 5, a stored quantity of 5 is refused with a toast, while 4 lets
				// the add go on.
				if (cartNum >= viewholder.currentNUm[ItemLocal]) {
					((ShopDetailActivity)con).showToast("抱歉！库存量已不足");
					return;
				}
				viewholder.nums[ItemLocal].setVisibility(View.VISIBLE);
				viewholder.subs[ItemLocal].setVisibility(View.VISIBLE);
				// An empty count means the first unit and becomes "1"; otherwise the shown number
				// goes up by one, so "2" becomes "3". After minus has set "0", the next add parses
				// it and shows "1".
				if (viewholder.nums[ItemLocal].getText().toString() == null
				|| viewholder.nums[ItemLocal].getText().toString().equals("")) {
					viewholder.nums[ItemLocal].setText("1");
				} else {
					int num = new Integer(viewholder.nums[ItemLocal].getText()
							.toString());
					viewholder.nums[ItemLocal].setText("" + (num + 1));
					}
				// The activity receives the add together with the price, then animates from the
				// tapped image.
				if(con instanceof ShopDetailActivity){
					((ShopDetailActivity)con).showPop(true,con,shop_id,good_id,price);
					int[] start_location = new int[2]; 
					// Fills the array with the image's x and y in window coordinates.
					viewholder.pics[ItemLocal].getLocationInWindow(start_location);// 获取点击商品图片的位置  
					((ShopDetailActivity)con).showAddAnim(viewholder.pics[ItemLocal].getDrawable(),start_location);
				}
				break;
			case R.id.commodity_sub:
				// The button is visible only when nums holds a number of 1 or more, so the parse
				// below has digits to read.
				int num = new Integer(viewholder.nums[ItemLocal].getText()
						.toString());
				// At 1 the count becomes "0" and count and minus are hidden; otherwise it drops by
				// one, so "3" becomes "2".
				if (num == 1){
					viewholder.nums[ItemLocal].setText("0");
					viewholder.nums[ItemLocal].setVisibility(View.INVISIBLE);
					viewholder.subs[ItemLocal].setVisibility(View.INVISIBLE);
				}else
					viewholder.nums[ItemLocal].setText("" + (num - 1));
				// Reports the removal to the activity with the same good and price as the add.
				if(con instanceof ShopDetailActivity)
					((ShopDetailActivity)con).showPop(false,con,shop_id,good_id,price);
				break;
			case R.id.lay_more:
				if( con instanceof ShopDetailActivity)
					((ShopDetailActivity)con).goSortGoodsList(sort_id, sort_name, shop_id);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds four-slot arrays for one row. The instance initializer runs while the single fields
	 * are still null or 0, so the arrays start with null entries and zeros that getView fills in.
	 */
	public final class ViewHolder {
		TextView more_text, category;
		LinearLayout lay_more;
		ImageView[] pics;
		TextView[] names, prices, sale_end, nums;
		ImageButton[] adds, subs;
		int currentNUm[];
		int currentNUm1, currentNUm2, currentNUm3, currentNUm4;
		ImageView item_img1, item_img2, item_img3, item_img4;
		TextView item_name1, item_name2, item_name3, item_name4;
		TextView item_price1, item_price2, item_price3, item_price4;
		TextView item_end1, item_end2, item_end3, item_end4; // 已售完
		TextView item_num1, item_num2, item_num3, item_num4; // 数量
		ImageButton item_add1, item_add2, item_add3, item_add4;
		ImageButton item_sub1, item_sub2, item_sub3, item_sub4;
		{
			pics = new ImageView[] { item_img1, item_img2, item_img3, item_img4 };
			names = new TextView[] { item_name1, item_name2, item_name3, item_name4 };
			prices = new TextView[] { item_price1, item_price2, item_price3, item_price4 };
			nums = new TextView[] { item_num1, item_num2, item_num3, item_num4 };
			sale_end =  new TextView[] { item_end1, item_end2, item_end3, item_end4 };
			adds = new ImageButton[] { item_add1, item_add2, item_add3, item_add4 };
			subs = new ImageButton[] { item_sub1, item_sub2, item_sub3, item_sub4 };
			// Starts as {0,0,0,0}; each bind overwrites it with the goods' limits before any click
			// can read it.
			currentNUm = new int[]{currentNUm1,currentNUm2,currentNUm3,currentNUm4};
		}
	}
}
