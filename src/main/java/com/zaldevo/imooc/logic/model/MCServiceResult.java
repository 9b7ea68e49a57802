package com.zaldevo.imooc.logic.model;

import com.zaldevo.base.model.MCCommonResult;

/**
 * A service's answer to its caller. A FAILURE that carries the server's message is exposed to the
 * user.
 */
public class MCServiceResult extends MCCommonResult {

	private MCServiceResult(MCResultCode resultCode, String resultDesc) {
		super(resultCode, resultDesc);
	}

	public static MCServiceResult resultWithData(MCResultCode resultCode, String resultDesc) {
		return new MCServiceResult(resultCode, resultDesc);
	}

	public boolean isExposedToUser() {
		return resultCode == MCResultCode.MC_RESULT_CODE_FAILURE && resultDesc != null && resultDesc.length() > 0;
	}
}
