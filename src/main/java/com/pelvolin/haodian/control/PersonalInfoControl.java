/*
 * Loads, updates and shows the user's personal info. Requests go through a caller-supplied
 * UserInfoLoader, with parameters built by the common signed helper, and each send is followed by
 * a ShowDialogEvent on EventBus. The loader's owner handles the responses. setdata and setLogoUrl
 * fill views from a LoginUserBean or a URL, using Picasso for the head image with head_default on
 * failure. The logo URL and the nickname are also stored through preferencesUtil.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.LoginUserBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.UserInfoLoader;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 个人信息
 */
public class PersonalInfoControl extends BaseControl {

    private UserInfoLoader userInfoLoader;
    public PersonalInfoControl(Context context, UserInfoLoader userInfoLoader) {
        super(context);
        this.userInfoLoader=userInfoLoader;

    }
    public void getLoginInfo(){
        initCommon6paramsWithSign("hd100.app.user.info");
        userInfoLoader.setParams(mParams);
        userInfoLoader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }
    public void uploaderimage(){
        initCommon6paramsWithSign("hd100.app.uploads");
        userInfoLoader.setParams(mParams);
        // Uploads a fixed file at the external storage root, which must already exist there. It is
        // sent under the form field "upload_file" with the file name "haodian.jpg".
        File file = new File(Environment.getExternalStorageDirectory() + "/re_haodian.jpg");
        userInfoLoader.sendFileRequest(file, "upload_file", "haodian.jpg");
        EventBus.getDefault().post(new ShowDialogEvent(1));
    }
    public void setLogoUrl(String logoUrl,ImageView head){
        // The URL is stored even when empty, but an image is loaded only for a non-empty one. An
        // empty URL therefore clears the preference and leaves the current picture.
        preferencesUtil.setUserLogoUrl(logoUrl);
        if(isNotEmpty(logoUrl)) {
            Picasso.with(context).load(logoUrl).error(R.drawable.head_default).into(head);
        }
    }
    public void setdata(TextView username,TextView nickname,TextView phone,TextView sex,ImageView head,LoginUserBean loginUser){
        // Empty bean fields leave the matching view's text unchanged. Any exception, such as one
        // from a null loginUser, is caught and ignored, so views filled before it keep their new
        // values.
        try {
            if (isNotEmpty(loginUser.mobile)) {
                    username.setText(loginUser.mobile);
            }
            if (isNotEmpty(loginUser.nick)) {
                    nickname.setText(loginUser.nick);
            }
            if (isNotEmpty(loginUser.contact_mobile)) {
                    phone.setText(loginUser.contact_mobile);
            }
            if (isNotEmpty(loginUser.sex)) {
                    sex.setText(loginUser.sex);
            }
            if (isNotEmpty(loginUser.head_img)) {
                Picasso.with(context).load(loginUser.head_img).error(R.drawable.head_default).into(head);
            }
        }catch (Exception ex){

        }
    }
    // Returns true when the string is not empty
    private boolean isNotEmpty(String data){
        return !(TextUtils.isEmpty(data))?true:false;
    }
    public void cancelRequest(String tag){
        // Delegates to the shared loader; the tag must match the one its requests were sent under.
        userInfoLoader.cancleRequest(tag);
    }

    public void nick(String nickname){
        preferencesUtil.setUserNickName(nickname);
    }

}
