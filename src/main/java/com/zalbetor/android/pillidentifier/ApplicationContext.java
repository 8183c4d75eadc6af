package com.zalbetor.android.pillidentifier;

import android.app.Application;
import android.content.Context;

/**
 * The application object, named in the manifest. It keeps the application context so that code
 * without a context of its own, such as Utility.isNetworkAvailable(), can reach system services.
 */
public class ApplicationContext extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	/**
	 * Returns the application context, or null before the application has started.
	 */
	public static Context getSFAContext() {
		return context;
	}
}
