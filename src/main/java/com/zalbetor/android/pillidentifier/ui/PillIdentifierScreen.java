/*
 * Runs the pill search screen. The user types an imprint and picks a color and a shape; a search
 * click checks those inputs, builds a query URL and starts an HttpConnectionManager thread, whose
 * result comes back through receiveResponse. A good reply is parsed with SAX, and the shared
 * Session pill list is then checked; if it holds pills and the user has not cancelled,
 * ResultScreenTwo opens with the query values as extras. Errors and empty results are shown as
 * toasts by a Handler that reads the shared message field, and a parse failure requests the next
 * block of records through reConnect. createScreen must inflate the layout and cache the views
 * before any listener can fire.
 */
package com.zalbetor.android.pillidentifier.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalbetor.android.pillidentifier.bean.Session;
import com.zalbetor.android.pillidentifier.handler.HttpConnectionListener;
import com.zalbetor.android.pillidentifier.handler.HttpConnectionManager;
import com.zalbetor.android.pillidentifier.handler.XMLParser;
import com.zalbetor.android.pillidentifier.util.Utility;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Control activity functions for Main Screen
 * 
 */
public class PillIdentifierScreen extends BaseScreen implements HttpConnectionListener, View.OnKeyListener {

	private Button aboutHelp;// Help button to go to help screen
	private ProgressDialog mProgressDialog; // Progress Dialog 
	private HttpConnectionManager conn; // HttpConnectionManager instance
	private EditText mImprint; // Imprint EditText
	private Spinner mCSpinner; // Color Spinner
	/**
	 * Set back to true by each search and to false by a cancel; parseResponse opens the result
	 * screen only while it is true, so a reply that arrives after a cancel does not navigate.
	 */
	private boolean showNextScreen = true; // boolean value to handle screen display
	private Spinner mSSpinner; // Shape Spinner	
	/**
	 * Set in createScreen and used as the Context for the help dialog and the progress dialog.
	 */
	private PillIdentifierScreen myInstance; // PillIdentifierScreen instance	
	/**
	 * imprint holds the trimmed text, while color and shape hold the spinner labels exactly as
	 * shown; these are also passed on as extras.
	 */
	private String imprint;  // Imprint name 
	private String color; // Color name
	private String shape; // Shape name
	/**
	 * Looked up through Utility from the chosen labels and left null when no choice is made, so
	 * getServerURL leaves that parameter out.
	 */
	private String selectedColorID; // Selected color ID.
	private String selectedShapeID; // Selected shape ID.
	/**
	 * Last URL built by getServerURL; reConnect adds its paging parameter to this base.
	 */
	private String url; // Server URL to connect with server
	/**
	 * Block size and also the end of the current block: reset to 200 for each search and raised by
	 * 200 on each reConnect.
	 */
	private int records = 200; // Number of records required in each request
	
	/**
	 * Hides the soft keyboard when a spinner is touched
	 */
	
	private View.OnTouchListener Spinner_OnTouch = new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) {	
			// Returning false lets the spinner still handle the touch and open its list.
			hideSoftKeyboard();
			return false;
		}		
	};
	
	/**
	 * Opens the help dialog
	 */
	private View.OnClickListener mHelp = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			helpButtonActivity();			
		}
	};

	/**
	 * Starts a search with the entered values
	 */
	private View.OnClickListener mSearchListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The previous query's IDs, session and pill list are cleared first, so a rejected
			// input leaves no stale values behind.
			showNextScreen = true;
			hideSoftKeyboard();
			selectedColorID = null;
			selectedShapeID = null;
			imprint = null;
			Session.getInstance().resetSession();
			PillList.getInstance().clear();

			// check whether User has entered proper value or not if yes call
			// connect(getServerURL()) else return.
			if (isDataEntered()) {				
				// Resets paging, so a later reConnect starts again from record 201.
				records = 200;
				showProgressDialog();
				connect(getServerURL());
			}

		}
	};

	@Override
	protected void createScreen() {
		super.createScreen();
		myInstance = this;
		addView();
		getAllView();
	}

	@Override
	public void addView() {
		parentLayout.addView(inflateChildLayout(R.layout.layout_search_screen));
	}

	@Override
	public void getAllView() {

		aboutHelp = (Button) findViewById(R.id.btn_about_help);
		aboutHelp.setVisibility(View.VISIBLE);
		aboutHelp.setOnClickListener(mHelp);
		mImprint = (EditText) findViewById(R.id.edit);
		mImprint.setOnKeyListener(this);
		mCSpinner = (Spinner) findViewById(R.id.spn_Color);
		getSpinnerColorValue();
		mCSpinner.setOnTouchListener(Spinner_OnTouch);
		mSSpinner = (Spinner) findViewById(R.id.spn_Shape);
		getSpinnerShapeValue();
		mSSpinner.setOnTouchListener(Spinner_OnTouch);
		Button button = (Button) findViewById(R.id.btn_Search);
		button.setOnClickListener(mSearchListener);
		hideSoftKeyboard();

	}
	
	private void helpButtonActivity() {
		final Dialog dialog = new Dialog(myInstance);
		dialog.setContentView(R.layout.layout_help);
		dialog.setTitle("Help");
		WebView helpWebView = (WebView) dialog.findViewById(R.id.web_pill_help);
		helpWebView.getSettings().setJavaScriptEnabled(true);
		helpWebView.loadUrl("file:///android_asset/helpTopics.html"); 
		dialog.show();
	}

	/**
	 * To show progress dialogue when user request for records and until the
	 * records are not get displayed
	 */
	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(myInstance);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(getString(R.string.please_wait_retrieving));
		// Back, a touch outside the dialog and the Cancel button all end in onRequestCancel: the
		// button through its click listener, the other two through the cancel listener.
		mProgressDialog.setCanceledOnTouchOutside(true);
		// Cancel button of the progress dialog
		mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				"Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						onRequestCancel();
					}
				});
		// Cancel by Back key or touch outside the dialog
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(
					DialogInterface dialog) {
				onRequestCancel();
			}
		});
		mProgressDialog.show();
	}

	/**
	 * Function to handle cancel request
	 */
	private void onRequestCancel() {
		// The flag is cleared even when the thread has already finished, so a reply that is still
		// being parsed will not open the next screen.
		showNextScreen = false;
		// Only a running thread is stopped; conn is nulled so the next search makes a fresh one.
		if ((conn != null) && conn.isAlive()) {
			conn.stopThread();
			conn = null;
		}
	}

	/**
	 * Function to generate url based on the values provided by the user Example
	 * URL:
	 * http://pillbox.nlm.nih.gov/PHP/pillboxAPIService.php?&key=YOUR_API_KEY
	 * &imprint=L484&color=C48328
	 * 
	 * @return
	 */
	private String getServerURL() {
		// Each call rebuilds the URL from the base, so parameters from an earlier search never
		// pile up.
		url = "http://pillbox.nlm.nih.gov/PHP/pillboxAPIService.php?&key=YOUR_API_KEY";
		// Append call information to the base url. Depends on the user
		// selections we append the URL.
		if ((imprint != null) && !imprint.equals("")) {
			// With an imprint, at most one of color or shape is added, and color wins: imprint AB1
			// with both spinners set gives only &imprint=AB1&color=<color ID>.
			url += "&imprint=" + imprint;
			if ((selectedColorID != null) && !selectedColorID.equals("")) {
				url += "&color=" + selectedColorID;
			} else if ((selectedShapeID != null)
					&& !selectedShapeID.equals("")) {
				url += "&shape=" + selectedShapeID;
			}
		} else {
			// Without an imprint, every chosen filter is added, so color and shape can appear
			// together.
			if ((selectedColorID != null) && !selectedColorID.equals("")) {
				url += "&color=" + selectedColorID;
			}
			if ((selectedShapeID != null) && !selectedShapeID.equals("")) {
				url += "&shape=" + selectedShapeID;
			}
		}
		return url;

	}

	/**
	 * Function that validate user entered data and get shape and color values
	 * from the spinner item selected.
	 * 
	 * @return
	 */
	private boolean isDataEntered() {
		// Returns true only when at least one field is set and any imprint passes the check; only
		// then are the IDs filled in.
		boolean result = false;

		imprint = mImprint.getText().toString().trim();
		shape = mSSpinner.getSelectedItem().toString();
		color = mCSpinner.getSelectedItem().toString();
		
		// The labels "Select Shape" and "Select Color" count as no selection.
		if (imprint.equals("") && shape.equals("Select Shape") && color.equals("Select Color")) {
			Toast.makeText(this, "Please enter atleast one field",
					Toast.LENGTH_LONG).show();
		} else if (!imprint.equals("") && !validateInputType()){
				Toast.makeText(this, "Special Characters are not Allowed",
					Toast.LENGTH_LONG).show();
					// Clears the rejected imprint so the user has to type it again.
					mImprint.setText("");
		}
		
		else {
			if (!shape.equals("Select Shape")) {
				selectedShapeID = Utility.getShapeID(shape);
			}
			if (!color.equals("Select Color")) {
				selectedColorID = Utility.getColorID(color);
			}
			result = true;
		}
		return result;

	}

	/**
	 * Starts a server connection thread for the given URL.
	 * 
	 * @param url
	 */
	private void connect(String url) {
		// A new thread is made for each request, and it is kept in conn so onRequestCancel can
		// stop it.
		conn = new HttpConnectionManager(url, this);
		conn.start();
	}

	/**
	 * Function to Verify the input. We only allow alpha numeric, ',', ';', '-' and spaces
	 */
	public boolean validateInputType() {

		// matches needs the whole text to fit: "L484" and "L-48;4" pass, "L48#" fails. The check
		// reads the untrimmed text, but spaces are allowed anyway.
		return mImprint.getText().toString().matches("[a-zA-Z0-9 ,;-]+");				
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	/**
	 * Function to initialise the shape array with shape list.
	 */
	private void getSpinnerShapeValue() {
		// The labels come from Utility.shapeMapArray, and the label the user picks is what
		// isDataEntered turns into a shape ID.
		ArrayAdapter<String> adapterShape = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Utility.shapeMapArray);
		adapterShape
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSSpinner.setAdapter(adapterShape);

	}

	/**
	 * Function to initialise the color array with color list.
	 */
	private void getSpinnerColorValue() {
		ArrayAdapter<String> adapterColor = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Utility.colorMapArray);
		adapterColor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mCSpinner.setAdapter(adapterColor);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
			
	}

	/**
	 * Handles the server response and shows an error message if needed.
	 */
	@Override
	public void receiveResponse(String response, int statusCode) {

		// Every status other than OK stores the text of its string resource in the shared message
		// field, which the handler then shows.
		switch (statusCode) {
		case OK_RESPONSE: {
			
				parseResponse(response);
			
			break;
		}
		case HTTP_BAD_REQUEST: {
			message = getString(R.string.bad_request);
			break;
		}
		case NETWORK_TIMEOUT: {
			message = getString(R.string.network_timeout);
			break;
		}
		case HTTP_INTERNAL_ERROR: {
			message = getString(R.string.internal_error);
			break;
		}
		case IO_EXCEPTION: {
			message = getString(R.string.io_exception);
			break;
		}
		case REQUEST_CANCELLED: {
			message = getString(R.string.request_cancelled);
			break;
		}
		case DEVICE_RADIO_ERROR:
		{
			message = getString(R.string.device_radio_error);
			break;
		}
		default: {
			message = getString(R.string.unknown_error);
			break;
		}

		}

		// && binds tighter than ||, so a toast follows any status except OK and REQUEST_CANCELLED.
		// It also follows when message equals one of the no-result texts, for example after
		// parseResponse set no_results.
		if (statusCode != OK_RESPONSE && statusCode != REQUEST_CANCELLED || (message.equals("No records found")) || (message.equals(getString(R.string.no_results)))) {
			disMissDialog();
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Shared by receiveResponse, parseResponse, reConnect and the handler; the value set last
	 * before sendEmptyMessage decides the text of the toast.
	 */
	private String message = "Success";
	Context context = this;
	int duration = Toast.LENGTH_SHORT;
	/**
	 * Created with the activity, so handleMessage runs on the thread that built it, whichever
	 * thread posts the message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		Toast toast = Toast.makeText(context, message, duration);
		toast.show();
	}
	};

	private void parseResponse(String response) {
		// A null body or the literal "No records found" skips parsing and only sets message; the
		// toast then comes from the check in receiveResponse.
		if (response != null && !response.equals("No records found")) {
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser saxParser = factory.newSAXParser();
				// The parser is given the selected shape ID; the outcome is read back from
				// Session's pill list, not from a return value.
				XMLParser parserHandler = new XMLParser(selectedShapeID);
				ByteArrayInputStream bis = new ByteArrayInputStream(
						response.getBytes());
				saxParser.parse(bis, parserHandler);
				if ((Session.getInstance().getPillList() == null)
						|| (Session.getInstance().getPillList().size() == 0)) {
					disMissDialog();
					message = getString(R.string.no_results);
					handler.sendEmptyMessage(0);
				} else {
					disMissDialog();
					// Is false after a cancel, so the dialog closes but no new screen opens.
					if (showNextScreen) {
						message = "Success";
						Session.getInstance().setShape(selectedShapeID);
						Intent goToNewActivity = new Intent();
						if (imprint != null) {
							goToNewActivity.putExtra("imprint", imprint);
						}
						// The url and records extras let the next screen keep paging from the same
						// query.
						goToNewActivity.putExtra("url", url);
						goToNewActivity.putExtra("record", records);
						if (!color.equals("Select Color")) {
							goToNewActivity.putExtra("color", color);
						}	
						if (!shape.equals("Select Shape")) {
							goToNewActivity.putExtra("shape", shape);
						}
						goToNewActivity.setClass(this, ResultScreenTwo.class);
						startActivity(goToNewActivity);
					}
				}
			} catch (ParserConfigurationException e) {
				// A reply that fails to parse is treated as a bad block, and the next block is
				// requested.
				reConnect();
				e.printStackTrace();
			} catch (SAXException e) {
				reConnect();
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			message = getString(R.string.no_results);
		}
	}

	private void disMissDialog() {
		// The guard lets this be called more than once, for example after a cancel has already
		// closed the dialog.
		if (mProgressDialog != null && mProgressDialog.isShowing()){
		mProgressDialog.dismiss();
		}

	}

	private void hideSoftKeyboard() {
		// Acts only when an EditText has focus, and uses the imprint field's token to hide the
		// keyboard for this window.
		if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.mImprint.getWindowToken(), 0);
		}
	}
	
	// Requests the next block of records after a parse failure
	private void reConnect(){
		System.out.println("Size: "+Session.getInstance().getPillList().size());
		// With recordCount 450 and records 200, this requests lower_limit=201 and sets records to
		// 400. A second failure requests 401 and sets records to 600; a third finds 600 is not
		// below 450 and shows no results.
		if (records < Session.recordCount) {
			connect(url + "&lower_limit="+(records + 1));
			records = records + 200;
		} else {
			message = getString(R.string.no_results);
			handler.sendEmptyMessage(0);
		}
		}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Here in this function we subscribe to the enter key press event.
		// This makes us give a good user experience.
		if (((keyCode == KeyEvent.KEYCODE_ENTER))) {
			hideSoftKeyboard();
			return true;
		}
		return false;
	}
}
