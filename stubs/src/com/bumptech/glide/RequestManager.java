/* Stand-in for Glide 3's RequestManager (see Glide). */
package com.bumptech.glide;

public class RequestManager {

    public DrawableTypeRequest<String> load(String model) {
        return new DrawableTypeRequest<>(model);
    }
}
