/*
 * One form post for MCNetwork.post: its URL, its parameters and the listener for the answer.
 */
package com.zaldevo.base.network;

import java.util.Map;

public class MCBaseRequest {
	public String requestUrl;
	public Map<String, String> requestParams;
	public MCNetworkBackListener listener;
}
