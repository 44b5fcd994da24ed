/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): ImageUtils loads a user's
 * head picture (file path or URL) into an image view as a circle through Glide, showing the given
 * placeholder while loading and when loading fails.
 */
package com.ys.module.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    public static void loadHead(String path, ImageView imageView, int placeholderResId) {
        Glide.with(imageView)
                .load(path)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }
}
