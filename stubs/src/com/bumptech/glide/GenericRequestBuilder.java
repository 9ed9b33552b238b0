/* Stand-in for Glide 3's GenericRequestBuilder (see Glide): loads into an ImageView through Picasso. */
package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class GenericRequestBuilder<ModelType> {
    private final ModelType model;
    private int placeholderId;

    GenericRequestBuilder(ModelType model) {
        this.model = model;
    }

    public GenericRequestBuilder<ModelType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public GenericRequestBuilder<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public void into(ImageView view) {
        String path = model == null ? null : model.toString();
        RequestCreator request;
        if (path == null || path.isEmpty()) {
            request = Picasso.with(view.getContext()).load((Uri) null);
        } else if (path.startsWith("/")) {
            request = Picasso.with(view.getContext()).load(new File(path));
        } else {
            request = Picasso.with(view.getContext()).load(path);
        }
        if (placeholderId != 0) {
            request.placeholder(placeholderId);
        }
        request.into(view);
    }
}
