package com.zaldevo.base.runstat;

/** What a run reports about itself: service, platform and app. */
public class MCRunStart {
	public enum MCServiceType {
		MC_SERVICE_TYPE_APP
	}

	public enum MCPlatType {
		MC_PLAT_TYPE_ANDROID
	}

	public enum MCAPPType {
		MC_APP_TYPE_IMOOC
	}
}
