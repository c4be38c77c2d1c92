/*
 * Small replacement for the afinal image loader (net.tsz.afinal.FinalBitmap), written for this
 * project from its callers; it is not the library's code. It offers only the members the app
 * calls: create, display, configLoadingImage, configLoadfailImage and configDiskCachePath.
 * Images are fetched in the background (HttpURLConnection + BitmapFactory), kept in a small
 * in-memory cache, and set on the ImageView on the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {

	private static FinalBitmap sInstance;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	/** In-memory cache by URL, sized at an eighth of the heap. */
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The URL each view is waiting for (main thread only); a recycled row asks for another one. */
	private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();

	private int mLoadingImage;
	private int mLoadfailImage;

	private FinalBitmap() {
	}

	/** One loader shared by the whole app, as the callers expect (settings apply to later loads). */
	public static synchronized FinalBitmap create(Context context) {
		if (sInstance == null) {
			sInstance = new FinalBitmap();
		}
		return sInstance;
	}

	public void configLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void configLoadfailImage(int resId) {
		mLoadfailImage = resId;
	}

	/** Accepted for the callers; this replacement keeps images in memory only. */
	public void configDiskCachePath(String path) {
	}

	/**
	 * Shows the image at url in view: at once when cached, otherwise the loading image (or none)
	 * until the download ends, then the image or the load-fail image.
	 */
	public void display(final ImageView view, final String url) {
		mPending.put(view, url);
		// Only memory is checked here, so every image is fetched again after the process restarts;
		// afinal also keeps a disk cache and looks there first.
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (mLoadingImage != 0) {
			view.setImageResource(mLoadingImage);
		} else {
			view.setImageDrawable(null);
		}
		final int loadfailImage = mLoadfailImage;
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							mCache.put(url, bitmap);
						}
						// The view was reused for another URL meanwhile: leave it alone.
						if (!url.equals(mPending.get(view))) {
							return;
						}
						mPending.remove(view);
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else if (loadfailImage != 0) {
							view.setImageResource(loadfailImage);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
