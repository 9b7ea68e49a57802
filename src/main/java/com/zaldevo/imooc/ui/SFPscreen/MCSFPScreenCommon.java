package com.zaldevo.imooc.ui.SFPscreen;

import android.content.Context;

import com.zaldevo.base.download.MCDownloadQueue;
import com.zaldevo.base.model.MCXmlSectionModel;
import com.zaldevo.base.storage.MCUserDefaults;
import com.zaldevo.base.utils.CommonUtils;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.logic.model.MCSectionModel;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Queues a courseware's files for download and records the downloaded sections.
 */
public class MCSFPScreenCommon {
	// 已下载章节的记录文件
	public static final String DOWNLOAD_FILE = "sfp_download";

	/**
	 * Queues the entry's files: a chapter's video and screen, a slide's thumbnail if it has one.
	 * Returns their size as the server reports it.
	 */
	public static long startDownLoad(Context context, MCXmlSectionModel model, MCSectionModel section, MCCourseModel course) {
		String dir = CommonUtils.basePath + section.getId() + "/" + model.getId() + "/";
		long size = 0;
		if (model.isParent()) {
			size += queue(model.getVideoUrl(), dir);
			size += queue(model.getScreenUrl(), dir);
		} else if (model.getThumbImage() != null) {
			size += queue(model.getThumbImage(), dir);
		}
		return size;
	}

	private static long queue(String url, String dir) {
		MCDownloadQueue.getInstance().add(url, dir);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long length = conn.getContentLengthLong();
			conn.disconnect();
			return length;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Records the section under its id: its title, the course and the summed size. */
	public static void insertMainInfo(Context context, MCSectionModel section, MCCourseModel course, long sum) {
		try {
			JSONObject info = new JSONObject();
			info.put("title", section.getTitle());
			info.put("courseId", course.getId());
			info.put("courseName", course.getName());
			info.put("size", sum);
			MCUserDefaults.getUserDefaults(context, DOWNLOAD_FILE).putString(section.getId(), info.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
