/*
 * Hosts the course pager in one of two modes, chosen by the factory used: inline with an
 * OnCourseIdListener, or full screen with a PageChangeListener. The inline instance's full-screen
 * button adds a full-screen instance opened at its current page. That instance's button goes back
 * instead, and its onDestroy hands the current and furthest page to the listener, which moves the
 * inline pager and reports completion once the last page was reached. The full-screen instance
 * also forces landscape when asked, and restores portrait and the list title when it closes.
 */
package app.lms.course.pager;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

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

import java.util.ArrayList;

public class CoursePagerFragment extends Fragment {

    public CoursePagerView coursePagerView;
    public ArrayList<String> courses;
    public OnCourseIdListener courseListener;
    public PageChangeListener pageChangeListener;

    public CoursePagerFragment() {} //Empty public constructor required for fragment

    /**
     * No course listener is set here, so in full screen completion reaches the caller only through
     * maxPage in onDestroy.
     */
    public static CoursePagerFragment newInstanceWithPage(ArrayList<String> courses, boolean isLandscape, int pageNumber, PageChangeListener listener) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("coursesList", courses);
        bundle.putBoolean("isLandscape", isLandscape);
        bundle.putInt("pageIndex", pageNumber);
        CoursePagerFragment fragment = new CoursePagerFragment();
        fragment.setArguments(bundle);
        // The listener is a plain field, not an argument, so it is not carried over if the system
        // recreates the fragment.
        fragment.pageChangeListener = listener;
        return fragment;
    }

    public static CoursePagerFragment newInstance(ArrayList<String> courses, boolean isLandscape, OnCourseIdListener courseListener) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("coursesList", courses);
        bundle.putBoolean("isLandscape", isLandscape);
        CoursePagerFragment fragment = new CoursePagerFragment();
        fragment.setArguments(bundle);
        fragment.courseListener = courseListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fargment_lms_course_view_pager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pager that is gone reports nothing: its queued unlocks and completion go with it.
        if (coursePagerView != null) ((CoursePagerController) coursePagerView).handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(pageChangeListener != null) {
            // Reports the position at the moment of closing, letting the inline pager continue
            // from the same page.
            pageChangeListener.onPageChanged(coursePagerView.getCurrentPage(),coursePagerView.getMaxPageReached());
            if(getActivity() == null) { return; }
            ((LMSDashboardActivity) getActivity()).updateTitle("", CourseListFragment.TAG);
            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void showFullScreen() {
        if(getActivity() == null || getArguments() == null) {
            return;
        }
        if(pageChangeListener == null) {
            FragmentHelper.addFragment(getActivity().getSupportFragmentManager(),
                    R.id.frame_training_content,
                    newInstanceWithPage(
                            courses,
                            getArguments().getBoolean("isLandscape", false),
                            coursePagerView.getCurrentPage(),
                            (page, maxPage) -> {
                               // maxPage is zero-based, so with four courses a value of 3 means
                               // the last page was reached and completion is reported.
                               if(maxPage+1 ==  courses.size()) {
                                    courseListener.onCourseId(0);
                               }
                               coursePagerView.setPageWithMax(page,maxPage);
                            }
                    ), true);
        } else {
            // Inside the full-screen instance the same button acts as back, leaving it the way the
            // back key does.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if(getArguments() == null) { return; }
        courses = getArguments().getStringArrayList("coursesList");
        // The controller must exist before setup, and setup must run before setCurrentPage,
        // because both act on the pager it binds.
        coursePagerView  = new CoursePagerController(v);

        if(getActivity() != null) {
            // The click listener routes the full-screen icon to showFullScreen, whose behavior
            // depends on the mode.
            coursePagerView.setup(getChildFragmentManager(), courses, view -> showFullScreen(), courseListener);
        }

        if(pageChangeListener != null) {
            // Opens at the page the inline pager was showing when full screen was requested.
            coursePagerView.setCurrentPage(getArguments().getInt("pageIndex", 0));
            coursePagerView.showFullScreenExit();
            if(getActivity() == null) { return; }
            if(getArguments().getBoolean("isLandscape", false)) {
                getActivity().setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
            }
            ((LMSDashboardActivity) getActivity()).updateTitle("", "CoursePagerFragment");
        }
    }
}
