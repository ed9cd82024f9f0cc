/*
 * Shows the about screen: a header with a title and a back button, then the app's label and its
 * versionName, both read through the PackageManager. The views are usable straight after
 * super.onCreate because BaseActivity sets the layout and injects them there.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.widget.XHeader;

/**
 * 关于：显示应用名称和版本号
 */
public class AboutActivity extends BaseActivity {
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.tv_about_name)
    TextView tvAboutName;
    @InjectView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must stay first, because header and the text views are still null until BaseActivity has
        // set the layout and injected them.
        super.onCreate(savedInstanceState);
        header.setTitle("关于我们");
        header.setLeftAsBack(R.drawable.back);
        PackageManager pm = getPackageManager();
        tvAboutName.setText(getApplicationInfo().loadLabel(pm));
        try {
            tvAboutVersion.setText("版本 " + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvAboutVersion.setText("");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initLoader() {
    }

    @Override
    protected void initControl() {
    }
}
