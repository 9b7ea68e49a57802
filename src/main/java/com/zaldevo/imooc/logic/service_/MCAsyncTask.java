/*
 * Adapts AsyncTask to MCAsyncTaskInterface, passing itself to DoInBackground and forwarding
 * progress and the result to the interface.
 */
package com.zaldevo.imooc.logic.service_;

import android.os.AsyncTask;

/**
 * Runs DoInBackground off the main thread, then DoAfterExecute on it.
 */
public class MCAsyncTask extends AsyncTask<Integer, Integer, String> {
	private final MCAsyncTaskInterface taskInterface;

	public MCAsyncTask(MCAsyncTaskInterface taskInterface) {
		this.taskInterface = taskInterface;
	}

	@Override
	protected String doInBackground(Integer... params) {
		// The returned string is what DoAfterExecute receives on the main thread.
		return taskInterface.DoInBackground(this);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only the first of the published values reaches the interface.
		taskInterface.onProgressUpdate(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		taskInterface.DoAfterExecute(result);
	}
}
