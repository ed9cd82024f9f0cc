/*
 * Runs the splash flow: checkAppKey fades the background in straight away when an app key is
 * stored, and otherwise registers the device first. The caller hands the registration result to
 * saveSharePrefrece, which stores the first entry's key and cert and then starts the same fade.
 * When the fade ends, the listener receives the href kept in preferences.
 */
package com.pelvolin.haodian.control;

import android.content.Context;
import android.widget.ImageView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseControl;
import com.pelvolin.haodian.bean.RegisterDeviceBean;
import com.pelvolin.haodian.common.ShowDialogEvent;
import com.pelvolin.haodian.network.WelcomeLoader;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.UUID;

public class WelcomeControl extends BaseControl {
    private IOnSuccessListener iOnSuccessListener;
    private WelcomeLoader loader;

    public WelcomeControl(Context context, WelcomeLoader loader) {
        super(context);
        this.loader = loader;
    }

    public void setiOnSuccessListener(IOnSuccessListener iOnSuccessListener) {
        this.iOnSuccessListener = iOnSuccessListener;
    }

    public void getRegisterData() {
        super.initCommon6Params("hd100.app.register");
        // A fresh random push id is sent on every registration.
        mParams.put("push_id", UUID.randomUUID().toString());
        super.commonSign();
        // os_name and app_ver are put after commonSign, so they are not in mParams when it runs.
        mParams.put("os_name", "android");
        mParams.put("app_ver", "1.0.1");
        loader.setParams(mParams);
        loader.sendNetWorkRequest();
        EventBus.getDefault().post(new ShowDialogEvent(0));
    }

    public void saveSharePrefrece(List<RegisterDeviceBean> registerDeviceBeans,
                                  ImageView bgImageView) {
        // A null or empty list stores nothing and never starts the fade, so onSuccess is not
        // called.
        if (registerDeviceBeans != null && registerDeviceBeans.size() > 0) {
            RegisterDeviceBean deviceBean = registerDeviceBeans.get(0);
            preferencesUtil.setAppKey(deviceBean.appkey);
            preferencesUtil.setAppCert(deviceBean.appcert);
            animaToActivity(bgImageView);
        }
    }

    public void checkAppKey(ImageView bgImageView) {
        String appKey = preferencesUtil.getAppKey();
        // Any non-empty stored key skips registration.
        if (!"".equals(appKey)) {
            animaToActivity(bgImageView);
        } else {
            getRegisterData();
        }
    }

    public void animaToActivity(ImageView bgImageView) {
        // Fades from 30% to full opacity over 1000 ms; only the end callback acts.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bgImageView,
                "alpha", .3f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With no listener set, the flow stops here and no href is passed on.
                if (iOnSuccessListener != null) {
                    String href = preferencesUtil.getHref();
                    iOnSuccessListener.onSuccess(href);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    public void initBg(ImageView ivAppstar) {
        Picasso.with(context).load(R.drawable.welcome).into(ivAppstar);
    }

    public void cancelRequest(String cancelTag) {
        // Cancels requests carrying the given tag in the shared WelcomeLoader.
        loader.cancleRequest(cancelTag);
    }

    public interface IOnSuccessListener {
        void onSuccess(String href);
    }

}
