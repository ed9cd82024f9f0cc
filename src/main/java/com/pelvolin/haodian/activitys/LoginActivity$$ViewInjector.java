/*
 * Binds eight views from a layout source into a LoginActivity's fields, and later clears them.
 * inject finds each required view by resource id and casts it to its field type, which covers the
 * header, both input fields, the forgot-password text, the login button and three image buttons.
 * reset nulls every one of those fields. LoginActivity attaches listeners to these fields in
 * onCreate, so inject has to have run by then.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent from the source, the finder fails with a message naming the quoted
        // field. Each binding below repeats this find-then-cast pattern.
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.edi_login_phone, "field 'ediLoginPhone'");
        target.ediLoginPhone = finder.castView(view, R.id.edi_login_phone, "field 'ediLoginPhone'");
        view = finder.findRequiredView(source, R.id.edi_login_password, "field 'ediLoginPassword'");
        target.ediLoginPassword = finder.castView(view, R.id.edi_login_password, "field 'ediLoginPassword'");
        view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
        target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view = finder.findRequiredView(source, R.id.btn_login_weixin, "field 'btnLoginWeixin'");
        target.btnLoginWeixin = finder.castView(view, R.id.btn_login_weixin, "field 'btnLoginWeixin'");
        view = finder.findRequiredView(source, R.id.btn_login_qq, "field 'btnLoginQq'");
        target.btnLoginQq = finder.castView(view, R.id.btn_login_qq, "field 'btnLoginQq'");
        view = finder.findRequiredView(source, R.id.btn_login_sina, "field 'btnLoginSina'");
        target.btnLoginSina = finder.castView(view, R.id.btn_login_sina, "field 'btnLoginSina'");
    }

    @Override public void reset(T target) {
        // Clears exactly the fields inject set, so the target drops its view references.
        target.header = null;
        target.ediLoginPhone = null;
        target.ediLoginPassword = null;
        target.tvForgetPassword = null;
        target.btnLogin = null;
        target.btnLoginWeixin = null;
        target.btnLoginQq = null;
        target.btnLoginSina = null;
    }
}
