/* Stand-in for ExoPlayer 2 (old 2.5-2.7 API used by the LMS video player; only 2.19.1 is served, whose API differs): a player that keeps its state (prepared media, play flag, position, volume) and reports
 * state changes to its listeners; it decodes nothing. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private long position;
    private float volume = 1f;
    private int state = STATE_IDLE;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(MediaSource source) {
        mediaSource = source;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (mediaSource != null) {
                setState(STATE_READY);
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        position = positionMs;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    public int getPlaybackState() {
        return state;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void stop() {
        mediaSource = null;
        state = STATE_IDLE;
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
