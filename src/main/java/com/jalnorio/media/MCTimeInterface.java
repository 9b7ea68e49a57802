package com.jalnorio.media;

/**
 * 获取播放的总时间
 * 
 */
public interface MCTimeInterface {
	/**
	 * 通过该方法得到播放总时间
	 * 
	 * @param time
	 *            播放总时间
	 */
	public void getTimeTotal(long time);
	
	/**
	 * 通过该方法得到播放总时间
	 * 
	 * @param time
	 *            播放总时间
	 */
	public void getJsonTimeTotal(long time);
}
