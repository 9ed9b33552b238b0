/*
 * Wraps an ExoPlayer for one course video URL. It binds the player view and its buttons, builds
 * the player with a progressive media source, and turns player events into spinner, retry and
 * completion updates. playbackPosition and playWhenReady hold the resume state, so releasePlayer
 * followed by initializePlayer continues where playback stopped; startPlayback uses that pair for
 * the retry button. On the end state it rewinds, stops auto-play and calls the callback. Most
 * methods use player directly, so they need initializePlayer to have run and releasePlayer not
 * yet.
 */
package app.lms.course.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.selterix.unified_new_arch.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;

import java.util.Arrays;
import java.util.List;

public class CourseVideoPlayerHelper implements ExoPlayer.EventListener {
    public SimpleExoPlayerView playerView;
    public ImageView retryButton;
    public SimpleExoPlayer player;
    /**
     * Milliseconds; read by initializePlayer as the start point for a new player.
     */
    public long playbackPosition;
    /**
     * Whether a newly built player starts playing on its own once ready.
     */
    public boolean playWhenReady = true;
    public final String videoUrl;
    public ProgressBar progressBar;
    /**
     * Called with null when playback reaches the end.
     */
    public final com.google.android.gms.tasks.OnSuccessListener<Object> callback;
    public ImageView fullScreenButton;
    public ImageView volumeButton;

    public CourseVideoPlayerHelper(View view, String videoUrl, com.google.android.gms.tasks.OnSuccessListener<Object> callback) {
        bindViews(view);
        this.videoUrl = videoUrl;
        this.callback = callback;
    }

    /**
     * Also caches the value, so a later initializePlayer resumes from it.
     */
    public long getCurrentPosition() {
        playbackPosition = player.getCurrentPosition();
        return playbackPosition;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindViews(View view) {
        retryButton = view.findViewById(R.id.img_retry);
        progressBar = view.findViewById(R.id.progressbar_course_video);
        playerView = view.findViewById(R.id.exo_player_course);
        fullScreenButton = view.findViewById(R.id.img_full_screen);
        volumeButton = view.findViewById(R.id.img_volume);
        //Disabling scrolling on exo player progressBar
        view.findViewById(R.id.exo_progress).setOnTouchListener((v, event) -> true);
        // Controls start enabled; the error and offline paths turn them off and show the retry
        // button.
        playerView.setUseController(true);
    }


    @Override
    public void onPlayerError(ExoPlaybackException e) {
        if (handlePlayerError(e))
            Log.e("Error",""+e.getLocalizedMessage());
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {
            // Idle: nothing to do
            case 1:
                break;

            // The player is able to immediately play from its buffer
            case 3:
                progressBar.setVisibility(View.INVISIBLE);
                break;

            // Buffering
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                break;

            // The player has finished playing the media
            case 4:
                // Both the stored flag and the player are paused, so a rebuilt player does not
                // start on its own after completion.
                this.playWhenReady = false;
                player.setPlayWhenReady(false);
                // Rewinds before the callback so a replay starts from the beginning.
                player.seekTo(0);
                progressBar.setVisibility(View.INVISIBLE);
                callback.onSuccess(null);
                break;

            default:
                Log.e("default case", "default");
                break;
        }

    }

    public void initializePlayer(Context context) {
        // Does nothing while a player exists, so a second call keeps the current playback;
        // releasePlayer must null the field first.
        if(player == null) {
            player = ExoPlayerFactory.newSimpleInstance(
                    context,
                    new DefaultTrackSelector(),
                    new DefaultLoadControl());
            playerView.setPlayer(player);
            //The below line sets the Player Listener class
            player.addListener(this);

            // Uses 8-second connect and read timeouts and allows cross-protocol redirects.
            DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("Demo", null, 8000, 8000, true);

            // Produces DataSource instances through which media data is loaded.
            com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context,
                    null,
                    defaultBandwidthMeter);
            // This is the MediaSource representing the media to be played.
            com.google.android.exoplayer2.source.ExtractorMediaSource videoSource   = new com.google.android.exoplayer2.source.ExtractorMediaSource(
                    Uri.parse(videoUrl),
                    dataSourceFactory,
                    new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory(),
                    null,
                    null);

            // The seek is made before prepare so the new source starts at the remembered position.
            player.seekTo(playbackPosition);

            //Prepare the player with the source.
            player.prepare(videoSource);
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public final boolean handlePlayerError(ExoPlaybackException e) {
        // The error dialog is shown for every error type, before the type check.
        Context context = progressBar.getContext();
        DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),context.getString(R.string.err_msg_chk_internet),
                context.getString(R.string.ok),null,null);
        // Only source errors (type 0) switch the view to the retry state
        if (e.type != 0) {
            return false;
        }
        // The same view changes repeat for each cause in the chain, so the outcome depends only on
        // a source exception being present.
        for (Throwable cause = e.getSourceException(); cause != null; cause = cause.getCause()) {
            progressBar.setVisibility(View.INVISIBLE);
            playerView.setUseController(false);
            retryButton.setVisibility(View.VISIBLE);
        }
        return false;
    }

    /**
     * Without network the controller is hidden and retry is shown, so playback can restart only
     * through startPlayback.
     */
    public void pausePlayback(Context context) {
        player.setPlayWhenReady(false);
        if (NetworkUtils.isNetworkAvailable(context)) {
            playerView.setUseController(true);
            retryButton.setVisibility(View.GONE);
        } else {
            playerView.setUseController(false);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    public void resumePlayback(Context context) {
        // Same network check as pausePlayback, but it leaves playWhenReady untouched.
        if (NetworkUtils.isNetworkAvailable(context)) {
            playerView.setUseController(true);
            retryButton.setVisibility(View.GONE);
        } else {
            playerView.setUseController(false);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPositionDiscontinuity() {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {}

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {}

    public void releasePlayer() {
        if (player != null) {
            // Saves the resume state before releasing; startPlayback then overrides playWhenReady
            // to true.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            player.stop();
            player.release();
            // Cleared so that initializePlayer builds a fresh player next time.
            player = null;
        }
    }

    public void setupControls(Context context, View.OnClickListener fsClickListener) {
        // The three buttons are collected so one loop can give each the same listener first.
        List<View> button_list = Arrays.asList(retryButton, fullScreenButton, volumeButton);
        for (View v : button_list) {
            v.setOnClickListener(fsClickListener);
        }
        // Each call below replaces the listener the loop set for that button.
        volumeButton.setOnClickListener(v -> toggleVolume());
        fullScreenButton.setOnClickListener(v -> {
            // Pauses here so the inline video does not keep playing behind the full-screen copy.
            player.setPlayWhenReady(false);
            fsClickListener.onClick(v);
        });
        retryButton.setOnClickListener(v -> startPlayback(context));
    }

    public void seekTo(long progress) {
        playbackPosition = progress;
        player.seekTo(progress);
        // Seeking to 0 leaves the video paused, while any later point, for example 30000 ms,
        // starts playing.
        player.setPlayWhenReady(progress > 0);
    }

    public void setFullScreenExitIcon() {
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_orange_24dp);
    }

    public final void toggleVolume() {
        // Only an exact volume of 1 mutes; any other value is set back to full volume.
        if(player.getVolume() == 1f) {
            volumeButton.setImageResource(R.drawable.volume_off);
            player.setVolume(0);
        } else {
            volumeButton.setImageResource(R.drawable.volume_up);
            player.setVolume(1);
        }
    }
    public final void startPlayback(Context context) {
        playerView.setVisibility(View.VISIBLE);
        playerView.setUseController(true);
        retryButton.setVisibility(View.GONE);

        playerView.setDefaultArtwork(BitmapFactory.decodeResource
                (context.getResources(), R.drawable.exo_controls_play));

        // Takes the live position while a player exists; otherwise the saved position is kept.
        if(player != null) {
            playbackPosition = player.getCurrentPosition();
        }

        // The old player is released before initializePlayer builds a new one.
        releasePlayer();
        playWhenReady = true;
        // Example: stopped at 12000 ms, retry releases that player, keeps 12000 and builds a new
        // one that seeks there and plays.
        initializePlayer(context);
    }

}
