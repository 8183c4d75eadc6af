package com.zalbetor.android.pillidentifier.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zalbetor.android.pillidentifier.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pill images by URL. An image is kept in memory and as a file in the app's cache dir, so
 * each URL is fetched over HTTP once.
 */
public class ImageLoader {

	private Context context;
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is only kept here: its cache dir is read when an image is first needed, so an
	 * activity may build its loader before it is attached.
	 */
	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Shows the image at url at once when it is in memory; else shows the no-image art, then the
	 * image when it has loaded off the UI thread. The view's tag holds the url it waits for, so a
	 * recycled row keeps only its latest image.
	 */
	public void displayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(R.drawable.noimage);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns the image at url from memory, else from its cache file, else fetched over HTTP and
	 * cached; null when it can't be had.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
		File part = null;
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(AppConstants.CONNECTION_TIMEOUT);
				conn.setReadTimeout(AppConstants.CONNECTION_TIMEOUT);
				InputStream in = conn.getInputStream();
				// Written under another name and renamed when whole, so a reader never sees part
				// of an image.
				part = File.createTempFile("image", null, context.getCacheDir());
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.close();
				in.close();
				conn.disconnect();
				part.renameTo(file);
			}
			bitmap = BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			if (part != null) {
				part.delete();
			}
			return null;
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	/**
	 * Empties the memory cache and deletes the cached image files.
	 */
	public void clearCache() {
		memoryCache.clear();
		File[] files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
