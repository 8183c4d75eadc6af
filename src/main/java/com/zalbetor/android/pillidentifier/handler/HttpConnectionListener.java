package com.zalbetor.android.pillidentifier.handler;

/**
 * Listener to create connection between server and client and calls interface method when get 
 * response from server.
 *
 */
public interface HttpConnectionListener {

	/**
	 * SERVER_ERROR below has the same value, 500, so a listener receives one code for both.
	 */
	public static final int OK_RESPONSE = 200;
	public static final int HTTP_BAD_REQUEST = 400;
	public static final int HTTP_INTERNAL_ERROR = 500;

	// Generic error defined for all errors which do not have valid error codes
	// from HTTP
	/** Generic network connectivity error code */
	public static final int DEFAULT = -1;
	public static final int SERVER_ERROR = 500;
	public static final int NETWORK_TIMEOUT = 408;
	public static final int GATEWAY_TIMEOUT = 504;
	/**
	 * Codes from 9994 up lie outside the three-digit HTTP status range, so they cannot clash with
	 * a status returned by the server.
	 */
	public static final int REQUEST_CANCELLED = 9994;
	public static final int CONTROLLED_ACCESS_EXCEPTION = 9997;
	public static final int IO_CANCELLED_EXCEPTION = 9998;
	public static final int IO_EXCEPTION = 9999;
	public static final int DEVICE_RADIO_ERROR = 9995;
	
	/**
	 * Interface method called when response receive from Server
	 * param responseMessage : receive response message
	 * param responseCode : code
	 */
	public void receiveResponse(String responseMessage, int responseCode);
}
