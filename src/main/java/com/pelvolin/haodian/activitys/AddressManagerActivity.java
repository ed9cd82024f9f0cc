/*
 * Shows a user's delivery addresses in a pull-to-refresh list, lets the user pick a default,
 * delete a row or edit it, and returns the chosen default to the caller when the screen closes.
 * The list is first filled from a SharedPreferences cache and is reloaded from the server on each
 * resume. Every server reply comes back through onEventMainThread. Default changes and deletes are
 * applied to dataSource first and flagged with isChanged or isDel, so the reply handler can commit
 * them or roll them back. The select field tracks the current default, and finish hands it back.
 */
package com.pelvolin.haodian.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.AddressManageListResult;
import com.pelvolin.haodian.bean.DelResult;
import com.pelvolin.haodian.bean.OrderAddressStyleEvent;
import com.pelvolin.haodian.bean.SetAsDefaultResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.MyVerticalDivider;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.control.AddressManageDelControl;
import com.pelvolin.haodian.control.AddressManageListControl;
import com.pelvolin.haodian.control.AddressManageSetDefaultControl;
import com.pelvolin.haodian.network.AddressManageListLoader;
import com.pelvolin.haodian.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AddressManagerActivity.class.getSimpleName();
    /**
     * Result code that finish passes to setResult when a default address is handed back.
     */
    private final int resultOk = 1000;
    private final int addressCode = 1001;
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.address)
    RecyclerView addressRV;
    private MyAdapter addressAdapter;
    /**
     * Rows shown by MyAdapter. Changes here are paired with notify calls on addressAdapter, and
     * the isChanged and isDel flags on each row mark operations still waiting for a server reply.
     */
    private List<AddressManageListResult.Address> dataSource;
    private AddressManageListLoader listLoader;
    private AddressManageListControl listControl;
    private AddressManageSetDefaultControl setDefaultControl;
    private AddressManageDelControl delControl;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Current default address. It is set while binding a row whose is_default is "1" and after a
     * successful default change, and it is cleared when that row is deleted. finish returns it
     * when it is non-null.
     */
    private AddressManageListResult.Address select;
    private static final String PAGE_START = "1";
    private static final String PAGE_SIZE = "20";
    /**
     * Suffix of the cache key, so each user id gets its own cached list. It stays empty when the
     * starting intent has no extras bundle.
     */
    private String userID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus(this);
        header.setLeftAsBack(R.drawable.back);
        header.setRight(R.drawable.icon_add, this);
        header.setTitle(getString(R.string.address_manage));
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userID = bundle.getString("user_id");
            }
        }
        // The cached list is shown at once, so the screen is not blank while refreshData, run from
        // onResume, fetches the first page.
        dataSource = new ArrayList<>();
        List<AddressManageListResult.Address> cache = getCache();
        if (cache != null && cache.size() > 0) {
            dataSource.addAll(cache);
        }
        addressAdapter = new MyAdapter();
        addressRV.setLayoutManager(new LinearLayoutManager(this));
        addressRV.addItemDecoration(new MyVerticalDivider(this, 10, 0));
        addressRV.setAdapter(addressAdapter);
        swipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.bg_header));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so an address added or edited in AddressAddActivity shows up
        // when the user comes back here.
        refreshData();
    }

    private void refreshData() {
        // setRefreshing is posted to the view's queue instead of being called directly, so the
        // spinner change runs after the layout is attached.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        // Always asks for page 1 with 20 rows. The reply arrives as an AddressManageListResult in
        // onEventMainThread, which replaces the whole list.
        listControl.getListData(PAGE_START, PAGE_SIZE);
    }

    @Override
    protected void initLoader() {
        // The loader parses replies into AddressManageListResult and is tagged with this class's
        // name. initControl hands it to the list control, so the loader has to exist before that
        // control is built.
        listLoader = new AddressManageListLoader(this,
                AddressManageListResult.class, TAG, "https://app.shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        listControl = new AddressManageListControl(this, listLoader);
        setDefaultControl = new AddressManageSetDefaultControl(this);
        delControl = new AddressManageDelControl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void onClick(View v) {
        // Only the header's add icon is handled here. It opens AddressAddActivity without an
        // address extra, whereas the row edit button passes one.
        switch (v.getId()) {
            case R.id.toolbar_right_img:
                startActivity(new Intent(this, AddressAddActivity.class));
                break;
        }
    }

    //operation
    private void setAsDefault(int location) {
        // Applies the new default locally before the server answers, and the progress dialog stays
        // up until onEventMainThread dismisses it. Example with A as the default and B clicked:
        // clearDefault sets A to "0" with isChanged, B becomes "1" with isChanged, and a failed
        // reply lets restoreDefault swap both back.
        showDialog();
        AddressManageListResult.Address addr = dataSource.get(location);
        // A row that already was the default is not changed, so a rollback leaves it the default.
        boolean wasDefault = "1".equals(addr.is_default);
        clearDefault();
        addr.is_default = "1";
        addr.isChanged = !wasDefault;
        dataSource.set(location, addr);
        setDefaultControl.submit(addr.address_id);
    }

    //取消其它默认地址
    private void clearDefault() {
        // Each cleared row is flagged isChanged so restoreDefault can set it back to "1", and it
        // is redrawn so its radio button unchecks.
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            AddressManageListResult.Address addr = dataSource.get(i);
            if ("1".equals(addr.is_default)) {
                addr.is_default = "0";
                addr.isChanged = true;
                dataSource.set(i, addr);
                addressAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Single handler for every reply bean. The instanceof chain picks a branch by reply type, and
     * for any type the progress dialog is dismissed at the end.
     */
    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof NetWorkErrorCommonBean) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            swipeRefresh.setRefreshing(false);
            // A network error may arrive while a default change or a delete is pending, so that
            // change is rolled back and the delete mark cleared.
            restoreDefault();
            for (AddressManageListResult.Address addr : dataSource) {
                addr.isDel = false;
            }
        } else if (commonBean instanceof AddressManageListResult) {
            swipeRefresh.setRefreshing(false);
            AddressManageListResult result = (AddressManageListResult) commonBean;
            if (!commonBean.success) {
                showToast(commonBean.msg);
            } else {
                // A successful load replaces the rows wholesale, which also drops any pending
                // isChanged or isDel flags. The new list is then cached for the next start.
                dataSource.clear();
                dataSource.addAll(result.data);
                addressAdapter.notifyDataSetChanged();
                saveCache(dataSource);
            }
        } else if (commonBean instanceof DelResult) {
            if (commonBean.success) {
                //这里只做删除处理
                for (int i = dataSource.size() - 1; i >= 0; i--) {
                    AddressManageListResult.Address addr = dataSource.get(i);
                    if (addr.isDel) {
                        dataSource.remove(i);
                        addressAdapter.notifyItemRemoved(i);
                        // A deleted default is no longer handed back in finish().
                        if (select != null && addr.address_id.equals(select.address_id)) {
                            select = null;
                        }
                    }
                }
                Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
            } else {
                // On failure the flag is cleared, so a later successful delete does not also
                // remove this row.
                for (int i = dataSource.size() - 1; i >= 0; i--) {
                    AddressManageListResult.Address addr = dataSource.get(i);
                    if (addr.isDel) {
                        addr.isDel = false;
                        dataSource.set(i, addr);
                    }
                }
                Toast.makeText(this, "删除失败！", Toast.LENGTH_SHORT).show();
            }

        } else if (commonBean instanceof SetAsDefaultResult) {
            //将默认地址覆盖到前页
            if (commonBean.success) {
                Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
                // The loop runs backward, so the default row with the lowest index is the last one
                // visited and becomes select. isChanged is cleared so a later failure cannot roll
                // this change back.
                for (int i = dataSource.size() - 1; i >= 0; i--) {
                    AddressManageListResult.Address addr = dataSource.get(i);
                    if ("1".equals(addr.is_default)) {
                        select = addr;
                    }
                    if (addr.isChanged) {
                        addr.isChanged = false;
                        dataSource.set(i, addr);
                    }
                }
                saveCache(dataSource);
            } else {
                restoreDefault();
            }
        }
        dismissDialog();
    }

    /**
     * Undoes only rows flagged isChanged: a "1" goes back to "0" and a "0" back to "1". With A as
     * the old default and B as the new one, B returns to "0" and A to "1". The failure toast
     * appears only if something was actually undone.
     */
    private void restoreDefault() {
        //否则直接回滚，设置错误
        boolean restored = false;
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            AddressManageListResult.Address addr = dataSource.get(i);
            if ("1".equals(addr.is_default) && addr.isChanged) {
                addr.isChanged = false;
                addr.is_default = "0";
                dataSource.set(i, addr);
                addressAdapter.notifyItemChanged(i);
                restored = true;
            } else if ("0".equals(addr.is_default) && addr.isChanged) {
                addr.isChanged = false;
                addr.is_default = "1";
                dataSource.set(i, addr);
                addressAdapter.notifyItemChanged(i);
                restored = true;
            }
        }
        if (restored) {
            Toast.makeText(this, "修改失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the event handler that onCreate registered, so replies stop reaching this
        // activity once it is destroyed.
        cancelEventBus(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hands back the current default as an OrderAddressStyleEvent under the "event" extra with
        // result code resultOk. When there is no default, no result is set here.
        if (select != null) {
            OrderAddressStyleEvent addr = new OrderAddressStyleEvent();
            addr.setId(select.address_id);
            addr.setName(select.name);
            addr.setPhone(select.mobile);
            addr.setAddress(select.address);
            Intent intent = new Intent();
            intent.putExtra("event", addr);
            setResult(resultOk, intent);
            Log.e("addressManger", select.address_id + "/" + select.name + "/" + select.mobile + "/" + select.address);
        }
        super.finish();
    }

    private final boolean saveCache(final List<AddressManageListResult.Address> dataSource) {
        // Serializes the whole list with fastjson into the private "cache" preferences under
        // "address" plus userID. commit writes synchronously and returns whether it succeeded, and
        // that value is ignored by the callers here.
        SharedPreferences sp = getSharedPreferences("cache", MODE_PRIVATE);
        return sp.edit().putString("address"+userID, JSON.toJSONString(dataSource)).commit();
    }

    private final List<AddressManageListResult.Address> getCache() {
        SharedPreferences sp = getSharedPreferences("cache", MODE_PRIVATE);
        String json = sp.getString("address"+userID, "");
        List<AddressManageListResult.Address> result = null;
        try {
            // A parse exception is printed and yields null, which onCreate treats like an empty
            // cache.
            result = JSON.parseArray(json, AddressManageListResult.Address.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //Adapter
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_address, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Binding also tracks the default: any row bound with is_default "1" becomes select,
            // so select follows whichever default row was bound most recently.
            AddressManageListResult.Address address = dataSource.get(position);
            holder.setAsDefault.setChecked("1".equals(address.is_default));
            if ("1".equals(address.is_default)) {
                select = address;
            }
            holder.userName.setText(address.name);
            holder.userMobile.setText(address.mobile);
            holder.userAddress.setText(address.address);
        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }
    }

    //ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.user_name)
        TextView userName;
        @InjectView(R.id.user_mobile)
        TextView userMobile;
        @InjectView(R.id.user_address)
        TextView userAddress;
        @InjectView(R.id.set_as_default_address)
        RadioButton setAsDefault;
        @InjectView(R.id.del)
        View del;
        @InjectView(R.id.edit)
        View edit;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are bound before the listeners are attached, because the listeners are set on
            // the injected fields.
            ButterKnife.inject(this, itemView);
            setAsDefault.setOnClickListener(this);
            del.setOnClickListener(this);
            edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position and row are read at click time, so they reflect any earlier inserts and
            // removals. The delete dialog's callback reuses these captured values.
            final int position = getAdapterPosition();
            final AddressManageListResult.Address addr = dataSource.get(position);
            switch (v.getId()) {
                case R.id.set_as_default_address:
                    final RadioButton radioButton = (RadioButton) v;
                    // A RadioButton cannot be unchecked by clicking it, so this check is true on
                    // every click, including on the row that is already the default; setAsDefault
                    // handles that case through wasDefault.
                    if (radioButton.isChecked()) {
                        setAsDefault(getAdapterPosition());
                    }
                    break;
                case R.id.del:
                    new AlertDialog.Builder(AddressManagerActivity.this)
                            .setTitle("删除")
                            .setMessage("确认删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showDialog();
                                    // The row is only flagged here. It leaves dataSource when a
                                    // successful DelResult arrives, and the flag is cleared on
                                    // failure or on a network error.
                                    addr.isDel = true;
                                    dataSource.set(position, addr);
                                    delControl.submitDel(addr.address_id);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                    break;
                case R.id.edit:
                    Intent intent = new Intent(AddressManagerActivity.this, AddressAddActivity.class);
                    // Passes the row to AddressAddActivity for editing, and onResume reloads the
                    // list when the user returns.
                    intent.putExtra("addr", addr);
                    startActivity(intent);
                    break;
            }
        }
    }
}
