/* Stand-in for ExoPlayer 2 (old 2.5-2.7 API used by the LMS video player; only 2.19.1 is served, whose API differs): a player that keeps its state (prepared media, play flag, position, volume) and reports
 * state changes to its listeners; it decodes no picture, but reads the media's length from its MP4 header (the movie header box,
 * 'mvhd') when it is prepared, and reports the end of playback once that length has played, or a source error when the media
 * can't be read. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private long position;
    /** The media's length in ms once read; -1 before. */
    private long duration = -1;
    /** The clock (SystemClock.uptimeMillis) when playing from position began; -1 while not playing. */
    private long playingSince = -1;
    private float volume = 1f;
    private int state = STATE_IDLE;
    private final Runnable end = () -> {
        position = duration;
        playingSince = -1;
        setState(STATE_ENDED);
    };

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
        new Thread(() -> {
            try {
                long length = readDuration(((ExtractorMediaSource) source).uri.toString());
                handler.post(() -> {
                    if (mediaSource != source) return;
                    duration = length;
                    setState(STATE_READY);
                    play();
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (mediaSource != source) return;
                    state = STATE_IDLE;
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerError(ExoPlaybackException.createForSource(e));
                    }
                });
            }
        }, "exoplayer-source").start();
    }

    /** The movie's length in ms, from the 'mvhd' box inside the 'moov' box of the MP4 file at url. */
    static long readDuration(String url) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0 && bytes.size() < (4 << 20); ) bytes.write(buffer, 0, n);
        }
        ByteBuffer data = ByteBuffer.wrap(bytes.toByteArray());
        int end = data.limit();
        while (data.position() + 8 <= end) {
            int start = data.position();
            long size = data.getInt() & 0xFFFFFFFFL;
            String type = new String(new byte[] {data.get(), data.get(), data.get(), data.get()}, "ISO-8859-1");
            if (size == 1) size = data.getLong();
            if ("moov".equals(type)) {
                end = (int) Math.min(data.limit(), start + size);
                continue; // into the movie box
            }
            if ("mvhd".equals(type)) {
                int version = data.get();
                data.position(data.position() + 3 + (version == 1 ? 16 : 8)); // flags, creation and modification times
                long timescale = data.getInt() & 0xFFFFFFFFL;
                long units = version == 1 ? data.getLong() : data.getInt() & 0xFFFFFFFFL;
                if (timescale == 0) break;
                return units * 1000 / timescale;
            }
            if (size < 8) break;
            data.position((int) Math.min(end, start + size));
        }
        throw new IOException("no movie header in " + url);
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    /** Plays on from position when the media is ready and play is wanted: the end comes after the rest of its length. */
    private void play() {
        handler.removeCallbacks(end);
        playingSince = -1;
        if (state == STATE_READY && playWhenReady && duration >= 0) {
            playingSince = SystemClock.uptimeMillis();
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        play();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        position = duration >= 0 ? Math.min(positionMs, duration) : positionMs;
        if (state == STATE_ENDED && position < duration) state = STATE_READY;
        play();
    }

    @Override
    public long getCurrentPosition() {
        if (playingSince < 0) return position;
        return Math.min(duration, position + SystemClock.uptimeMillis() - playingSince);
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
        handler.removeCallbacks(end);
        playingSince = -1;
        state = STATE_IDLE;
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
