/*
 * Binds the recommended-goods grid on a goods detail screen, using the same cell layout as the
 * product list: image, name, price, a sold-out label, and a cart count with plus and minus
 * buttons. getView seeds the shown count from the quantity stored locally under
 * CommodityDetailActivity.shop_id and attaches new listeners on each bind. Unlike the list
 * adapter, the count lives only in the cell's TextView, with no shared map. Clicks act on
 * CommodityDetailActivity, whose goGoodDetail, showPop, showAddAnim and showToast receive the
 * events.
 */
package com.pelvolin.haodian.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.CommodityDetailActivity;
import com.pelvolin.haodian.bean.CommidityDetailResult;
import com.pelvolin.haodian.network.ApiService;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridviewAdapter extends BaseAdapter {
    /**
     * Set only by the two-argument constructor or by refresh; getCount and getView read it
     * directly, so it must be non-null before the grid binds.
     */
    private List<CommidityDetailResult.RecomendGoodsEntity> recomendGoodsEntity;
    private LayoutInflater mInflater;//得到一个LayoutInflater对象用来导入布局
    private Activity mContext;
    private int screenWidth;
    private CommodityDetailActivity activity;

    public GridviewAdapter(Activity mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GridviewAdapter(Activity mContext, List<CommidityDetailResult.RecomendGoodsEntity> recomendGoodsEntity) {
        this.mContext = mContext;
        this.recomendGoodsEntity = recomendGoodsEntity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 刷新页面数据
     */
    public void refresh(List<CommidityDetailResult.RecomendGoodsEntity> recomendGoodsEntitys) {
        // Swaps the list reference and lets the grid rebind, which re-reads each cell's cart
        // quantity.
        recomendGoodsEntity = recomendGoodsEntitys;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return recomendGoodsEntity.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewholder;
        // A new cell caches its views in a ViewHolder kept as the view tag; recycled cells reuse
        // it, so the bind below resets everything visible.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gridview_item, null);
            viewholder.grid_image = (ImageView) convertView.findViewById(R.id.commodity_sub_img);
            viewholder.grid_text = (TextView) convertView.findViewById(R.id.commodity_sub_info);
            viewholder.grid_price = (TextView) convertView.findViewById(R.id.commodity_sub_price);
            viewholder.grid_add = (ImageButton) convertView.findViewById(R.id.commodity_sub_add);
            viewholder.grid_sub = (ImageButton) convertView.findViewById(R.id.commodity_sub);
            viewholder.grid_num = (TextView) convertView.findViewById(R.id.commodity_sub_num);
            // A new row starts with the count and minus button hidden. Each bind then shows the
            // cart quantity of its goods.
            viewholder.grid_num.setVisibility(View.INVISIBLE);
            viewholder.grid_sub.setVisibility(View.INVISIBLE);
            viewholder.sale_end = (TextView) convertView.findViewById(R.id.saleEnd);

            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Same loading as the product list but at 180x180 pixels, with default_goods as
        // placeholder and error image.
        Picasso.with(mContext)
                .load(recomendGoodsEntity.get(position).goods_image)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .resize(180, 180)
                .into(viewholder.grid_image);
        viewholder.grid_text.setText(recomendGoodsEntity.get(position).goods_name);
        viewholder.grid_price.setText("¥ " + recomendGoodsEntity.get(position).goods_price);

        final String id = recomendGoodsEntity.get(position).goods_id;
        final String priceText = recomendGoodsEntity.get(position).goods_price;
        // Parsing goods_limit here and goods_price below throws NumberFormatException on
        // non-numeric text, which aborts the bind.
        final int mainGoodNum = Integer.parseInt(recomendGoodsEntity.get(position).goods_limit);
        // Set from goods_limit on every bind; the clicks compare the cart quantity with it.
        viewholder.currentNUm = mainGoodNum;

        //限购处理
        if (mainGoodNum == 0) {
            // A limit of zero shows the sold-out label; the add click then refuses at once.
            viewholder.sale_end.setVisibility(View.VISIBLE);
        } else {
            viewholder.sale_end.setVisibility(View.GONE);
        }

        final double price = Double.parseDouble(priceText);

        // A reused row shows its own goods' cart quantity, not the previous goods' count.
        int cartNum = ApiService.getInstance().getgoodNumFromeDB(CommodityDetailActivity.shop_id, id);
        // Zero shows an empty count rather than "0", and the add click treats empty text as zero.
        // Example: cartNum 2 shows "2" with the minus button; cartNum 0 hides both.
        viewholder.grid_num.setText(cartNum > 0 ? cartNum + "" : "");
        viewholder.grid_num.setVisibility(cartNum > 0 ? View.VISIBLE : View.INVISIBLE);
        viewholder.grid_sub.setVisibility(cartNum > 0 ? View.VISIBLE : View.INVISIBLE);

        // New listeners on every bind keep a recycled cell's buttons tied to the goods now shown.
        viewholder.grid_image.setOnClickListener(new clickListener(mContext, id));
        viewholder.grid_add.setOnClickListener(new clickListener(mContext, viewholder, id, price, mainGoodNum));
        viewholder.grid_sub.setOnClickListener(new clickListener(mContext, viewholder, id, price, mainGoodNum));

        return convertView;
    }

    private class clickListener implements View.OnClickListener {
        int pos;
        Activity con;
        String good_id;
        Double price;
        /**
         * Holds the goods_limit passed at bind; the add check reads viewHolder.currentNUm instead,
         * which the latest bind of the cell set.
         */
        int num;
        ViewHolder viewHolder;

        public clickListener(int position, Activity context, ViewHolder holder) {
            pos = position;
            con = context;
            viewHolder = holder;
        }

        public clickListener(Activity con, String good_id) {
            this.con = con;
            this.good_id = good_id;
        }

        public clickListener(Activity con, ViewHolder viewHolder, String good_id, Double pri, int currentNum) {
            this.con = con;
            this.viewHolder = viewHolder;
            this.good_id = good_id;
            this.price = pri;
            this.num = currentNum;

        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so one listener class serves the image, plus
            // and minus.
            switch (v.getId()) {
                case R.id.commodity_sub_img:
                    if (con instanceof CommodityDetailActivity) {
                        ((CommodityDetailActivity) con).goGoodDetail(good_id);
                    }
                    break;
                case R.id.commodity_sub_add:
                    Log.e("+1num  --->", viewHolder.currentNUm + "");
                    // A limit of zero means sold out: show the toast and stop without changing the
                    // count.
                    if (viewHolder.currentNUm == 0) {
                        ((CommodityDetailActivity) con).showToast("抱歉！库存量已不足");
                        break;
                    }
                    // The quantity already stored locally for this shop and goods counts against
                    // the limit, each unit once.
                    int cartNum = ApiService.getInstance().getgoodNumFromeDB(CommodityDetailActivity.shop_id, good_id);
                    // Example: with limit 5 and 5 stored, the click is refused; with 4 stored, it
                    // goes on.
                    if (cartNum >= viewHolder.currentNUm) {
                        ((CommodityDetailActivity) con).showToast("抱歉！库存量已不足");
                        break;
                    }
                    Log.e("+2num  --->", viewHolder.currentNUm + "");
                    viewHolder.grid_num.setVisibility(View.VISIBLE);
                    viewHolder.grid_sub.setVisibility(View.VISIBLE);
                    // The shown text is incremented directly, for example "2" becomes "3", and
                    // empty text, as bound for zero, becomes "1". The database is not read again
                    // here.
                    if (viewHolder.grid_num.getText().toString() != null && !"".equals(viewHolder.grid_num.getText().toString())) {
                        int num = new Integer(viewHolder.grid_num.getText().toString());
                        viewHolder.grid_num.setText(num + 1 + "");
                    } else {
                        viewHolder.grid_num.setText("1");
                    }
                    // showPop receives true for an add, then the animation starts at the image's
                    // window position, read as x and y into the array. The success toast follows.
                    if (con instanceof CommodityDetailActivity) {
                        ((CommodityDetailActivity) con).showPop(true, pos,con, good_id, price);
                        int[] start_location = new int[2];
                        viewHolder.grid_image.getLocationInWindow(start_location);
                        ((CommodityDetailActivity) con).showAddAnim(viewHolder.grid_image.getDrawable(), start_location);
                    }
                    ((CommodityDetailActivity)con).showToast("添加购物车成功");
                    break;
                case R.id.commodity_sub:
                    Log.e("-1num  --->", viewHolder.currentNUm + "");
                    Log.e("-2num  --->", viewHolder.currentNUm + "");
                    // On minus, showPop receives false before the shown count changes.
                    if (con instanceof CommodityDetailActivity) {
                        ((CommodityDetailActivity) con).showPop(false,pos,con, good_id, price);
                    }

                    // The count is parsed from the cell text. "1" resets to "0" and hides the
                    // count and minus button; any other value is shown one lower, for example "3"
                    // becomes "2".
                    int i = new Integer(viewHolder.grid_num.getText().toString());
                    if (i == 1) {
                        viewHolder.grid_num.setText("0");
                        viewHolder.grid_num.setVisibility(View.INVISIBLE);
                        viewHolder.grid_sub.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.grid_num.setVisibility(View.VISIBLE);
                        viewHolder.grid_sub.setVisibility(View.VISIBLE);
                        viewHolder.grid_num.setText(i-1+"");
                    }
                    break;
            }
        }
    }


    /**
     * Caches one cell's views for recycling; currentNUm holds the goods_limit of the goods last
     * bound to the cell.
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
