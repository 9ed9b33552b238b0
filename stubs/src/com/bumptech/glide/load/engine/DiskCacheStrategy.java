/* Stand-in for Glide 3's DiskCacheStrategy (see Glide); Picasso keeps its own cache. */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
