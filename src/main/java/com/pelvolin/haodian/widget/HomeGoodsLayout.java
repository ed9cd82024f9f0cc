/*
 * Lays out one category tile and its goods in a grid of up to five slots, where each child's index
 * decides its slot. setData clears the children, adds the category tile first, then adds one view
 * per goods entry. onMeasure gives each index an exact size from the size this view is offered,
 * and onLayout places children in the same order: slot 0 on the left at two-thirds height, slots 1
 * and 2 stacked to its right, and slots 3 and 4 side by side underneath. Taps go out through
 * OnSortChildListener with the shop id given to setData.
 */
package com.pelvolin.haodian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.HomeResult;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页 每个店铺的 商品显示
 *
 */
public class HomeGoodsLayout extends ViewGroup {

    /**
     * Pixel gap between slots; it is taken off the available size before dividing and added as an
     * offset in onLayout.
     */
    private static final int DEFAULT_MAR = 2;
    private Context context;
    private OnSortChildListener listener;

    public HomeGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int mWidth = 0;
            int mHeight = 0;

            // Example with 302 x 302: slot 0 gets 150 x 200 ((302-2)/2 and 300/3*2), slots 1 to 3
            // get 150 x 100, and slot 4 gets 151 x 100 because its width is width/2 with no gap
            // taken off. Indexes above 4 fall to default and are measured at 0 x 0.
            switch (i) {
                case 0:
                    mWidth = (width - DEFAULT_MAR) / 2;
                    mHeight = (height - DEFAULT_MAR) / 3 * 2;
                    break;
                case 1:
                    mWidth = (width - DEFAULT_MAR) / 2;
                    mHeight = (height - DEFAULT_MAR) / 3;
                    break;
                case 2:
                    mWidth = (width - DEFAULT_MAR) / 2;
                    mHeight = (height - DEFAULT_MAR) / 3;
                    break;
                case 3:
                    mWidth = (width - DEFAULT_MAR) / 2;
                    mHeight = (height - DEFAULT_MAR) / 3;
                    break;
                case 4:
                    mWidth = width / 2;
                    mHeight = (height - DEFAULT_MAR) / 3;
                    break;
                default:
                    break;
            }

            measureChild(view, MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // top stays 0, so every position is relative to this view's own top-left corner.
        int top = 0;

        int firstWidth = 0;
        int firstHeight = 0;

        int sendHeight = 0;

        int thirdWidth = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);

            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();

            // Continuing the 302 x 302 example, the boxes are slot 0 (0,0)-(150,200), slot 1
            // (152,0)-(300,100), slot 2 (152,102)-(300,200), slot 3 (2,202)-(150,300) and slot 4
            // (152,202)-(301,300). The right and bottom edges are the measured size plus an
            // earlier slot's size, without the gap offset. Children past index 4 get no layout
            // call.
            switch (i) {
                case 0:
                    firstWidth = width;
                    firstHeight = height;

                    childView.layout(0, 0, width, height);
                    break;
                case 1:
                    sendHeight = height;
                    childView.layout(firstWidth + DEFAULT_MAR, top, width + firstWidth, height);// top=0

                    break;
                case 2:
                    childView.layout(firstWidth + DEFAULT_MAR, top + sendHeight + DEFAULT_MAR,
                            width + firstWidth, height + sendHeight);
                    break;
                case 3:
                    thirdWidth = width;
                    childView.layout(DEFAULT_MAR, top + firstHeight + DEFAULT_MAR,
                            width, height + firstHeight);
                    break;
                case 4:
                    childView.layout(DEFAULT_MAR + thirdWidth, top + firstHeight + DEFAULT_MAR,
                            width + thirdWidth, height + firstHeight);
                    break;
            }

        }

    }


    LayoutInflater inflater;


    public void setData(HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity entity, String shopId) {
        // Clearing first keeps the category tile at index 0 on every call, which the index-based
        // sizing depends on.
        removeAllViews();

        // Inflated without a parent, so the tile takes the LayoutParams passed to addView, and
        // onMeasure then overrides those with exact sizes.
        View view = inflater.inflate(R.layout.item_home_sort_goods, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_sort_img);

        Picasso.with(context).load(entity.sort_image).placeholder(R.drawable.default_goods)
                .error(R.drawable.default_goods).fit().into(img);
        // The lambda captures shopId and entity, so a tap reports the values from the setData call
        // that built this tile.
        view.setOnClickListener((v) -> {
            if (listener != null) {
                listener.getSortId(shopId, entity.sort_id, entity.sort_name,entity.shop_name);
            }
        });

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        List<HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity.GoodsEntity> goodsEntities = entity.goods;

        // Each goods entry becomes one more child. An empty list leaves only the tile, and entries
        // beyond the fourth land at indexes that are measured at zero size.
        for (HomeResult.DataEntity.ShopsEntity.MerchantEntity.SortEntity.GoodsEntity goodsEntity : goodsEntities) {
            View goodsView = inflater.inflate(R.layout.item_home_goods, null);
            ImageView imageView = (ImageView) goodsView.findViewById(R.id.iv_index_img);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Picasso decodes each image at 90 x 90 pixels, and the ImageView then scales it with
            // the CENTER_CROP set above.
            Picasso.with(getContext()).load(goodsEntity.goods_image).placeholder(R.drawable.default_goods)
                    .error(R.drawable.default_goods).resize(90, 90).into(imageView);
            TextView goodName = (TextView) goodsView.findViewById(R.id.tv_index_name);
            goodName.setText(goodsEntity.goods_name);
            TextView goodPice = (TextView) goodsView.findViewById(R.id.tv_index_price);
            // goods_price is appended after the ¥ sign as it is, with no number formatting.
            goodPice.setText("\u00a5" + goodsEntity.goods_price);

            goodsView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.getItemId(shopId, goodsEntity.goods_id);
                }
            });
            addView(goodsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        }
    }


    public void setListener(OnSortChildListener listener){
        this.listener=listener;
    }

    /**
     * getSortId fires for a tap on the category tile and getItemId for a tap on a goods view; both
     * receive the shop id from setData.
     */
    public interface OnSortChildListener {
        void getSortId(String shop_id,String sort_id,String sort_name,String shopName);

        void getItemId(String shop_id,String itemId);
    }
}
