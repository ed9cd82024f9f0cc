/*
 * Shows a shop's goods in a grid where each cell has an image, name, price and add/remove buttons
 * for the cart. getView takes stock left as goods_limit minus the quantity the database already
 * holds for this shop and item, shows a sold-out label at zero, and restores the count badge from
 * the static isClicked and addNum maps, which are keyed by position. Per-view clickListeners
 * either open the goods detail screen or change the cell's remaining stock, both maps and the
 * badge, then report the change to the fragment through showPop. Because the maps are static,
 * every adapter instance shares their state.
 */
package com.pelvolin.haodian.adapter;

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
import com.pelvolin.haodian.bean.ShopGoods;
import com.pelvolin.haodian.fragments.ShopGoodsFragment;
import com.pelvolin.haodian.network.ApiService;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopGoodListGridviewAdapter extends BaseAdapter
{
    /**
     * The hosting fragment, used for its activity, toasts, cart popup, add animation and
     * navigation.
     */
    private ShopGoodsFragment mContext;
    private LayoutInflater mInflater;
    private List<ShopGoods.DataEntity.GoodsInfoEntity.GoodsEntity> goodsList;
    /**
     * Static and keyed by grid position: true means the cell shows its count badge and minus
     * button. A missing key counts as false, and entries outlive refresh, so they only stay
     * correct while positions still match the same goods.
     */
    public static Map<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
    //点击了几次
    public static Map<Integer, String> addNum = new HashMap<Integer, String>();

    /**
     * goodsList stays null here, so getCount and init throw until refresh supplies a list.
     */
    public ShopGoodListGridviewAdapter(ShopGoodsFragment mContext)
    {
        this.mContext = mContext;
        // Needs the fragment to be attached, since getActivity is used to reach the inflater
        // service.
        mInflater = (LayoutInflater) mContext.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ShopGoodListGridviewAdapter(ShopGoodsFragment mContext,
            List<ShopGoods.DataEntity.GoodsInfoEntity.GoodsEntity> goodsList)
    {
        this.mContext = mContext;
        this.goodsList = goodsList;
        mInflater = (LayoutInflater) mContext.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps a reference to the given list and redraws; it does not reset isClicked or addNum, so
     * call init for that.
     */
    public void refresh(List<ShopGoods.DataEntity.GoodsInfoEntity.GoodsEntity> goodsList)
    {
        this.goodsList = goodsList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the goods entity.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewholder = null;
        if (convertView == null)
        {
            viewholder = new ViewHolder();
            // Inflating with a null parent ignores the root layout params of goodslist_item.
            convertView = mInflater.inflate(R.layout.goodslist_item, null);
            viewholder.grid_image = (ImageView) convertView.findViewById(R.id.commodity_sub_img);
            viewholder.grid_text = (TextView) convertView.findViewById(R.id.commodity_sub_info);

            viewholder.grid_price = (TextView) convertView.findViewById(R.id.commodity_sub_price);
            viewholder.grid_add = (ImageButton) convertView.findViewById(R.id.commodity_sub_add);
            viewholder.grid_sub = (ImageButton) convertView.findViewById(R.id.commodity_sub);
            viewholder.grid_num = (TextView) convertView.findViewById(R.id.commodity_sub_num);
            viewholder.sale_end = (TextView) convertView.findViewById(R.id.saleEnd);
            // New cells start with the badge and minus button hidden; the isClicked check below
            // decides per bind.
            viewholder.grid_num.setVisibility(View.INVISIBLE);
            viewholder.grid_sub.setVisibility(View.INVISIBLE);
            DisplayMetrics dm = new DisplayMetrics();
            mContext.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
            convertView.setTag(viewholder);
        }
        else
        {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Loads the goods image resized to 200x200, with default_goods shown while loading and on
        // failure.
        Picasso.with(mContext.getActivity()).load(goodsList.get(position).goods_image).
                placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .resize(200, 200)
                .into(viewholder.grid_image);

        viewholder.grid_text.setText(goodsList.get(position).goods_name);
        viewholder.grid_price.setText("¥ " + goodsList.get(position).goods_price);
        final String goods_id = goodsList.get(position).goods_id;
        String priceText = goodsList.get(position).goods_price;
        // A non-numeric goods_price throws NumberFormatException and stops the bind.
        final Double price = Double.parseDouble(priceText);
        String shop_id = ShopGoodsFragment.shop_id;
        int cartNum = ApiService.getInstance().getgoodNumFromeDB(shop_id, goods_id);
        // Example: goods_limit "10" with 3 already in the cart gives 7 left, stored in the holder
        // so the add and minus clicks can change it. A negative result hides the sold-out label,
        // and the add button then does nothing, because it only acts on a count above zero.
        int mainGoodNum = Integer.parseInt(goodsList.get(position).goods_limit) - cartNum;
        viewholder.currentNUm = mainGoodNum;
        if (mainGoodNum == 0)
        {
            viewholder.sale_end.setVisibility(View.VISIBLE);
        }
        else
        {
            viewholder.sale_end.setVisibility(View.GONE);
        }

        // The null check avoids unboxing a missing Boolean for positions that init never filled.
        if (null != isClicked.get(position) && isClicked.get(position))
        {
            viewholder.grid_num.setVisibility(View.VISIBLE);
            viewholder.grid_sub.setVisibility(View.VISIBLE);
            viewholder.grid_num.setText(addNum.get(position));
        }
        else
        {
            viewholder.grid_num.setVisibility(View.INVISIBLE);
            viewholder.grid_sub.setVisibility(View.INVISIBLE);
        }
        // New listeners are built on every bind so that a recycled cell acts on the goods it now
        // shows, not on the one it showed before.
        viewholder.grid_price.setOnClickListener(new clickListener(mContext, goods_id));
        viewholder.grid_text.setOnClickListener(new clickListener(mContext, goods_id));
        viewholder.grid_image.setOnClickListener(new clickListener(mContext, goods_id));
        viewholder.grid_add.setOnClickListener(new clickListener(mContext, viewholder, goods_id, price
                , mainGoodNum, position));
        viewholder.grid_sub.setOnClickListener(new clickListener(mContext, viewholder, goods_id, price
                , mainGoodNum, position));
        return convertView;
    }

    /**
     * currentNUm holds the remaining stock of the bound goods; getView sets it and this cell's add
     * and minus listeners change it in place.
     */
    public class ViewHolder
    {
        ImageView grid_image;
        TextView grid_text;
        TextView grid_price;
        ImageButton grid_add;
        ImageButton grid_sub;
        TextView grid_num;
        TextView sale_end;
        int currentNUm;
    }

    /**
     * Resets both maps for each index of the current list, then redraws. Keys beyond the list size
     * are left as they are, and a null list throws.
     */
    public void init()
    {
        for (int i = 0; i < goodsList.size(); i++)
        {
            isClicked.put(i, false);
            addNum.put(i, "0");
        }
        notifyDataSetChanged();
    }

    /**
     * grid 布局的点击事件
     */
    private class clickListener implements View.OnClickListener
    {
        int pos;//商品所在位置
        String good_id;
        ShopGoodsFragment con;
        ViewHolder viewHolder;
        double price;//商品价格

        public clickListener(int position, final ShopGoodsFragment context, ViewHolder holder)
        {
            this.pos = position;
            this.con = context;
            this.viewHolder = holder;
        }

        /**
         * Only good_id is set and viewHolder stays null, so these listeners are only used on the
         * image, name and price, which only open the detail screen.
         */
        public clickListener(ShopGoodsFragment con, String good_id)
        {
            this.con = con;
            this.good_id = good_id;
        }

        /**
         * Used for the add and minus buttons; the listener reads and changes the holder's
         * currentNUm rather than any stock value passed in.
         */
        public clickListener(ShopGoodsFragment con, ViewHolder viewHolder, String good_id, Double
                pri, int mainGoodNum, int position)
        {
            this.con = con;
            this.viewHolder = viewHolder;
            this.good_id = good_id;
            this.price = pri;
            this.pos = position;
        }

        public void onClick(final View v)
        {
            switch (v.getId())
            {                    //点击商品进入商品详情界面
                case R.id.commodity_sub_img:
                    mContext.goGoodDetailActivity(good_id);
                    break;
                case R.id.commodity_sub_info:
                    mContext.goGoodDetailActivity(good_id);
                    break;
                case R.id.commodity_sub_add:
                {
                    // With nothing left, the toast is shown and break leaves the switch, so no
                    // map, badge or popup changes.
                    if (viewHolder.currentNUm == 0)
                    {
                        mContext.showToast("抱歉！库存量已不足");
                        break;
                    }
                    String shop_id = ShopGoodsFragment.shop_id;
                    {
                        if (viewHolder.currentNUm > 0)
                        {
                            // Example: 7 left and a badge of 2 become 6 left, addNum "3" and a
                            // badge showing 3. showPop(true, ...) then reports the addition, and
                            // the add animation starts from the image.
                            viewHolder.currentNUm--;
                            viewHolder.grid_num.setVisibility(View.VISIBLE);
                            viewHolder.grid_sub.setVisibility(View.VISIBLE);
                            isClicked.put(pos, true);
                            String num = addNum.get(pos);
                            // Null when init never ran for this position, so counting starts from
                            // zero.
                            if (null == num)
                            {
                                num = "0";
                            }
                            int nu = Integer.parseInt(num);
                            addNum.put(pos, String.valueOf(nu + 1));
                            viewHolder.grid_num.setText(String.valueOf(nu + 1));
                            mContext.showPop(true, mContext.getActivity(), good_id, price);
                            int[] start_location = new int[2];
                            // Fills start_location with the image's x and y in the window, the
                            // start point passed to showAddAnim.
                            viewHolder.grid_image.getLocationInWindow(start_location);
                            mContext.showAddAnim(viewHolder.grid_image.getDrawable(), start_location);
                        }
                    }
                    break;
                }
                case R.id.commodity_sub:
                {
                    // Remaining stock goes up before the badge is read. A non-numeric badge text
                    // throws from new Integer.
                    viewHolder.currentNUm++;
                    int i = new Integer(viewHolder.grid_num.getText().toString());
                    // A badge of 1 drops back to zero, which hides the badge and minus button and
                    // resets both map entries. A badge of 2 or more just counts down by one.
                    if (i == 1)
                    {
                        viewHolder.grid_num.setText("0");
                        viewHolder.grid_num.setVisibility(View.INVISIBLE);
                        viewHolder.grid_sub.setVisibility(View.INVISIBLE);
                        isClicked.put(pos, false);
                        ShopGoodListGridviewAdapter.addNum.put(pos, "0");
                    }
                    else if (i > 1)
                    {
                        viewHolder.grid_num.setVisibility(View.VISIBLE);
                        viewHolder.grid_sub.setVisibility(View.VISIBLE);
                        viewHolder.grid_num.setText("" + (i - 1));
                        ShopGoodListGridviewAdapter.isClicked.put(pos, true);
                        ShopGoodListGridviewAdapter.addNum.put(pos, "" + (i - 1));
                    }
                    // Runs for every badge value, including 0, which changes neither badge nor
                    // maps but still raises the remaining count.
                    mContext.showPop(false, mContext.getActivity(), good_id, price);
                    break;
                }
                case R.id.commodity_sub_price:
                    mContext.goGoodDetailActivity(good_id);
                    break;
            }
        }
    }
}
