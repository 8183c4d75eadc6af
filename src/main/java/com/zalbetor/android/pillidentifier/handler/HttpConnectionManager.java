package com.zalbetor.android.pillidentifier.handler;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network manager to start connection request with server
 * 
 *
 */
public class HttpConnectionManager extends Thread {
	private String url;
	private HttpConnectionListener listener;
	private String responseMessage;
	private volatile int responseCode;
	private volatile boolean isStop;

	/**
	 * Constructor of Http Connection manager
	 * param requestUrl : request url
	 * param connectionListener : HttpConnection Listener to get the response from server
	 */
	public HttpConnectionManager(String requestUrl, HttpConnectionListener connectionListener) {
		this.url = requestUrl;
		this.listener = connectionListener;
	}

	@Override
	public void run() {
		System.out.println(url);
		openHttpConnection(url);
	}

	/**
	 * send response from server to listener
	 */
	private void sendResponseToListener() {
		if (listener != null) {
			listener.receiveResponse(responseMessage, responseCode);
		}
	}

	/**
	 * open http connection and create input stream, open stream for result from server
	 * param urlString : request url string
	 */
	private void openHttpConnection(String urlString) {
		Log.i("HTTP Connection Manager", "open connection");
		HttpURLConnection httpConn = null;
		InputStream in = null;
		responseCode = HttpConnectionListener.DEFAULT;
		try {

			httpConn = (HttpURLConnection) new URL(urlString).openConnection();
			httpConn.setRequestMethod("GET");
			// Any status other than 200 goes to the listener as is, with responseMessage not set
			// by this request (null on a first run).
			responseCode = httpConn.getResponseCode();
			if (responseCode == HttpConnectionListener.OK_RESPONSE) {

				in = httpConn.getInputStream();
				// If a stop was requested while waiting for the status, the result becomes
				// REQUEST_CANCELLED and the body is not read.
				if (isStop) {
					responseCode = HttpConnectionListener.REQUEST_CANCELLED;
				} else {
					responseMessage = downloadText(in);
				}
			}

		} catch (IOException e) {
			this.responseCode = HttpConnectionListener.IO_EXCEPTION;

		} catch (Exception e) {
			this.responseCode = 999;

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}

			// Called from finally so the listener hears back exactly once per run, whether it
			// succeeds, fails or is cancelled. It is called on the thread running run(), not the
			// UI thread.
			sendResponseToListener();
		}
	}

	/**
	 * To stop the current running thread
	 */
	public void stopThread() {
		// Sets flags only; an open connection or a blocked read is not interrupted. isStop is
		// checked after the status arrives and between reads.
		isStop = true;
		responseCode = HttpConnectionListener.REQUEST_CANCELLED;
	}

	private String downloadText(InputStream in) {
		int bufferSize = 0;
		System.out.println("DOWNLOAD");

		try {
			Log.i("HTTP Connection Manager", "Buffer size : " + String.valueOf(in.available()));
			// available() only estimates the bytes readable without blocking. Here it sets the
			// char buffer size, with 2048 when it reports 0. If it throws, the size stays 0 and
			// the loop below reads nothing.
			bufferSize = in.available();
			if (bufferSize <= 0) {
				bufferSize = 2 * 1024;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Decodes with the platform default charset.
		InputStreamReader isr = new InputStreamReader(in);
		int charRead;
		String text = "";

		char[] inputBuffer = new char[bufferSize];
		try {
			// A stop during the download ends the loop. stopThread has already set responseCode to
			// REQUEST_CANCELLED, so the partial text is reported with that code.
			while (!isStop) {
				charRead = isr.read(inputBuffer);
				// -1 marks end of stream; a zero-length buffer also ends here.
				if (charRead <= 0) {
					break;
				}
				String readString = String.copyValueOf(inputBuffer, 0, charRead);
				text += readString;
				inputBuffer = new char[bufferSize];
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure discards any partial text, returns an empty string and is reported
			// as IO_EXCEPTION.
			text = "";
			responseCode = HttpConnectionListener.IO_EXCEPTION;
		}
		return text;
	}

}
