/*
 * Binds the registration screen's views into the activity's fields and later clears them. inject
 * looks up each view by its id in the given source, casts it to the field's type and assigns it.
 * The lookups are required, so a layout without one of these ids fails at inject time instead of
 * leaving a null field. reset nulls the same ten fields so the activity no longer holds its views.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class RegisterActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.RegisterActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The label string passed with each id names the
        // target field, so a failed lookup or cast reports which field it was.
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.edi_register_phone, "field 'ediRegisterPhone'");
        target.ediRegisterPhone = finder.castView(view, R.id.edi_register_phone, "field 'ediRegisterPhone'");
        view = finder.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode'");
        target.btnRegisterCode = finder.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'");
        view = finder.findRequiredView(source, R.id.edi_register_code, "field 'ediRegisterCode'");
        target.ediRegisterCode = finder.castView(view, R.id.edi_register_code, "field 'ediRegisterCode'");
        view = finder.findRequiredView(source, R.id.edi_register_password, "field 'ediRegisterPassword'");
        target.ediRegisterPassword = finder.castView(view, R.id.edi_register_password, "field 'ediRegisterPassword'");
        view = finder.findRequiredView(source, R.id.edi_register_password_again, "field 'ediRegisterPasswordAgain'");
        target.ediRegisterPasswordAgain = finder.castView(view, R.id.edi_register_password_again, "field 'ediRegisterPasswordAgain'");
        view = finder.findRequiredView(source, R.id.tv_register_xieyi, "field 'tvRegisterXieyi'");
        target.tvRegisterXieyi = finder.castView(view, R.id.tv_register_xieyi, "field 'tvRegisterXieyi'");
        view = finder.findRequiredView(source, R.id.btn_register_upload, "field 'btnRegisterUpload'");
        target.btnRegisterUpload = finder.castView(view, R.id.btn_register_upload, "field 'btnRegisterUpload'");
        view = finder.findRequiredView(source, R.id.cb_register, "field 'cbRegister'");
        target.cbRegister = finder.castView(view, R.id.cb_register, "field 'cbRegister'");
        view = finder.findRequiredView(source, R.id.iv_yan, "field 'ivYan'");
        target.ivYan = finder.castView(view, R.id.iv_yan, "field 'ivYan'");
    }

    /**
     * Clears exactly the fields inject assigned. A field added to or removed from inject needs the
     * same change here.
     */
    @Override
    public void reset(T target) {
        target.header = null;
        target.ediRegisterPhone = null;
        target.btnRegisterCode = null;
        target.ediRegisterCode = null;
        target.ediRegisterPassword = null;
        target.ediRegisterPasswordAgain = null;
        target.tvRegisterXieyi = null;
        target.btnRegisterUpload = null;
        target.cbRegister = null;
        target.ivYan = null;
    }
}
