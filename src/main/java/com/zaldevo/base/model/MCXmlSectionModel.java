/*
 * Plain getters and setters for a courseware entry. The parent flag marks a chapter, and
 * parentModel links a slide to its chapter. No setter checks its input, so an unset field keeps
 * its default.
 */
package com.zaldevo.base.model;

/**
 * A courseware entry: a chapter (parent, with its videos) or one of its slides.
 */
public class MCXmlSectionModel {
	private String id;
	private String title;
	private String videoUrl;
	private String screenUrl;
	/**
	 * time and strTime are set separately, and nothing keeps them in step.
	 */
	private int time;
	private String strTime;
	private String thumbImage;
	private boolean parent;
	/**
	 * A direct reference to the chapter's object, null until set.
	 */
	private MCXmlSectionModel parentModel;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getScreenUrl() {
		return screenUrl;
	}

	public void setScreenUrl(String screenUrl) {
		this.screenUrl = screenUrl;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public boolean isParent() {
		return parent;
	}

	public void setParent(boolean parent) {
		this.parent = parent;
	}

	public MCXmlSectionModel getParentModel() {
		return parentModel;
	}

	public void setParentModel(MCXmlSectionModel parentModel) {
		this.parentModel = parentModel;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
