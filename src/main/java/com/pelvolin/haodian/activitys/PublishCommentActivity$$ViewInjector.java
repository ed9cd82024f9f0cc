/*
 * Binds the three rating checkboxes, the comment text field, the submit button and the header of
 * PublishCommentActivity. Each view is found by its layout id and cast to its field's type. The
 * submit button's id is R.id.btn_publish_ with a trailing underscore, while its field is
 * btnPublish. A missing id makes inject fail with that field named.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class PublishCommentActivity$$ViewInjector<T extends com.pelvolin.haodian.activitys.PublishCommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_publish_1, "field 'cbPublish1'");
    target.cbPublish1 = finder.castView(view, R.id.cb_publish_1, "field 'cbPublish1'");
    view = finder.findRequiredView(source, R.id.cb_publish_2, "field 'cbPublish2'");
    target.cbPublish2 = finder.castView(view, R.id.cb_publish_2, "field 'cbPublish2'");
    view = finder.findRequiredView(source, R.id.cb_publish_3, "field 'cbPublish3'");
    target.cbPublish3 = finder.castView(view, R.id.cb_publish_3, "field 'cbPublish3'");
    view = finder.findRequiredView(source, R.id.edi_publish_info, "field 'ediPublishInfo'");
    target.ediPublishInfo = finder.castView(view, R.id.edi_publish_info, "field 'ediPublishInfo'");
    view = finder.findRequiredView(source, R.id.btn_publish_, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish_, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.xheader, "field 'xheader'");
    target.xheader = finder.castView(view, R.id.xheader, "field 'xheader'");
  }

  /**
   * Nulls all six bound fields so the activity holds no stale view references.
   */
  @Override public void reset(T target) {
    target.cbPublish1 = null;
    target.cbPublish2 = null;
    target.cbPublish3 = null;
    target.ediPublishInfo = null;
    target.btnPublish = null;
    target.xheader = null;
  }
}
