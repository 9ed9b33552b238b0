/*
 * Receives the current page and furthest page index when a pager closes.
 */
package app.lms.course.pager;

public interface PageChangeListener {
    void onPageChanged(int pageIndex, int maxPage);
}
