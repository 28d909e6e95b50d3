/*
 * Fetches images by URL on a shared pool of three worker threads, keeps decoded bitmaps in a
 * process-wide memory cache keyed by URL, and sets them into ImageViews on the main thread.
 * DisplayImage answers from the cache at once when it can; otherwise it shows the launcher icon,
 * decodes the stream on a worker, caches the result and posts it back through a Handler on the
 * main looper.
 */
package kz.dortazo.cityguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// fetches images off the main thread, keeps them in a memory cache and shows them
public class ImageLoader {
	/**
	 * With sizeOf not overridden, LruCache counts entries, so this holds at most 50 bitmaps
	 * whatever their byte size.
	 */
	static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(50);
	static ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	// shows the launcher icon until the image is fetched, and where it can't be
	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.ic_launcher);
		if (url == null) {
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream input = new URL(url).openStream();
					final Bitmap fetched = BitmapFactory.decodeStream(input);
					input.close();
					if (fetched != null) {
						memoryCache.put(url, fetched);
						// Views may only be changed on the main thread, so the decoded bitmap is
						// posted there rather than set from the worker.
						handler.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(fetched);
							}
						});
					}
				} catch (Exception e) {
					// a failed fetch leaves the launcher icon
				}
			}
		});
	}
}
