package com.jalnorio.view;

import android.view.View;

/**
 * The base of the app's player views: the playback calls, and a listener told of preparing,
 * buffering and the end.
 */
public abstract class JalnorioMediaPlayerView {

	/** What a player view tells its user. */
	public interface PlayerViewListener {
		void onPrepared();

		void onBuffering();

		void onCompletion();

		void onBufferComplete();
	}

	protected PlayerViewListener mPlayerViewListener;

	public JalnorioMediaPlayerView() {
	}

	public void setPlayerViewListener(PlayerViewListener listener) {
		mPlayerViewListener = listener;
	}

	public abstract void setVideoPath(String filePath);

	public abstract void seekTo(int millis);

	public abstract void pause();

	public abstract void start();

	public abstract void stop();

	public abstract View getCurrentView();

	public abstract void release();

	public abstract void suspend();

	public abstract void resume();

	public abstract int getDuration();

	public abstract int getCurrentPosition();

	public abstract boolean isPlaying();

	public abstract void setZOrderMediaOverlay(boolean b);
}
