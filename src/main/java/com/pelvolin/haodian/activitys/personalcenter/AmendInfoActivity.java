/*
 * Edits one profile value, either a text value or the gender, chosen by the "title" extra. The
 * change is submitted through AmendInfoControl and AmendInfoLoader to a fixed REST endpoint.
 * initLoader builds the loader, and initControl then builds the control that wraps it. onCreate
 * sets up the header and, for the exact title 修改性别, swaps the text field for the gender selector.
 * Results arrive on the event bus in onEventMainThread, which closes the progress dialog, shows a
 * toast and finishes the activity on success.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.BaseBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.AmendInfoControl;
import com.pelvolin.haodian.network.AmendInfoLoader;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 修改昵称和性别
 */
public class AmendInfoActivity extends BaseActivity {
    String TAG  = AmendInfoActivity.class.getName();
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.context)
    EditText context;
    @InjectView(R.id.iv_amend_man)
    ImageView ivAmendMan;
    @InjectView(R.id.iv_amend_woman)
    ImageView ivAmendWoman;
    String title = "";
    @InjectView(R.id.ll_amend_sex)
    LinearLayout llAmendSex;
    @InjectView(R.id.ll_amend_man)
    LinearLayout llAmendMan;
    @InjectView(R.id.ll_amend_women)
    LinearLayout llAmendWomen;

    AmendInfoControl control;
    AmendInfoLoader loader;
    /**
     * Becomes true only in initHeader for the gender title. checkData receives it with the title
     * and the text field each time confirm is tapped.
     */
    private boolean isFromSex = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initHeader();
    }

    private void initHeader() {
        // This is an exact string match: any other title, including null, leaves the text field
        // shown and the gender row at its layout visibility.
        if ("修改性别".equals(title)) {
            isFromSex = true;
            llAmendSex.setVisibility(View.VISIBLE);
            context.setVisibility(View.GONE);
            // control must already exist at this point, so initControl has to run before onCreate
            // reaches initHeader.
            control.selectSex(llAmendMan, llAmendWomen, ivAmendMan, ivAmendWoman);
        }
        header.setTitle(title);
        // The confirm handler reads the title, the sex flag and the field's text at tap time, not
        // when the header is set up.
        header.setRight("确定", (view) -> {
            control.checkData(title, isFromSex, context);
        });
        header.setLeftAsBack(R.drawable.back);
    }

    @Override
    protected void initLoader() {
        // Registration is paired with cancelEventBus in onDestroy, so the subscription lasts for
        // the activity's whole life.
        registerEventBus(this);
        // The loader must be built before the control, because initControl passes it in. TAG
        // labels its requests so onDestroy can cancel them.
        loader = new AmendInfoLoader(this, BaseBean.class, TAG, "https://api.shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        control = new AmendInfoControl(this, loader);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_amend_info;
    }

    public void onEventMainThread(CommonBean commonBean) {
        // dismissDialog runs for every event, including ShowDialogEvent, which then opens the
        // dialog again.
        dismissDialog();
        if (commonBean instanceof BaseBean) {
            if (commonBean.success) {
                showToast(commonBean.msg);
                finish();
            } else {
                // Example: a failure whose msg is "参数错误" is shown as "请输入正确的格式". Any other failure
                // message, even an empty one, is shown as received.
                if (!TextUtils.isEmpty(commonBean.msg) && ("参数错误".equals(commonBean.msg))){
                    showToast("请输入正确的格式");
                }else {
                    showToast(commonBean.msg);
                }
            }
        } else if (commonBean instanceof CommonErrorBean) {
            showToast(((CommonErrorBean) commonBean).result);
        } else if (commonBean instanceof NetWorkErrorCommonBean) {
            showToast(((NetWorkErrorCommonBean) commonBean).error);
        } else if (commonBean instanceof ShowDialogEvent) {
            showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
        // Cancels the loader's requests filed under this screen's TAG, after unregistering from
        // the bus.
        loader.cancleRequest(TAG);
    }
}
