/*
 * Implements DrawableLoader by passing drawable loading to BitmapLoader and creating image buttons
 * that carry a content description.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

/**
 * Factory class for creating SDK Views
 */
class ViewFactory implements DrawableLoader {
    @Override
    public BitmapDrawable loadDrawable(final Resources res, final String name) {
        return BitmapLoader.loadBitmapDrawable(res, name);
    }

    @Override
    public ImageButton loadImageView(Context context, String desc) {
        // An ImageButton is returned because it is a kind of ImageView.
        ImageButton imageView = new ImageButton(context);
        imageView.setContentDescription(desc);
        return imageView;
    }
}
