/*
 * Static factories that build views in code for label/value rows: styled TextViews with
 * caller-supplied colors, gravity and id, and buttons whose visibility depends on the row's label
 * text.
 */
package com.zalbetor.android.pillidentifier.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class UIUtils {
	/**
	 * Bold sans-serif label; unlike getTextViewDb its width is not capped.
	 */
	public static TextView getTextView(Context appContext, String initialText,
			int background, int textColor, int gravity, int id) {
		TextView mLabel = new TextView(appContext);
		mLabel.setText(initialText);

		mLabel.setBackgroundColor(background);

		mLabel.setTextColor(textColor);
		mLabel.setGravity(gravity);
		mLabel.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		mLabel.setId(id);

		return mLabel;
	}

	public static TextView getTextViewDb(Context appContext,
			String initialText, int background, int textColor, int gravity,
			int id) {
		TextView mLabel2 = new TextView(appContext);
		mLabel2.setText(initialText);
		mLabel2.setId(id);
		// Caps the width at about seven ems, so longer values wrap onto more lines.
		mLabel2.setMaxEms(7);
		mLabel2.setBackgroundColor(background);
		mLabel2.setTextColor(textColor);
		mLabel2.setGravity(gravity);

		return mLabel2;
	}

	public static ImageButton getButtonHelp(Context appContext,
			String initialText, int id) {

		ImageButton imgButton = new ImageButton(appContext);
		imgButton.setId(id);
		// GONE removes the button from layout entirely unless the label matches below.
		imgButton.setBackgroundResource(R.drawable.help_btn);
		imgButton.setVisibility(View.GONE);

		// Example: the literal "Generic Name:" makes the help button visible; "Manufacturer:"
		// leaves it gone.
		if (initialText == "Drug Class:"
				| initialText == "Inactive Ingredients:"
				| initialText == "Generic Name:"
				| initialText == "Pregnancy Category:"
				| initialText == "CSA Schedule:") {
			imgButton.setVisibility(View.VISIBLE);

		}

		return imgButton;

	}

	public static Button getButton(Context appContext, String initialText, int id) {

		Button mbutton = new Button(appContext);
		mbutton.setId(id);

		// INVISIBLE still reserves the button's space, unlike GONE in getButtonHelp.
		mbutton.setVisibility(View.INVISIBLE);
		mbutton.setClickable(true);

		// This label set differs from getButtonHelp: it includes "Manufacturer:" but not
		// "Pregnancy Category:" or "CSA Schedule:".
		if (initialText == "Manufacturer:"
				| initialText == "Inactive Ingredients:"
				| initialText == "Generic Name:"
				| initialText == "Drug Class:") {
			mbutton.setVisibility(View.VISIBLE);

		}

		// Left padding of 20 pixels, with none on the other sides.
		mbutton.setPadding(20, 0, 0, 0);

		return mbutton;

	}

}
