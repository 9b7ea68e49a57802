/*
 * Wraps a JalnorioMediaPlayer as a JalnorioMediaPlayerView. The two-argument constructor gets a
 * player from the factory, registers this view as its listener and binds it to the given surface.
 * Control calls such as start, pause and seekTo pass straight through to the player. Results come
 * back through onPlaybackStateChange, which turns each new state into a call on
 * mPlayerViewListener. Callers construct with an activity and surface, then call setVideoPath,
 * which starts preparation.
 */
package com.jalnorio.view;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.jalnorio.mediaplayer.JalnorioMediaPlayer;

/**
 * Plays media through JalnorioMediaPlayer onto a caller-supplied SurfaceView and turns its state
 * changes into view listener callbacks.
 */
public class JalnorioJSONPlayerView extends JalnorioMediaPlayerView implements JalnorioMediaPlayer.Listener{

    private static final String TAG = "JalnorioJSONPlayerView";
    private JalnorioMediaPlayer mPlayer;
    /**
     * Set by the caller in the constructor; its holder becomes the player's display, and
     * getCurrentView returns it.
     */
    private SurfaceView json_surface_view;

    public JalnorioJSONPlayerView() {
        super();
    }

    public JalnorioJSONPlayerView(Activity activity, SurfaceView svMovie) {
        super();
        json_surface_view = svMovie;
        // When the factory returns null, no listener or display is set, and setVideoPath then does
        // nothing.
        mPlayer = JalnorioMediaPlayer.Factory.newInstance(activity);
        if (mPlayer != null) {
            mPlayer.addListener(this);
            mPlayer.setDisplay(json_surface_view.getHolder());
        }
    }

    @Override
    public void setVideoPath(String filePath) {
        if (mPlayer != null) {
            mPlayer.setDataSource(filePath);
            // prepareAsync returns before preparation ends; readiness arrives later when the state
            // becomes Prepared, which raises onPrepared.
            mPlayer.prepareAsync();
        }
    }

    @Override
    public void seekTo(int millis) {
        mPlayer.seekTo(millis);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public View getCurrentView() {
        return json_surface_view;
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void onSubtitle(JalnorioMediaPlayer player, String text) {

    }

    @Override
    public void suspend() {

    }

    @Override
    public void resume() {

    }

    /**
     * Narrows the player's long duration to int, so values above Integer.MAX_VALUE milliseconds
     * would wrap.
     */
    @Override
    public int getDuration() {
        return (int)mPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return (int)mPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    // Forwards player state changes to the view listener callbacks
    @Override
    public void onPlaybackStateChange(JalnorioMediaPlayer player) {
        Log.d(TAG, mPlayer.getPlaybackState().toString());
        if (mPlayer.getPlaybackState() == JalnorioMediaPlayer.PlayerState.Prepared) {
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onPrepared();
            }
        }
        // Preparing also counts as buffering, so the listener gets onBuffering during the first
        // load as well as during mid-stream stalls.
        if (mPlayer.getPlaybackState() == JalnorioMediaPlayer.PlayerState.Buffering || mPlayer.getPlaybackState() == JalnorioMediaPlayer.PlayerState.Preparing) {
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onBuffering();
            }
        }

        if (mPlayer.getPlaybackState() == JalnorioMediaPlayer.PlayerState.PlaybackCompleted) {
            if (mPlayerViewListener != null) {
                mPlayerViewListener.onCompletion();
            }
        }
        // Reaching PLAYING is reported as onBufferComplete, pairing with the onBuffering sent for
        // Buffering or Preparing.
        if (mPlayer.getPlaybackState() == JalnorioMediaPlayer.PlayerState.PLAYING) {
            if(mPlayerViewListener != null) {
                mPlayerViewListener.onBufferComplete();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(JalnorioMediaPlayer jalnorioMediaPlayer) {

    }

    @Override
    public void setZOrderMediaOverlay(boolean b) {

    }

}
