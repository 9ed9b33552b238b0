/*
 * Hosts the course video in one of two modes, chosen by the factory: inline with an
 * OnCourseIdListener, or full screen with a VideoListener. CourseVideoPlayerHelper owns the
 * player. This fragment builds the helper in onViewCreated, pauses it in onPause, refreshes the
 * network-dependent controls in onResume, and releases it in onDestroy. The inline instance's
 * full-screen button opens a second instance at the live position. When that one closes or the
 * video ends, its listener either reports completion and rewinds the inline player, or seeks it to
 * the handed-back position.
 */
package app.lms.course.video;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSDashboardActivity;

import app.lms.course.CourseListFragment;
import app.lms.course.OnCourseIdListener;
import app.ui2.FragmentHelper;

/**
 * A simple {@link Fragment} subclass.
 */

public class CourseVideoPlayerFragment extends Fragment {


    public static String TAG = "CourseVideoPlayerFragment";
    public OnCourseIdListener courseListener;
    public CourseVideoPlayerHelper playerHelper;
    public Context context;
    /**
     * Milliseconds into the video; updated in onPause, saved in onSaveInstanceState and read back
     * in onCreateView.
     */
    public long videoProgress = 0;
    public VideoListener videoListener;

    public CourseVideoPlayerFragment() {} //Empty public constructor required for fragment

    public static CourseVideoPlayerFragment newInstanceWithProgress(String videoUrl, long videoProgress, boolean isLandscape, VideoListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        bundle.putBoolean("isLandscape", isLandscape);
        bundle.putLong("videoProgress", videoProgress);
        CourseVideoPlayerFragment fragment = new CourseVideoPlayerFragment();
        fragment.setArguments(bundle);
        fragment.videoListener = listener;
        return fragment;
    }

    public static CourseVideoPlayerFragment newInstance(String videoUrl, boolean isLandscape, OnCourseIdListener courseListener) {
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        bundle.putBoolean("isLandscape", isLandscape);
        CourseVideoPlayerFragment fragment = new CourseVideoPlayerFragment();
        fragment.setArguments(bundle);
        fragment.courseListener = courseListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restored here, before onViewCreated, so the seek there can resume a recreated fragment.
        if(savedInstanceState != null && savedInstanceState.containsKey("videoProgress")) {
            videoProgress = savedInstanceState.getLong("videoProgress");
        }
        return inflater.inflate(R.layout.fargment_lms_course_video_player, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerHelper.releasePlayer();
        if (videoListener != null) {
            // false means the user closed the video; completion is sent separately, with true,
            // from the helper's end callback.
            videoListener.onVideoClosed(false, videoProgress);
            if(getActivity() == null) { return; }
            ((LMSDashboardActivity) getActivity()).updateTitle("", CourseListFragment.TAG);
            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position before pausing, so onDestroy and onSaveInstanceState hand over the latest value.
        videoProgress = playerHelper.getCurrentPosition();
        // Pausing also picks the controller or the retry view from the current network state.
        playerHelper.pausePlayback(context);
    }

    public void showFullScreen() {
        if(getActivity() == null || getArguments() == null) {
            return;
        }
        // Only the inline instance, which has no videoListener, opens full screen; the full-screen
        // one goes back instead.
        if(videoListener == null) {
            FragmentHelper.addFragment(getActivity().getSupportFragmentManager(),
                    R.id.frame_training_content,
                    newInstanceWithProgress(
                            getArguments().getString("videoUrl"),
                            playerHelper.getCurrentPosition(),
                            getArguments().getBoolean("isLandscape", false),
                            (taskCompleted, progress) -> {
                                // If the video finished in full screen, report the course done and
                                // rewind the inline player; otherwise continue at the returned
                                // position, for example 42000 ms.
                                if(taskCompleted) {
                                    courseListener.onCourseId(0);
                                    playerHelper.seekTo(0);
                                } else {
                                    playerHelper.seekTo(progress);
                                }
                            }
                    ), true);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only refreshes the controls or retry view by network state; it does not restart
        // playback.
        playerHelper.resumePlayback(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("videoProgress",videoProgress);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() == null) { return; }
        context = getActivity();
        // Runs when playback ends: inline it reports the course, and in full screen it tells the
        // opener the task is complete.
        playerHelper = new CourseVideoPlayerHelper(view, getArguments().getString("videoUrl"), result -> {
            if (courseListener != null) {
                courseListener.onCourseId(0);
            } else {
                videoListener.onVideoClosed(true, 0);
            }
        });
        playerHelper.setupControls(context, v -> showFullScreen());
        // The player must exist before the seeks below, since seekTo acts on it directly.
        playerHelper.initializePlayer(context);


        // Only positive values seek, so a fresh fragment with 0 starts from the beginning.
        if(videoProgress > 0) {
            playerHelper.seekTo(videoProgress);
        }

        if(videoListener != null && getArguments() != null) {
            // Applied after the saved position, so in full screen the handed-over position is the
            // one kept.
            playerHelper.seekTo(getArguments().getLong("videoProgress",0));
            playerHelper.setFullScreenExitIcon();
            if(getActivity() == null) { return; }
            if(getArguments().getBoolean("isLandscape", false)) {
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
            }
            ((LMSDashboardActivity) getActivity()).updateTitle("", TAG);
        }
    }

}
