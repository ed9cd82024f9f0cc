/*
 * Lets the user choose one of a shop's payment methods and hands it back to the caller. onCreate
 * requires a "shop_id" extra and asks PayStyleControl for the list. The reply arrives as a
 * PayStyleBean event, which becomes one radio button per method. The current choice is kept in
 * select, and finish wraps it in an OrderPayStyleEvent result.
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
import com.pelvolin.haodian.bean.OrderPayStyleEvent;
import com.pelvolin.haodian.bean.PayStyleBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.control.PayStyleControl;
import com.pelvolin.haodian.widget.XHeader;

import java.util.List;

public class PayModeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @InjectView(R.id.pay_style)
    public RadioGroup radioGroup;
    @InjectView(R.id.header)
    public XHeader header;
    @InjectView(R.id.ok)
    public Button ok;

    private PayStyleControl payStyleControl;
    private String shop_id;
    /**
     * Holds the chosen method; it stays null until a default arrives or the user checks a button.
     */
    private PayStyleBean.PayStyle select;

    /**
     * Custom result code, so callers must compare against 1000 rather than RESULT_OK.
     */
    private final int resultOk = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerEventBus(this);
        header.setLeftAsBack(R.drawable.back);
        header.setTitle(getString(R.string.pay_mode));

        Intent intent = getIntent();
        // The extra is read inside the condition. If it is absent, the screen toasts and finishes,
        // though the listeners below are still attached.
        if (intent == null || ((shop_id = intent.getStringExtra("shop_id"))) == null) {
            Toast.makeText(this, "店铺ID为空", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //请求 获得店铺可用的支付方式
            showDialog();
            payStyleControl.getPayStyleList(shop_id);
        }

        radioGroup.setOnCheckedChangeListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    protected void initLoader() {

    }

    @Override
    protected void initControl() {
        payStyleControl = new PayStyleControl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_mode;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CommonBean commonBean) {
        if (commonBean instanceof NetWorkErrorCommonBean) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
            dismissDialog();
        } else if (commonBean instanceof PayStyleBean) {
            PayStyleBean result = (PayStyleBean) commonBean;
            if (result.success) {
                addAllRadioButton(result.data);
            } else {
                Toast.makeText(this, "获取支付方式失败" + result.msg, Toast.LENGTH_SHORT).show();
            }
            dismissDialog();
        }
    }

    private void addAllRadioButton(List<PayStyleBean.PayStyle> data) {
        // Clears earlier buttons so a repeated result does not duplicate the list.
        radioGroup.removeAllViews();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            PayStyleBean.PayStyle ps = data.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radio_btn, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(lp);
            // The id is the list index, for example 0 for the first method, and onCheckedChanged
            // uses it to find the button and read its tagged PayStyle.
            radioButton.setId(i);
            radioButton.setText(ps.pay_name);
            radioButton.setTag(ps);
            radioGroup.addView(radioButton);
            // If several methods are marked default, the last one ends up checked and selected.
            if (ps.is_default) {
                select = ps;
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        PayStyleBean.PayStyle payStyle = (PayStyleBean.PayStyle) radioButton.getTag();
        select = payStyle;
    }


    @Override
    public void finish() {
        if (select != null) {
            Intent data = new Intent();
            OrderPayStyleEvent event = new OrderPayStyleEvent();
            event.setId(select.pay_id);
            event.setMsg(select.pay_name);
            data.putExtra("event", event);
            setResult(resultOk, data);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Confirming just finishes, which returns the selection from finish.
        switch (v.getId()) {
            case R.id.ok:
                finish();
                break;
        }
    }


}
