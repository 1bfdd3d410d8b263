/*
 * Keeps a process-wide static map from string keys to weakly held bitmaps. The cache never keeps a
 * bitmap alive, so callers must hold their own strong reference. remove and recycleAll recycle any
 * bitmap still reachable and then drop the keys.
 */
package com.fentalix.ui.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BitmapCache {
	/**
	 * Raw map of key to WeakReference<Bitmap>; it is not synchronized, so all access should stay
	 * on one thread.
	 */
	private final static HashMap cache = new HashMap();

	public final static void put(String key, Bitmap bitmap) { 
        WeakReference softReference = new WeakReference(bitmap);  
        cache.put(key, softReference);  
	}

	public final static Bitmap get(String key) {
		Bitmap bmp = null;
		// get returns null both for an unknown key and for a bitmap the garbage collector has
		// already cleared.
		WeakReference softReference = (WeakReference) cache.get(key);
		if(softReference!=null){
			bmp=(Bitmap) softReference.get();
			if(bmp==null){
				Log.i("", "bitmap has be released!");
			}
		}
		return bmp;
	}
	
	private final static boolean remove(String key) {
		boolean result = false;
		WeakReference softReference = (WeakReference) cache.get(key);
		if (softReference == null) {
			result = false;
		} else {
			Bitmap bmp = (Bitmap) softReference.get();
			// Recycling frees the pixels, so any other holder of this bitmap can no longer draw
			// it.
			if(bmp!=null) bmp.recycle();
			cache.remove(key);
			result = true;
		}
		return result;
	}


	public final static void recycleAll() {
		for (Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
			 Bitmap bmp = (Bitmap) ((WeakReference) entry.getValue()).get();
			 if(bmp!=null) bmp.recycle();
		}
		// The map is cleared after the loop, because removing entries inside the for-each would
		// throw ConcurrentModificationException.
		cache.clear();
	}
}
