/*
 * Shows a list of orders as an expandable list: each group row is one order with its shop name and
 * status, and each child row is one of that order's goods. The last child of a group also carries
 * the order total, freight and a row of action buttons built from the order's button list. Clicks
 * on a child row or on a button go to an OnOrderTypeListener set through setListener. Callers
 * change the data through setData, removeData and refreshButtons, each of which calls
 * notifyDataSetChanged so the list rebinds.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.OrderListResult;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderListAdapter extends BaseExpandableListAdapter {

    /**
     * One entry per group, read directly by getGroupCount and getChildrenCount, so each entry's
     * goods list must be non-null for the list to draw.
     */
    List<OrderListResult.DataEntity> mLists;
    private Context context;
    private LayoutInflater inflater;
    private OnOrderTypeListener listener;

    /**
     * The inflater is created once from the context and reused for every group, child and button
     * view.
     */
    public OrderListAdapter(Context context, List<OrderListResult.DataEntity> mLists) {
        this.context = context;
        this.mLists = mLists;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Drops the first button equal to buttonEntity from the group's list and rebinds, so the
     * footer on that group's last child is rebuilt without it. Nothing happens for a null entry or
     * for a missing or empty list.
     */
    public void refreshButtons(int groupPostioin, int childPostion, OrderListResult.DataEntity.ButtonEntity buttonEntity) {
        List<OrderListResult.DataEntity.ButtonEntity> buttons = mLists.get(groupPostioin).button;
        if (buttons != null && buttons.size() > 0 && buttonEntity != null) {
            buttons.remove(buttonEntity);
            notifyDataSetChanged();
        }

    }

    public void setListener(OnOrderTypeListener listener) {
        this.listener = listener;
    }

    public void setData(List<OrderListResult.DataEntity> mLists) {
        this.mLists = mLists;
        notifyDataSetChanged();
    }

    /**
     * Removes the whole order at that group position, and every later group shifts up by one. A
     * position outside the list throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        mLists.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mLists.get(groupPosition).goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Ids are just positions and hasStableIds is false, so a child id is only unique inside its
     * own group.
     */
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

    /**
     * Row views are reused. A fresh view is inflated and gets its holder as tag only when
     * convertView is null; otherwise the holder stored in the tag is taken back and its texts are
     * overwritten.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final OrderListResult.DataEntity dataEntity = mLists.get(groupPosition);
        final OrderListResult.DataEntity.OrdersEntity ordersEntity = dataEntity.orders;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_list_group, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvOrderShopName.setText(ordersEntity.shop_name);
        holder.tvOrderType.setText(ordersEntity.status);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder1 holder1;
        OrderListResult.DataEntity.GoodsEntity goodsEntity = mLists.get(groupPosition).goods.get(childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_list_child, parent, false);
            holder1 = new ViewHolder1(convertView);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }
        final OrderListResult.DataEntity dataEntity = mLists.get(groupPosition);
        final OrderListResult.DataEntity.OrdersEntity ordersEntity = dataEntity.orders;
        // Total and freight text is set on every child row whatever its position; only the
        // visibility of the parts below depends on the position.
        holder1.tvOrderTotal.setText("总计:¥" + ordersEntity.total_price);
        holder1.tvOrderShip.setText("(含运费" + ordersEntity.order_freight + "元)");
        // The receiving code appears only on the first goods row of an order and is hidden on the
        // others, so an order with three goods shows it once.
        if (childPosition == 0) {
            holder1.tvShouHuo.setText("收货码:" + ordersEntity.goods_code);
            holder1.tvShouHuo.setVisibility(View.VISIBLE);
        } else {
            holder1.tvShouHuo.setVisibility(View.GONE);
        }
        /*点击后把订单号交给监听器*/
        holder1.rootView.setOnClickListener(v -> {
            /*组装需要的数据*/
            String order_detail_url = ordersEntity.order_detail_url;
            String order_sn = ordersEntity.order_sn;
            // The click is dropped when no listener has been set, and only the order number
            // reaches goToPayInfo.
            if (listener != null)
                listener.goToPayInfo(order_sn);

        });
        // Only the last goods row of a group shows the divider, padding and order info, and holds
        // the action buttons. With two goods, childPosition 1 gets them and childPosition 0 hides
        // them.
        if (childPosition == this.getChildrenCount(groupPosition) - 1) {
            holder1.lineCar.setVisibility(View.VISIBLE);
            holder1.lineCarPadding.setVisibility(View.VISIBLE);
            holder1.llOrderInfo.setVisibility(View.VISIBLE);
            List<OrderListResult.DataEntity.ButtonEntity> buttons = mLists.get(groupPosition).button;
            // A reused row may still hold buttons from an earlier bind, so the container is
            // cleared before the current list is added.
            holder1.llOrderBottom.removeAllViews();
            if (buttons != null) {
                for (OrderListResult.DataEntity.ButtonEntity buttonEntity : buttons) {
                    // Each button gets its own inflated layout, added to llOrderBottom in the
                    // order of the button list.
                    View view = inflater.inflate(R.layout.item_order_state, null);
                    Button button = (Button) view.findViewById(R.id.btn_state);
                    button.setText(buttonEntity.button_name);
                    int id = buttonEntity.button_id;
                    // The button id is kept in the view's tag, read back on click and passed on as
                    // a string, so id 6 reaches getOrderType as "6".
                    button.setTag(id);
                    button.setOnClickListener(v -> {
                        int tag = (int) v.getTag();
                        // Besides the id, the listener gets the order id, the goods list
                        // serialized to JSON by fastjson, the shop and order fields, the button's
                        // enable flag and the entry itself, which refreshButtons can later remove.
                        if (listener != null)
                            listener.getOrderType("" + tag, dataEntity.orders.order_id, groupPosition, JSON.toJSONString(dataEntity.goods), ordersEntity.shop_id, ordersEntity.shop_phone, ordersEntity.order_sn, buttonEntity.enable, childPosition, buttonEntity);

                    });
                    // Ids 6 and 7 get the calcute_checked background with white text; every other
                    // id gets the bg_orange_corner background with #FF5722 text.
                    if (id == 6 || id == 7) {
                        button.setBackgroundResource(R.drawable.calcute_checked);
                        button.setTextColor(Color.WHITE);
                    } else {
                        button.setBackgroundResource(R.drawable.bg_orange_corner);
                        button.setTextColor(Color.parseColor("#FF5722"));
                    }
                    holder1.llOrderBottom.addView(view);
                }
            }
        } else {
            holder1.lineCar.setVisibility(View.GONE);
            holder1.lineCarPadding.setVisibility(View.GONE);
            holder1.llOrderInfo.setVisibility(View.GONE);
        }

        // The very last child of the whole list hides the padding line that the last-child branch
        // just made visible, so nothing trails the final order.
        if (groupPosition == this.getGroupCount() - 1 && childPosition == this.getChildrenCount(groupPosition) - 1) {
            holder1.lineCarPadding.setVisibility(View.GONE);
        }

        // Picasso loads the goods image resized to 180 by 180 pixels, showing default_goods while
        // loading and when loading fails.
        Picasso.with(context)
                .load(goodsEntity.goods_image)
                .placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods)
                .resize(180, 180)
                .into(holder1.ivOrderImg);
        holder1.tvOrderName.setText(goodsEntity.goods_name);
        holder1.tvOrderUnit.setText("￥" + goodsEntity.goods_price);
        holder1.tvOrderNum.setText("X" + goodsEntity.goods_num);
        return convertView;
    }

    /**
     * Children are not selectable; clicks are handled instead by the listeners set on rootView and
     * on the buttons.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_order_shopName)
        TextView tvOrderShopName;
        @InjectView(R.id.tv_order_type)
        TextView tvOrderType;
        @InjectView(R.id.ll_order_container)
        LinearLayout llOrderContainer;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the child row's views. The same holder serves every child position, so getChildView
     * sets each view's visibility again on every bind.
     */
    static class ViewHolder1 {
        @InjectView(R.id.rootView)
        RelativeLayout rootView;
        @InjectView(R.id.iv_order_img)
        ImageView ivOrderImg;
        @InjectView(R.id.tv_order_name)
        TextView tvOrderName;
        @InjectView(R.id.tv_order_unit)
        TextView tvOrderUnit;
        @InjectView(R.id.tv_order_num)
        TextView tvOrderNum;
        @InjectView(R.id.line_car)
        View lineCar;
        @InjectView(R.id.tv_order_total)
        TextView tvOrderTotal;
        @InjectView(R.id.tv_order_ship)
        TextView tvOrderShip;

        @InjectView(R.id.ll_order_bottom)
        LinearLayout llOrderBottom;
        @InjectView(R.id.ll_order_info)
        LinearLayout llOrderInfo;
        @InjectView(R.id.line_car_padding)
        View lineCarPadding;
        @InjectView(R.id.tv_order_shouhuo)
        TextView tvShouHuo;

        ViewHolder1(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Callbacks for child row clicks: goToPayInfo gets the order number, and getOrderType gets a
     * footer button's id together with the order's data and positions.
     */
    public interface OnOrderTypeListener {
        void getOrderType(String orderType, String orderID, int groupPosition, String goodInfo, String shopId, String shopPhone, String orderSn, int enable, int childPosition, OrderListResult.DataEntity.ButtonEntity buttonEntity);

        void goToPayInfo(String orderSn);
    }

}
