/*
 * Fills UploadeImageActivity's header, camera and album fields from the layout by id, and nulls
 * them in reset. A missing id makes findRequiredView fail during injection, so
 * activity_uploade_image must keep all three ids.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.widget.XHeader;

public class UploadeImageActivity$$ViewInjector<T extends UploadeImageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.tv_upload_camera, "field 'tvUploadCamera'");
        target.tvUploadCamera = finder.castView(view, R.id.tv_upload_camera, "field 'tvUploadCamera'");
        view = finder.findRequiredView(source, R.id.tv_upload_album, "field 'tvUploadAlbum'");
        target.tvUploadAlbum = finder.castView(view, R.id.tv_upload_album, "field 'tvUploadAlbum'");
    }

    /**
     * Drops the view references so nothing from the old layout stays held.
     */
    @Override public void reset(T target) {
        target.header = null;
        target.tvUploadCamera = null;
        target.tvUploadAlbum = null;
    }
}
