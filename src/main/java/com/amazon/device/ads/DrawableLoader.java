package com.amazon.device.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Interface to load View and Drawable objects.
 */
interface DrawableLoader {

	/**
	 * Returns a ImageView which can be used to draw the bitmap represented by the location string.
	 * 
	 * @param context
	 * @param location
	 * @return the ImageView
	 */
	ImageView loadImageView(Context context, String location);

	/**
	 * Returns a BitmapDrawable which can be used to draw the bitmap represented by the location string.
	 * 
	 * @param resources
	 * @param location
	 * @return the BitmapDrawable
	 */
	BitmapDrawable loadDrawable(Resources resources, String location);

}
