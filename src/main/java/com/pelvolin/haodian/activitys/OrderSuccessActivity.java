/*
 * Confirmation screen shown after an order is paid. It reads the order number from the intent,
 * then offers three exits. The header's "完成" button and goOrderList both open OrderDetailActivity
 * for that order and close this screen. shareOrder sets the HomeFlag preference and returns to
 * HomeActivity.
 */
package com.pelvolin.haodian.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.SPUtil;
import com.android.mylibrary.widget.MultiStateView;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BasePresentActivity;
import com.pelvolin.haodian.widget.XHeader;

public class OrderSuccessActivity extends BasePresentActivity implements View.OnClickListener {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.goOrderList)
    Button goOrderList;
    @InjectView(R.id.shareOrder)
    Button shareOrder;
    @InjectView(R.id.multiview)
    MultiStateView multiview;

    private String order_sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // Must follow setContentView, since the views have to exist before they can be bound.
        ButterKnife.inject(this);

        //bundle
        order_sn = getIntent().getExtras().getString("order_sn");

        header.setTitle("订单提交成功");
        header.setRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                openActivity(OrderDetailActivity.class, bundle);
                finish();
            }
        });

        shareOrder.setOnClickListener(this);
        goOrderList.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goOrderList:
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                openActivity(OrderDetailActivity.class, bundle);
                finish();
                break;
            case R.id.shareOrder:
                // Stored so the home screen can see it was reached from here.
                SPUtil.putAndApply(MyApplication.get(), "HomeFlag", true);
                openActivity(HomeActivity.class, null);
                finish();
                break;
        }
    }
}
