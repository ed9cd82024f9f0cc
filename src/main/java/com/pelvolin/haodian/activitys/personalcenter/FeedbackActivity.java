/*
 * Feedback screen: the user types text and confirms it, and the text goes to a FeedbackControl
 * that sends it through a FeedbackLoader. Answers arrive as CommonBean events on the main thread.
 * A successful BaseBean shows its message and closes the screen, while errors only show a message.
 * The activity registers on the event bus while building its loader, and on destroy it unregisters
 * and cancels its tagged requests.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.BaseBean;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.FeedbackControl;
import com.pelvolin.haodian.network.FeedbackLoader;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 反馈信息
 */
public class FeedbackActivity extends BaseActivity {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.feedcontext)
    EditText feedcontext;
    @InjectView(R.id.confirm)
    TextView confirm;

    /**
     * Tag given to the loader and used again in onDestroy to cancel this screen's requests.
     */
    String TAG = FeedbackActivity.class.getName();
    FeedbackControl control;
    FeedbackLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle("意见反馈");
        header.setLeft(R.drawable.back, (View view) -> {
                    finish();
                }
        );
        confirm.setOnClickListener((View view) -> {
            // Blank input never reaches the control; only a toast is shown.
            if (TextUtils.isEmpty(feedcontext.getText().toString())) {
                Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                control.getLoginInfo(feedcontext.getText().toString());
            }

        });

    }

    @Override
    protected void initLoader() {
        registerEventBus(this);
        loader = new FeedbackLoader(this, BaseBean.class, TAG, "https://api.shop.example/rest.php");
    }

    @Override
    protected void initControl() {
        // Reads loader, so initLoader must have run before this.
        control = new FeedbackControl(this, loader);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    public void onEventMainThread(CommonBean bean) {
        /** 相应完成后的对数据进行分发 **/
        dismissDialog();
        // Every event first dismisses the dialog, and a ShowDialogEvent then shows it again. On
        // failure the screen stays open so the text can be sent again.
        if (bean instanceof BaseBean) {
            if (bean.success) {
                showToast(bean.msg);
                finish();
            } else {
                showToast(bean.msg);
            }
        } else if (bean instanceof CommonErrorBean) {
            showToast(((CommonErrorBean) bean).result);
        } else if (bean instanceof NetWorkErrorCommonBean) {
            showToast(((NetWorkErrorCommonBean) bean).error);
        } else if (bean instanceof ShowDialogEvent) {
            showDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
        loader.cancleRequest(TAG);
    }


}
