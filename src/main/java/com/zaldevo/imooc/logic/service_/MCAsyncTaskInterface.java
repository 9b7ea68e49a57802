/*
 * Callbacks of MCAsyncTask: the work runs off the main thread, and the result and progress arrive
 * on it.
 */
package com.zaldevo.imooc.logic.service_;

public interface MCAsyncTaskInterface {
	String DoInBackground(MCAsyncTask task);

	void DoAfterExecute(String result);

	void onProgressUpdate(Integer values);
}
