/*
 * Lists the pills held in the Session and lets the user narrow them by imprint text and by colours
 * and shapes ticked in multi-choice dialogs, filling the shared PillList that ResultScreen later
 * reads by index. getAllView copies the Session's colour and shape names into arrays, reads the
 * search parameters passed in the intent, and shows every Session pill sorted with Pill as the
 * comparator. Each text change, and each DONE press in a picker, calls search, which rebuilds
 * PillList from the Session and refreshes the adapter. When the server reports more than 200
 * records, a footer button fetches the next page through an HttpConnectionManager; receiveResponse
 * parses it into the Session and posts to a Handler, which grows the name arrays and reruns
 * search. The records count, the message string and the retried flag carry state between these
 * steps.
 */
package com.zalbetor.android.pillidentifier.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalbetor.android.pillidentifier.bean.Pill;
import com.zalbetor.android.pillidentifier.bean.Session;
import com.zalbetor.android.pillidentifier.handler.HttpConnectionListener;
import com.zalbetor.android.pillidentifier.handler.HttpConnectionManager;
import com.zalbetor.android.pillidentifier.handler.XMLParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class ResultScreenTwo extends BaseScreen implements TextWatcher, HttpConnectionListener, View.OnKeyListener {
    /**
     * The pill list shown in the results
     */
    PillList pillList;

    /**
     * Holds the Download More button; it is attached only when the server reports more than 200
     * records, and search removes it once records reaches Session.recordCount.
     */
    View footerView;
    EditText imprint;
    /**
     * array of Colors. list of all Colors in a string array
     */
    private String[] colorList;

    private Button selectColorBtn;
    private Button selectShapeBtn;
    /**
     * array of Shape. list of all shapes in a string array
     */
    private String[] shapeList;

    /**
     * The Button downloadMoreBtn is used to Download more results
     */
    private Button downloadMoreBtn;

    Spinner colorSpinner;
    private String imprintText;
    ListView list;
    LazyAdapter adapter;
    Spinner shapeSpinner;

    private String color;
    private String shape;
    private ProgressDialog mProgressDialog;

    private String url;
    /**
     * Count of records already fetched; connect asks for the page starting at records+1, and
     * parseResponse adds 200 after each page that parses.
     */
    private int records;

    private HttpConnectionManager conn;
    /**
     * Checked flags indexed like colorList and shapeList; the multi-choice dialogs write ticks
     * straight into these arrays, and search and resetButton read them.
     */
    protected boolean[] colorSelection;
    protected boolean[] shapeSelection;
    private ResultScreenTwo myInstance;

    private LinkedList<String> shapeSet;
    private LinkedList<String> colorSet;
    /**
     * Returning false lets the list still scroll and take clicks after the keyboard is hidden.
     */
    private View.OnTouchListener mInputListOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideSoftKeyboard();
            return false;
        }
    };

    @Override
    protected void createScreen() {
        super.createScreen();
        addView();
        getAllView();

    }

    @Override
    public void getAllView() {
        colorSet = Session.getInstance().getColorList();
        myInstance = this;
        int colorSize = colorSet.size();
        colorSelection = new boolean[25];

        colorList = new String[colorSize];
        addColorToArray();

        shapeSet = Session.getInstance().getShapeList();
        int shapeSize = shapeSet.size();
        shapeSelection = new boolean[50];

        shapeList = new String[shapeSize];
        addShapeToArray();

        list = (ListView) findViewById(R.id.list);


        pillList = PillList.getInstance();

        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.listfooter, null, false);
        imprint = (EditText) findViewById(R.id.imprint);

        // Without extras, url stays null, records stays 0, and colour and shape stay null, which
        // leaves both pickers enabled; getInt also gives 0 for a missing "record".
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            String imprintReceived = extra.getString("imprint");
            // The text is set before the TextWatcher is registered below, so filling the field
            // here does not trigger search.
            imprint.setText(imprintReceived);
            url = extra.getString("url");
            records = extra.getInt("record");
            color = extra.getString("color");
            shape = extra.getString("shape");
        }


        // More than 200 records on the server means more pages exist; records falls back to 200,
        // one first page, when the intent gave none. The footer is added before setAdapter below,
        // which older ListView versions require.
        if (Session.recordCount > 200) {
            if (records == 0) {
                records = 200;
            }
            list.addFooterView(footerView);
            downloadMoreBtn = (Button) findViewById(R.id.btn_DownloadMore);
            // The activity itself is the listener, so a tap lands in onClick, which starts the
            // next download.
            downloadMoreBtn.setOnClickListener(this);
        }
        imprint.addTextChangedListener(this);

        imprint.setOnKeyListener(this);

        selectColorBtn = (Button) findViewById(R.id.colorSpinner);
        selectColorBtn.setTag("color");
        selectColorBtn.setWidth(mScreenWidth / 2);
        selectColorBtn.setOnClickListener(new ButtonClickHandler());

        // A colour chosen on the previous screen fixes the picker: the button shows that colour
        // and is disabled, and resetButton then leaves its background alone.
        if (color != null) {
            selectColorBtn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.btnstandard));
            selectColorBtn.setText(color);
            selectColorBtn.setEnabled(false);
        }

        selectShapeBtn = (Button) findViewById(R.id.shapeSpinner);
        selectShapeBtn.setTag("shape");
        selectShapeBtn.setWidth(mScreenWidth / 2);
        selectShapeBtn.setOnClickListener(new ButtonClickHandler());

        if (shape != null) {
            selectShapeBtn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.btnstandard));
            selectShapeBtn.setText(shape);
            selectShapeBtn.setEnabled(false);
        }
        // PillList is filled from the Session before sorting and binding, so the adapter starts
        // with every loaded pill.
        addToPillList();
        // Pill doubles as the Comparator, and the shared list is sorted in place.
        Collections.sort(pillList, new Pill());
        adapter = new LazyAdapter(this, pillList);
        list.setAdapter(adapter);


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemID) {
                hideSoftKeyboard();
                // The row's id is sent as the "position" extra, and ResultScreen reads it back as
                // an index into the same PillList.
                showNextScreen((int) itemID);
            }
        });
        list.setOnTouchListener(mInputListOnTouchListener);

    }

    /**
     * A pill is kept when its imprint contains the typed text (checked only once text has been
     * typed) and it then passes the colour test and the shape test. Each test passes if nothing is
     * ticked, if the pill's value is null, or if the value contains any ticked name. For example,
     * with "RED" and "BLUE" ticked, a pill coloured "WHITE" misses both and is dropped, while one
     * whose colour contains "BLUE" is kept.
     */
    private void search() {
        // Once the records loaded reach the server count, no pages remain, so the footer is
        // removed.
        if (records >= Session.recordCount) {
            list.removeFooterView(footerView);
        }
        // PillList is emptied and the picker backgrounds updated before the scan; the Session list
        // itself is sorted in place on every search.
        pillList.clear();
        resetButton();
        ArrayList<Pill> searchList = Session.getInstance().pillList;
        Collections.sort(searchList, new Pill());
        for (int index = 0; index < searchList.size(); index++) {
            if (imprintText != null) {
                // This comparison lowercases both sides, so typing "ab" matches an imprint "AB12".
                if (searchList.get(index).imprint
                        .toLowerCase()
                        .contains(
                                imprintText.toLowerCase())) {
                    boolean isAdd = true;
                    for (int i = 0; i < colorList.length; i++) {
                        if (colorSelection[i]) {
                            if (searchList.get(index).color != null) {
                                // Colour and shape matching use plain contains, which is
                                // case-sensitive, unlike the imprint test.
                                if (searchList.get(index).color.contains(colorList[i])) {
                                    isAdd = true;
                                    break;
                                } else {
                                    // A miss only clears isAdd; a later ticked colour can still
                                    // set it back and stop the loop.
                                    isAdd = false;
                                }
                            } else {
                                isAdd = true;
                                break;
                            }
                        }
                    }
                    if (isAdd) {
                        // The shape test runs only for pills that passed the colour test, and its
                        // result alone decides whether the pill is added.
                        for (int i = 0; i < shapeList.length; i++) {
                            if (shapeSelection[i]) {
                                if (searchList.get(index).shape != null) {
                                    if (searchList.get(index).shape.contains(shapeList[i])) {
                                        isAdd = true;
                                        break;
                                    } else {
                                        isAdd = false;
                                    }
                                } else {
                                    isAdd = true;
                                    break;
                                }
                            }
                        }
                        System.out.println("Is Add");
                        if (isAdd) {
                            pillList.add(searchList.get(index));
                        }
                    }
                }
            } else {
                // The same colour and shape tests as above, applied to every pill because no text
                // has been typed yet.
                boolean isAdd = true;
                for (int i = 0; i < colorList.length; i++) {
                    if (colorSelection[i]) {
                        if (searchList.get(index).color != null) {
                            if (searchList.get(index).color.contains(colorList[i])) {
                                isAdd = true;
                                break;
                            } else {
                                isAdd = false;
                            }
                        } else {
                            isAdd = true;
                            break;
                        }
                    }
                }
                if (isAdd) {
                    for (int i = 0; i < shapeList.length; i++) {
                        if (shapeSelection[i]) {
                            if (searchList.get(index).shape != null) {
                                if (searchList.get(index).shape.contains(shapeList[i])) {
                                    isAdd = true;
                                    break;
                                } else {
                                    isAdd = false;
                                }
                            } else {
                                isAdd = true;
                                break;
                            }
                        }
                    }
                    System.out.println("Is Add");
                    if (isAdd) {
                        pillList.add(searchList.get(index));
                    }
                }

            }
        }
        // Refreshes the rows after PillList, the list handed to the adapter, has been rebuilt.
        adapter.notifyDataSetChanged();
    }

    private void hideSoftKeyboard() {
        // The keyboard is hidden only while an EditText has focus, using the imprint field's
        // window token.
        if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(imprint.getWindowToken(), 0);
        }
    }

    /**
     * Each picker shows its "1" background when nothing is ticked and its "2" background once at
     * least one entry is ticked; a picker fixed by an intent value keeps its standard background.
     */
    private void resetButton() {
        if (color == null) {
            selectColorBtn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.select_color1));
            for (int i = 0; i < colorList.length; i++) {
                if (colorSelection[i]) {
                    selectColorBtn.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.select_color2));
                }
            }
        }
        if (shape == null) {
            selectShapeBtn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.select_shape1));
            for (int i = 0; i < shapeList.length; i++) {
                if (shapeSelection[i]) {
                    selectShapeBtn.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.select_shape2));
                }
            }
        }
    }

    /**
     * Appends every Session pill to PillList, without clearing it first.
     */
    private void addToPillList() {
        ArrayList<Pill> searchList = Session.getInstance().pillList;
        for (int index = 0; index < searchList.size(); index++) {
            pillList.add(searchList.get(index));
        }

    }


    private void showNextScreen(int position) {
        Intent intent = new Intent();
        intent.setClass(this, ResultScreen.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void addView() {
        parentLayout.addView(inflateChildLayout(R.layout.main));
    }

    @Override
    public void afterTextChanged(Editable arg0) {


    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke reruns the whole filter on the field's current text; an empty field gives
        // "", which every non-null imprint contains.
        imprintText = s.toString();
        search();
    }

    @Override
    public void receiveResponse(String response, int responseCode) {
        // Only OK_RESPONSE parses the body; every other code just stores an error text in message.
        // The spinner is then dismissed, and the Handler is posted to, so the list update and any
        // retry happen in handleMessage.
        System.out.println("Response Code: " + responseCode);
        switch (responseCode) {
            case OK_RESPONSE:
                parseResponse(response);
                break;
            case HTTP_BAD_REQUEST:
                message = getString(R.string.bad_request);
                break;
            case NETWORK_TIMEOUT:
                message = getString(R.string.network_timeout);
                break;
            case HTTP_INTERNAL_ERROR:
                message = getString(R.string.internal_error);
                break;
            case DEVICE_RADIO_ERROR:
                message = getString(R.string.device_radio_error);
                break;
            case IO_EXCEPTION:
                message = getString(R.string.io_exception);
                break;
            default:
                message = getString(R.string.unknown_error);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Outcome text handed from receiveResponse and parseResponse to the Handler. "Success", in any
     * case, refreshes the list, and the parse_error text may trigger a retry.
     */
    private String message = "Success";
    /**
     * Cleared on each Download More click and set just before the single retry, so a page that
     * keeps failing is requested at most twice per click.
     */
    private boolean retried;

    // handler for the background updating
    private Handler handler = new Handler() {
        // The Handler is created during construction, so its messages run on that thread's looper.
        // On success, the colour and shape arrays grow to cover names added by the new page, then
        // search reruns with the current filters.
        @Override
        public void handleMessage(Message msg) {
            if (message.equalsIgnoreCase("success")) {
                resetColor();
                resetShape();
                search();
            } else if (message.equalsIgnoreCase(getString(R.string.parse_error)) && !retried) {
                // A page that fails to parse is asked for once more per Download More click.
                retried = true;
                connect();
            }
        }
    };

    /**
     * colorList is rebuilt only when the Session now holds more colours; 12 names before a page
     * and 14 after gives a fresh 14-entry array. It never shrinks.
     */
    private void resetColor() {
        int colorSize = Session.getInstance().getColorList().size();
        if (colorList.length < colorSize) {
            colorList = new String[colorSize];
            addColorToArray();
        }
    }

    private void resetShape() {
        int shapeSize = Session.getInstance().getShapeList().size();
        if (shapeList.length < shapeSize) {
            shapeList = new String[shapeSize];
            addShapeToArray();
        }
    }

    /**
     * Copies the first shapeList.length names from the Session list, so that list must hold at
     * least that many entries.
     */
    private void addShapeToArray() {
        int shapeSize = shapeList.length;
        for (int index = 0; index < shapeSize; index++) {
            shapeList[index] = Session.getInstance().getShapeList().get(index);
        }
    }

    private void addColorToArray() {
        int colorSize = colorList.length;
        for (int index = 0; index < colorSize; index++) {
            colorList[index] = Session.getInstance().getColorList().get(index);
        }
    }

    /**
     * sets the ProgressDialog
     */
    private void showProgressDialog() {
        // Both the button, labelled Cancel but placed in the positive slot, and a cancel by back
        // or touch outside stop the request through onRequestCancel.
        mProgressDialog = new ProgressDialog(myInstance);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.please_wait_retrieving));
        mProgressDialog.setCanceledOnTouchOutside(true);
        // Set the button in the progress dialog
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel the running request
                        onRequestCancel();
                    }
                });

        // Set the cancel listener for the progress dialog
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onRequestCancel();
            }
        });
        // This method shows the progress dialog
        mProgressDialog.show();
    }

    private void connect() {
        showProgressDialog();
        // With records at 200, this appends "&lower_limit=201" to the url from the intent, asking
        // for the page after those already loaded.
        final String lowerlimit = "&lower_limit=" + (records+1);
        String urlToConnect = url + lowerlimit;
        // A new manager is made for each request and reports back through receiveResponse; conn
        // keeps it so that onRequestCancel can stop it.
        conn = new HttpConnectionManager(urlToConnect, this);
        conn.start();

    }


    private void onRequestCancel() {
        // The thread is stopped only while it is still running, then the reference is dropped; a
        // finished or absent request is left as it is.
        if (conn != null && conn.isAlive()) {
            conn.stopThread();
            conn = null;
        }
    }

    @Override
    public void onClick(View v) {
        hideSoftKeyboard();
        // Download more button starts a thread to call the web api to download more records
        retried = false;
        connect();
    }

    @Override
    protected void onDestroy() {
        // The adapter exists only after getAllView has run, so it is checked before its cache is
        // cleared.
        if(adapter!=null)
        {
            adapter.clearCache();
        }
        super.onDestroy();
    }

    private void parseResponse(String response) {

        // A null body, or the literal "No records found" text, counts as no results without any
        // parsing.
        if (response != null && !response.equals("No records found")) {
            // records is raised only once the page has parsed. Pills parsed from a page that fails
            // are dropped again, so that its retry does not add them twice.
            int loaded = Session.getInstance().getPillList().size();
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();

                SAXParser sp = spf.newSAXParser();
                // The XMLParser is given the Session's current shape; the pills it builds land in
                // the Session list, which the rollback below relies on.
                XMLParser xmlParser = new XMLParser(Session.getInstance()
                        .getShape());
                ByteArrayInputStream bis = new ByteArrayInputStream(
                        response.getBytes());

                sp.parse(bis, xmlParser);
                // records moves forward by one 200-record page only after sp.parse returns without
                // an exception.
                records = records+200;
                // no_results is reported only when the Session holds no pills at all, not when
                // this page alone added none.
                if (Session.getInstance().getPillList() == null
                        || Session.getInstance().getPillList().size() == 0) {
                    message = getString(R.string.no_results);
                } else {
                    message = "Success";
                }
            } catch (ParserConfigurationException e) {
                message = getString(R.string.parse_error);
                e.printStackTrace();
            } catch (SAXException e) {
                message = getString(R.string.parse_error);
                Session.getInstance().getPillList().subList(loaded, Session.getInstance().getPillList().size()).clear();
                e.printStackTrace();
            } catch (IOException e) {
                message = getString(R.string.no_results);
                e.printStackTrace();
            }
        } else {
            message = getString(R.string.no_results);

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only Enter is consumed, hiding the keyboard instead of reaching the field; every other
        // key goes on to the EditText.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                hideSoftKeyboard();
                consumed = true;
        }
        return consumed;
    }

    public class ButtonClickHandler implements View.OnClickListener {
        public void onClick(View view) {
            hideSoftKeyboard();
            // The tag set in getAllView chooses the dialog. Each dialog gets the matching names
            // and selection array, so ticks persist between openings.
            if (view.getTag().equals("shape")) {
                new AlertDialog.Builder(myInstance)
                        .setTitle("Select Shape")
                        .setMultiChoiceItems(shapeList, shapeSelection,
                                new DialogSelectionClickHandler())
                        .setPositiveButton("DONE", new DialogButtonClickHandler())
                        .show();
            } else if (view.getTag().equals("color")) {
                new AlertDialog.Builder(myInstance)
                        .setTitle("Select Color")
                        .setMultiChoiceItems(colorList, colorSelection,
                                new DialogSelectionClickHandler())
                        .setPositiveButton("DONE", new DialogButtonClickHandler())
                        .show();
            }
        }
    }

    class DialogSelectionClickHandler implements DialogInterface.OnMultiChoiceClickListener {
        /**
         * Nothing is needed for each tick, because the dialog updates the selection array itself;
         * filtering waits for DONE.
         */
        public void onClick(DialogInterface dialog, int clicked, boolean selected) {

        }
    }

    class DialogButtonClickHandler implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int clicked) {
            // Only the DONE button reruns search with the updated selections.
            switch (clicked) {
                case DialogInterface.BUTTON_POSITIVE:
                    search();
                    break;
            }
        }
    }

    class DialogButtonClickHandler1 implements DialogInterface.OnClickListener {
        /**
         * Behaves like DialogButtonClickHandler: DONE reruns search.
         */
        public void onClick(DialogInterface dialog, int clicked) {
            switch (clicked) {
                case DialogInterface.BUTTON_POSITIVE:
                    search();
                    break;
            }
        }
    }
}
