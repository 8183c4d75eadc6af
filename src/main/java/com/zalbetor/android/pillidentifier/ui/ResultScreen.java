/*
 * Shows the full record of one pill, taken from the shared PillList at the index passed as the
 * "position" intent extra. createScreen picks the pill, inflates the result layout into the base
 * screen's parent layout, and then getAllView fills each text field, using a placeholder wherever
 * a value is null or blank. Tapping the pill picture shows a spinner, then a dialog whose WebView
 * loads a larger picture; the dialog appears only after that page has finished loading. The three
 * help icons open a dialog whose WebView loads a bundled HTML asset chosen by a bookmark string.
 */
package com.zalbetor.android.pillidentifier.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetor.android.pillidentifier.bean.Pill;
import com.zalbetor.android.pillidentifier.constants.AppConstants;
import com.zalbetor.android.pillidentifier.util.Utility;

import java.util.ArrayList;

public class ResultScreen extends BaseScreen {
    /**
     * Set in createScreen and used as the Context for dialogs opened from click listeners.
     */
    private ResultScreen myInstance;
    Cursor cursor;
    Pill selectedPill;
    String TAG;
    ImageButton helpBtn;
    Button arrowBtn;
    /**
     * Index into PillList.getInstance() read from the "position" extra; it must lie within the
     * list's bounds when createScreen runs, or the get call throws.
     */
    int idData;
    int currentId;
    WebView helpWebView;
    private ProgressDialog mProgressDialog;
    /**
     * Built at construction with this activity as its context; getAllView uses it to fetch the
     * thumbnail bitmap for the pill's imageURL.
     */
    ImageLoader imgLoader = new ImageLoader(this);
    ArrayList<String> drugDetails = new ArrayList<String>();

    /**
     * mInactiveClick - Button click event implementation for the corresponding button
     */
    View.OnClickListener mInactiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            // Each help listener passes one of the exact bookmark strings that helpButtonActivity
            // compares against, so the matching asset page is loaded.
            helpButtonActivity("Inactive");
        }
    };
    /**
     * mCsaClick - Button click event implementation for the corresponding button
     */
    View.OnClickListener mCsaClick = new View.OnClickListener() {
        @Override
        public void onClick(View paramView) {
            helpButtonActivity("Csa");
        }
    };
    /**
     * mActiveIngre - Button click event implementation for the corresponding button
     */
    View.OnClickListener mActiveIngre = new View.OnClickListener() {

        @Override
        public void onClick(View paramView) {
            helpButtonActivity("Active");
        }
    };
    /**
     * mHomeListener -Button click event implementation for the corresponding button
     */
    View.OnClickListener mHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishAllActivity();
        }
    };

    @Override
    protected void createScreen() {
        super.createScreen();
        // The launching intent is expected to carry an int "position"; Bundle.getInt returns 0
        // when the key is absent, so the first pill in the list would be shown.
        Bundle bundle = getIntent().getExtras();
        idData = bundle.getInt("position");
        selectedPill = PillList.getInstance().get(idData);
        myInstance = this;
        // addView must run before getAllView, because the findViewById lookups there only find
        // views once the result layout has been inflated and attached to parentLayout.
        addView();
        getAllView();
    }

    /**
     * addView() - this function is to load/add the associated layout.
     */
    @Override
    public void addView() {
        View childLayout = inflateChildLayout(R.layout.layout_result_screen);
        parentLayout.addView(childLayout);
    }

    /**
     * getAllView() - this function is to link all the resources in the corresponding layout and assign click events to clickable resources.
     */
    @Override
    public void getAllView() {
        // The schedule lookup is prepared here, before Utility.getSchedule is called for the CSA
        // field further down.
        Utility.initializeSchedule();
        ImageView btnInactive = (ImageView) findViewById(R.id.imgHelpInactive);
        ImageView btnCsa = (ImageView) findViewById(R.id.imgHelpCsa);
        ImageView btnActiveIngre = (ImageView) findViewById(R.id.imgHelpActiveIngre);
        TextView txtDrugName = (TextView) findViewById(R.id.txtDrugName);


        TextView txtImprint = (TextView) findViewById(R.id.txtXmlImprint);
        TextView txtColor = (TextView) findViewById(R.id.txtXmlColor);
        TextView txtSize = (TextView) findViewById(R.id.txtXmlSize);
        TextView txtShape = (TextView) findViewById(R.id.txtXmlShape);
        TextView txtInactive = (TextView) findViewById(R.id.txtXmlInactive);
        TextView txtCsa = (TextView) findViewById(R.id.txtXmlCsaSchedule);
        TextView txtManu = (TextView) findViewById(R.id.txtXmlManufact);
        TextView txtNdc = (TextView) findViewById(R.id.txtXmlNdc);
        TextView txtActiveIngre = (TextView) findViewById(R.id.txtXmlActiveIngre);
        ImageView pillImage = (ImageView) findViewById(R.id.pillImg);

        txtDrugName.setText(selectedPill.rxString);
        // The thumbnail is loaded only for pills flagged HAS_IMAGE; otherwise the ImageView keeps
        // whatever the layout gives it.
        if (selectedPill.hasImage == AppConstants.HAS_IMAGE) {
            pillImage.setImageBitmap(imgLoader.getBitmap(selectedPill.imageURL));
        }

        // Every field below follows the same rule: a null or whitespace-only value shows
        // AppConstants.SET_N_A. For example, an imprint of "  " trims to "" and takes the
        // placeholder.
        if (selectedPill.imprint == null || selectedPill.imprint.trim().equals("")) {
            txtImprint.setText(AppConstants.SET_N_A);
        } else {
            txtImprint.setText(selectedPill.imprint);
        }
        if (selectedPill.color == null || selectedPill.color.trim().equals("")) {
            txtColor.setText(AppConstants.SET_N_A);
        } else {
            txtColor.setText(selectedPill.color);
        }
        if (selectedPill.size == null || selectedPill.size.trim().equals("")) {
            txtSize.setText(AppConstants.SET_N_A);
        } else {
            txtSize.setText(selectedPill.size);
        }
        if (selectedPill.shape == null || selectedPill.shape.trim().equals("")) {
            txtShape.setText(AppConstants.SET_N_A);
        } else {
            txtShape.setText(selectedPill.shape);
        }
        if (selectedPill.splInactive == null || selectedPill.splInactive.trim().equals("")) {
            txtInactive.setText(AppConstants.SET_N_A);
        } else {
            txtInactive.setText(selectedPill.splInactive);
        }
        // The CSA field differs: a blank code shows NO_CSA, and a non-blank DEA schedule code is
        // passed through Utility.getSchedule rather than shown as stored.
        if (selectedPill.deaScheduleCode == null || selectedPill.deaScheduleCode.trim().equals("")) {
            txtCsa.setText(AppConstants.NO_CSA);
        } else {
            txtCsa.setText(Utility.getSchedule(selectedPill.deaScheduleCode));
        }
        if (selectedPill.author == null || selectedPill.author.trim().equals("")) {
            txtManu.setText(AppConstants.SET_N_A);
        } else {
            txtManu.setText(selectedPill.author);
        }
        if (selectedPill.ndc9 == null || selectedPill.ndc9.trim().equals("")) {
            txtNdc.setText(AppConstants.SET_N_A);
        } else {
            txtNdc.setText(selectedPill.ndc9);
        }
        if (selectedPill.ingredients == null || selectedPill.ingredients.trim().equals("")) {
            txtActiveIngre.setText(AppConstants.SET_N_A);
        } else {
            txtActiveIngre.setText(selectedPill.ingredients);
        }

        pillImage.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Pills flagged HAS_NOIMAGE get a long toast instead of a popup, and no network
                // request is made.
                if (selectedPill.hasImage == AppConstants.HAS_NOIMAGE) {
                    showToast("Pill Image Is Not Available");
                } else {
                    // The medium-size picture URL is the fixed asset path followed by the pill's
                    // imageID and "md.jpg"; an imageID of "X1" gives ".../medium/X1md.jpg".
                    String imgMedUrl = "http://pillbox.nlm.nih.gov/assets/medium/" + selectedPill.imageID + "md.jpg";
                    // The spinner is assigned and shown before imagePopup runs, because
                    // imagePopup's WebViewClient checks and dismisses this same dialog once the
                    // page has loaded.
                    mProgressDialog = new ProgressDialog(myInstance);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setMessage(getString(R.string.please_wait_retrieving));
                    mProgressDialog.show();
                    imagePopup(imgMedUrl);
                }
            }
        });
        btnInactive.setOnClickListener(mInactiveClick);
        btnCsa.setOnClickListener(mCsaClick);
        btnActiveIngre.setOnClickListener(mActiveIngre);
    }

    /**
     * show a toast message using the passed parameter
     *
     * @param dataForToast
     */
    private void showToast(String dataForToast) {
        Toast.makeText(this, dataForToast, Toast.LENGTH_LONG).show();
    }

    /**
     * helpButtonActivity - this function will popup a help dialog which will show the corresponding information as per passed bookmark
     *
     * @param bookmarks
     */
    private void helpButtonActivity(String bookmarks) {
        // Each tap builds a fresh dialog and WebView, with JavaScript enabled for the asset pages.
        final Dialog dialog = new Dialog(myInstance);
        dialog.setContentView(R.layout.layout_help);
        dialog.setTitle("Help");
        helpWebView = (WebView) dialog.findViewById(R.id.web_pill_help);
        WebSettings webSettings = helpWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // At most one of these three checks matches a given bookmark, so at most one asset is
        // loaded; an unmatched bookmark still shows the dialog, with an empty page.
        if (bookmarks == "Csa" || bookmarks.equals("Csa")) {
            helpWebView.loadUrl("file:///android_asset/csa_schedule.html");
        }
        if (bookmarks == "Active" || bookmarks.equals("Active")) {
            helpWebView.loadUrl("file:///android_asset/active_ingredients.html");
        }
        if (bookmarks == "Inactive" || bookmarks.equals("Inactive")) {
            helpWebView.loadUrl("file:///android_asset/inactive_ingredients.html");
        }
        dialog.show();
    }

    /**
     * imagePopup - Image popup will show the passed url image.
     *
     * @param url
     */
    private void imagePopup(String url) {
        // The dialog is prepared but not shown here; it appears only from onPageFinished below.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.imagedialog);
        WebView image = (WebView) dialog.findViewById(R.id.web_pill_img);
        image.loadUrl(url);
        image.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The isShowing check ties the popup to the spinner: the first finished load
                // dismisses the spinner and shows the dialog, and any later onPageFinished call
                // finds the spinner gone and does nothing.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    dialog.setTitle("Pill Image");
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
