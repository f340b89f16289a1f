package com.bravara.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a photo for the scoring popup: dialog() offers the album (request 0) or the camera
 * (request 1); the caller's onActivityResult then has it cropped (request 2) into getFile(),
 * whose Uri is photoUri.
 */
public class PicSelectUtils {
    public Uri photoUri;
    private Activity activity;
    private File camera;
    private File crop;

    public PicSelectUtils(Activity activity) {
        this.activity = activity;
        camera = new File(activity.getCacheDir(), "wmpb_camera.jpg");
        crop = new File(activity.getCacheDir(), "wmpb_crop.jpg");
        photoUri = Uri.fromFile(crop);
    }

    public void dialog() {
        new AlertDialog.Builder(activity).setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
                } else {
                    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it.putExtra(MediaStore.EXTRA_OUTPUT, share(camera));
                    it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(it, 1);
                }
            }
        }).show();
    }

    /** Crops the camera's photo. */
    public void cropImageUriByTakePhoto() {
        cropImageUriByTakePhoto(share(camera));
    }

    /**
     * Crops the picture at uri into a new getFile(), since images are cached by path; the answer
     * comes with request 2.
     */
    public void cropImageUriByTakePhoto(Uri uri) {
        crop.delete();
        crop = new File(activity.getCacheDir(), "wmpb_crop_" + System.nanoTime() + ".jpg");
        photoUri = Uri.fromFile(crop);
        Uri out = share(crop);
        Intent it = new Intent("com.android.camera.action.CROP");
        it.setDataAndType(uri, "image/*");
        it.putExtra("crop", "true");
        it.putExtra("aspectX", 1);
        it.putExtra("aspectY", 1);
        it.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        it.putExtra("return-data", false);
        it.putExtra(MediaStore.EXTRA_OUTPUT, out);
        it.setClipData(ClipData.newRawUri(null, out));
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(it, 2);
    }

    /** The cropped photo, or null when there is none. */
    public Bitmap decodeUriAsBitmap() {
        try (InputStream in = activity.getContentResolver().openInputStream(photoUri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public String getUploadFile() {
        return crop.getPath();
    }

    public File getFile() {
        return crop;
    }

    /** A Uri through which the camera and the cropper may read and write the file. */
    private Uri share(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
