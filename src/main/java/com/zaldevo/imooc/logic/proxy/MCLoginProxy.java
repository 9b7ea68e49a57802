package com.zaldevo.imooc.logic.proxy;

import android.content.Context;

import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;

import java.util.List;

/**
 * Opens the app's login and profile screens through the interface the app sets, and hands a login's
 * result to the block that asked for it.
 */
public class MCLoginProxy {
	private static final MCLoginProxy instance = new MCLoginProxy();
	private MCUserInterface userInterface;
	private MCAnalyzeBackBlock loginBlock;

	public interface MCUserInterface {
		void loginInListener(Context context);

		void jumpToMainListener(Context context);

		void jumpPersonInfo(Context context);
	}

	public static MCLoginProxy loginInstance() {
		return instance;
	}

	public void setUserInterface(MCUserInterface userInterface) {
		this.userInterface = userInterface;
	}

	public void login(Context context, MCAnalyzeBackBlock block) {
		loginBlock = block;
		userInterface.loginInListener(context);
	}

	public void onAnalyzeBackBlock(MCServiceResult result, List list) {
		MCAnalyzeBackBlock block = loginBlock;
		loginBlock = null;
		if (block != null) {
			block.OnAnalyzeBackBlock(result, list);
		}
	}

	public void jumpUserInfo(Context context) {
		userInterface.jumpPersonInfo(context);
	}
}
