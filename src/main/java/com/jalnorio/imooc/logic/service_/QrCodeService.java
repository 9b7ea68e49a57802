/*
 * Posts a scanned code's content to a fixed course-selection address. The reply is parsed as
 * QrCodeResult through analyzeDataWithResult2 and reported to the caller's callback.
 */
package com.jalnorio.imooc.logic.service_;

import android.content.Context;

import com.jalnorio.imooc.logic.model.QrCodeResult;
import com.zaldevo.base.log.MCLog;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.network.MCBaseRequest;
import com.zaldevo.base.network.MCNetwork;
import com.zaldevo.base.network.MCNetworkBackListener;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;

import java.util.HashMap;
import java.util.Map;

public class QrCodeService extends MCCommonBaseService {
	
	public void selectCourseId(final String courseId,Context context,final MCAnalyzeBackBlock resultBack) {
		MCBaseRequest request = new MCBaseRequest();
		request.requestUrl = "http://course-portal.example/app/study/appCourse_selectCourse.action";

		Map<String, String> params = new HashMap<String, String>();
		// The value passed as courseId is sent under the key url, not under a course id key.
		params.put("url", courseId);
		
		request.requestParams = PreprocessParams(params, context);
		request.listener = new MCNetworkBackListener() {
			@Override
			public void onNetworkBackListener(MCCommonResult result, String responeData) {
				// Logs the raw reply text before parsing.
				MCLog.d("qrcode", "扫描二维码返回来的结果是"+responeData);
				// Passes QrCodeResult as the model class, so its modelWithData reads any errorCode
				// and errorMsg from the reply.
				analyzeDataWithResult2(result, responeData, QrCodeResult.class, resultBack);
			}

		};

		// Returns before the reply arrives, and resultBack is called later from the listener
		// above.
		MCNetwork.post(request, context);
	}

}
