/*
 * Glide shortcuts: a URL loaded and circle-cropped, or a drawable resource loaded unchanged.
 */
package com.zensavex.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide shortcuts: a round avatar from a URL, a local drawable.
 */
public class GlideLoaderUtil {

    public static void displayCicle(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void displaylocal(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
