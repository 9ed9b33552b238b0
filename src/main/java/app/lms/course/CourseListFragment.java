package app.lms.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSDashboardActivity;
import com.selterix.unified_new_arch.newlms.courseList.SyncProgressWorker;

import java.util.ArrayList;
import java.util.Locale;

import app.lms.course.pager.CoursePagerController;
import app.lms.course.pager.CoursePagerFragment;
import app.lms.course.video.CourseVideoPlayerFragment;
import app.network.training.SectionDao;
import app.ui2.FragmentHelper;
import lms.quiz.LmsQuizFragment;

/**
 * The courses of one training section, studied in order: the first course not completed is shown
 * (slides or video); when it has been gone through it is stored as completed, its progress is
 * sent to the server in the background (SyncProgressWorker) and the next one opens. Once every
 * course is completed the section's quiz can be taken.
 */
public class CourseListFragment extends Fragment implements OnCourseIdListener {
    public static final String TAG = "CourseListFragment";

    public int sectionId;
    public int scheduleId;
    public String sectionName;
    public boolean quizCompleted;
    public ArrayList<CourseItem> courses = new ArrayList<>();
    public int currentIndex;
    public TextView courseNameText;
    public Button quizButton;

    public static CourseListFragment newInstance(int sectionId, int scheduleId, String sectionName, boolean quizCompleted) {
        Bundle args = new Bundle();
        args.putInt("sectionId", sectionId);
        args.putInt("scheduleId", scheduleId);
        args.putString("sectionName", sectionName);
        args.putBoolean("quizCompleted", quizCompleted);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            sectionId = args.getInt("sectionId");
            scheduleId = args.getInt("scheduleId");
            sectionName = args.getString("sectionName", "");
            quizCompleted = args.getBoolean("quizCompleted");
        }
        if (getActivity() instanceof LMSDashboardActivity) {
            ((LMSDashboardActivity) getActivity()).updateTitle(sectionName == null ? "" : sectionName, TAG);
        }
        return inflater.inflate(R.layout.fragment_lms_course_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView sectionText = view.findViewById(R.id.txt_section_name);
        courseNameText = view.findViewById(R.id.txt_course_name);
        quizButton = view.findViewById(R.id.btn_take_quiz);
        sectionText.setText(sectionName);
        quizButton.setOnClickListener(v -> openQuiz());

        courses = CourseProvider.getCourses(getContext(), sectionId);
        currentIndex = 0;
        while (currentIndex < courses.size() - 1 && courses.get(currentIndex).isCompleted()) {
            currentIndex++;
        }
        if (!courses.isEmpty()) {
            showCourse(currentIndex);
        }
        updateQuizButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the quiz or a full-screen course: this screen is current again.
        if (getActivity() instanceof LMSDashboardActivity) {
            ((LMSDashboardActivity) getActivity()).updateTitle(sectionName == null ? "" : sectionName, TAG);
        }
    }

    public void showCourse(int index) {
        currentIndex = index;
        CourseItem course = courses.get(index);
        CoursePagerController.courseInProgress = !course.isCompleted();
        courseNameText.setText(String.format(Locale.getDefault(), "%d/%d  %s", index + 1, courses.size(),
                course.getCourseName() == null ? "" : course.getCourseName()));
        Fragment content;
        if (course.isVideo()) {
            ArrayList<String> urls = course.getCourseUrls();
            content = CourseVideoPlayerFragment.newInstance(urls.isEmpty() ? "" : urls.get(0), false, this);
        } else {
            content = CoursePagerFragment.newInstance(course.getCourseUrls(), false, this);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.frame_course_content, content).commit();
    }

    /** The course shown has been gone through to its end. */
    @Override
    public void onCourseId(int courseId) {
        if (!isAdded() || courses.isEmpty()) {
            return;
        }
        Context context = getContext();
        CourseItem course = courses.get(currentIndex);
        if (!course.isCompleted()) {
            course.progressStatus = CourseItem.ProgressStatus.COMPLETED;
            CourseProvider.updateProgressStatus(context, course.getCourseId(), CourseItem.ProgressStatus.COMPLETED);
            syncProgress(context, course.getCourseId());
        }
        if (currentIndex + 1 < courses.size()) {
            showCourse(currentIndex + 1);
        } else {
            CoursePagerController.courseInProgress = false;
        }
        updateQuizButton();
    }

    public void syncProgress(Context context, int courseId) {
        Data inputData = new Data.Builder()
                .putInt(SyncProgressWorker.SECTION_ID_KEY, sectionId)
                .putInt(SyncProgressWorker.COURSE_ID_KEY, courseId)
                .build();
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SyncProgressWorker.class).setInputData(inputData).build();
        WorkManager.getInstance(context).enqueueUniqueWork("work" + courseId, ExistingWorkPolicy.REPLACE, work);
    }

    public boolean allCoursesCompleted() {
        for (CourseItem course : courses) {
            if (!course.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    public void updateQuizButton() {
        boolean canTakeQuiz = !quizCompleted && allCoursesCompleted() && SectionDao.canTakeQuiz(getContext(), sectionId);
        quizButton.setVisibility(canTakeQuiz ? View.VISIBLE : View.GONE);
    }

    public void openQuiz() {
        if (getActivity() == null) {
            return;
        }
        FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.frame_training_content,
                LmsQuizFragment.newInstance(sectionId, scheduleId), true);
    }
}
