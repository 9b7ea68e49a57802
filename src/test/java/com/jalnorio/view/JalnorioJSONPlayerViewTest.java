/*
 * Tests JalnorioJSONPlayerView on Robolectric's ShadowMediaPlayer, recording its
 * PlayerViewListener callbacks as words in heard. Media timing is scripted per path, and time
 * moves only when the main looper is idled. Each test therefore decides when prepare, buffering,
 * an error and completion happen relative to its calls.
 */
package com.jalnorio.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalnorioJSONPlayerViewTest {
	/**
	 * Shared by every play call in a test, so the second test's final list covers three views in
	 * order.
	 */
	private final List<String> heard = new ArrayList<String>();

	/** A view set on path, a 5 s media ready after 100 ms, buffering at 1 s for 0.5 s, failing at errorAt. */
	private JalnorioJSONPlayerView play(String path, int errorAt) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 100);
		info.scheduleBufferUnderrunAtOffset(1000, 500);
		// An errorAt of 9000 lies past the 5000 ms length, so those runs never see the error.
		info.scheduleErrorAtOffset(errorAt, 1, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JalnorioJSONPlayerView v = new JalnorioJSONPlayerView(activity, new SurfaceView(activity));
		v.setPlayerViewListener(new JalnorioMediaPlayerView.PlayerViewListener() {
			public void onPrepared() { heard.add("prepared"); }
			public void onBuffering() { heard.add("buffering"); }
			public void onCompletion() { heard.add("completion"); }
			public void onBufferComplete() { heard.add("playing"); }
		});
		v.setVideoPath(path);
		return v;
	}

	private static void idleFor(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsToTheEnd() {
		JalnorioJSONPlayerView v = play("/sdcard/1.mp4", 9000);
		// "buffering" is reported as soon as the path is set, before preparation finishes at 100
		// ms.
		assertEquals(asList("buffering"), heard);
		idleFor(100);
		assertEquals(5000, v.getDuration());
		v.start();
		idleFor(6000);
		// Expected order: prepared at 100 ms, then playing; the underrun at 1000 ms gives
		// buffering, then playing again after 500 ms; completion comes at 5000 ms.
		assertEquals(asList("buffering", "prepared", "playing", "buffering", "playing", "completion"), heard);
		assertFalse(v.isPlaying());
	}

	@Test
	public void pauseStopErrorAndBadSourceSayNothing() {
		JalnorioJSONPlayerView v = play("/sdcard/2.mp4", 9000);
		idleFor(100);
		v.start();
		v.pause();
		// The seek done while paused completes once the looper runs, leaving the position at 3000.
		v.seekTo(3000);
		idleFor(100);
		assertEquals(3000, v.getCurrentPosition());
		v.start();
		v.stop();
		v.release();
		// An error is handled: no completion follows.
		v = play("/sdcard/3.mp4", 500);
		idleFor(100);
		v.start();
		idleFor(5000);
		// A source that can't be opened is not prepared.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/4.mp4"), new IOException());
		play("/sdcard/4.mp4", 0);
		assertEquals(asList("buffering", "prepared", "playing", "playing", "buffering", "prepared", "playing"), heard);
	}
}
