/*
 * Lists the user's vouchers in a RecyclerView with swipe-to-refresh, and lets the user add a
 * voucher by typing a code in a dialog. refresh starts a load through VoucherListControl, and the
 * result comes back as an event bus object. onEventMainThread then refills the shared vochers
 * list, shows or hides the empty view, and stops the spinner and the loading dialog. An add
 * request goes through VocherAddControl; on success the add dialog closes and the list reloads.
 * Tapping a row records its voucher id and redraws the list so that row shows the checked
 * background.
 */
package com.pelvolin.haodian.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.VocherAddResult;
import com.pelvolin.haodian.bean.VocherPersonListResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.MyVerticalDivider;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.control.VocherAddControl;
import com.pelvolin.haodian.control.VoucherListControl;
import com.pelvolin.haodian.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class CouponManagerActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.voucher_list)
    RecyclerView voucherList;
    private MyAdapter adapter;
    /**
     * Backing list shared by the adapter and the row click handler; it is only cleared and
     * refilled in place, so the adapter always reads the same object.
     */
    private List<VocherPersonListResult.VocherResult> vochers;
    /**
     * Empty-list view, looked up from the layout directly rather than injected.
     */
    private View noVocher;
    private SwipeRefreshLayout refresh;
    private VoucherListControl voucherListControl;
    /**
     * Id of the tapped voucher, compared with each row's v_id in onBindViewHolder; null until the
     * first tap. It survives refreshes, so the same voucher stays checked after a reload if its id
     * is still listed.
     */
    private String voucher_id;
    /**
     * Add-coupon dialog, built on first use and reused afterwards.
     */
    private Dialog dialog;
    private VocherAddControl voucherAddControl;

    // 列表中点击选中的代金券
    private VocherPersonListResult.VocherResult selectVocher;

    private final int resultOk = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // header, voucherList and voucherListControl are not set in this method; the code below
        // relies on them being ready once super.onCreate returns.
        registerEventBus(this);

        header.setLeftAsBack(R.drawable.back);
        header.setTitle(getString(R.string.select_coupon));
        header.setRight("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });

        vochers = new ArrayList<VocherPersonListResult.VocherResult>();
        adapter = new MyAdapter();
        voucherList.setLayoutManager(new LinearLayoutManager(this));
        voucherList.addItemDecoration(new MyVerticalDivider(this, 10, 0));
        voucherList.setAdapter(adapter);
        // Not injected, so it must exist in activity_use_coupon for the visibility changes in
        // onEventMainThread.
        noVocher = findViewById(R.id.no_vocher);

        refresh = (SwipeRefreshLayout) findViewById(R.id.re_fresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        refresh.setRefreshing(true);
        // Starts the first load as soon as the screen opens; the swipe listener above covers later
        // reloads.
        refresh();
    }

    /**
     * Builds the dialog only on the first call; later calls reshow the same dialog, which still
     * holds any text left in its field. Its cancel and add buttons are routed to this activity's
     * onClick.
     */
    private void showAddDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_coupon);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            dialog.findViewById(R.id.add).setOnClickListener(this);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Uses the outer dialog field because the listener's own parameter shadows it.
                    // The code field is focused and the soft keyboard opened each time the dialog
                    // appears.
                    View v = CouponManagerActivity.this.dialog.findViewById(R.id.content);
                    v.requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        voucherListControl = new VoucherListControl(this, VocherPersonListResult.class);
        voucherAddControl = new VocherAddControl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_use_coupon;
    }

    /**
     * Handles every reply posted on the event bus. Each known type ends by dismissing the loading
     * dialog and the spinner, except a successful add, which hands both over to the reload.
     * Unknown types are only logged.
     */
    public void onEventMainThread(CommonBean commonBean) {
        // A network error is handled the same way for list and add requests: it stops both
        // progress indicators and leaves the list as it was.
        if (commonBean instanceof NetWorkErrorCommonBean) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            dismissDialog();
            refresh.setRefreshing(false);
        } else if (commonBean instanceof VocherPersonListResult) {
            if (commonBean.success) {
                VocherPersonListResult result = (VocherPersonListResult) commonBean;
                // The list is replaced when data is non-empty. On an empty or failed result the
                // earlier rows are dropped and the empty view shows.
                if (result.data.size() > 0) {
                    noVocher.setVisibility(View.GONE);
                    vochers.clear();
                    vochers.addAll(result.data);
                    adapter.notifyDataSetChanged();
                } else {
                    noVocher.setVisibility(View.VISIBLE);
                    vochers.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                noVocher.setVisibility(View.VISIBLE);
                vochers.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
            refresh.setRefreshing(false);
        } else if (commonBean instanceof VocherAddResult) {
            if (commonBean.success) {
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                refresh();
                // The reload's dialog and spinner stay until its list result arrives.
                return;
            } else {
                // The add dialog stays open on failure, so the code can be corrected and sent
                // again.
                Toast.makeText(this, "添加失败:" + commonBean.msg, Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
            refresh.setRefreshing(false);
        } else {
            Log.e("tmp", commonBean.success + "/" + commonBean.error_code + "/" + commonBean.msg);
        }
    }

    @Override
    protected void onDestroy() {
        cancelEventBus(this);
        super.onDestroy();
    }

    /**
     * Shows both the loading dialog and the swipe spinner, then requests the voucher list;
     * onEventMainThread clears them when the result or a network error arrives.
     */
    private void refresh() {
        showDialog();
        refresh.setRefreshing(true);
        voucherListControl.getPersonPageList();
    }

    /**
     * Handles the two buttons of the add dialog, which showAddDialog wires to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.add:
                EditText editText = (EditText) dialog.findViewById(R.id.content);
                String guid = editText.getText().toString();
                if (!TextUtils.isEmpty(guid)) {
                    // The loading dialog opened here is closed by onEventMainThread when the add
                    // result or a network error arrives.
                    showDialog();
                    voucherAddControl.addVocher(guid.trim());
                } else {
                    Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over the shared vochers list; row clicks are handled in MyViewHolder, not here.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the row takes its layout params
            // from the RecyclerView.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Background precedence: a match with voucher_id (the tapped voucher) wins over every
            // status.
            VocherPersonListResult.VocherResult v = vochers.get(position);

            holder.vMoney.setText(v.money);
            holder.validTime.setText(v.end_time);
            holder.useScope.setText(v.v_range_name);

            // A null or empty v_id never matches, so a row without an id is not shown as checked
            // even while voucher_id is null.
            if (!TextUtils.isEmpty(v.v_id) && v.v_id.equals(voucher_id)) {
                holder.container.setBackgroundResource(R.mipmap.coupon_checked);
            } else if ("5".equals(v.status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_1);
            } else if ("4".equals(v.status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_2);
            } else if ("1".equals(v.status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_3);
            } else if ("2".equals(v.status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_4);
            } else if ("3".equals(v.status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_5);
            } else if ("6".equals(v.status)) {
                holder.container.setBackgroundResource(R.mipmap.use_coupon_6);
            } else {
                // A recycled row must not keep the background of the voucher it showed before.
                holder.container.setBackgroundResource(R.mipmap.use_coupon_3);
            }

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so notifyDataSetChanged must follow every change to vochers
            // to keep the view in step.
            return vochers.size();
        }
    }


    /**
     * Non-static inner class, so its click handler can reach the activity's vochers, voucher_id
     * and adapter.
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
            // Binds the row's views through the generated injector before the click listener is
            // attached to container.
            ButterKnife.inject(this, itemView);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // A row tapped while the list is being updated has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // Remembers the tapped row's voucher in selectVocher and shows it checked.
                    selectVocher = vochers.get(getAdapterPosition());
                    voucher_id = selectVocher.v_id;
                    // Redraws every row, so the previously checked row loses its checked
                    // background.
                    adapter.notifyDataSetChanged();
                    break;
                default:
            }
        }
    }
}
