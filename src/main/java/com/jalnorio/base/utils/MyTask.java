package com.jalnorio.base.utils;

import android.os.AsyncTask;

import com.zaldevo.base.log.MCLog;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 上传头像: execute(filePath, serverUrl, loginKey) posts the file as multipart/form-data to serverUrl,
 * with the user's key as the field "loginType", off the main thread.
 */
public class MyTask extends AsyncTask<String, Integer, String> {

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpPost httpPost = new HttpPost(params[1]);
			httpPost.setEntity(MultipartEntityBuilder.create()
					.addBinaryBody("file", new File(params[0]))
					.addTextBody("loginType", params[2]).build());
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			String reply = EntityUtils.toString(response.getEntity(), "utf-8");
			MCLog.d("MyTask", "responeData:" + reply);
			return reply;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
