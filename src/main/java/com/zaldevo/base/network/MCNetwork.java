/*
 * Checks connectivity and sends form posts. post starts a worker thread that calls postForm, wraps
 * the outcome in an MCCommonResult and passes it back through a main-looper Handler. postForm
 * encodes the non-null parameters, writes them as the request body and returns the body text only
 * for an HTTP 200 reply. Any exception or other status becomes NETWORK_FAILURE, with the
 * exception's text as the description.
 */
package com.zaldevo.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a request's parameters as a form off the main thread and hands the answer to the request's
 * listener on the main thread: SUCCESS with the reply's text, or NETWORK_FAILURE.
 */
public class MCNetwork {

	/**
	 * True only when a connectivity service exists and its active network reports connected; a
	 * missing service or no active network gives false.
	 */
	public static boolean checkedNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void post(final MCBaseRequest request, Context context) {
		// Created on the caller's thread but bound to the main looper, so the listener runs on the
		// main thread whichever thread calls post.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				MCCommonResult result;
				String reply = null;
				try {
					reply = postForm(request.requestUrl, request.requestParams);
					result = new MCCommonResult(MCResultCode.MC_RESULT_CODE_SUCCESS, null);
				} catch (Exception e) {
					result = new MCCommonResult(MCResultCode.MC_RESULT_CODE_NETWORK_FAILURE, e.toString());
				}
				// Copied into finals so the inner Runnable can capture them; data stays null when
				// postForm threw.
				final MCCommonResult answer = result;
				final String data = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A request without a listener still sends its post, and the answer is
						// dropped.
						if (request.listener != null) {
							request.listener.onNetworkBackListener(answer, data);
						}
					}
				});
			}
		}).start();
	}

	private static String postForm(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value drops the whole pair, key included; e.g. {a=1, b=null} sends "a=1".
				if (entry.getValue() == null) {
					continue;
				}
				// The ampersand goes only before the second and later pairs, judged by whether the
				// form is still empty.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "utf-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "utf-8"));
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("utf-8"));
		out.close();
		// Any status other than 200 throws, so post reports NETWORK_FAILURE with a description
		// such as "java.io.IOException: HTTP 500".
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new java.io.IOException("HTTP " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until end of stream; the bytes are decoded as UTF-8 only after all have arrived,
		// so a multi-byte character split across two buffers stays intact.
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("utf-8");
	}
}
