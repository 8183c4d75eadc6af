/*
 * Base activity for the app's screens. On create it reads the display size, inflates a shared base
 * layout, sets it as content and exposes its parent_layout container for subclasses to fill.
 * Subclasses override createScreen and call the super version first so parentLayout is set, then
 * add their views in addView and wire them in getAllView. Helpers return to HomeScreen or
 * PillIdentifierScreen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.zalbetor.android.pillidentifier.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbetor.android.pillidentifier.db.DatabaseHandler;
import com.zalbetor.android.pillidentifier.db.PillDbAdapter;

/**
 * BaseScreen - used as BaseScreen to all other screens to repeat the
 *  common base layout.
 *  
 *
 */
public abstract class BaseScreen extends Activity implements View.OnClickListener {

	// Screen parameters
	private Display mDisplay;
	protected int mScreenWidth;
	protected int mScreenHeight;

	// Window layout parameters
	LinearLayout parentLayout;
	LayoutInflater layoutInflater;
	LinearLayout layout;
	ImageView imgTitle;

	PillDbAdapter pillAdapter;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The display must be read before the size getters, which return 0 while mDisplay is null.
		mDisplay = getWindowManager().getDefaultDisplay();
		mScreenWidth = getScreenWidth();
		mScreenHeight = getScreenHeight();
		// Called last so subclass overrides can use the screen size; HomeScreen, for one, gives
		// each button half the width.
		createScreen();
	}

	
	public int getScreenHeight() {
		int screenHeight = 0;
		if (mDisplay != null) {
			screenHeight = mDisplay.getHeight();
		}
		return screenHeight;
	}

	public int getScreenWidth() {
		int screenWidth = 0;
		if (mDisplay != null) {
			screenWidth = mDisplay.getWidth();
		}
		return screenWidth;
	}

	protected void createScreen() {
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater.from(this);
		}
		// The base layout must hold a LinearLayout with id parent_layout, or the cast in showView
		// fails.
		View pLayout = layoutInflater.inflate(R.layout.layout_base_screen, null);
		showView(pLayout);
	}

	private void showView(View view) {
		layout = (LinearLayout) view;
		setContentView(layout);
		parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
	}

	protected View inflateChildLayout(int id) {
		View childView;
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater.from(this);
		}
		// Inflated with no parent and returned unattached; callers add it themselves, as
		// HomeScreen adds it to parentLayout.
		childView = layoutInflater.inflate(id, null);
		return childView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void callDatabase() {
		// Only fetches the handler with this activity as context; the return value is not kept.
		DatabaseHandler.getInstance(this);
	}	

	public void finishAllActivity() {
		Intent intent = new Intent();
		intent.setClass(this, HomeScreen.class);
		// CLEAR_TOP closes the activities above an existing HomeScreen in the task, and this one
		// is then finished too; exit does the same for PillIdentifierScreen but does not finish
		// itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void exit() {
		Intent intent = new Intent();
		intent.setClass(this, PillIdentifierScreen.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

	}

	public abstract void addView();

	public abstract void getAllView();
}
