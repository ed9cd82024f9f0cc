/*
 * Binds six views from a layout source into a Location1Activity's fields, and later clears them.
 * inject looks up each view by resource id through the finder and casts it to the field's type, so
 * it must run before the activity touches these fields. reset nulls the same six fields so the
 * target no longer holds the views.
 */
package com.pelvolin.haodian.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.mylibrary.widget.MultiStateView;
import com.android.mylibrary.widget.PinnedHeaderExpandableListView;
import com.pelvolin.haodian.R;

public class Location1Activity$$ViewInjector<T extends Location1Activity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted field name
        // goes into that failure's message. Each field below follows the same find-then-cast pair.
        view = finder.findRequiredView(source, R.id.lv_location, "field 'lvLocation'");
        target.lvLocation = finder.castView(view, R.id.lv_location, "field 'lvLocation'");
        view = finder.findRequiredView(source, R.id.test, "field 'test'");
        target.test = finder.castView(view, R.id.test, "field 'test'");
        view = finder.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity'");
        target.tvLocationCity = finder.castView(view, R.id.tv_location_city, "field 'tvLocationCity'");
        view = finder.findRequiredView(source, R.id.edi_location, "field 'ediLocation'");
        target.ediLocation = finder.castView(view, R.id.edi_location, "field 'ediLocation'");
        view = finder.findRequiredView(source, R.id.tv_location_search, "field 'tvLocationSearch'");
        target.tvLocationSearch = finder.castView(view, R.id.tv_location_search, "field 'tvLocationSearch'");
        view = finder.findRequiredView(source, R.id.lv_location_search, "field 'lvLocationSearch'");
        target.lvLocationSearch = finder.castView(view, R.id.lv_location_search, "field 'lvLocationSearch'");
    }

    @Override public void reset(T target) {
        // Nulls exactly the fields that inject filled, keeping the two methods in step when a
        // binding is added or removed.
        target.lvLocation = null;
        target.test = null;
        target.tvLocationCity = null;
        target.ediLocation = null;
        target.tvLocationSearch = null;
        target.lvLocationSearch = null;
    }
}
