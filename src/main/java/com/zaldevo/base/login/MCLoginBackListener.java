/*
 * Callback through which a login reports its common result.
 */
package com.zaldevo.base.login;

import com.zaldevo.base.model.MCCommonResult;

public interface MCLoginBackListener {
	void OnLoginBack(MCCommonResult result);
}
