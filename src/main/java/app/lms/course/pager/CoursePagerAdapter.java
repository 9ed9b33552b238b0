/*
 * Feeds the course page URLs to the ViewPager, building one CoursePageFragment per position from
 * the held list, so the page count is the list size.
 */
package app.lms.course.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class CoursePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList<String> courses;

    //Need to tell adapter update the behavior between fragments
    public CoursePagerAdapter(FragmentManager fm, ArrayList<String> courses) {
        // With this behavior only the visible page is resumed; neighbouring pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Fragment getItem(int position) {
        return CoursePageFragment.newInstance(courses.get(position));
    }

}
