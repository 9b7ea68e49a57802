/*
 * Wraps the user-info endpoints: reading the profile, updating gender and signature, and saving a
 * new avatar image. Every method first reads the stored login type through MCSaveData and treats
 * an empty value as not logged in. The first getUserInfo posts with its own HttpClient and returns
 * the raw body. The callback-based getUserInfo and SettingUserInfo instead hand an MCBaseRequest
 * to MCNetwork.post and get their answer in a listener. settingAvatar writes the bitmap to a local
 * JPEG and passes that path to MyTask.
 */
package com.jalnorio.imooc.logic.service_;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalnorio.base.utils.MyTask;
import com.jalnorio.imooc.logic.model.WebtrnUserInfoModel;
import com.zaldevo.base.log.MCLog;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.network.MCBaseRequest;
import com.zaldevo.base.network.MCNetwork;
import com.zaldevo.base.network.MCNetworkBackListener;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.service_.MCBaseService;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.uikit.toast.MCToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class WebtrnUserInfoService extends MCBaseService implements
		WebtrnUserInfoServiceInterface {
	@Override
	public String getUserInfo(String type, int schoolYearId, Map<String, Object> params,
			long lastModifyTime, MCAnalyzeBackBlock back, Context context) {
		// Stays null when the login type is empty or the request throws, so callers must handle a
		// null result.
		String requestResultData = null;
		String loginType = MCSaveData.getUserInfo(Contants.LOGINTYPE, context).toString();
		MCBaseRequest request = new MCBaseRequest();

		request.requestUrl = RequestUrl.getInstance().GET_USRINFO_URL;
		if (loginType != null && !"".equals(loginType)) {
			Map<String, String> myparams = new HashMap<String, String>();
			myparams.put("loginType", loginType);
			request.requestParams = PreprocessParams(myparams, context);

			List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
			formparams.add(new BasicNameValuePair("loginType", loginType));
			formparams.add(new BasicNameValuePair("gender", myparams
					.get("gender")));
			try {
				HttpPost httpPost = new HttpPost(request.requestUrl);
				httpPost.setEntity(new UrlEncodedFormEntity(formparams,
						"utf-8"));
				HttpClient httpClient = new DefaultHttpClient();

				// execute blocks the calling thread until the server answers.
				HttpResponse response = httpClient.execute(httpPost);
				// The status code is only logged, so a non-200 body is still read and returned.
				int statusCode = response.getStatusLine().getStatusCode();
				Log.i("MCBaseService", "resCode = " + statusCode);
				HttpEntity entity = response.getEntity();
				// Decodes the body, falling back to UTF-8 only when the response declares no
				// charset.
				requestResultData = EntityUtils.toString(entity, "utf-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return requestResultData;
	}

	@Override
	public String SettingUserInfo(String type, int schoolYearId,
			Map<String, Object> params, long lastModifyTime,
			MCAnalyzeBackBlock back, Context context) {
		String loginType = MCSaveData.getUserInfo(Contants.LOGINTYPE, context).toString();
		MCBaseRequest request = new MCBaseRequest();
		List<BasicNameValuePair> formparams = new LinkedList<BasicNameValuePair>();
		request.requestUrl = RequestUrl.getInstance().SET_USRINFO_URL;

		if (loginType != null && !"".equals(loginType)) {

			Map<String, String> myparams = new HashMap<String, String>();
			// Only gender and sign are taken from params, and each is sent only when non-null;
			// other keys are ignored. For example, {gender: 1} sends gender=1 alone.
			if (params != null) {
				Object gender = params.get("gender");
				Object sign = params.get("sign");

				if (gender != null) {
					formparams.add(new BasicNameValuePair("gender", gender
							.toString()));
					myparams.put("gender", gender.toString());
				}

				if (sign != null) {
					formparams.add(new BasicNameValuePair("sign", sign
							.toString()));
					myparams.put("sign", sign.toString());
				}
			}

			request.requestParams = PreprocessParams(myparams, context);

			// The response is only logged; nothing is passed back and back is never called.
			request.listener = new MCNetworkBackListener() {
				@Override
				public void onNetworkBackListener(MCCommonResult result,
						String responeData) {
					MCLog.d("MCBaseService", "responeData:" + responeData);
				}
			};

			MCNetwork.post(request, context);
		} else {
			// Not logged in: tells the user to log in first and sends nothing.
			MCToast.show(context, "请先登录！");
		}
		// Always returns null, because the request result only reaches the listener.
		return null;
	}

	@Override
	public void getUserInfo(final MCAnalyzeBackBlock back, Context context) {
		String loginType = MCSaveData.getUserInfo(Contants.LOGINTYPE, context).toString();
		MCBaseRequest request = new MCBaseRequest();

		request.requestUrl = RequestUrl.getInstance().GET_USRINFO_URL;
		if (loginType != null && !"".equals(loginType)) {

			Map<String, String> params = new HashMap<String, String>();
			// Sends an empty parameter map through PreprocessParams.
			request.requestParams = PreprocessParams(params, context);

			request.listener = new MCNetworkBackListener() {
				@Override
				public void onNetworkBackListener(MCCommonResult result,
						String responeData) {
					MCLog.d("MCBaseService", "responeData:" + responeData);
					// Passes the result, the body and WebtrnUserInfoModel as target class on to
					// analyzeDataWithResult together with back. If the login type is empty no
					// request is made and back is never called.
					analyzeDataWithResult(result, responeData,
							WebtrnUserInfoModel.class, back);
				}
			};
			MCNetwork.post(request, context);
		}

	}

	@Override
	public void settingAvatar(Map<String, Object> params, Context context) {
		// Fixed path /mnt/sdcard/temp.jpg. The same literal is repeated in the MyTask call below,
		// so both must change together.
		String imageDir = "/mnt/sdcard/";
		String imageName = "temp.jpg";

		String loginType = MCSaveData.getUserInfo(Contants.LOGINTYPE, context).toString();
		File file = new File(imageDir + imageName);
		try {
			// An old temp file is deleted; FileOutputStream creates it again when opened below.
			if (file.exists()) {
				file.delete();
			} else {
				File dto = new File(imageDir);
				if (!dto.exists()) {
					// The mkdirs result and the directory path are shown as toasts.
					boolean makeFile = dto.mkdirs();
					MCToast.show(context, String.valueOf(makeFile));
					MCToast.show(context, imageDir);
				}
				file.createNewFile();
			}
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			// params must hold a Bitmap under "bitmap"; quality 100 is the highest JPEG quality.
			Bitmap bitmap = (Bitmap) params.get("bitmap");
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			// No upload of a missing or partial image.
			e.printStackTrace();
			return;
		}
		// Runs only after the JPEG is fully written and closed. MyTask gets the file path, the
		// "url" entry of params and the login type as its three arguments.
		MyTask mTask = new MyTask();
		String serverUrl = (String) params.get("url");
		mTask.execute("/mnt/sdcard/temp.jpg", serverUrl, loginType);
	}
}
