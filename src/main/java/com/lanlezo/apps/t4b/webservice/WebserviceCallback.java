package com.lanlezo.apps.t4b.webservice;

/**
 * Implemented by callers of makePostRequest to receive results.
 */
public interface WebserviceCallback {

	/***
	 * Called when a web service call ends, with the action it was made for
	 * and the response string (null when the call failed).
	 **/
	public void getResponseFromNetwork(String actionType, String actionResponse);
}
