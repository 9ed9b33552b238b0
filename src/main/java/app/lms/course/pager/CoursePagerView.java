/*
 * Contract the hosting fragment uses to drive the pager: call setup once, then move pages, switch
 * to the full-screen look, and read the current and furthest page indices.
 */
package app.lms.course.pager;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.lms.course.OnCourseIdListener;

import java.util.ArrayList;

public interface CoursePagerView {
    void setup(FragmentManager fm, ArrayList<String> courses, View.OnClickListener fsButtonListener, OnCourseIdListener courseListener);
    void setCurrentPage(int pageIndex);
    void setPageWithMax(int pageIndex, int maxPage);
    void showFullScreenExit();
    int getMaxPageReached();
    int getCurrentPage();
}
