/*
 * Wraps one MediaPlayer and registers itself for that player's callbacks. Each control call and
 * callback is mirrored into a PlayerState, and every state set is reported to all listeners. Video
 * size changes and subtitles are forwarded to the listeners as well.
 */
package com.jalnorio.mediaplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's media player: wraps android.media.MediaPlayer, keeps its state and tells the listeners
 * of every state change.
 */
public class JalnorioMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnTimedTextListener {

	/**
	 * Buffering is entered and left only through onInfo; End follows release.
	 */
	public enum PlayerState {
		Idle, Initialized, Preparing, Prepared, Buffering, PLAYING, Paused, Stopped, PlaybackCompleted, Error, End
	}

	public interface Listener {
		void onPlaybackStateChange(JalnorioMediaPlayer player);

		void onVideoSizeChanged(JalnorioMediaPlayer player);

		void onSubtitle(JalnorioMediaPlayer player, String text);
	}

	public static class Factory {
		public static JalnorioMediaPlayer newInstance(Activity activity) {
			return new JalnorioMediaPlayer();
		}
	}

	private final MediaPlayer mp = new MediaPlayer();
	private final List<Listener> listeners = new ArrayList<Listener>();
	/**
	 * Starts as Idle, matching a fresh MediaPlayer.
	 */
	private PlayerState state = PlayerState.Idle;

	private JalnorioMediaPlayer() {
		mp.setOnPreparedListener(this);
		mp.setOnInfoListener(this);
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		mp.setOnVideoSizeChangedListener(this);
		mp.setOnTimedTextListener(this);
	}

	/**
	 * The field is set before the listeners run, in the order they were added, so getPlaybackState
	 * inside a callback already gives the new state.
	 */
	private void setState(PlayerState newState) {
		state = newState;
		for (Listener l : listeners) {
			l.onPlaybackStateChange(this);
		}
	}

	/**
	 * There is no duplicate check, so a listener added twice is told twice; none can be removed.
	 */
	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void setDisplay(SurfaceHolder holder) {
		mp.setDisplay(holder);
	}

	public void setDataSource(String path) {
		try {
			// Only IOException is turned into Error; other exceptions reach the caller.
			mp.setDataSource(path);
			setState(PlayerState.Initialized);
		} catch (IOException e) {
			setState(PlayerState.Error);
		}
	}

	public void prepareAsync() {
		// A source that could not be opened leaves nothing to prepare.
		if (state == PlayerState.Error) {
			return;
		}
		// Preparing is set once prepareAsync returns; Prepared comes later, through onPrepared.
		mp.prepareAsync();
		setState(PlayerState.Preparing);
	}

	public void seekTo(int millis) {
		mp.seekTo(millis);
	}

	public void pause() {
		// pause, start and stop set the state from the call itself, not from what the MediaPlayer
		// reports.
		mp.pause();
		setState(PlayerState.Paused);
	}

	public void start() {
		mp.start();
		setState(PlayerState.PLAYING);
	}

	public void stop() {
		mp.stop();
		setState(PlayerState.Stopped);
	}

	public void release() {
		mp.release();
		setState(PlayerState.End);
	}

	public long getDuration() {
		return mp.getDuration();
	}

	public long getCurrentPosition() {
		return mp.getCurrentPosition();
	}

	public boolean isPlaying() {
		return mp.isPlaying();
	}

	public PlayerState getPlaybackState() {
		return state;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		setState(PlayerState.Prepared);
	}

	@Override
	public boolean onInfo(MediaPlayer player, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			setState(PlayerState.Buffering);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			// The end of buffering always sets PLAYING, whatever the state was before buffering.
			setState(PlayerState.PLAYING);
		}
		// Reports the info as not handled.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		setState(PlayerState.PlaybackCompleted);
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		setState(PlayerState.Error);
		// Handled: no onCompletion follows.
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		// The new width and height are not passed on.
		for (Listener l : listeners) {
			l.onVideoSizeChanged(this);
		}
	}

	@Override
	public void onTimedText(MediaPlayer player, TimedText text) {
		for (Listener l : listeners) {
			// A null TimedText reaches the listeners as an empty string.
			l.onSubtitle(this, text == null ? "" : text.getText());
		}
	}
}
