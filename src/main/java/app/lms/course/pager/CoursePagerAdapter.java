package app.lms.course.pager;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Supplies one CoursePageFragment per course image URL, in list order.
 */
public class CoursePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList<String> courses;

    //Need to tell adapter update the behavior between fragments
    @SuppressLint("WrongConstant")
    public CoursePagerAdapter(FragmentManager fm, ArrayList<String> courses) {
        // The 1 is the behavior flag that limits only the visible fragment to the resumed state;
        // lint cannot match the literal to its constant.
        super(fm, 1);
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
