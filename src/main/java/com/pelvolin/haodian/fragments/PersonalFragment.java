/*
 * Shows the signed-in user on the "my" tab and routes each row to its screen. Login state is
 * nothing more than a non-empty user id in PreferencesUtil, read again on every onResume, so
 * sign-in, sign-out and profile edits made in other activities show up when the tab becomes
 * visible again. onCreateView must run first, because it injects the views and fetches the
 * PreferencesUtil that showUser and onClick both use. Every click goes through one handler that
 * lets settings through, sends guests to LoginActivity and otherwise opens the matching activity,
 * with open building the intent.
 */
package com.pelvolin.haodian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.mylibrary.utils.PreferencesUtil;
import com.pelvolin.haodian.MyApplication;
import com.pelvolin.haodian.R;
import com.pelvolin.haodian.activitys.AddressManagerActivity;
import com.pelvolin.haodian.activitys.CollectShopActivity;
import com.pelvolin.haodian.activitys.CouponManagerActivity;
import com.pelvolin.haodian.activitys.LoginActivity;
import com.pelvolin.haodian.activitys.MyCallFeeActivity;
import com.pelvolin.haodian.activitys.SearchHistoryActivity;
import com.pelvolin.haodian.activitys.personalcenter.MessageActivity;
import com.pelvolin.haodian.activitys.personalcenter.PersonalInfoActivity;
import com.pelvolin.haodian.activitys.personalcenter.SettingActivity;
import com.pelvolin.haodian.widget.XHeader;
import com.squareup.picasso.Picasso;

/**
 * “我的”页（首页第 4 个 tab）：显示登录用户的头像、昵称和手机号，未登录时显示登录入口；
 * 下面各行进入个人中心的各个页面，除设置外都需要先登录。
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {

    @InjectView(R.id.xheader)
    XHeader xheader;
    @InjectView(R.id.ll_personal_user)
    LinearLayout llPersonalUser;
    @InjectView(R.id.iv_personal_head)
    ImageView ivPersonalHead;
    @InjectView(R.id.tv_personal_nickname)
    TextView tvPersonalNickname;
    @InjectView(R.id.tv_personal_mobile)
    TextView tvPersonalMobile;
    @InjectView(R.id.tv_personal_login)
    TextView tvPersonalLogin;
    @InjectView(R.id.tv_personal_message)
    TextView tvPersonalMessage;
    @InjectView(R.id.tv_personal_coupon)
    TextView tvPersonalCoupon;
    @InjectView(R.id.tv_personal_address)
    TextView tvPersonalAddress;
    @InjectView(R.id.tv_personal_collect)
    TextView tvPersonalCollect;
    @InjectView(R.id.tv_personal_history)
    TextView tvPersonalHistory;
    @InjectView(R.id.tv_personal_callfee)
    TextView tvPersonalCallfee;
    @InjectView(R.id.tv_personal_setting)
    TextView tvPersonalSetting;

    /**
     * Taken in onCreateView from the application context; holds the user id, nickname, mobile and
     * avatar URL, which this fragment only reads and never writes.
     */
    private PreferencesUtil preferencesUtil;

    public PersonalFragment() {
    }

    /**
     * Takes no arguments, so the fragment carries no state from whoever creates it.
     */
    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Injection has to come before the listener calls below, which would otherwise hit null
        // fields; tv_personal_login gets no listener of its own here.
        ButterKnife.inject(this, view);
        preferencesUtil = PreferencesUtil.getInstance(MyApplication.get());
        xheader.setTitle("我的");
        llPersonalUser.setOnClickListener(this);
        tvPersonalMessage.setOnClickListener(this);
        tvPersonalCoupon.setOnClickListener(this);
        tvPersonalAddress.setOnClickListener(this);
        tvPersonalCollect.setOnClickListener(this);
        tvPersonalHistory.setOnClickListener(this);
        tvPersonalCallfee.setOnClickListener(this);
        tvPersonalSetting.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录、退出、修改资料都在别的页面完成，回到这里时重新读取
        showUser();
    }

    private boolean isLogin() {
        // A null or empty user id both count as a guest, so clearing the id is enough to make this
        // tab treat the user as logged out.
        return !TextUtils.isEmpty(preferencesUtil.getUserId());
    }

    private void showUser() {
        // Logged in: nickname and mobile replace the login entry and the avatar comes from the
        // stored URL. Guest: the reverse, with the default head image.
        if (isLogin()) {
            tvPersonalNickname.setText(preferencesUtil.getUserNickName());
            tvPersonalMobile.setText(preferencesUtil.getMobile());
            tvPersonalNickname.setVisibility(View.VISIBLE);
            tvPersonalMobile.setVisibility(View.VISIBLE);
            tvPersonalLogin.setVisibility(View.GONE);
            String logoUrl = preferencesUtil.getUserLogoUrl();
            if (!TextUtils.isEmpty(logoUrl)) {
                // If the download fails Picasso falls back to head_default; an empty URL skips
                // Picasso and sets the default directly, since there is nothing to load.
                Picasso.with(getActivity()).load(logoUrl).error(R.drawable.head_default).into(ivPersonalHead);
            } else {
                ivPersonalHead.setImageResource(R.drawable.head_default);
            }
        } else {
            tvPersonalNickname.setVisibility(View.GONE);
            tvPersonalMobile.setVisibility(View.GONE);
            tvPersonalLogin.setVisibility(View.VISIBLE);
            ivPersonalHead.setImageResource(R.drawable.head_default);
        }
    }

    @Override
    public void onClick(View v) {
        // Settings is checked before the login gate because it must open for guests too.
        if (v.getId() == R.id.tv_personal_setting) {
            open(SettingActivity.class, null);
            return;
        }
        // Any other row pressed by a guest opens LoginActivity instead of its own screen, e.g. a
        // guest tapping the coupon row lands on login.
        if (!isLogin()) {
            open(LoginActivity.class, null);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_personal_user:
                open(PersonalInfoActivity.class, null);
                break;
            case R.id.tv_personal_message:
                open(MessageActivity.class, null);
                break;
            case R.id.tv_personal_coupon:
                open(CouponManagerActivity.class, null);
                break;
            case R.id.tv_personal_address:
                // 地址缓存按用户区分
                Bundle bundle = new Bundle();
                // The id is read at click time, so it always belongs to whoever is logged in at
                // that moment.
                bundle.putString("user_id", preferencesUtil.getUserId());
                open(AddressManagerActivity.class, bundle);
                break;
            case R.id.tv_personal_collect:
                open(CollectShopActivity.class, null);
                break;
            case R.id.tv_personal_history:
                open(SearchHistoryActivity.class, null);
                break;
            case R.id.tv_personal_callfee:
                open(MyCallFeeActivity.class, null);
                break;
        }
    }

    private void open(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), pClass);
        // A null bundle means no extras; only the address row passes one.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields, so showUser must not run again until onCreateView has
        // injected fresh ones.
        ButterKnife.reset(this);
    }
}
