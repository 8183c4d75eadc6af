/*
 * Shows the splash layout, waits about three seconds on a background thread, then closes itself
 * and opens one of two screens depending on whether the Eula table has any rows; key presses are
 * consumed while it is shown.
 */
package com.zalbetor.android.pillidentifier.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.zalbetor.android.pillidentifier.db.DatabaseHandler;

public class SplashScreen extends Activity {

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		initialize();

	}

	private void initialize() {
		// The wait runs off the UI thread, so onCreate can return and the layout gets drawn.
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				int wait = 0;
				try {
					// wait three seconds, one second at a time
					while (wait < 3000) {
						sleep(1000L);
						wait += 1000;
					}
				} catch (InterruptedException e) {
					// an interrupt just ends the wait early
				} finally {
					// The finally block runs whether the loop finishes or is interrupted, so the
					// app moves on in both cases; finish() comes before starting the next screen.
					finish();
					showNextScreen();
				}
			}
		};
		splashThread.start();
	}

	private void showNextScreen() {
		Intent mainIntent = new Intent();

		// Example: one or more Eula rows opens PillIdentifierScreen; zero rows or a null cursor
		// opens HomeScreen.
		if (isEulaAgreed()) {
			mainIntent.setClass(this, PillIdentifierScreen.class);
		} else {
			mainIntent.setClass(this, HomeScreen.class);
			
		}
		
		startActivity(mainIntent);
	}
	
	private boolean isEulaAgreed(){
		boolean flag = false;
		
		Cursor cursor = DatabaseHandler.getInstance(this).executeQuery("select * from Eula ;");
		if(cursor != null && cursor.getCount() > 0){
			flag = true;
		}
		
		// The cursor is closed whether or not it held rows.
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key without calling super, so no key press gets the default
		// Activity handling.
		return true;
	}
}
