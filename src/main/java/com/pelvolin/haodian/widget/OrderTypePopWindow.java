/*
 * Popup that lists the strings of the order_confirm2 array resource in a ListView and shows itself
 * just below an anchor view. A tap on a row dismisses the popup, then passes the chosen string and
 * its position to the registered listener.
 */
package com.pelvolin.haodian.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvolin.haodian.R;

public class OrderTypePopWindow extends PopupWindow {

    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    private ListView mListView;
    private String[] mStringArray;
    private OnItemOnClickListener mItemOnClickListener;
    /**
     * Reused on each show call to receive the anchor's screen x and y.
     */
    private final int[] mLocation = new int[2];
    private Rect mRect = new Rect();

    private int popupGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    public OrderTypePopWindow(Context context, int width, int height) {
        super();
        this.mContext = context;
        // Being focusable and outside-touchable, together with the background set below, lets a
        // tap outside the popup close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());
        // initUI looks up the list inside this content view, so the content view must be set
        // before initUI runs.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.pop_order, null));

        mStringArray = context.getResources().getStringArray(R.array.order_confirm2);

        initUI();

    }

    /**
     * Wrap-content on both axes lets the popup take the list's own size.
     */
    public OrderTypePopWindow(Context context) {
        this(context, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initUI() {
        mListView = (ListView) getContentView().findViewById(R.id.pop_list);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                R.layout.item_pop_order, R.id.tv_pop, mStringArray);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The popup is dismissed before the callback, so the listener runs with it already
            // closed; with no listener set, a tap only closes it.
            dismiss();
            if (mItemOnClickListener != null) {
                mItemOnClickListener.onItemClick(mStringArray[position], position);
            }
        });
    }

    /**
     * The gravity centers the popup on the screen whatever its width, WRAP_CONTENT included; y is
     * a screen coordinate from the top and puts the popup's top at the anchor's bottom edge.
     */
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        // Example: an anchor at screen y 300 that is 48 pixels tall gives mRect.bottom 348, which
        // becomes the y offset.
        mRect.set(mLocation[0], mLocation[1], mLocation[0]
                        + anchor.getWidth(), mLocation[1]
                        + anchor.getHeight());
        showAtLocation(anchor, popupGravity, 0,
                mRect.bottom);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(String data, int position);
    }
}
