/* Stand-in for Glide 3's DrawableTypeRequest (see Glide). */
package com.bumptech.glide;

public class DrawableTypeRequest<ModelType> extends GenericRequestBuilder<ModelType> {

    DrawableTypeRequest(ModelType model) {
        super(model);
    }
}
