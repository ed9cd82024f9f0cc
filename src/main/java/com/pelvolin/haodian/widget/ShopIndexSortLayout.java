/*
 * Builds a two-by-two grid of four category cells, each an icon and a label taken from arrays
 * filled in the constructor. initData rebuilds the grid as two horizontal rows stacked in this
 * vertical layout, with each cell half the screen width. A tap sends the cell's index, 0 to 3, to
 * the registered listener.
 */
package com.pelvolin.haodian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mylibrary.utils.ScreenUtils;
import com.pelvolin.haodian.R;

/**
 * 首页 分类显示
 */
public class ShopIndexSortLayout extends LinearLayout {

    private LayoutInflater inflater;
    private int width;
    private int[] imgs = new int[4];
    private String[] texts = new String[4];
    /**
     * Holds the most recently inflated cell; each loop pass overwrites it.
     */
    private View mView;

    private OnSortItemClickListener onSortItemClickListener;

    public ShopIndexSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // Read once at construction and used for every initData call.
        width = ScreenUtils.getScreenWidth(getContext());
        setOrientation(LinearLayout.VERTICAL);


        imgs[0] = R.drawable.bianli;
        imgs[1] = R.drawable.shengxian;
        imgs[2] = R.drawable.xiuxian;
        imgs[3] = R.drawable.shenghuo;

        texts[0] = "便利超市";
        texts[1] = "生鲜果蔬";
        texts[2] = "休闲食品";
        texts[3] = "生活服务";
    }


    public void initData() {
        // Clearing first lets initData run again without stacking duplicate rows.
        removeAllViews();

        setBackgroundColor(Color.WHITE);

        LinearLayout layout1 = new LinearLayout(getContext());
        LinearLayout layout2 = new LinearLayout(getContext());

        // A 1080-pixel screen gives cells 540 wide, two to a row.
        int mWidth = width / 2;
        for (int i = 0; i < 4; i++) {

            mView = inflater.inflate(R.layout.item_shopin_sort, null);
            TextView name = (TextView) mView.findViewById(R.id.tv_sort_name);
            ImageView img = (ImageView) mView.findViewById(R.id.iv_sort_icon);

            ImageView lineV = (ImageView) mView.findViewById(R.id.line_v);
            ImageView lineH = (ImageView) mView.findViewById(R.id.line_h);

            img.setImageResource(imgs[i]);
            name.setText(texts[i]);


            // Cells 0 and 1 fill the first row and cells 2 and 3 the second. Each row is added to
            // this layout only after its second cell, so the first row stays on top.
            if (i == 0)
                layout1.addView(mView, new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT));


            if (i == 1) {
                layout1.addView(mView, new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT));

                addView(layout1, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
            }

            if (i == 2)
                layout2.addView(mView, new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT));


            if (i == 3) {
                layout2.addView(mView, new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT));
                addView(layout2, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
            }

            // Final copy of the loop index, so the lambda reports this cell's own position.
            final int itemPosition = i;
            mView.setOnClickListener((v) -> {
                if (onSortItemClickListener != null) {
                    onSortItemClickListener.onSortItemClick(v, itemPosition);
                }
            });
        }

    }


    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.onSortItemClickListener = onSortItemClickListener;
    }

    public interface OnSortItemClickListener {
        void onSortItemClick(View view, int position);
    }
}
