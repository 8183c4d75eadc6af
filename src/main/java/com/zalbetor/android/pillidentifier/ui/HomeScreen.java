package com.zalbetor.android.pillidentifier.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zalbetor.android.pillidentifier.db.DatabaseHandler;

/**
 * Class to show home screen main page activity at once user start the application and the activity 
 * contain agreement content and two button for accept and decline the agreemnt
 *
 */
public class HomeScreen extends BaseScreen {

	View.OnClickListener mAgreementListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v instanceof Button) {
				Button b = (Button) v;
				// Buttons are told apart by the tag strings set in getAllView, so the tags and
				// these comparisons must use the same resources.
				if (b.getTag().equals(getString(R.string.accept))) {
					callNextActivity();
				} else if (b.getTag().equals(getString(R.string.decline))) {
					HomeScreen.this.finish();
				}
				System.out.println(b.getText());
			}
		}
	};

	@Override
	protected void createScreen() {
		super.createScreen();
		// Must run before getAllView, because the buttons can only be found after homescreen is
		// added to parentLayout.
		addView();
		getAllView();
	}

	@Override
	public void addView() {
		parentLayout.addView(inflateChildLayout(R.layout.homescreen));
	}

	/**
	 * Method for getting all view and set listener 
	 */
	@Override
	public void getAllView() {
		Button agree = (Button) findViewById(R.id.agree_btn);
		agree.setOnClickListener(mAgreementListener);
		// Each button takes half the screen width measured in BaseScreen.onCreate.
		agree.setWidth((mScreenWidth / 2));
		agree.setTag(getString(R.string.accept));

		Button disagree = (Button) findViewById(R.id.disagree_btn);
		disagree.setOnClickListener(mAgreementListener);
		disagree.setWidth((mScreenWidth / 2));
		disagree.setTag(getString(R.string.decline));
	}

	/**
	 * Method to start the pill identifier home page activity.
	 */
	private void callNextActivity() {
		Intent intent = new Intent();
		DatabaseHandler db = DatabaseHandler.getInstance(this);
		// Records acceptance in the Eula table before leaving. finish() then removes this screen
		// from the back stack.
		db.insert("Eula", "insert into Eula values(0) ;");
		intent.setClass(this, PillIdentifierScreen.class);
		startActivity(intent);
		finish();
	}
}
