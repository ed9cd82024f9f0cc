/*
 * Lets the user pick a delivery time from options loaded through DeliverTimeControl. The reply
 * arrives on the event bus, and each option becomes a radio button whose tag holds the option.
 * Checking a button stores that option in select. Every call to finish, including the one from the
 * confirm button, returns the selected option to the caller with result code 1000 as an
 * OrderdeliveryTimeStyleEvent, if an option is selected.
 */
package com.pelvolin.haodian.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.DeliverTimeBean;
import com.pelvolin.haodian.bean.OrderdeliveryTimeStyleEvent;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.control.DeliverTimeControl;
import com.pelvolin.haodian.widget.XHeader;

import java.util.List;

public class DeliveryTimeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.deliver_radio_group)
    public RadioGroup radioGroup;

    @InjectView(R.id.header)
    public XHeader header;
    @InjectView(R.id.ok)
    public Button ok;
    private DeliverTimeControl control;
    /**
     * Option of the checked radio button; while it is null, finish sets no result.
     */
    private DeliverTimeBean.DeliverResult select;
    private final int resultOk = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus(this);

        header.setLeftAsBack(R.drawable.back);
        header.setTitle(getString(R.string.pay_mode));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(this);

        showDialog();
        // control comes from initControl and must already exist when this runs.
        control.getData();
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
    }

    @Override
    protected void initControl() {
        control = new DeliverTimeControl(this);
    }

    /**
     * Network errors and fetch replies both close the loading dialog opened in onCreate; after a
     * failed reply the existing buttons stay as they were.
     */
    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof NetWorkErrorCommonBean) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            dismissDialog();
        } else if (commonBean instanceof DeliverTimeBean) {
            DeliverTimeBean result = (DeliverTimeBean) commonBean;
            if (result.success) {
                addAllRadioButton(result.data);
            } else {
                Toast.makeText(this, "获取支付方式失败" + result.msg, Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
        }
    }

    /**
     * Rebuilds the group from scratch, so a second reply replaces the buttons instead of adding to
     * them. Button ids are the list indexes, 0 upwards, which onCheckedChanged resolves back to a
     * button. Each button is added to the group before setChecked, so the group sees the check and
     * the listener records an option with is_select == 1 as select. If several options are marked,
     * the last one ends up checked.
     */
    private void addAllRadioButton(List<DeliverTimeBean.DeliverResult> data) {
        radioGroup.removeAllViews();
        int size = data.size();
        DeliverTimeBean.DeliverResult option;
        for (int i = 0; i < size; i++) {
            option = data.get(i);
            // Inflated without a parent, so the layout params are set by hand on the next lines.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radio_btn, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(lp);
            radioButton.setId(i);
            radioButton.setText(option.time_name);
            radioButton.setTag(option);
            radioGroup.addView(radioButton);
            radioButton.setChecked(option.is_select == 1);
        }
    }

    @Override
    public void finish() {
        if (select != null) {
            Intent data = new Intent();
            OrderdeliveryTimeStyleEvent event = new OrderdeliveryTimeStyleEvent();
            event.setTime(select.time_name);
            // Text fields are written in quotes, while is_today, is_now and d_id are written
            // without them. For example, start_time 9:00, end_time 10:00, is_today 1, time_name
            // Morning, is_now 0 and d_id 3 give
            // {"start_time":"9:00","end_time":"10:00","is_today":1,"time_name":"Morning","is_now":0,"d_id":3}.
            String json = "{\"start_time\":\"" + select.start_time + "\",\"end_time\":\"" + select.end_time + "\",\"is_today\":" + select.is_today + ",\"time_name\":\"" + select.time_name + "\",\"is_now\":" + select.is_now + ",\"d_id\":" + select.d_id + "}";
            event.setTimeJson(json);
            data.putExtra("event", event);
            // The caller reads the chosen option from the "event" extra when the result code is
            // 1000.
            setResult(resultOk, data);
        }
        super.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_delivery_time;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the index-based id given in addAllRadioButton, and the button's tag holds
        // its option.
        select = (DeliverTimeBean.DeliverResult) group.findViewById(checkedId).getTag();
    }
}
