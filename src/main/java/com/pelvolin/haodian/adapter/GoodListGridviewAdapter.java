/*
 * Binds a grid of goods for a shop's product list or search results. Each cell shows an image,
 * name, price, a sold-out label and a cart count with plus and minus buttons. getView fills a cell
 * from the goods at its position, seeds the static isClicked and addNum maps from the locally
 * stored cart quantity, then attaches new click listeners that capture the cell's holder, goods
 * id, price and position. Clicks act on the hosting activity, a CommodityListActivity or
 * SearchGoodActivity; that activity's static shop_id selects which cart is read, and its showPop
 * and showAddAnim receive the add and remove events.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.CommodityListActivity;
import com.pelvolin.haodian.activitys.SearchGoodActivity;
import com.pelvolin.haodian.bean.CommidityListResult;
import com.pelvolin.haodian.network.ApiService;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通商品列表（GridView）的Adapter
 */
public class GoodListGridviewAdapter extends BaseAdapter {
    /**
     * Set only by the two-argument constructor or by refresh, and read directly by getCount and
     * getView, so it must be non-null before the grid binds.
     */
    private List<CommidityListResult.ListGoodsEntity> goodsList;
    private LayoutInflater mInflater;
    /**
     * Kept as an Activity because the click handlers cast it to CommodityListActivity or
     * SearchGoodActivity and pass it on to their showPop.
     */
    private Activity mContext;
    /**
     * Static, so every instance shares this state and it outlives the adapter. Keyed by list
     * position; getView sets a position's entries from the cart quantity of the goods bound
     * there, so a mark never stays on another goods. An absent key means "not added".
     */
    public static Map<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
    /**
     * Static, keyed by position. Holds the count shown in grid_num (the goods' cart quantity), as
     * a decimal string. Missing means zero.
     */
    public static Map<Integer, String> addNum = new HashMap<Integer, String>();

    public GoodListGridviewAdapter(Activity context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GoodListGridviewAdapter(Activity con, List<CommidityListResult.ListGoodsEntity> list) {
        this.mContext = con;
        this.goodsList = list;
        mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 刷新数据
     */
    public void refresh(List<CommidityListResult.ListGoodsEntity> list) {
        // Replaces the list reference; notifyDataSetChanged makes the grid call getView again,
        // which re-reads each goods' cart quantity.
        goodsList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the goods entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final GoodListGridviewAdapter.ViewHolder viewholder;
        // A new cell is inflated and its views are cached in a ViewHolder stored as the tag; a
        // recycled cell reuses that holder, so every visible field below must be reset on each
        // bind.
        if (convertView == null) {
            viewholder = new GoodListGridviewAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.gridview_item, null);
            viewholder.grid_image = (ImageView) convertView.findViewById(R.id.commodity_sub_img);
            viewholder.grid_text = (TextView) convertView.findViewById(R.id.commodity_sub_info);
            viewholder.grid_price = (TextView) convertView.findViewById(R.id.commodity_sub_price);
            viewholder.grid_add = (ImageButton) convertView.findViewById(R.id.commodity_sub_add);
            viewholder.grid_sub = (ImageButton) convertView.findViewById(R.id.commodity_sub);
            viewholder.grid_num = (TextView) convertView.findViewById(R.id.commodity_sub_num);
            viewholder.sale_end = (TextView) convertView.findViewById(R.id.saleEnd);

            // A fresh cell starts with the count and minus button hidden; the cart check further
            // down then sets their visibility on every bind.
            viewholder.grid_num.setVisibility(View.INVISIBLE);
            viewholder.grid_sub.setVisibility(View.INVISIBLE);

            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            convertView.setTag(viewholder);
        } else {
            viewholder = (GoodListGridviewAdapter.ViewHolder) convertView.getTag();
        }

        // Picasso loads the image into the possibly reused ImageView at 200x200 pixels, showing
        // default_goods while loading and on failure.
        Picasso.with(mContext)
                .load(goodsList.get(position).goods_image)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .resize(200, 200)
                .into(viewholder.grid_image);

        viewholder.grid_text.setText(goodsList.get(position).goods_name);
        viewholder.grid_price.setText("¥ " + goodsList.get(position).goods_price);

        final String goods_id = goodsList.get(position).goods_id;
        String priceText = goodsList.get(position).goods_price;
        // Both parses throw NumberFormatException on non-numeric goods_price or goods_limit text,
        // which aborts the bind.
        Double price = Double.parseDouble(priceText);
        final int mainGoodNum = Integer.parseInt(goodsList.get(position).goods_limit);
        // Set from goods_limit on every bind; the clicks compare the cart quantity with it.
        viewholder.currentNUm = mainGoodNum;

        //限购处理
        if (mainGoodNum == 0) {
            // A limit of zero shows the sold-out label; the add click then refuses at once with
            // the stock toast.
            viewholder.sale_end.setVisibility(View.VISIBLE);
        } else {
            viewholder.sale_end.setVisibility(View.GONE);
        }

        // The count shown is this goods' quantity in the shop's cart, whatever this position
        // showed before a refresh or on another screen.
        int cartNum = ApiService.getInstance().getgoodNumFromeDB(mContext instanceof SearchGoodActivity ? SearchGoodActivity.shop_id : CommodityListActivity.shop_id, goods_id);
        // Example: cartNum 2 stores true and "2" and shows the count with the minus button;
        // cartNum 0 stores false and "0" and hides both.
        isClicked.put(position, cartNum > 0);
        addNum.put(position, String.valueOf(cartNum));
        if (isClicked.get(position)) {
            viewholder.grid_num.setVisibility(View.VISIBLE);
            viewholder.grid_sub.setVisibility(View.VISIBLE);
            viewholder.grid_num.setText(addNum.get(position));
        } else {
            viewholder.grid_num.setVisibility(View.INVISIBLE);
            viewholder.grid_sub.setVisibility(View.INVISIBLE);
        }

        // New listeners are created on every bind, so a recycled cell's buttons act on the goods
        // now bound, not the one shown before. The image listener only needs the goods id to open
        // the details.
        viewholder.grid_image.setOnClickListener(new GoodListGridviewAdapter.clickListener(mContext, goods_id));
        viewholder.grid_add.setOnClickListener(new GoodListGridviewAdapter.clickListener(mContext, viewholder, goods_id, price, mainGoodNum, position));
        viewholder.grid_sub.setOnClickListener(new GoodListGridviewAdapter.clickListener(mContext, viewholder, goods_id, price, mainGoodNum, position));

        return convertView;
    }

    /**
     * One listener class serves all three buttons and dispatches on the clicked view's id; which
     * fields are filled depends on the constructor used.
     */
    private class clickListener implements View.OnClickListener {
        int pos;
        Activity con;
        String good_id;
        GoodListGridviewAdapter.ViewHolder viewHolder;
        double price;

        public clickListener(int position, Activity context, GoodListGridviewAdapter.ViewHolder holder) {
            pos = position;
            con = context;
            viewHolder = holder;
        }

        public clickListener(Activity con, String good_id) {
            this.con = con;
            this.good_id = good_id;
        }

        /**
         * Used for the plus and minus buttons. The limit that onClick checks comes from
         * viewHolder.currentNUm, which the latest bind of the cell set.
         */
        public clickListener(Activity con, GoodListGridviewAdapter.ViewHolder viewHolder, String good_id, Double pri, int mainGoodNum, int position) {
            this.con = con;
            this.viewHolder = viewHolder;
            this.good_id = good_id;
            this.price = pri;
            this.pos = position;
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.commodity_sub_img:
                    // The type check uses the adapter's mContext while the cast uses con; getView
                    // passes that same activity to the listener as con.
                    if (mContext instanceof CommodityListActivity) {
                        ((CommodityListActivity) con).goGoodDetailActivity(good_id);
                    }
                    if (mContext instanceof SearchGoodActivity) {
                        ((SearchGoodActivity) con).goGoodDetailActivity(good_id);
                    }
                    break;
                case R.id.commodity_sub_add:
                    // A limit of zero means sold out: show the stock toast and leave the counts
                    // untouched.
                    if (viewHolder.currentNUm == 0) {
                        if (con instanceof CommodityListActivity) {
                            ((CommodityListActivity) con).showToast("抱歉！库存量已不足");
                        }
                        if (con instanceof SearchGoodActivity) {
                            ((SearchGoodActivity) con).showToast("抱歉！库存量已不足");
                        }
                        break;
                    }

                    String shop_id = null;
                    if (con instanceof CommodityListActivity) {
                        shop_id = CommodityListActivity.shop_id;
                    }
                    if (con instanceof SearchGoodActivity) {
                        shop_id = SearchGoodActivity.shop_id;
                    }
                    // cartNum is the quantity of this goods already stored locally for the shop, each
                    // unit counted once. When it reaches the limit, nothing more can be added.
                    int cartNum = ApiService.getInstance().getgoodNumFromeDB(shop_id, good_id);
                    // Example: with limit 3 and 3 already stored, the click toasts and stops; with
                    // 2 stored, it goes on.
                    if (cartNum >= viewHolder.currentNUm) {
                        if (con instanceof CommodityListActivity) {
                            ((CommodityListActivity) con).showToast("抱歉！库存量已不足");
                        } else {
                            ((SearchGoodActivity) con).showToast("抱歉！库存量已不足");
                        }
                        break;
                    }

                    // From here the click is accepted: the cell shows the count and minus button,
                    // and the static maps record the new state for this position.
                    viewHolder.grid_num.setVisibility(View.VISIBLE);
                    viewHolder.grid_sub.setVisibility(View.VISIBLE);
                    isClicked.put(pos, true);
                    // addNum was seeded by getView, and a missing entry counts as zero. The shown
                    // value is that entry plus one, for example "2" becomes "3"; the database is
                    // not read again here.
                    String num = addNum.get(pos);
                    if (num == null) {
                        num = "0";
                    }
                    int nu = Integer.parseInt(num);
                    addNum.put(pos, String.valueOf(nu + 1));
                    viewHolder.grid_num.setText(String.valueOf(nu + 1));
                    // showPop receives true for an add. The fly-to-cart animation starts at the
                    // image's on-screen position, which getLocationInWindow writes into the
                    // two-element array as x and y.
                    if (con instanceof CommodityListActivity) {
                        ((CommodityListActivity) con).showPop(true, mContext, good_id, price);
                        int[] start_location = new int[2];
                        viewHolder.grid_image.getLocationInWindow(start_location);
                        ((CommodityListActivity) con).showAddAnim(viewHolder.grid_image.getDrawable(), start_location);
                    }
                    if (con instanceof SearchGoodActivity) {
                        ((SearchGoodActivity) con).showPop(true, mContext, good_id, price);
                        int[] start_location = new int[2];
                        viewHolder.grid_image.getLocationInWindow(start_location);
                        ((SearchGoodActivity) con).showAddAnim(viewHolder.grid_image.getDrawable(), start_location);
                    }
                    break;
                case R.id.commodity_sub:
                    // The current count is parsed from the displayed text, not from addNum; text
                    // that is not a number throws NumberFormatException.
                    int i = new Integer(viewHolder.grid_num.getText().toString());
                    // Example: "1" becomes "0" and hides the count and minus button with isClicked
                    // false; "3" becomes "2" and stays visible. A count of zero or less changes
                    // nothing on screen.
                    if (i == 1) {
                        viewHolder.grid_num.setText("0");
                        viewHolder.grid_num.setVisibility(View.INVISIBLE);
                        viewHolder.grid_sub.setVisibility(View.INVISIBLE);
                        isClicked.put(pos, false);
                        addNum.put(pos, "0");
                    } else if (i > 1) {
                        viewHolder.grid_num.setVisibility(View.VISIBLE);
                        viewHolder.grid_sub.setVisibility(View.VISIBLE);
                        viewHolder.grid_num.setText(i - 1 + "");
                        isClicked.put(pos, true);
                        addNum.put(pos, (i - 1) + "");
                    }

                    // Whatever the count, the host's showPop then receives false for a remove.
                    if (con instanceof CommodityListActivity) {
                        ((CommodityListActivity) con).showPop(false, mContext, good_id, price);
                    }

                    if (con instanceof SearchGoodActivity) {
                        ((SearchGoodActivity) con).showPop(false, mContext, good_id, price);
                    }
                    break;
            }
        }
    }

    /**
     * Marks every current position as not added in the static isClicked map; getView overwrites
     * each entry again when that position is next bound.
     */
    public void init() {
        for (int i = 0; i < goodsList.size(); i++) {
            isClicked.put(i, false);
        }
    }

    /**
     * Caches one cell's views so recycled cells skip findViewById; currentNUm holds the
     * goods_limit of the goods last bound to the cell.
     */
    public class ViewHolder {
        ImageView grid_image;
        TextView grid_text;
        TextView grid_price;
        ImageButton grid_add;
        ImageButton grid_sub;
        TextView grid_num;
        TextView sale_end;
        int currentNUm;
    }

}
