package com.amazon.device.ads;

import android.graphics.Bitmap;

/**
 * CachedBitmap is a handle for a cached bitmap. The bitmap is only
 * fetched from the cache when getBitmap is called.
 */
public class CachedBitmap extends CachedAsset {

	final BitmapCache source;
	
	CachedBitmap(CachedAsset asset, BitmapCache source) {
		super(asset.getLocation());
		this.source = source;
	}
	
	public Bitmap getBitmap() {
		// The bitmap is looked up in the source cache on each call, not held here.
		return source.getBitmap(getLocation());
	}
}
