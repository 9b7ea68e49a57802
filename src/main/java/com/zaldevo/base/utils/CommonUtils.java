package com.zaldevo.base.utils;

import com.zaldevo.imooc.ui.mymooc.MoocApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads and time texts for the courseware.
 */
public class CommonUtils {
	// 下载文件的本地根目录
	public static String basePath = MoocApplication.getInstance().getFilesDir().getPath() + "/download/";

	/** Fetches url into dir (created if missing) under the url's file name; the local path, or null on failure. */
	public static String downloadFile(String url, String dir) {
		try {
			URL source = new URL(url);
			String path = source.getPath();
			File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
			file.getParentFile().mkdirs();
			InputStream in = source.openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Seconds of a slide's time text, "mm:ss" or "hh:mm:ss". */
	public static int turnToTime(String text) {
		int seconds = 0;
		for (String part : text.split(":")) {
			seconds = seconds * 60 + Integer.parseInt(part.trim());
		}
		return seconds;
	}
}
