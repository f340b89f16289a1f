/*
 * Loads images into ImageView targets with Glide. glideLoadImg treats an all-digit string as a
 * drawable resource id and anything else as a URL, which gets a placeholder, an error image and
 * one retry. loadHeadImg loads an avatar, or a default head drawable, cropped to a circle.
 */
package com.bravara.venue.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.fragmenttabhost_njlg.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageUtil {
    public static void glideLoadImg(final Context ctx, final String url, final ImageView view) {
        // The isEmpty check matters because the pattern also matches the empty string. "12345" is
        // loaded as resource 12345, while a digit string beyond the int range makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(url) && url.matches("\\d*")) {
            int res = Integer.parseInt(url);
            Glide.with(ctx)
                    .load(res)
                    .fitCenter()
                    .dontAnimate()
                    .into(view);
        } else {
            Glide.with(ctx)
                    .load(url).centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.pic_default)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            // On failure, the same URL is requested again into the same view, this
                            // time without this listener, so the retry cannot loop. Returning true
                            // tells Glide the failure is handled, so the first request does not
                            // show its error drawable.
                            Glide.with(ctx)
                                    .load(url).centerCrop()
                                    .dontAnimate()
                                    .placeholder(R.mipmap.pic_default)
                                    .override(400, 400)
                                    .into(view);

                            return true;
                        }


                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the view as
                            // usual.
                            return false;
                        }
                    })
                    .error(R.mipmap.pic_error)
                    .override(400, 400)
                    .into(view);
        }
    }

    /**
     * 加载头像
     */
    public static void loadHeadImg(Context ctx, String imgUrl, ImageView imageView, int sex) {
        if (ctx == null || imageView == null) {
            return;
        }
        int res = R.drawable.sls_default_head;

        // An empty or null URL loads the bundled default head instead, and both branches apply the
        // same circular crop.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(ctx)
                    .load(res)
                    .fitCenter()
                    .dontAnimate()
                    .bitmapTransform(new CropCircleTransformation(ctx))
                    .into(imageView);
        } else {

            Glide.with(ctx)
                    .load(imgUrl)
                    .fitCenter()
                    .dontAnimate()
                    .bitmapTransform(new CropCircleTransformation(ctx))
                    .into(imageView);
        }
    }
}
