/*
 * Pairs a result code with a description for services and callbacks. The four codes are success,
 * failure, empty and network failure, and the description may be null.
 */
package com.zaldevo.base.model;

public class MCCommonResult {

	public enum MCResultCode {
		MC_RESULT_CODE_SUCCESS, MC_RESULT_CODE_FAILURE, MC_RESULT_CODE_EMPTY, MC_RESULT_CODE_NETWORK_FAILURE
	}

	protected MCResultCode resultCode;
	protected String resultDesc;

	public MCCommonResult(MCResultCode resultCode, String resultDesc) {
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
	}

	public MCResultCode getResultCode() {
		return resultCode;
	}

	/** Never null: a result without a description reads as "". */
	public String getResultDesc() {
		return resultDesc == null ? "" : resultDesc;
	}
}
