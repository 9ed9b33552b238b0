/*
 * Drives the course image pager: it binds the pager, arrows, full-screen icon and page label,
 * installs the adapter, and gates forward navigation with ten-second timers on one Handler. A page
 * seen for the first time hides the next arrow until its timer fires and raises maxPageReached.
 * The last page, or a single-page course, reports completion to OnCourseIdListener after ten
 * seconds when autoAdvanceEnabled is set and a listener exists. Each page selection clears every
 * pending timer first, so only the current page's timer can fire.
 */
package app.lms.course.pager;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selterix.unified_new_arch.R;

import app.lms.course.OnCourseIdListener;

import java.util.ArrayList;
import java.util.Locale;

public class CoursePagerController implements CoursePagerView {

    public ViewPager viewPager;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageView fullScreenButton;
    public TextView pageNumberText;
    /**
     * Holds every delayed unlock and completion task; removing callbacks with a null token drops
     * them all.
     */
    public final Handler handler;
    /**
     * Static, so one value is shared by every controller; bindViews sets it back to true each time
     * a pager is built.
     */
    public static boolean autoAdvanceEnabled = true; // Control auto-advance
    /** Set while a course of the open section is being studied; cleared when the user leaves it. */
    public static boolean courseInProgress = false;
    /**
     * Zero-based index of the furthest page whose wait has finished; pages up to it can be left
     * without waiting.
     */
    public int maxPageReached = 0; // Track the highest page reached
    public CoursePagerController(View v) {
        handler = new Handler();
        bindViews(v);
    }

    @Override
    public void setCurrentPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void setPageWithMax(int pageNumber, int maxPage) {
        viewPager.setCurrentItem(pageNumber);
        // Only raises the mark, so a lower value coming back from full screen cannot undo progress
        // already made.
        if(maxPage > maxPageReached) {
            maxPageReached = maxPage;
        }
    }

    @Override
    public void setup(FragmentManager fm, ArrayList<String> courses, View.OnClickListener fsButtonListener, OnCourseIdListener courseListener) {
        CoursePagerAdapter adapter = new CoursePagerAdapter(fm, courses);
        viewPager.setAdapter(adapter);
        // These timers cover the page shown when the adapter is set; the first later page
        // selection clears them.
        if(courses.size() == 1) {
            handler.postDelayed(() -> {
                if(autoAdvanceEnabled && courseListener != null) {
                    courseListener.onCourseId(0);
                }
            },10000);
        }
        pageNumberText.setText(String.format(Locale.getDefault(), "Page %d of %d", 1, courses.size()));
        fullScreenButton.setOnClickListener(fsButtonListener);
        prevButton.setOnClickListener(v -> {
            if(viewPager.getCurrentItem()>0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
            }
        });
        nextButton.setOnClickListener(v -> {
            if(viewPager.getCurrentItem()<courses.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }
        });

        if(courses.size() > 1) {
            handler.postDelayed(() -> nextButton.setVisibility(View.VISIBLE),10000);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override public void onPageSelected(int position) {
                prevButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                String pageInfo = String.format(Locale.getDefault(), "Page %d of %d", position + 1 , courses.size());
                // In full screen the label is hidden, so the page number appears as a short toast
                // instead.
                if(pageNumberText.getVisibility() == View.VISIBLE) {
                    pageNumberText.setText(pageInfo);
                } else {
                    Toast.makeText(viewPager.getContext(),pageInfo,Toast.LENGTH_SHORT).show();
                }
                // Drops the timer of the page being left, so leaving before ten seconds neither
                // unlocks it nor reports completion.
                handler.removeCallbacksAndMessages(null);

                int pageNumber = position + 1;

                // Example with three courses: position 2 gives page 3, the last, so the arrow
                // hides and completion is reported ten seconds later. Position 1 with
                // maxPageReached 0 takes the next branch and shows the arrow after ten seconds,
                // while going back to position 0 shows it at once.
                if(pageNumber == courses.size()) {
                    nextButton.setVisibility(View.GONE);
                    handler.postDelayed(() -> {
                        if(autoAdvanceEnabled && courseListener != null) {
                            courseListener.onCourseId(0);
                        }
                        maxPageReached = Math.max(maxPageReached, position);
                    },10000);
                } else if (position > maxPageReached) {
                    nextButton.setVisibility(View.GONE);
                    handler.postDelayed(() -> {
                        maxPageReached = Math.max(maxPageReached, position);
                        nextButton.setVisibility(View.VISIBLE);
                    },10000);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getMaxPageReached() {
        return maxPageReached;
    }

    @Override
    public void showFullScreenExit() {
        fullScreenButton.setImageResource(R.drawable.ic_fullscreen_exit_orange_24dp);
        pageNumberText.setVisibility(View.GONE);
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void bindViews(View view) {
        viewPager = view.findViewById(R.id.view_pager_lms_course);
        prevButton = view.findViewById(R.id.btn_prev);
        nextButton = view.findViewById(R.id.btn_next);
        fullScreenButton = view.findViewById(R.id.img_full_screen);
        pageNumberText = view.findViewById(R.id.txt_page_number);

        //Disabling horizontal scroll on view pager.
        viewPager.setOnTouchListener((v, event) -> true);
        autoAdvanceEnabled = true;
    }

}
