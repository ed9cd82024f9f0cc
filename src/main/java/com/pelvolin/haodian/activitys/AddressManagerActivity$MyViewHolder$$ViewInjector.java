/*
 * Fills a row holder's fields from one inflated address item: three text views, the
 * default-address radio button, and the delete and edit views, each found by id and required to
 * exist. The delete and edit views are stored as plain View without a cast, because the holder
 * only attaches click listeners to them. reset clears all six fields.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;

public class AddressManagerActivity$MyViewHolder$$ViewInjector<T extends AddressManagerActivity.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'userMobile'");
    target.userMobile = finder.castView(view, R.id.user_mobile, "field 'userMobile'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.set_as_default_address, "field 'setAsDefault'");
    target.setAsDefault = finder.castView(view, R.id.set_as_default_address, "field 'setAsDefault'");
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = view;
  }

  @Override public void reset(T target) {
    target.userName = null;
    target.userMobile = null;
    target.userAddress = null;
    target.setAsDefault = null;
    target.del = null;
    target.edit = null;
  }
}
