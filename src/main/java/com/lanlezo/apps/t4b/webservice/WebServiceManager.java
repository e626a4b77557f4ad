/*
 * Sends each action as a form-encoded POST to one URL through a shared Volley queue and passes the
 * outcome to a WebserviceCallback. makePostRequest checks connectivity and may show a loader, then
 * builds a request whose getParams adds the identifiers, a credential pair chosen by action, and
 * the serialized request JSON. On success, checkResponse unwraps the result or alerts on an error
 * code. On network failure the callback gets null. Each call overwrites ctx, which the response
 * and alert code use later.
 */
package com.lanlezo.apps.t4b.webservice;

import android.app.ProgressDialog;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlezo.apps.t4b.Analytics.AnalyticsConstants;
import com.lanlezo.apps.t4b.Analytics.MyApplication;
import com.lanlezo.apps.t4b.R;
import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebServiceManager{

	/**
	 * This field is set only while a loader is up, so showProgressDialog never stacks a second
	 * dialog. cancelProgressDialog clears it so the next call can create a fresh one.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Every makePostRequest call replaces this context. Responses that arrive later show alerts
	 * and read resources from whichever context was stored last.
	 */
	Context ctx;
	SweetAlertDialog alert,progressDialog;
	private static RequestQueue sRequestQueue;

	/**
	 * The queue is created lazily from the application context, so it does not keep an Activity
	 * alive. The method is synchronized so that two first calls cannot create two queues.
	 */
	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sRequestQueue;
	}

	/**
	 * Returns at once, and Volley later delivers the result to the callback on the main thread.
	 * When the device is offline, nothing is sent and the callback is never called.
	 */
	public void makePostRequest(final Context _ctx, final String action,
								 final JSONObject _reqObj, final WebserviceCallback _callback,
			final boolean isLoader) {
		MyApplication.getInstance().trackEvent(AnalyticsConstants.API_ACTION,AnalyticsConstants.API_ACTION,action);
		this.ctx = _ctx;
		if (!Utilities.isOnline(ctx)) {
			if (!action.equalsIgnoreCase(WebServiceConstant.ACTION_SUBMIT_SINGLE_QSTN_POLL_RES)) {
				showAlert(ctx.getString(R.string.chk_internet),SweetAlertDialog.ERROR_TYPE,false);
			}
		} else {
			if (isLoader)
				showProgressDialog();
			StringRequest req = new StringRequest(Request.Method.POST,
					WebServiceConstant.DEV_URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							cancelProgressDialog();
							// The enrollment action gets the raw body, including any error object.
							// Every other action gets the unwrapped result or null.
							if (action.equalsIgnoreCase(WebServiceConstant.ACTION_ENROLL_PARTCIPANT_IN_TEXT4BABY)) {
								_callback.getResponseFromNetwork(action,response);
							} else {
								_callback.getResponseFromNetwork(action,checkResponse(action, response));
							}
						}

					},

					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError _err) {
							// Volley routes timeouts, connection errors and non-2xx statuses here.
							// The callback gets null, the same value a server error produces
							// through checkResponse.
							if (isLoader)
							cancelProgressDialog();						
							_callback.getResponseFromNetwork(action,null);
							showAlert(ctx.getString(R.string.chk_internet),SweetAlertDialog.ERROR_TYPE,false);
						}
					}) {
				// Volley calls this when it encodes the POST body, so credentials are read at send
				// time, not when makePostRequest ran.
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();					
					map.put("ApplicationId", WebServiceConstant.APPLICATION_ID);
					map.put("ChannelId", WebServiceConstant.CHANNEL_ID);
					map.put("LanguageId", WebServiceConstant.LANGUAGE_ID);
					map.put("Version", WebServiceConstant.VERSION);
					
					if (action.equalsIgnoreCase(WebServiceConstant.ACTION_LOGIN) || action.equalsIgnoreCase(WebServiceConstant.ACTION_ENROLL_PARTCIPANT_IN_TEXT4BABY) || 
							action.equalsIgnoreCase(WebServiceConstant.ACTION_IS_PARTICIPANT_ENROLLED)) {
						map.put("password", WebServiceConstant.DEFAULT_PASSWORD);
						map.put("username", WebServiceConstant.DEFAULT_USER);
					} else {
						map.put("password",WebServiceConstant.PASSWORD);
						map.put("username", WebServiceConstant.USER_NAME);	
					}
					// The whole request object is sent as one string field, so _reqObj must not be
					// null.
					map.put("Request", _reqObj.toString());
					return map;
				}
			};
			// Sets a 50000 ms timeout with zero retries, so a slow POST is not sent a second time.
			// The backoff multiplier has no effect without retries.
			req.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// One shared queue, created once and reused by every call.
			getRequestQueue(_ctx).add(req);
		}
	}

	private String checkResponse(String action, String _response) {
		try {
			JSONObject _resObj = new JSONObject(_response);
			_resObj = _resObj.getJSONObject("response");
			// optJSONObject also yields null when "error" is present but is not an object, which
			// sends that case down the success path.
			JSONObject _err = _resObj.optJSONObject("error");
			if (_err == null) {
				JSONObject _resultObj = _resObj.optJSONObject("result");
				return _resultObj == null ? _resObj.getString("result")
						: _resultObj.toString();
			}
			if(_err.getString("@code").equals("")){
				JSONObject _resultObj = _resObj.optJSONObject("result");
				return _resultObj == null ? _resObj.getString("result")
						: _resultObj.toString();
			}else if(_err.getString("@code").equals("30323")){
				showAlert(ctx.getResources().getString(R.string.error_30323),SweetAlertDialog.ERROR_TYPE,false);
			}
			else if(_err.getString("@code").equals("30386")){
				showAlert(ctx.getResources().getString(R.string.error_30386),SweetAlertDialog.ERROR_TYPE,false);
			}
			else if(_err.getString("@code").equals("30028")){
				showAlert(ctx.getResources().getString(R.string.error_30028),SweetAlertDialog.ERROR_TYPE,false);
			}
			else if(_err.getString("@code").equals("30009")){
				showAlert(ctx.getResources().getString(R.string.error_30009), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if (_err.getString("@code").equals("30355")){
				if (action.equalsIgnoreCase(WebServiceConstant.ACTION_GENERATE_VERIFICATIONCODE)){
					showAlert(ctx.getResources().getString(R.string.error_30355_1), SweetAlertDialog.ERROR_TYPE, false);
				}else {
					showAlert(ctx.getResources().getString(R.string.error_30355), SweetAlertDialog.ERROR_TYPE, false);
				}

			}
			else if(_err.getString("@code").equals("30314")){
				showAlert(ctx.getResources().getString(R.string.error_30314), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30270")){
				showAlert(ctx.getResources().getString(R.string.error_30270), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30274")){
				showAlert(ctx.getResources().getString(R.string.error_30274), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30277")){
				showAlert(ctx.getResources().getString(R.string.error_30277), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30278")){
				showAlert(ctx.getResources().getString(R.string.error_30278), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30263")){
				showAlert(ctx.getResources().getString(R.string.error_30263), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30287") ){
				showAlert(ctx.getResources().getString(R.string.error_30287), SweetAlertDialog.ERROR_TYPE, false);
			}

			else if(_err.getString("@code").equals("30288") ){
				showAlert(ctx.getResources().getString(R.string.error_30288), SweetAlertDialog.ERROR_TYPE, false);
			}

			else if(_err.getString("@code").equals("30312") ||_err.getString("@code").equals("30313") ){
				showAlert(ctx.getResources().getString(R.string.error_30312), SweetAlertDialog.ERROR_TYPE,false);
			}


			else if(_err.getString("@code").equals("30329")){
				showAlert(ctx.getResources().getString(R.string.error_30329), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30527")){
				showAlert(ctx.getResources().getString(R.string.error_30527), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("APPERR-7001")){
				showAlert(ctx.getResources().getString(R.string.error_7001), SweetAlertDialog.ERROR_TYPE, false);
			}
			else if(_err.getString("@code").equals("30358")){
				showAlert(ctx.getResources().getString(R.string.error_30358), SweetAlertDialog.ERROR_TYPE, false);
			}
			else{

				// Codes with no mapped message show the server's #text, except for poll
				// submissions. If #text is missing, the exception is caught below and null is
				// returned with no alert.
				if (!action.equalsIgnoreCase(WebServiceConstant.ACTION_SUBMIT_SINGLE_QSTN_POLL_RES)) {
					showAlert(_err.getString("#text"),SweetAlertDialog.ERROR_TYPE,false);
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	
	/**
	 * Shows a dialog on the stored ctx, titled with alert_title, whose confirm button dismisses
	 * it. The alert field always holds the newest dialog.
	 */
	private void showAlert(String msg,int type, final boolean isListner){
		alert=new SweetAlertDialog(ctx, type).setTitleText(ctx.getResources().getString(R.string.alert_title)).setContentText(msg);
		
		alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				if(isListner){
					// Todo when user click on confirm button					
				}
				alert.dismiss();
			}
		});
		alert.show();
		
	}
	
	/**
	 * Reads ctx, so it must run after makePostRequest has stored the context.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(ctx, "", ctx.getResources().getString(R.string.loading), true);
		}
	}

	/**
	 * Dismisses the dialog only if it is still showing, then drops the reference. Exceptions are
	 * printed and ignored so that the response still reaches the callback.
	 */
	private void cancelProgressDialog() {		
		try {
			if (null != mProgressDialog && mProgressDialog.isShowing() ) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
