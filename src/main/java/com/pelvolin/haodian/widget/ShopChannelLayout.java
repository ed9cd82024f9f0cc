/*
 * Shows three channel banner images in a grid sized from the screen width on a 638 x 310 design
 * grid. setData takes the first banner of the lists at indexes 1, 2 and 3 (index 0 is not read)
 * and adds one ImageView for each. A tap reports position 0 to 2 and that banner's url. onMeasure
 * and onLayout then size and place the children by index.
 */
package com.pelvolin.haodian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.mylibrary.utils.ScreenUtils;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.bean.HomeResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺的频道广告显示
 *
 */
public class ShopChannelLayout extends ViewGroup {

    /**
     * Pixel gap added between tiles in onLayout; the sizes in onMeasure do not subtract it.
     */
    private static final int DEFAULT_MAR = 2;
    private OnChannelItemClickListener onChannelItemClickListener;

    public ShopChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * banners needs at least four lists, and lists 1 to 3 each need at least one entry, or
     * List.get throws IndexOutOfBoundsException.
     */
    public void setData( List<List<HomeResult.DataEntity.BannerEntity>> banners){
        removeAllViews();
        List<HomeResult.DataEntity.BannerEntity> mList = new ArrayList<>();


        List<HomeResult.DataEntity.BannerEntity> bannerEntities1 = banners.get(1);
        List<HomeResult.DataEntity.BannerEntity> bannerEntities2 = banners.get(2);
        List<HomeResult.DataEntity.BannerEntity> bannerEntities3 = banners.get(3);

        mList.add(bannerEntities1.get(0));
        mList.add(bannerEntities2.get(0));
        mList.add(bannerEntities3.get(0));

        // Starts at -1 and is incremented before use, so the first image gets position 0.
        int i = -1;
        for (HomeResult.DataEntity.BannerEntity entity : mList) {
            ImageView imageView = new ImageView(getContext());
            Picasso.with(getContext()).load(entity.pic_url).placeholder(R.drawable.default_goods)
                    .error(R.drawable.default_goods).fit().into(imageView);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            i++;

            // Copied to a final local so the lambda captures the value fixed for this image.
            final int itemPosition=i;
            imageView.setOnClickListener((v) -> {
                if(onChannelItemClickListener!=null){
                    onChannelItemClickListener.onChannelClick(v,itemPosition,entity.url);
                }
            });
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the screen, not from widthMeasureSpec, and the height keeps the 638:310
        // ratio; a 1080-pixel screen gives 1080*310/638 = 524 after integer division.
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = width*310 / 638;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int mWidth = 0;
            int mHeight = 0;

            // For 1080 x 524, slot 0 is 426 x 524 and slots 1 and 2 are 653 x 262. Slot 3 would be
            // 328 x 311, but it applies only when a fourth child exists, and setData adds three.
            switch (i) {
                case 0:
                    mWidth = width*252 / 638;
                    mHeight = height;
                    break;
                case 1:
                    mWidth = width*386 / 638;
                    mHeight = height*155/310;
                    break;
                case 2:
                    mWidth = width*386 / 638;
                    mHeight = height*155/310;
                    break;
                case 3:
                    mWidth = width*194 / 638;
                    mHeight = height*184/310;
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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();

        // l and t carry over from the previous child, so each case sets only what differs, and
        // slot 0 keeps both at 0.
        int l = 0;
        int t = 0;

        int firstWidth = 0;

        int secondHeight = 0;
        int thirdWidth = 0;

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);

            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();


            // In the 1080 example, slot 0 sits at (0,0), slot 1 at (428,0) and slot 2 at
            // (428,264). Slot 3 would sit on slot 2's top line, right of firstWidth plus
            // thirdWidth plus two gaps.
            switch (i) {
                case 0:
                    firstWidth = width;
                    break;
                case 1:
                    secondHeight = height;
                    l = firstWidth + DEFAULT_MAR;
                    t = 0;
                    break;
                case 2:
                    thirdWidth = width;
                    l = firstWidth + DEFAULT_MAR;
                    t = secondHeight + DEFAULT_MAR;
                    break;
                case 3:
                    l = firstWidth + DEFAULT_MAR + DEFAULT_MAR + thirdWidth;
                    t = secondHeight + DEFAULT_MAR;
                    break;
            }

            childView.layout(l, t, l + width, t + height);
        }

    }

    public void setOnChannelItemClickListener(OnChannelItemClickListener onChannelItemClickListener) {
        this.onChannelItemClickListener = onChannelItemClickListener;
    }

    /**
     * Receives the tapped view, its position 0 to 2 and the url of the banner shown in it.
     */
    public interface OnChannelItemClickListener{
        void onChannelClick(View view,int pos,String url);
    }

}
