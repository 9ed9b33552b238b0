/*
 * Hosts the learning screens in one frame, starting with the section list, and decides what the
 * back key does from the screen name last passed to updateTitle. onBackPressed compares
 * currentScreen, ignoring case, against each known screen name in turn, and the first match wins.
 * The course and quiz screens ask for confirmation before popping the back stack. The quiz result
 * screen ignores back, and any other screen falls through to the default handling.
 */
package com.selterix.unified_new_arch.newlms;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;
import app.lms.course.CourseListFragment;
import app.lms.course.pager.CoursePagerController;
import app.network.training.SectionListFragment;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import lms.quiz.LmsQuizFragment;
import f.q.a.j.quizresult.QuizResultFragment;

public class LMSDashboardActivity extends BaseActivity {

    public TextView titleView;
    /**
     * Starts as the section list name to match the fragment added in onCreate, so back blocking
     * can apply before any call to updateTitle.
     */
    public String currentScreen = SectionListFragment.screenName;
    public Context context;
    public boolean backBlocked=false;//When true, back is ignored while the section list screen is shown

    /**
     * An empty title keeps the current header text but still records the screen name, so back
     * handling can change even when the header does not.
     */
    public void updateTitle(String title, String screenName) {
        if (! title.isEmpty()) {
            titleView.setText(title);
        }
        currentScreen = screenName;
    }

    public void setBackBlocked(boolean shouldBlock) {
        backBlocked = shouldBlock;
    }

    @Override
    public void onBackPressed() {

        // Blocking applies only while the section list is current; if the flag is set while
        // another screen is shown, the other branches still run.
        if (backBlocked && currentScreen.equalsIgnoreCase(SectionListFragment.screenName)) {
            //Back is blocked on the section list screen
            return;

        } else if (currentScreen.equalsIgnoreCase(CourseListFragment.TAG)) {

            DialogHelper.buildDialog(context, getString(R.string.course_not_complete), getString(R.string.msg_exit_quiz), getString(R.string.txt_yes), getString(R.string.txt_no), (dialog, which) -> {

                if(which== DialogInterface.BUTTON_POSITIVE){

                    // Clears the shared in-progress flag before popping, so choosing Yes marks the
                    // course as no longer running; No leaves both the flag and the back stack
                    // untouched.
                    CoursePagerController.courseInProgress=false;
                    getSupportFragmentManager().popBackStack();
                }

            });
        }
        else if (currentScreen.equalsIgnoreCase(LmsQuizFragment.screenTitle)) {

            DialogHelper.buildDialog(context, getString(R.string.quiz_not_complete), getString(R.string.msg_exit_quiz), getString(R.string.txt_yes), getString(R.string.txt_no), (dialog, which) -> {

                if(which== DialogInterface.BUTTON_POSITIVE){

                    getSupportFragmentManager().popBackStack();
                }

            });

        } else if (currentScreen.equalsIgnoreCase(QuizResultFragment.screenName)) {
            //No Back
            return;
        }
        else{
            super.onBackPressed();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lms_dashboard);
        // Kept as a field for the confirmation dialogs built in onBackPressed.
        context = this;
        titleView = findViewById(R.id.txt_title);
        FragmentHelper.replaceFragment(getSupportFragmentManager(),R.id.frame_training_content,new SectionListFragment(),false);
    }
}
