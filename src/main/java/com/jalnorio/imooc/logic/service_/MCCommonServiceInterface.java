/*
 * Declares the service calls for the course list, courseware download info, course detail and
 * login. Each one takes a Context and reports back through an MCAnalyzeBackBlock instead of
 * returning a value.
 */
package com.jalnorio.imooc.logic.service_;

import android.content.Context;

import com.zaldevo.base.model.MCXmlSectionModel;
import com.zaldevo.base.runstat.MCRunStart;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.logic.model.MCSectionModel;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;

import java.util.List;

public interface MCCommonServiceInterface {
	void getAllCourse(int page, String keyWord, MCAnalyzeBackBlock resultBack, Context context);

	void initSFPDownloadInfo(List<MCXmlSectionModel> modelList, MCSectionModel section, MCCourseModel course,
			MCAnalyzeBackBlock resultBack, Context mContext);

	/**
	 * Login without a site.
	 */
	void loginByJalnorio(String email, String password, MCRunStart.MCServiceType service, String channelId,
			MCRunStart.MCPlatType plat, MCRunStart.MCAPPType app, String screensize, MCAnalyzeBackBlock resultBack, Context context);

	void getCourseDetailByCourseId(String uid, String courseId, MCAnalyzeBackBlock resultBack, Context context);

	/**
	 * The same login with a site code added as the third argument; implementers must provide both
	 * forms.
	 */
	void loginByJalnorio(String email, String password, String siteCode, MCRunStart.MCServiceType service, String channelId,
			MCRunStart.MCPlatType plat, MCRunStart.MCAPPType app, String screensize, MCAnalyzeBackBlock resultBack, Context context);
}
