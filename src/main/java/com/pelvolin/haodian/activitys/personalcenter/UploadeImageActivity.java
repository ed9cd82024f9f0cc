/*
 * Lets the user take a photo or pick one from the gallery, reads the chosen image fully into
 * memory, and writes a downsampled JPEG copy to a fixed file on external storage. The camera saves
 * into its own fixed file, which onActivityResult reopens; an album pick is read through the
 * ContentResolver from the returned Uri. On any read or decode failure a toast is shown and the
 * screen stays open. Only a successful save sets RESULT_OK and finishes.
 */
package com.pelvolin.haodian.activitys.personalcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.pelvolin.haodian.R;
import com.pelvolin.haodian.base.BaseActivity;
import com.pelvolin.haodian.widget.XHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择头像：拍照或从相册选择，缩小后保存为 re_haodian.jpg（PersonalInfoControl.uploaderimage 上传的文件），
 * 返回 RESULT_OK 和 flag "1"（个人资料页返回时不再重新加载资料）。
 */
public class UploadeImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes tell the two sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * 图片最长边的像素上限
     */
    private static final int MAX_SIZE = 640;

    @InjectView(R.id.header)
    XHeader header;
    @InjectView(R.id.tv_upload_camera)
    TextView tvUploadCamera;
    @InjectView(R.id.tv_upload_album)
    TextView tvUploadAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners can only be attached after this call, because the views are injected inside
        // BaseActivity.onCreate.
        super.onCreate(savedInstanceState);
        header.setTitle("修改头像");
        header.setLeftAsBack(R.drawable.back);
        tvUploadCamera.setOnClickListener(this);
        tvUploadAlbum.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_uploade_image;
    }

    @Override
    protected void initLoader() {
    }

    @Override
    protected void initControl() {
    }

    /**
     * 拍照的原图
     */
    private static File cameraFile() {
        // The path is the same every time, so the camera intent and onActivityResult agree on the
        // file without passing it along. Each capture overwrites the previous one.
        return new File(Environment.getExternalStorageDirectory(), "haodian.jpg");
    }

    /**
     * 上传用的缩小图
     */
    private static File uploadFile() {
        // This file is overwritten on every successful save.
        return new File(Environment.getExternalStorageDirectory(), "re_haodian.jpg");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload_camera:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to save the photo to cameraFile(). The
                // REQUEST_CAMERA branch reads that file and ignores data.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
                startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case R.id.tv_upload_album:
                Intent album = new Intent(Intent.ACTION_PICK);
                // The user picks from the shared image store, and the chosen item's Uri comes back
                // in data.getData().
                album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(album, REQUEST_ALBUM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick exits with no toast and no result set.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            InputStream in;
            if (requestCode == REQUEST_CAMERA) {
                in = new FileInputStream(cameraFile());
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                in = getContentResolver().openInputStream(data.getData());
            } else {
                // An album result without a Uri, or an unknown request code, is ignored silently.
                return;
            }
            // A missing camera file (FileNotFoundException), a read error, or bytes that do not
            // decode all arrive as an IOException and end in the same toast.
            saveScaled(readAll(in));
        } catch (IOException e) {
            showToast("图片读取失败");
            return;
        }
        // Reached only after the scaled file has been written.
        Intent intent = new Intent();
        intent.putExtra("flag", "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the stream to its end in 8 KB chunks. A null stream (openInputStream can return null)
     * becomes an IOException so the caller shows the usual failure toast. The finally block closes
     * the stream on both success and error.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no image");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 按 MAX_SIZE 缩小后以 JPEG 写入上传文件
     */
    private static void saveScaled(byte[] image) throws IOException {
        // This first pass uses inJustDecodeBounds, so it only fills outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        int sample = 1;
        // Doubles the sample size while halving once more still leaves the longest side at least
        // MAX_SIZE. For 3000x2000: 3000/2=1500 gives sample 2, 3000/4=750 gives sample 4, and
        // 3000/8=375 stops, so the decode is about 750x500. If the bounds cannot be read, outWidth
        // is -1, the loop never runs and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        // Fresh Options reset inJustDecodeBounds to false, so this second decode returns real
        // pixels at the chosen sample size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
        // Null here means the bytes were not a decodable image.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        // try-with-resources closes the file. The finally block recycles the bitmap even if
        // opening the file or compressing at quality 85 fails.
        try (OutputStream out = new FileOutputStream(uploadFile())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            bitmap.recycle();
        }
    }
}
