/*
 * Receives a service result and its models, which MCBaseService always supplies as a non-null
 * list.
 */
package com.zaldevo.imooc.logic.service_;

import com.zaldevo.imooc.logic.model.MCServiceResult;

import java.util.List;

public interface MCAnalyzeBackBlock {
	void OnAnalyzeBackBlock(MCServiceResult result, List objs);
}
