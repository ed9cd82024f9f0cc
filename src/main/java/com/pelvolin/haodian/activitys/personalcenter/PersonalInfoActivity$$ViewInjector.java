/*
 * Binds the ten views of the personal-info screen (rows, text views, header bar and avatar image)
 * to the same-named fields of a PersonalInfoActivity, and reset later clears them. Each field goes
 * through the same two steps in inject. reset must null every field inject sets so the activity
 * holds no views afterwards.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class PersonalInfoActivity$$ViewInjector<T extends PersonalInfoActivity> implements ButterKnife.Injector<T> {
    /**
     * For each id, findRequiredView throws with the quoted field name if the source has no such
     * view, so a layout missing any of the ten ids fails here rather than leaving a null field.
     * castView then converts the view to the field's declared type, such as LinearLayout or
     * TextView.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_user_info_name_container, "field 'llUserInfoNameContainer'");
        target.llUserInfoNameContainer = finder.castView(view, R.id.ll_user_info_name_container, "field 'llUserInfoNameContainer'");
        view = finder.findRequiredView(source, R.id.ll_user_info_phone_container, "field 'llUserInfoPhoneContainer'");
        target.llUserInfoPhoneContainer = finder.castView(view, R.id.ll_user_info_phone_container, "field 'llUserInfoPhoneContainer'");
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.accounts, "field 'accounts'");
        target.accounts = finder.castView(view, R.id.accounts, "field 'accounts'");
        view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
        target.sex = finder.castView(view, R.id.sex, "field 'sex'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    }

    /**
     * Nulls exactly the ten fields inject assigned; a field added to inject needs a matching line
     * here.
     */
    @Override public void reset(T target) {
        target.llUserInfoNameContainer = null;
        target.llUserInfoPhoneContainer = null;
        target.header = null;
        target.accounts = null;
        target.sex = null;
        target.tvUsername = null;
        target.tvNickname = null;
        target.tvPhone = null;
        target.tvSex = null;
        target.ivHeader = null;
    }
}
