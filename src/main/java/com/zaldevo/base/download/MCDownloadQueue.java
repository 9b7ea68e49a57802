package com.zaldevo.base.download;

import com.zaldevo.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The files waiting to be downloaded: each url with the local folder it goes to.
 */
public class MCDownloadQueue {
	private static final MCDownloadQueue instance = new MCDownloadQueue();
	private final List<String[]> queue = new ArrayList<String[]>();

	public static MCDownloadQueue getInstance() {
		return instance;
	}

	public synchronized void add(String url, String dir) {
		queue.add(new String[] { url, dir });
	}

	/** Downloads everything queued, in order, and empties the queue. */
	public synchronized void initQueue() {
		for (String[] item : queue) {
			CommonUtils.downloadFile(item[0], item[1]);
		}
		queue.clear();
	}
}
