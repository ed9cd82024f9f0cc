/*
 * Drives a sectioned list of shops: each section is one ShopsEntity, its header shows the first
 * merchant_all entry plus a text link, and its rows are the merchant.sort entries, each drawn by a
 * HomeGoodsLayout. Every tap is passed to the OnSortListener, if one is set. Header binds and
 * header taps write the shared shopId, shopname and selectId fields, and setChlidData copies them
 * into the section it refreshes, so they reflect the last header bound or tapped.
 */
package com.pelvolin.haodian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.widget.SectionedBaseAdapter;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.HomeResult;
import com.pelvolin.haodian.common.DipPixUtil;
import com.pelvolin.haodian.widget.HomeGoodsLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends SectionedBaseAdapter implements HomeGoodsLayout.OnSortChildListener {

    private LayoutInflater inflater;
    private Context context;
    private List<HomeResult.DataEntity.ShopsEntity> shopsEntities;
    private OnSortListener listener;
    /**
     * Index of the last tapped header entry, 0 until a tap; only setChlidData reads it, copying it
     * into a section for the header highlight.
     */
    private int selectId = 0;
    /**
     * Rewritten on each header bind and each header tap, so with several sections on screen it
     * holds the shop of the last header drawn or tapped.
     */
    private String shopId;
    private String shopname;

    static class ViewHolder {
        @InjectView(R.id.item_vg_index)
        HomeGoodsLayout itemVgIndex;
        @InjectView(R.id.ll_go_shop)
        LinearLayout llGoShop;
        @InjectView(R.id.btn_goToShop)
        Button btnGoShop;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder1 {
        @InjectView(R.id.ll_home_group_shop)
        LinearLayout homeSortShopLayout;

        ViewHolder1(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public HomeGoodsAdapter(Context context, List<HomeResult.DataEntity.ShopsEntity> shopsEntities) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Kept by reference, so changes made to this list show on the next notifyDataSetChanged; a
        // null list makes getSectionCount throw.
        this.shopsEntities = shopsEntities;
    }

    public void setData(List<HomeResult.DataEntity.ShopsEntity> shopsEntities) {
        this.shopsEntities = shopsEntities;
        notifyDataSetChanged();
    }

    public void setChlidData(int groupPosition, List<HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity> merchantEntity) {
        // An out-of-range groupPosition throws from List.get. The entity is changed in place, so
        // the set call only writes back the same object before the redraw.
        HomeResult.DataEntity.ShopsEntity shopsEntity = shopsEntities.get(groupPosition);
        shopsEntity.selectId = selectId;
        shopsEntity.merchant.shop_id = shopId;
        shopsEntity.merchant.shop_name = shopname;
        shopsEntity.merchant.sort = merchantEntity;
        shopsEntities.set(groupPosition, shopsEntity);
        notifyDataSetChanged();
    }

    public void setSortListener(OnSortListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSectionCount() {
        return shopsEntities.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Row count is the size of the section's sort list, so a section whose merchant or sort is
        // null throws here.
        return shopsEntities.get(section).merchant.sort.size();
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity entity = shopsEntities.get(section).merchant.sort
                .get(position);
        // These locals shadow the fields of the same names and are captured by the button lambda,
        // so a row opens its own section's shop whatever the fields hold.
        final String shopId = shopsEntities.get(section).merchant.shop_id;
        final String shopname = shopsEntities.get(section).merchant.shop_name;
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemVgIndex.setData(entity, shopId);
        // With this adapter as listener, sort and goods taps inside the layout come back through
        // getSortId and getItemId below.
        holder.itemVgIndex.setListener(this);
        if (position == getCountForSection(section) - 1) {
            holder.llGoShop.setVisibility(View.GONE);
        } else {
            holder.llGoShop.setVisibility(View.GONE);
        }
        // Replaced on every bind so a recycled row does not keep the shop of the section it showed
        // before.
        holder.btnGoShop.setOnClickListener(v -> {
            if (listener != null) {
                listener.goShopDetail(shopId, shopname);
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        HomeResult.DataEntity.ShopsEntity shopsEntity = shopsEntities.get(section);
        List<HomeResult.DataEntity.ShopsEntity.MerchantAllEntity> merchant_all = shopsEntity.merchant_all;
        int select = shopsEntity.selectId;

        ViewHolder1 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_group, parent, false);
            holder = new ViewHolder1(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        int i = -1;
        // A recycled header would otherwise keep the views added by its previous bind and grow
        // with each redraw.
        holder.homeSortShopLayout.removeAllViews();
        List<View> mLinearLayout = new ArrayList<View>();
        // Only the first merchant_all entry is shown; an empty merchant_all list throws here.
        HomeResult.DataEntity.ShopsEntity.MerchantAllEntity entity = merchant_all.get(0);
        final View groupTopView = inflater.inflate(R.layout.item_goods_group_top, null);
        LinearLayout linearLayout1 = (LinearLayout) groupTopView.findViewById(R.id.ll_home_shop_1);
        TextView textView1 = (TextView) groupTopView.findViewById(R.id.tv_home_shop_1);
        ImageView imageView1 = (ImageView) groupTopView.findViewById(R.id.iv_home_shop_1);
        i++;
        linearLayout1.setTag(i);
        textView1.setTag(i);
        imageView1.setTag(i);
        mLinearLayout.add(linearLayout1);
        textView1.setTextColor(Color.parseColor("#4c4c4c"));
        imageView1.setVisibility(View.INVISIBLE);

        // highlight the selected shop entry
        View mView = groupTopView.findViewWithTag(select);
        // The single entry's views all carry tag 0 (i goes from -1 to 0), and findViewWithTag
        // matches by equals, so only a select of 0 gets highlighted; a select of 2 finds nothing
        // and the text stays #4c4c4c.
        if (mView != null) {
            TextView mTv1 = (TextView) mView.findViewById(R.id.tv_home_shop_1);
            ImageView mIv1 = (ImageView) mView.findViewById(R.id.iv_home_shop_1);
            mTv1.setTextColor(Color.parseColor("#fb6400"));
            mIv1.setVisibility(View.VISIBLE);
        }
        HomeResult.DataEntity.ShopsEntity.MerchantAllEntity entity1 = shopsEntities.get(section).merchant_all.get(0);
        // The header lambdas open this section's shop; a tap also makes it the shop that the next
        // setChlidData stamps.
        shopId = entity1.shop_id;

        shopname = entity1.shop_name;

        // The tapped tag goes into selectId, but the highlight changes only after setChlidData
        // copies it into a section and the list redraws.
        linearLayout1.setOnClickListener(v -> {
            int tag = (int) v.getTag();
            shopId = entity1.shop_id;
            shopname = entity1.shop_name;
            if (listener != null) {
                listener.goShopDetail(shopId, shopname);
            }
            selectId = tag;
            Log.e("shop_id", "" + shopId);
        });

        textView1.setText(entity.shop_name);

        holder.homeSortShopLayout.addView(groupTopView);
        final TextView t = new TextView(context);

        t.setText("进入店铺");
        t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        t.setGravity(Gravity.RIGHT);
        t.setPadding(0, 0, DipPixUtil.dip2px(context, 8.0F), 0);
        // Unlike the entry tap, this link reads entity1 directly and leaves shopId, shopname and
        // selectId untouched.
        t.setOnClickListener(v -> {
            if (listener != null) {
                listener.goShopDetail(entity1.shop_id, entity1.shop_name);
            }
        });
        holder.homeSortShopLayout.addView(t);


        return convertView;
    }

    @Override
    public void getSortId(String shopId, String sortId, String name, String shopname) {
        if (listener != null) {
            listener.getSort(shopId, sortId, name, shopname);
        }
    }

    @Override
    public void getItemId(String shopId, String goodsId) {
        if (listener != null) {
            listener.getGoods(shopId, goodsId);
        }
    }

    public interface OnSortListener {
        void getSort(String shopId, String Id, String name, String shopname);

        void getGoods(String shopId, String goodsId);

        void getSortGroupId(String shopId, String Id, int tag, int clickPosition);

        void goShopDetail(String shopId, String shopname);
    }
}
