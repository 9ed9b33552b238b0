/*
 * Stand-in for Glide 3 (com.github.bumptech.glide:glide 3.x), whose served jar is built against the old
 * Android support library, which is not served. Only the members the app calls; the loading itself is
 * handed on to Picasso, which is served and does the same work.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager();
    }

    public static void clear(ImageView view) {
        com.squareup.picasso.Picasso.with(view.getContext()).cancelRequest(view);
    }
}
