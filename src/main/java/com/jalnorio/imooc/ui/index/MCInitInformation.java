/*
 * Configures the plugin at startup by writing global settings into Const and pointing RequestUrl's
 * endpoints at a fixed host. It also registers three extra course menu entries and installs
 * login-navigation and user-save callbacks. initPluginParams is the entry point, and it must set
 * Const.BASE_PATH before updateMyRequestUrl runs because the course detail URL is built from it.
 * The save listener copies the nickname, address and login type of each saved user into the
 * user-info preferences file. On the next call, that stored address feeds Const.SITE_LOCAL_URL.
 */
package com.jalnorio.imooc.ui.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnorio.imooc.logic.model.MCMyUserModel;
import com.jalnorio.imooc.ui.login.MCNewLoginActivity;
import com.jalnorio.imooc.ui.setting.SettingUserMoocActivity;
import com.zaldevo.base.storage.MCUserDefaults;
import com.zaldevo.base.utils.MCCourseConst;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCFullUserModel;
import com.zaldevo.imooc.logic.proxy.MCLoginProxy;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.mymooc.MoocApplication;
import com.zaldevo.imooc.ui.note.MCNoteListActivity;
import com.zaldevo.imooc.ui.notic.MCNoticeListActivity;
import com.zaldevo.imooc.ui.question.MCQuestionMainActivity;

import java.util.Map;

public class MCInitInformation {
	/**
	 * Avatar save endpoints kept as public constants; they are not used within this class.
	 */
	public static final String SET_WEBTRN_USER_Avatar_New = "http://learning.example/learning/appSave/avatar_saveUserAvatar.action";
	public static final String SET_WEBTRN_USER_Avatar = "http://learning.example/saveAvatarServlet"; 
	/**
	 * Host prefix for the user-info, course-list, login, course-detail and feedback URLs set in
	 * updateMyRequestUrl.
	 */
	private static final String WEBTRN_TEST_LOCAL_URL = "http://learning.example";

	/**
	 * 初始化插件所需要的基本参数信息
	 * */
	public static void initPluginParams(Context context) {
		Const.CAN_REGESIT = true;// 能否执行注册操作
		// BASE_PATH 设置数据请求的基本路径
		Const.BASE_PATH = "/learnspace";// 插件基本路径
		Const.SITECODE = "modelb";
		Const.SHOW_USERNAME = false;// 是否显示用户名和密码输入框
		// 预存的用户名和密码
		Const.USERNAME = "user@mail.example";
		Const.PASSWORD = "PASSWORD_PLACEHOLDER";
		Const.DOWNURL = "http://downloads.example/cms/jiangongshe/index.htm"; // 插件下载的地址
		Const.SENDMAIL = new String[]{"feedback@mail.example"};	// 意见反馈页面 指定默认一个邮箱
		// Runs after BASE_PATH is set, since the course detail URL includes it.
		updateMyRequestUrl(context);
		
		/*外部自定义菜单*/
		popupMenuConut();
		
		// Each callback starts its screen from the Context it receives: the login screen, the main
		// screen or the user settings screen.
		MCLoginProxy.loginInstance().setUserInterface(
				new MCLoginProxy.MCUserInterface() {
					@Override
					public void loginInListener(Context context) {
						Intent intent = new Intent(context,
								MCNewLoginActivity.class);
						context.startActivity(intent);
					}

					@Override
					public void jumpToMainListener(Context context) {
						Intent intent = new Intent(context,
								MCMainActivity.class);
						context.startActivity(intent);
					}

					@Override
					public void jumpPersonInfo(Context context) {
						Intent intent = new Intent(context,
								SettingUserMoocActivity.class);
						context.startActivity(intent);

					}
				});
		// 设置整个用户数据保存成功的接口
		MCSaveData.setOnSaveUserDataListener(new MCSaveData.MCSaveDataListener() {
			@Override
			public void onSaveUserData(MCFullUserModel model) {
				// The cast requires the saved model to be an MCMyUserModel; any other type throws
				// ClassCastException.
				MCMyUserModel myUserModel = (MCMyUserModel) model;
				// The nickname is written through the application instance, and the other two
				// fields through the context captured from initPluginParams.
				MCUserDefaults.getUserDefaults(MoocApplication.getInstance(),
						Contants.USERINFO_FILE).putString(
						Contants.NICKNAME, myUserModel.getNickname());
				MCUserDefaults.getUserDefaults(context,
						Contants.USERINFO_FILE).putString(
						Contants.ADDRESS, myUserModel.getLearSpaceAddress());
				MCUserDefaults.getUserDefaults(context,
						Contants.USERINFO_FILE).putString(
						"learloginType", myUserModel.getLearLoginType());
			}
		});
	}

	private static void updateMyRequestUrl(Context context) {
		Object obj = MCSaveData.getUserInfo(Contants.ADDRESS,
				context);
		// A stored, non-empty address overrides SITE_LOCAL_URL; a null or empty one keeps the
		// current value.
		if (obj != null && !TextUtils.isEmpty(obj.toString())) {
			Const.SITE_LOCAL_URL = obj.toString();
		}
		// initUrl runs first, so the six assignments below are not replaced by it.
		RequestUrl.initUrl();
		RequestUrl.getInstance().GET_USRINFO_URL = WEBTRN_TEST_LOCAL_URL
				+ "/app/study/appUserInfo.action";
		RequestUrl.getInstance().SET_USRINFO_URL = WEBTRN_TEST_LOCAL_URL
				+ "/app/study/appUserInfo_updateUserInfo.action";
		RequestUrl.getInstance().GET_COUSELIST_URL = WEBTRN_TEST_LOCAL_URL
				+ "/app/study/appCourse.action";
		RequestUrl.getInstance().LOGIN_URL = WEBTRN_TEST_LOCAL_URL
				+ "/app/appLogin.action";
		// With BASE_PATH "/learnspace" this yields the host followed by
		// "/learnspace/u/resource/queryCourseDetail.json".
		RequestUrl.getInstance().COURSE_DETAIL_URL = WEBTRN_TEST_LOCAL_URL + Const.BASE_PATH + "/u/resource/queryCourseDetail.json";
		RequestUrl.getInstance().IDEA_FEED_URL = WEBTRN_TEST_LOCAL_URL + "/mobile/mobileSuggestion.action";
	}
	
	// 初始化菜单
	private static void popupMenuConut() {
		// count is 3 to match the three MapClass entries below, keyed 0 to 2. Each value holds a
		// menu label and the Activity class it opens.
		MCCourseConst.getInstance().count = 3;
		Map<Integer, Object[]> MapClass = MCCourseConst.getInstance().MapClass;
		MapClass.put(2,new Object[]{"   通知     ",MCNoticeListActivity.class});
		MapClass.put(1,new Object[]{"大家疑问",MCQuestionMainActivity.class});
		MapClass.put(0,new Object[]{"共享笔记",MCNoteListActivity.class});
	}
}
