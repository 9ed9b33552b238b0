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

import f.j.a.b.c;
import f.j.a.b.c0.b;
import f.j.a.b.d_2;
import f.j.a.b.e0.l_2;
import f.j.a.b.e_2;
import f.j.a.b.f_2;
import f.j.a.b.s;
import f.j.a.b.t;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Owns the player for one video URL, keeps the position and play state across release and rebuild,
 * and switches the view between player and retry state.
 */
public class CourseVideoPlayerHelper implements e_2.a {
    public SimpleExoPlayerView playerView;
    public ImageView retryButton;
    public s player;
    public long playbackPosition;
    public boolean playWhenReady = true;
    public final String videoUrl;
    public ProgressBar progressBar;
    public final f.j.a.c.r.h_2<Object> callback;
    public ImageView fullScreenButton;
    public ImageView volumeButton;

    public CourseVideoPlayerHelper(View view, String videoUrl, f.j.a.c.r.h_2<Object> callback) {
        bindViews(view);
        this.videoUrl = videoUrl;
        this.callback = callback;
    }

    public long getCurrentPosition() {
        // Throws if the player was released, since player is null after releasePlayer.
        playbackPosition = player.o();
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
        playerView.setUseController(true);
    }


    @Override
    public void e(d_2 e) {
        if (handlePlayerError(e))
            Log.e("Error",""+e.getLocalizedMessage());
    }

    @Override
    public void f(boolean playWhenReady, int playbackState) {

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
                // At the end, playback stops and rewinds to 0 so a later play starts over, and the
                // callback reports completion.
                this.playWhenReady = false;
                player.f(false);
                player.seekTo(0);
                progressBar.setVisibility(View.INVISIBLE);
                callback.a(null);
                break;

            default:
                Log.e("default case", "default");
                break;
        }

    }

    public void initializePlayer(Context context) {
        // Does nothing while a player exists; startPlayback clears the field first to force a
        // rebuild.
        if(player == null) {
            player = f_2.a(
                    context,
                    new b(),
                    new c());
            playerView.setPlayer(player);
            //The below line sets the Player Listener class
            player.a(this);

            l_2 defaultBandwidthMeter = new l_2("Demo", null, 8000, 8000, true);

            // Produces DataSource instances through which media data is loaded.
            f.j.a.b.e0.j_2 dataSourceFactory = new f.j.a.b.e0.j_2(context,
                    null,
                    defaultBandwidthMeter);
            // This is the MediaSource representing the media to be played.
            f.j.a.b.a0.b videoSource   = new f.j.a.b.a0.b(
                    Uri.parse(videoUrl),
                    dataSourceFactory,
                    new f.j.a.b.x.c(),
                    null,
                    null);

            // Seeks before prepare, so a rebuilt player resumes at the saved position.
            player.seekTo(playbackPosition);

            //Prepare the player with the source.
            player.j(videoSource);
            player.f(playWhenReady);
        }
    }

    public final boolean handlePlayerError(d_2 e) {
        Context context = progressBar.getContext();
        // The dialog is shown for every error type, before the type check.
        DialogHelper.showSingleButtonDialog(context,context.getString(R.string.error),context.getString(R.string.err_msg_chk_internet),
                context.getString(R.string.ok),null,null);
        // Only source errors (type 0) switch the view to the retry state
        if (e.j != 0) {
            return false;
        }
        // The loop body does not depend on cause, so one or more causes give the same retry state.
        for (Throwable cause = e.d(); cause != null; cause = cause.getCause()) {
            progressBar.setVisibility(View.INVISIBLE);
            playerView.setUseController(false);
            retryButton.setVisibility(View.VISIBLE);
        }
        // Always false, so the caller's log line never runs.
        return false;
    }

    public void pausePlayback(Context context) {
        player.f(false);
        if (NetworkUtils.isNetworkAvailable(context)) {
            playerView.setUseController(true);
            retryButton.setVisibility(View.GONE);
        } else {
            playerView.setUseController(false);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    public void resumePlayback(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            playerView.setUseController(true);
            retryButton.setVisibility(View.GONE);
        } else {
            playerView.setUseController(false);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c() {}

    @Override
    public void d(boolean isLoading) {}

    @Override
    public void h(f.j.a.b.a0.i_2 trackGroups, f.j.a.b.c0.f_2 trackSelections) {}

    @Override
    public void i(t timeline, Object manifest) {}

    public void releasePlayer() {
        if (player != null) {
            // The play state and position are saved before release, so initializePlayer can
            // restore them.
            playWhenReady = player.c();
            playbackPosition = player.o();
            player.stop();
            player.release();
            player = null;
        }
    }

    public void setupControls(Context context, View.OnClickListener fsClickListener) {
        // Every button first gets fsClickListener, then all three are reassigned below, so none
        // keeps it directly.
        List<View> button_list = Arrays.asList(retryButton, fullScreenButton, volumeButton);
        for (View v : button_list) {
            v.setOnClickListener(fsClickListener);
        }
        volumeButton.setOnClickListener(v -> toggleVolume());
        fullScreenButton.setOnClickListener(v -> {
            // Pauses before handing over to full screen, so the inline copy does not keep playing.
            player.f(false);
            fsClickListener.onClick(v);
        });
        retryButton.setOnClickListener(v -> startPlayback(context));
    }

    public void seekTo(long progress) {
        playbackPosition = progress;
        player.seekTo(progress);
        // Plays only for a positive position; seeking to 0 leaves it paused, as after completion.
        player.f(progress > 0);
    }

    public void setFullScreenExitIcon() {
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_orange_24dp);
    }

    public final void toggleVolume() {
        // Only exact full volume counts as on; any other level turns back to full volume.
        if(player.I() == 1f) {
            volumeButton.setImageResource(R.drawable.volume_off);
            player.R(0);
        } else {
            volumeButton.setImageResource(R.drawable.volume_up);
            player.R(1);
        }
    }
    public final void startPlayback(Context context) {
        playerView.setVisibility(View.VISIBLE);
        playerView.setUseController(true);
        retryButton.setVisibility(View.GONE);

        playerView.setDefaultArtwork(BitmapFactory.decodeResource
                (context.getResources(), R.drawable.exo_controls_play));

        // Takes the live position only when none was saved; a position already saved wins.
        if(playbackPosition <= 0) {
            playbackPosition = player != null ? player.o() : 0;
        }

        // The old player is dropped without release before initializePlayer builds a new one.
        player = null;
        playWhenReady = true;
        initializePlayer(context);
    }

}
