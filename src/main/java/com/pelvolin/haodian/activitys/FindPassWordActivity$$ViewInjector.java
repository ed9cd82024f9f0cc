/*
 * Binds the find-password screen's ten views onto the activity's package-visible fields by
 * resource id, and clears them again. inject looks up each view in source through the ButterKnife
 * finder, which fails with the given description if the id is absent. It then casts the view to
 * the field's declared type. reset nulls the same ten fields so the activity stops holding the
 * views.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class FindPassWordActivity$$ViewInjector<T extends FindPassWordActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view goes through the same two steps: findRequiredView locates the id in source, then
   * castView converts it to the target field's type. The quoted field name only feeds the error
   * message raised when the view is missing or its type does not match.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the find call to
    // the cast.
    View view;
    view = finder.findRequiredView(source, R.id.edi_find_password_phone, "field 'ediFindPasswordPhone'");
    target.ediFindPasswordPhone = finder.castView(view, R.id.edi_find_password_phone, "field 'ediFindPasswordPhone'");
    view = finder.findRequiredView(source, R.id.btn_find_password_code, "field 'btnFindPasswordCode'");
    target.btnFindPasswordCode = finder.castView(view, R.id.btn_find_password_code, "field 'btnFindPasswordCode'");
    view = finder.findRequiredView(source, R.id.edi_find_password_code, "field 'ediFindPasswordCode'");
    target.ediFindPasswordCode = finder.castView(view, R.id.edi_find_password_code, "field 'ediFindPasswordCode'");
    view = finder.findRequiredView(source, R.id.btn_find_password_next, "field 'btnFindPasswordNext'");
    target.btnFindPasswordNext = finder.castView(view, R.id.btn_find_password_next, "field 'btnFindPasswordNext'");
    // The layout id and the field both use the name as it stands; the lookup and the field must
    // keep matching the layout resource.
    view = finder.findRequiredView(source, R.id.ll_find_password_noe, "field 'llFindPasswordNoe'");
    target.llFindPasswordNoe = finder.castView(view, R.id.ll_find_password_noe, "field 'llFindPasswordNoe'");
    view = finder.findRequiredView(source, R.id.edi_find_password_password, "field 'ediFindPasswordPassword'");
    target.ediFindPasswordPassword = finder.castView(view, R.id.edi_find_password_password, "field 'ediFindPasswordPassword'");
    view = finder.findRequiredView(source, R.id.edi_find_password_password_again, "field 'ediFindPasswordPasswordAgain'");
    target.ediFindPasswordPasswordAgain = finder.castView(view, R.id.edi_find_password_password_again, "field 'ediFindPasswordPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_find_password_upload, "field 'btnFindPasswordUpload'");
    target.btnFindPasswordUpload = finder.castView(view, R.id.btn_find_password_upload, "field 'btnFindPasswordUpload'");
    view = finder.findRequiredView(source, R.id.ll_find_password_two, "field 'llFindPasswordTwo'");
    target.llFindPasswordTwo = finder.castView(view, R.id.ll_find_password_two, "field 'llFindPasswordTwo'");
    // The header is the app's own XHeader widget, so castView succeeds only if the layout declares
    // that exact view type at this id.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  /**
   * After reset, every view field on the activity is null, so any later use of one of these fields
   * fails until inject runs again.
   */
  @Override public void reset(T target) {
    target.ediFindPasswordPhone = null;
    target.btnFindPasswordCode = null;
    target.ediFindPasswordCode = null;
    target.btnFindPasswordNext = null;
    target.llFindPasswordNoe = null;
    target.ediFindPasswordPassword = null;
    target.ediFindPasswordPasswordAgain = null;
    target.btnFindPasswordUpload = null;
    target.llFindPasswordTwo = null;
    target.header = null;
  }
}
