/*
 * Lets the user pick a voucher for an order and hands the choice back to the caller. onCreate
 * reads user, shop, price and current voucher ids from the extras and asks VoucherListControl for
 * the list; list and check results come back as event-bus events handled in onEventMainThread. A
 * tapped row becomes selectVocher and is sent to VoucherCheckControl; a valid check finishes the
 * screen. finish always returns result code 1000 with an OrderCouponStyleEvent holding the
 * selected voucher's id and money, or empty strings when nothing valid is selected.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.OrderCouponStyleEvent;
import com.pelvolin.haodian.bean.VocherCheckResult;
import com.pelvolin.haodian.bean.VocherListResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.MyVerticalDivider;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.control.VoucherCheckControl;
import com.pelvolin.haodian.control.VoucherListControl;
import com.pelvolin.haodian.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>使用代金券界面
 */
public class UseCouponActivity extends BaseActivity {
    private static final String TAG = UseCouponActivity.class.getSimpleName();

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.voucher_list)
    RecyclerView voucherList;

    private MyAdapter adapter;
    private List<VocherListResult.Vochers> vochers;
    private VoucherListControl voucherListControl;
    private VoucherCheckControl voucherCheckControl;
    private String user_id;
    private String shop_id;   //店铺id
    private String original_price;  //订单原价
    /**
     * Voucher already applied to the order; its row is drawn as checked.
     */
    private String voucher_id;    //已使用的代金券id

    private View noVocher;
    /**
     * Shared by the row click, the event handler and finish: set on tap, cleared when the check
     * fails or the network errors, read when the screen closes.
     */
    private VocherListResult.Vochers selectVocher;

    /**
     * Callers must test for 1000, not Activity.RESULT_OK.
     */
    private final int resultOk = 1000;

    @Override
    protected void initLoader() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request goes out so its result event cannot arrive unheard.
        registerEventBus(this);
        // header and voucherListControl are used straight after super.onCreate, so the base class
        // must have set the content view, bound the views and called initControl by then.
        header.setLeftAsBack(R.drawable.back);
        header.setTitle(getString(R.string.select_coupon));
        vochers = new ArrayList<>();
        adapter = new MyAdapter();
        voucherList.setLayoutManager(new LinearLayoutManager(this));
        voucherList.addItemDecoration(new MyVerticalDivider(this, 10, 0));
        voucherList.setAdapter(adapter);
        noVocher = findViewById(R.id.no_vocher);
        //获取携带参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                voucher_id = bundle.getString("voucher_id");
                user_id = bundle.getString("user_id");
                shop_id = bundle.getString("shop_id");
                original_price = bundle.getString("original_price");
                //发出请求
                showDialog();
                voucherListControl.getList(user_id, shop_id, original_price);
                // Returns so a valid start never reaches the toast and finish below.
                return;
            }
        }
        Toast.makeText(this, "参数无效", Toast.LENGTH_SHORT).show();
        // finish still reports code 1000, with an empty id since nothing is selected.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no later event reaches a destroyed screen.
        cancelEventBus(this);
        super.onDestroy();
    }

    @Override
    protected void initControl() {
        voucherListControl = new VoucherListControl(this, VocherListResult.class);
        voucherCheckControl = new VoucherCheckControl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_use_coupon;
    }

    public void onEventMainThread(CommonBean event) {
        if (event instanceof NetWorkErrorCommonBean) {
            // The pick was not checked, so leaving afterwards returns no voucher.
            selectVocher = null;
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            dismissDialog();
        } else if (event instanceof VocherListResult) {
            if (event.success) {
                VocherListResult vocherListResult = (VocherListResult) event;
                // An empty list keeps any earlier rows in vochers and only shows the no-voucher
                // view.
                if (vocherListResult.data.v_list.size() > 0) {
                    noVocher.setVisibility(View.GONE);
                    vochers.clear();
                    vochers.addAll(vocherListResult.data.v_list);
                    adapter.notifyDataSetChanged();
                } else {
                    noVocher.setVisibility(View.VISIBLE);
                }
            } else {
                noVocher.setVisibility(View.VISIBLE);
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
        } else if (event instanceof VocherCheckResult) {
            if (event.success) {      //代金券有效
                // A valid check closes the screen, and finish reports selectVocher to the caller.
                finish();
            } else {
                selectVocher = null;
                Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "show toast");
            }
            dismissDialog();
        }
    }

    @Override
    public void finish() {
        OrderCouponStyleEvent event = new OrderCouponStyleEvent();
        Intent intent = new Intent();
        // Returns v_data_id, not the v_id that was sent for checking.
        event.setId(selectVocher == null ? "" : selectVocher.v_data_id);
        event.setCouponDescription(selectVocher == null ? "" : selectVocher.v_money);
        intent.putExtra("event", event);
        setResult(resultOk, intent);
        super.finish();
    }

    /**
     * Draws each entry of vochers; the list event refills that list in place and then calls
     * notifyDataSetChanged.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            VocherListResult.Vochers voucher = vochers.get(position);
            holder.vMoney.setText(voucher.v_money);
            holder.validTime.setText(voucher.v_end_time);
            holder.useScope.setText(voucher.v_range_name);
            // The applied voucher is marked checked before its status is looked at; an empty or
            // null v_id never matches.
            if (!TextUtils.isEmpty(voucher.v_id) && voucher.v_id.equals(UseCouponActivity.this.voucher_id)) {
                holder.container.setBackgroundResource(R.mipmap.coupon_checked);
            } else if ("待审核".equals(voucher.v_status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_1);
            } else if ("已到期".equals(voucher.v_status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_2);
            } else if ("已领用".equals(voucher.v_status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_3);
            } else if ("已使用".equals(voucher.v_status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_4);
            } else if ("已锁定".equals(voucher.v_status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_5);
            } else if ("已停用".equals(voucher.v_status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_6);
            } else {
                // A recycled row must not keep the background of the voucher it showed before.
                holder.container.setBackgroundResource(R.mipmap.use_coupon_3);
            }
        }

        @Override
        public int getItemCount() {
            return vochers.size();
        }
    }

    /**
     * Fields must not be private because the injector assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.v_money)
        public TextView vMoney;
        @InjectView(R.id.valid_time)
        public TextView validTime;
        @InjectView(R.id.use_scope)
        public TextView useScope;
        @InjectView(R.id.container)
        public LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // The selection is stored before the check so finish can return it once the
                    // check succeeds; dismissDialog is called from the event handler.
                    selectVocher = vochers.get(getAdapterPosition());
                    showDialog();
                    voucherCheckControl.checkValid(user_id, shop_id, selectVocher.v_id,  selectVocher.v_voucherguid, original_price,selectVocher.v_money);
                    break;
            }
        }
    }

}
