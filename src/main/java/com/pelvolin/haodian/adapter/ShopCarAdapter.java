/*
 * Shows a shopping cart as an expandable list, with one group row per shop and one child row per
 * goods item. The plus and minus buttons change that item's ShopCarDB row through saveOrDeleteDB
 * and then recompute the shop subtotal from the database with getTotalPrice. Freight is added when
 * the subtotal is below freight_limit. The result is written back into the shop's DataEntity and
 * the list is refreshed, so the next bind shows it. Only the last child of a shop shows the total
 * and pay button. Pay sends a JSON list of goods ids and counts, with the shop id, to the
 * OnPayListener.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.alibaba.fastjson.JSON;
import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.ShopCarListResult;
import com.pelvolin.haodian.common.DialogUtil;
import com.pelvolin.haodian.mvp.db.ShopCarDB;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopCarAdapter extends BaseExpandableListAdapter

{


    private Context context;
    private LayoutInflater inflater;
    private List<ShopCarListResult.DataEntity> data;
    /**
     * Set by the minus-button handlers, including the one inside the delete dialog callback, and
     * read right after in the same handler.
     */
    private int num;
    /**
     * May stay null; every callback checks for null before use.
     */
    private OnPayListener listener;

    /**
     * Keeps the caller's list itself, so removing goods in getChildView also changes the caller's
     * list.
     */
    public ShopCarAdapter(Context context, List<ShopCarListResult.DataEntity> mList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        data = mList;

    }


    public void setListener(OnPayListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside data.
     */
    public String getShopID(int groupPosition) {
        return data.get(groupPosition).shop_id;
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).goods.size();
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
     * Ids are plain positions and change when a goods item is removed, so hasStableIds returns
     * false to match. Child ids repeat across groups.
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
     * Reuses convertView when given, getting its ViewHolder1 back from the tag set at first
     * inflation.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_group, parent, false);
            holder = new ViewHolder1(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        final ShopCarListResult.DataEntity dataEntity = data.get(groupPosition);
        holder.tvCarShopName.setText(dataEntity.shop_name);

        // The click passes the shop id, the shop name and the literal "-2" as the goodsId
        // argument.
        holder.llGroup.setOnClickListener(v -> {
            if (listener != null) {
                listener.getGroupId(dataEntity.shop_id, dataEntity.shop_name, "-2");
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // goodsEntity and dataEntity are captured at bind time, so the click handlers below change
        // these objects, whatever the row shows later.
        final ShopCarListResult.DataEntity.GoodsEntity goodsEntity = data.get(groupPosition).goods.get(childPosition);
        final ShopCarListResult.DataEntity dataEntity = data.get(groupPosition);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_car_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /*
         * 点击加号后,商品数量加一,数据库值加一,
         * 然后根据数据库重新计算该店铺的总价格*/
        holder.btnCarPlu.setOnClickListener(v -> {
            String userId = PreferencesUtil.getInstance(context).getUserId();
            String shopId = dataEntity.shop_id;
            String goodsId = goodsEntity.goods_id+"";
            // Adds one to the stored count and updates tvCarNum. If the item has no database row,
            // the result is 0 and goods_num becomes 0.
            int num = saveOrDeleteDB(shopId, userId, true, goodsId, holder.tvCarNum);
            double mTotalPrice = getTotalPrice(userId, shopId);
            // Formatting and parsing back rounds the subtotals to two decimals before they are
            // stored in dataEntity.
            String totalPrices = switchDouble2dot(mTotalPrice);
            dataEntity.total_price_no_freight =Double.parseDouble(totalPrices);
            Log.e("增加cart---->", "商品总价:" + totalPrices);
            // Example: freight_limit 99, freight 10, subtotal 80 gives a total of 90.00 and a
            // freight label; a subtotal of 120 gives 120.00 and an empty freight label.
            if (mTotalPrice >= dataEntity.freight_limit) {
                //不需要加运费
                holder.tvCarYunfei.setText("");
                dataEntity.total_price = Double.parseDouble(totalPrices);

            } else {
                //需要加运费
                double totalPrice = mTotalPrice + dataEntity.freight;
                totalPrices = switchDouble2dot(totalPrice);
                dataEntity.total_price =Double.parseDouble(totalPrices);
                holder.tvCarYunfei.setText("运费:¥"+dataEntity.freight);
            }

            holder.tvCarTotal.setText("总计:¥"+totalPrices);
            goodsEntity.goods_num =(num);
            data.set(groupPosition, dataEntity);
            // The refresh rebinds every visible row, so the values written into dataEntity above
            // replace the texts just set.
            ShopCarAdapter.this.notifyDataSetChanged();


        });
        holder.btnCarSum.setOnClickListener(v -> {
            String userId = PreferencesUtil.getInstance(context).getUserId();
            String shopId = dataEntity.shop_id;
            String goodsId =goodsEntity.goods_id+"";
            Log.e("数量=",holder.tvCarNum.getText().toString());
            // At a shown count of "1", a minus click would remove the item, so it first asks in a
            // dialog. Of the two DialogUtil callbacks, only wecharMoments does anything.
            if(holder.tvCarNum.getText().toString().equals("1"))
            {
                DialogUtil.showDialog(context, R.layout.location_dialog, "确定要删除该商品吗？", new DialogUtil.DialogListener() {
                    @Override
                    public void wechar(View v) {

                    }

                    @Override
                    public void wecharMoments(View v) {
                        num = saveOrDeleteDB(shopId, userId, false, goodsId, holder.tvCarNum);
                        double mTotalPrice = getTotalPrice(userId, shopId);
                        String totalPrices = switchDouble2dot(mTotalPrice);
                        dataEntity.total_price_no_freight =Double.parseDouble(totalPrices);
                        Log.e("减去cart---->", "totalPrices:" + totalPrices);
                        if (mTotalPrice >= dataEntity.freight_limit) {
                            //不需要加运费
                            holder.tvCarYunfei.setText("");
                            holder.tvCarTotal.setText("总计:¥"+totalPrices);
                            dataEntity.total_price = Double.parseDouble(totalPrices);
                        } else {
                            //需要加运费
                            double totalPrice = mTotalPrice + dataEntity.freight;
                            totalPrices = switchDouble2dot(totalPrice);
                            dataEntity.total_price =Double.parseDouble(totalPrices);
                            holder.tvCarTotal.setText("总计:¥"+totalPrices);
                            holder.tvCarYunfei.setText("运费:¥"+dataEntity.freight);
                        }

                        // A count above zero keeps the row with its new count. A count of zero
                        // means saveOrDeleteDB deleted the database row, or found none, so the
                        // goods entry at childPosition is removed from the shop's list.
                        if (num > 0) {
                            goodsEntity.goods_num = num;
                            dataEntity.total_price =Double.parseDouble(totalPrices);
                            data.set(groupPosition, dataEntity);
                            ShopCarAdapter.this.notifyDataSetChanged();
                        } else {
                            dataEntity.total_price =Double.parseDouble(totalPrices);
                            data.set(groupPosition, dataEntity);

                            data.get(groupPosition).goods.remove(childPosition);
                            ShopCarAdapter.this.notifyDataSetChanged();
                        }

                    }
                });
            }
            else {
                // Same steps as the dialog callback above, without confirmation, for counts other
                // than "1".
                num = saveOrDeleteDB(shopId, userId, false, goodsId, holder.tvCarNum);
                double mTotalPrice = getTotalPrice(userId, shopId);
        String totalPrices = switchDouble2dot(mTotalPrice);
        dataEntity.total_price_no_freight =Double.parseDouble(totalPrices);
        Log.e("减去cart---->", "totalPrices:" + totalPrices);
        if (mTotalPrice >= dataEntity.freight_limit) {
            //不需要加运费
            holder.tvCarYunfei.setText("");
            holder.tvCarTotal.setText("总计:¥"+totalPrices);
            dataEntity.total_price = Double.parseDouble(totalPrices);
        } else {
            //需要加运费
            double totalPrice = mTotalPrice + dataEntity.freight;
            totalPrices = switchDouble2dot(totalPrice);
            dataEntity.total_price =Double.parseDouble(totalPrices);
            holder.tvCarTotal.setText("总计:¥"+totalPrices);
            holder.tvCarYunfei.setText("运费:¥"+dataEntity.freight);
        }

        if (num > 0) {
            goodsEntity.goods_num = num;
            dataEntity.total_price =Double.parseDouble(totalPrices);
            data.set(groupPosition, dataEntity);
            ShopCarAdapter.this.notifyDataSetChanged();
        } else {
            dataEntity.total_price =Double.parseDouble(totalPrices);
            data.set(groupPosition, dataEntity);

            data.get(groupPosition).goods.remove(childPosition);
            ShopCarAdapter.this.notifyDataSetChanged();
        }

            }


        });


        // Only the last child of a shop shows the divider, the padding line and the total/pay
        // footer, so each shop gets one footer below its goods.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.lineCarPadding.setVisibility(View.VISIBLE);
            holder.lineCar.setVisibility(View.VISIBLE);
            holder.llPayContainer.setVisibility(View.VISIBLE);
        } else {
            holder.lineCarPadding.setVisibility(View.GONE);
            holder.lineCar.setVisibility(View.GONE);
            holder.llPayContainer.setVisibility(View.GONE);
        }
        // The last child of the last shop keeps its footer but hides the padding line below it.
        if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
            holder.lineCarPadding.setVisibility(View.GONE);
        }
        // Loads the goods image at 180×180, showing default_goods while loading and when loading
        // fails.
        Picasso.with(context).load(goodsEntity.goods_image).placeholder(R.drawable.default_goods).error(R.drawable.default_goods).resize(180, 180).into(holder.ivCarImg);
        holder.tvCarName.setText(goodsEntity.goods_name);
        holder.tvCarNum.setText(goodsEntity.goods_num+"");
        holder.tvCarPrice.setText(goodsEntity.goods_price);
        // Rebinding takes the totals from dataEntity, so totals shown on reused views come from
        // the stored values and not from earlier clicks. The freight label is decided by the
        // subtotal without freight, while the shown total includes any freight.
        String totalPriceText = switchDouble2dot(dataEntity.total_price);
        if (dataEntity.total_price_no_freight >= dataEntity.freight_limit) {
            holder.tvCarYunfei.setText("");
        } else {
            holder.tvCarYunfei.setText("运费:¥"+dataEntity.freight);
        }
        holder.tvCarTotal.setText("总计:¥"+totalPriceText);


        // Builds new GoodsEntity objects carrying only goods_id and goods_num, serialises them
        // with fastjson, and calls getPayData once on the last pass of the loop. A shop with no
        // goods never triggers the callback.
        holder.btnCarPay.setOnClickListener(v -> {
            if (listener != null) {
                ShopCarListResult.DataEntity dataEntity1 = data.get(groupPosition);
                List<ShopCarListResult.DataEntity.GoodsEntity>  goods = new ArrayList<>();
                for (int i = 0; i < dataEntity1.goods.size(); i++) {
                    ShopCarListResult.DataEntity.GoodsEntity good = new ShopCarListResult.DataEntity.GoodsEntity();
                    good.goods_id = dataEntity.goods.get(i).goods_id;
                    good.goods_num = dataEntity.goods.get(i).goods_num;
                    goods.add(i, good);
                    if (i == dataEntity1.goods.size() - 1) {
                        String info = JSON.toJSONString(goods);
                        Log.e("json", info);
                        listener.getPayData(info, dataEntity1.shop_id);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Sums goodsNums × price over every ShopCarDB row for this shop and user, e.g. 2 × 12.5 + 1 ×
     * 30 = 55.0; no rows give 0.
     */
    private double getTotalPrice(String userId, String shopId) {
        // An empty user id maps to "0", the same rule saveOrDeleteDB uses, so both methods query
        // the same rows.
        userId = TextUtils.isEmpty(userId) ? "0" : userId;

        List<ShopCarDB> shopCarLists = new Select().from(ShopCarDB.class).where("shopId = ? and userId = ?", shopId, userId).execute();
        double mTotalPrice = 0;
        for (ShopCarDB shopCar : shopCarLists) {
            int num = shopCar.goodsNums;
            double price = shopCar.price;
            double mPrice = num * price;
            mTotalPrice += mPrice;
        }
        return mTotalPrice;

    }

    /**
     * Rows are not selectable; all interaction goes through the buttons inside them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Replaces the list reference and redraws; the list must not be null, since getGroupCount
     * calls size on it.
     */
    public void setData(List<ShopCarListResult.DataEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor; the minus and plus buttons are
     * ImageViews, not Buttons.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_car_img)
        ImageView ivCarImg;
        @InjectView(R.id.tv_car_name)
        TextView tvCarName;
        @InjectView(R.id.tv_car_price)
        TextView tvCarPrice;
        @InjectView(R.id.btn_car_sum)
        ImageView btnCarSum;
        @InjectView(R.id.tv_car_num)
        TextView tvCarNum;
        @InjectView(R.id.btn_car_plu)
        ImageView btnCarPlu;
        @InjectView(R.id.line_car)
        View lineCar;
        @InjectView(R.id.tv_car_total)
        TextView tvCarTotal;
        @InjectView(R.id.tv_car_yunfei)
        TextView tvCarYunfei;
        @InjectView(R.id.btn_car_pay)
        Button btnCarPay;
        @InjectView(R.id.ll_pay_container)
        LinearLayout llPayContainer;
        @InjectView(R.id.line_car_padding)
        View lineCarPadding;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    static class ViewHolder1 {
        @InjectView(R.id.tv_car_shopName)
        TextView tvCarShopName;
        @InjectView(R.id.ll_car_group)
        LinearLayout llGroup;

        ViewHolder1(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * 如果存在就更新数量,数量为0时删除该条数据
     * 返回:更新后的数量,不存在时为0
     */
    public int saveOrDeleteDB(String shopId, String userId, boolean isSum, String goodsId, TextView tv) {
        // An empty user id is mapped to "0" before querying.
        userId = TextUtils.isEmpty(userId) ? "0" : userId;

        int goodsNums = 0;
        ShopCarDB shopCarDB = new Select().from(ShopCarDB.class).where("shopId = ? and goodsId = ? and userId = ?", shopId, goodsId, userId).executeSingle();
        if (shopCarDB != null) {
            //存在
            goodsNums = shopCarDB.goodsNums;
            if (isSum) {
                goodsNums += 1;
            } else {
                goodsNums -= 1;
            }
            new Update(ShopCarDB.class).set("goodsNums = ?", goodsNums).where("shopId = ? and goodsId = ? and userId = ?", shopId, goodsId, userId).execute();
            if (goodsNums == 0) {
                //当前的购买数量为0了,所以要删除该条数据
                new Delete().from(ShopCarDB.class).where("shopId = ? and goodsId = ? and userId = ?", shopId, goodsId, userId).execute();
            }
            tv.setText(goodsNums + "");
        }
        return goodsNums;
    }

    /**
     * Two decimals with at least one integer digit, e.g. 0.5 gives "0.50". Callers parse the
     * result with Double.parseDouble, so it uses '.' as the separator whatever the device locale.
     */
    public String switchDouble2dot(Double price) {
        // DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));//包留两位小数

        String totalPrices = df.format(price);


        return totalPrices;
    }

    /**
     * getGroupId is called from a shop row click and getPayData from the pay button, always with
     * the shop id.
     */
    public interface OnPayListener {
        void getGroupId(String groupId, String shopName, String goodsId);

        void getPayData(String data, String shopId);
    }

}
