/*
 * Personal-info screen: shows the user's name, nickname, phone, sex and avatar, and opens editing
 * screens from its rows. PersonalInfoControl loads the data through UserInfoLoader, and results
 * come back as CommonBean events on the main thread, which fill the views or update the avatar.
 * The falg field links the callbacks: onResume reloads the info unless the avatar screen returned
 * flag "1", and onActivityResult starts the avatar upload. The event bus is registered in onCreate
 * and released in onDestroy, where the tagged requests are also cancelled.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.mylibrary.utils.FileUtils;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.bean.UserInfoImage;
import com.pelvolin.haodian.bean.UserInfoResult;
import com.pelvolin.haodian.common.CommonBean;
import com.pelvolin.haodian.common.CommonErrorBean;
import com.pelvolin.haodian.common.NetWorkErrorCommonBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.control.PersonalInfoControl;
import com.pelvolin.haodian.network.UserInfoLoader;
import com.pelvolin.haodian.widget.XHeader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 我的个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PersonalInfoActivity.class.getName();
    @InjectView(R.id.ll_user_info_name_container)
    LinearLayout llUserInfoNameContainer;
    @InjectView(R.id.ll_user_info_phone_container)
    LinearLayout llUserInfoPhoneContainer;
    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.accounts)
    LinearLayout accounts;
    @InjectView(R.id.sex)
    LinearLayout sex;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.iv_header)
    ImageView ivHeader;
    PersonalInfoControl personalInfoControl;
    UserInfoLoader userInfoLoader;
    /**
     * Decides whether onResume reloads: "0" reloads, while "1", null or empty skips. It is set to
     * "0" before opening an edit screen and to the returned flag after the avatar screen.
     */
    private String falg = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        header.setTitle("我的资料");
        header.setLeft(R.drawable.back, (View view) -> {
                    finish();
                }
        );
        llUserInfoNameContainer.setOnClickListener(this);
        accounts.setOnClickListener(this);
        sex.setOnClickListener(this);
        llUserInfoPhoneContainer.setOnClickListener(this);
        ivHeader.setOnClickListener(this);

        registerEventBus(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from another activity, onActivityResult runs before onResume, so a returned
        // flag of "1" skips this reload. A missing flag leaves falg null, which also skips it; on
        // first start falg is "0", so the info loads.
        if (!TextUtils.isEmpty(falg)) {
            if (!falg.equals("1")) {
                personalInfoControl.getLoginInfo();
            }
        }


    }

    @Override
    protected void initLoader() {
        userInfoLoader = new UserInfoLoader(this, UserInfoResult.class, TAG, "https://api.shop.example/rest.php"); //设置返回实体类和Url
    }

    @Override
    protected void initControl() {
        // initLoader must run first since userInfoLoader is passed in.
        personalInfoControl = new PersonalInfoControl(this, userInfoLoader);
    }


    public void onEventMainThread(CommonBean bean) {
        /** 相应完成后的对数据进行分发 **/
        dismissDialog();
        if (bean instanceof UserInfoResult) {
            if (bean.success) {
                // Fills the four text views and the avatar from the userinfo of the answer, then
                // passes the nickname on. Any exception from that call is dropped, so the views
                // stay filled.
                personalInfoControl.setdata(tvUsername, tvNickname, tvPhone, tvSex, ivHeader, ((UserInfoResult) bean).userinfo);
                try {
                    personalInfoControl.nick(((UserInfoResult) bean).userinfo.nick);
                } catch (Exception e) {

                }


            } else {
                showToast(bean.msg);
            }
        } else if (bean instanceof UserInfoImage) {
            if (bean.success) {
                // Uses the image URL of the first entry in infor for the avatar, then deletes the
                // two local image files in external storage.
                personalInfoControl.setLogoUrl(((UserInfoImage) bean).infor.get(0).imagurl, ivHeader);
                FileUtils.deleteFile(Environment.getExternalStorageDirectory() + "/re_haodian.jpg");
                FileUtils.deleteFile(Environment.getExternalStorageDirectory() + "/haodian.jpg");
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
    protected int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onClick(View v) {
        // One intent is built per click; clicks on views not handled below build it but start
        // nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            //修改昵称
            case R.id.ll_user_info_name_container:
                // Resetting falg to "0" makes onResume reload the info when the edit screen
                // closes, for example after the nickname changes.
                falg = "0";
                intent.setClass(this, AmendInfoActivity.class);
                intent.putExtra("title", "修改昵称");
                startActivity(intent);
                break;
            //修改联系电话
            case R.id.ll_user_info_phone_container:
                falg = "0";
                intent.setClass(this, AmendInfoActivity.class);
                intent.putExtra("title", "修改联系电话");
                startActivity(intent);
                break;
            case R.id.sex:
                falg = "0";
                intent.setClass(this, AmendInfoActivity.class);
                intent.putExtra("title", "修改性别");
                startActivity(intent);
                break;

            case R.id.iv_header: {

                intent.setClass(this, UploadeImageActivity.class);

                // Request code 5 is matched in onActivityResult; falg is left unchanged here.
                startActivityForResult(intent, 5);
            }
            break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // Only a RESULT_OK answer to request 5 reaches here, and the returned flag then
            // controls the next onResume.
            falg = data.getStringExtra("flag");
            personalInfoControl.uploaderimage();
        }
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns the bitmap decoded from the file at the given path, or null if the file cannot
        // be opened or cannot be decoded. Try-with-resources closes the stream, and an IOException
        // while closing still returns the bitmap already decoded.
        Bitmap bitmap = null;
        try (FileInputStream fis = new FileInputStream(url)) {
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelEventBus(this);
        personalInfoControl.cancelRequest(TAG);
    }
}
