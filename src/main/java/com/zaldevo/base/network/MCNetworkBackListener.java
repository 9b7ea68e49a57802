/*
 * Receives a post's outcome on the main thread; the data is null on failure.
 */
package com.zaldevo.base.network;

import com.zaldevo.base.model.MCCommonResult;

public interface MCNetworkBackListener {
	void onNetworkBackListener(MCCommonResult result, String responeData);
}
