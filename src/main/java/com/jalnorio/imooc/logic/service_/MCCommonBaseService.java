/*
 * Adds a reading step for replies whose fields stand at the top level. The whole reply becomes one
 * model, which is handed to the callback with the service result.
 */
package com.jalnorio.imooc.logic.service_;

import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.base.model.MCDataModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;
import com.zaldevo.imooc.logic.service_.MCBaseService;

import java.util.ArrayList;
import java.util.List;

public class MCCommonBaseService extends MCBaseService {

	/**
	 * Reads the whole reply as one model, for replies whose fields stand at their top.
	 */
	public void analyzeDataWithResult2(MCCommonResult result, String responeData, Class<?> clazz, MCAnalyzeBackBlock block) {
		MCServiceResult serviceResult = resultOf(result, responeData);
		List<MCDataModel> models = new ArrayList<MCDataModel>();
		// On network failure the reply is not parsed, and the block gets an empty list.
		if (serviceResult.getResultCode() != MCResultCode.MC_RESULT_CODE_NETWORK_FAILURE) {
			// The instance from newModel only serves to call modelWithData; a null parse result
			// leaves the list empty.
			MCDataModel model = newModel(clazz).modelWithData(responeData);
			if (model != null) {
				models.add(model);
			}
		}
		block.OnAnalyzeBackBlock(serviceResult, models);
	}
}
