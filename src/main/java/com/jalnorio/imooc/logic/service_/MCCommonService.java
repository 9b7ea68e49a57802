/*
 * Builds POST requests for course lists, course details and login, runs each form map through
 * PreprocessParams, and attaches a listener. The listener passes the raw reply and a model class
 * to analyzeDataWithResult, which reports to the caller's MCAnalyzeBackBlock. Each network method
 * returns at once, and results arrive later through that callback. initSFPDownloadInfo instead
 * runs an MCAsyncTask: it starts a download for each section item, records the summed value,
 * initialises the download queue and then reports success. Several endpoints are chosen by whether
 * a user id is known.
 */
package com.jalnorio.imooc.logic.service_;

import android.content.Context;
import android.text.TextUtils;

import com.jalnorio.imooc.logic.model.MCMyUserModel;
import com.zaldevo.base.download.MCDownloadQueue;
import com.zaldevo.base.log.MCLog;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCXmlSectionModel;
import com.zaldevo.base.network.MCBaseRequest;
import com.zaldevo.base.network.MCNetwork;
import com.zaldevo.base.network.MCNetworkBackListener;
import com.zaldevo.base.runstat.MCRunStart;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCCourseDetailModel;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.logic.model.MCSectionModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.service_.MCAsyncTask;
import com.zaldevo.imooc.logic.service_.MCAsyncTaskInterface;
import com.zaldevo.imooc.logic.utils.Const;
import com.zaldevo.imooc.logic.utils.RequestUrl;
import com.zaldevo.imooc.ui.SFPscreen.MCSFPScreenCommon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCCommonService extends MCCommonBaseService implements MCCommonServiceInterface {

	@Override
	public void getAllCourse(int page, final String keyWord, final MCAnalyzeBackBlock resultBack, final Context context) {
		MCBaseRequest request = new MCBaseRequest();
		// The stored user id picks the endpoint. An empty value, or one equal to
		// Contants.DEFAULT_UID, selects the first-course list URL; any other id selects the
		// regular list URL.
		String str = MCSaveData.getUserInfo(Contants.UID, context).toString();
		if (TextUtils.isEmpty(str) || str.equals(Contants.DEFAULT_UID)) {
			request.requestUrl = RequestUrl.getInstance().GET_FIRSTCOUSELIST_URL;
		}else {
			request.requestUrl = RequestUrl.getInstance().GET_COUSELIST_URL;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("params.type", "0");
		params.put("params.host", Const.SITECODE);
		// Pages count from 1 with 10 items each, so page 3 gives startIndex (3-1)*10 = 20 and page
		// 1 gives 0.
		params.put("params.startIndex", ""+(page - 1)*10);
		params.put("params.pageSize", "" + 10);
		params.put("params.siteCode", Const.SITECODE);
		params.put("params.courseName", keyWord);

		request.requestParams = PreprocessParams(params, context);
		request.listener = new MCNetworkBackListener() {
			@Override
			public void onNetworkBackListener(MCCommonResult result, String responeData) {
				// Replies are parsed as MCCourseModel and forwarded to resultBack.
				analyzeDataWithResult(result, responeData, MCCourseModel.class, resultBack);
			}

		};

		MCNetwork.post(request, context);
	}

	@Override
	public void initSFPDownloadInfo(final List<MCXmlSectionModel> modelList, final MCSectionModel section,
			final MCCourseModel course, final MCAnalyzeBackBlock resultBack, final Context mContext) {
		MCAsyncTask asyncTask = new MCAsyncTask(new MCAsyncTaskInterface() {
			@Override
			public String DoInBackground(MCAsyncTask task) {
				long sum = 0;
				// Each item's startDownLoad return value is added to sum, which insertMainInfo
				// then stores with the section and course. An empty list records 0.
				for (MCXmlSectionModel xmlSectionModel : modelList) {
					sum += MCSFPScreenCommon.startDownLoad(mContext, xmlSectionModel, section, course);
				}

				MCSFPScreenCommon.insertMainInfo(mContext, section, course, sum);
				// Runs only after every item's download has been started and the main record
				// inserted.
				MCDownloadQueue.getInstance().initQueue();
				return null;
			}

			@Override
			public void DoAfterExecute(String result) {
				// DoAfterExecute ignores its result argument and always reports success with null
				// data.
				MCServiceResult resultObj = MCServiceResult.resultWithData(MCCommonResult.MCResultCode.MC_RESULT_CODE_SUCCESS, null);
				resultBack.OnAnalyzeBackBlock(resultObj, null);
			}

			@Override
			public void onProgressUpdate(Integer values) {

			}
		});
		// Starts the task built above. Its DoAfterExecute is what invokes resultBack.
		asyncTask.execute(1000);
	}

	@Override
	public void loginByJalnorio(String email, String password, MCRunStart.MCServiceType service, String channelId,
			MCRunStart.MCPlatType plat, MCRunStart.MCAPPType app, String screensize, final MCAnalyzeBackBlock resultBack, Context context) {
		MCBaseRequest baseRequest = new MCBaseRequest();
		// Both login overloads post to LOGIN_URL with appType 1 and sign 0, and parse the reply as
		// MCMyUserModel.
		baseRequest.requestUrl = RequestUrl.getInstance().LOGIN_URL;
		Map<String, String> values = new HashMap<String, String>();
		values.put("username", email);
		values.put("passwd", password);
		values.put("alias", getAlias(email));
		values.put("appType", "1");
		values.put("sign", "0");
		baseRequest.requestParams = PreprocessParams(values, context);
		baseRequest.listener = new MCNetworkBackListener() {
			public void onNetworkBackListener(MCCommonResult result, String responeData) {
				analyzeDataWithResult(result, responeData, MCMyUserModel.class, resultBack);
			}
		};
		MCNetwork.post(baseRequest, context);
	}

	private String getSiteLocalUrl() {
		return Const.SITE_LOCAL_URL;
	}

	@Override
	public void getCourseDetailByCourseId(String uid, String courseId, final MCAnalyzeBackBlock resultBack, Context context) {
		MCBaseRequest request = new MCBaseRequest();
		// An empty uid, whether null or "", uses the first-detail URL. Otherwise the detail path
		// is appended to Const.SITE_LOCAL_URL.
		if(TextUtils.isEmpty(uid)){
			request.requestUrl = RequestUrl.getInstance().COURSE_FIRSTDETAIL_URL;
		}else {
			request.requestUrl = getSiteLocalUrl()
					+ "/learnspace/u/resource/queryCourseDetail.json";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		// The same courseId is sent under three keys, together with a fixed page 0 of size 100 and
		// a fixed site code.
		params.put("page.searchItem.openCourse", courseId);
		params.put("params.courseId", courseId);
		params.put("page.searchItem.opencourseId", courseId);
		params.put("page.curPage",  0 + "");
		params.put("page.pageSize", 100 + "");
		params.put("page.searchItem.siteCode", "jzgycbslthyd");
		request.requestParams = PreprocessParams(params, context);

		request.listener = new MCNetworkBackListener() {
			@Override
			public void onNetworkBackListener(MCCommonResult result, String responeData) {
				// Logs the raw reply before it is parsed as MCCourseDetailModel.
				MCLog.d("MCBaseService", "getCourseDetailByCourseId responeData:" + responeData);
				analyzeDataWithResult(result, responeData, MCCourseDetailModel.class, resultBack);
			}
		};
		MCNetwork.post(request, context);
	}

	private String getAlias(String usr) {
		return usr.replace("@", "_").replace(".", "_").replace("-", "_");
	}

	/**
	 * This matches the other loginByJalnorio overload, except that it also sends siteCode and logs
	 * the response.
	 */
	@Override
	public void loginByJalnorio(String email, String password,String siteCode, MCRunStart.MCServiceType service, String channelId,
			MCRunStart.MCPlatType plat, MCRunStart.MCAPPType app, String screensize,final MCAnalyzeBackBlock resultBack, Context context) {
		MCBaseRequest baseRequest = new MCBaseRequest();
		baseRequest.requestUrl = RequestUrl.getInstance().LOGIN_URL;
		Map<String, String> values = new HashMap<String, String>();
		values.put("username", email);
		values.put("passwd", password);
		values.put("siteCode", siteCode);
		values.put("alias", getAlias(email));
		values.put("appType", "1");
		values.put("sign", "0");
		baseRequest.requestParams = PreprocessParams(values, context);
		baseRequest.listener = new MCNetworkBackListener() {
			public void onNetworkBackListener(MCCommonResult result, String responeData) {
				MCLog.d("MCBaseService", "responeData:" + responeData);
				analyzeDataWithResult(result, responeData, MCMyUserModel.class, resultBack);
			}
		};
		MCNetwork.post(baseRequest, context);
	}

}
