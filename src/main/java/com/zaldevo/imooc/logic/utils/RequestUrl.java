/*
 * Holds every endpoint in one shared instance whose fields stay null until initUrl runs. initUrl
 * reads Const at call time, so Const.SITE_LOCAL_URL and Const.BASE_PATH must be set before it
 * runs. Changing either afterwards takes effect only after another initUrl call.
 */
package com.zaldevo.imooc.logic.utils;

/**
 * The request URLs; initUrl fills them from Const.SITE_LOCAL_URL.
 */
public class RequestUrl {
	private static RequestUrl instance = new RequestUrl();

	public String LOGIN_URL;
	public String REGISTER_URL;
	public String GET_USRINFO_URL;
	public String SET_USRINFO_URL;
	public String GET_COUSELIST_URL;
	public String GET_FIRSTCOUSELIST_URL;
	public String COURSE_DETAIL_URL;
	public String COURSE_FIRSTDETAIL_URL;
	public String IDEA_FEED_URL;

	public static RequestUrl getInstance() {
		return instance;
	}

	public static void initUrl() {
		String site = Const.SITE_LOCAL_URL;
		instance.LOGIN_URL = site + "/app/appLogin.action";
		instance.REGISTER_URL = site + "/app/appRegister.action";
		instance.GET_USRINFO_URL = site + "/app/study/appUserInfo.action";
		instance.SET_USRINFO_URL = site + "/app/study/appUserInfo_updateUserInfo.action";
		instance.GET_COUSELIST_URL = site + "/app/study/appCourse.action";
		instance.GET_FIRSTCOUSELIST_URL = site + "/app/study/appCourse_firstCourse.action";
		// These two put Const.BASE_PATH between the site and the path; e.g. a base of "/x" gives
		// site + "/x/u/resource/queryCourseDetail.json".
		instance.COURSE_DETAIL_URL = site + Const.BASE_PATH + "/u/resource/queryCourseDetail.json";
		instance.COURSE_FIRSTDETAIL_URL = site + Const.BASE_PATH + "/resource/queryFirstCourseDetail.json";
		instance.IDEA_FEED_URL = site + "/mobile/mobileSuggestion.action";
	}
}
