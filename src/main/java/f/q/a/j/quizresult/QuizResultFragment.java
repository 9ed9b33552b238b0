/*
 * Shows the outcome of a quiz from arguments set by newInstance and lets the user leave it by
 * unwinding the activity's back stack. Each button pops a different number of entries: one for
 * retake, two for watching the course again and three for the full course list.
 */
package f.q.a.j.quizresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSDashboardActivity;

public class QuizResultFragment extends Fragment {
    public static String screenName = "QuizResultFragment";

    /**
     * Arguments are stored in a Bundle so they survive the fragment being recreated.
     */
    public static QuizResultFragment newInstance(boolean hasPassedQuiz, double quizPercentage, boolean canRetakeQuiz) {
        Bundle args = new Bundle();
        args.putBoolean("hasPassedQuiz", hasPassedQuiz);
        args.putDouble("quizPercentage", quizPercentage);
        args.putBoolean("canRetakeQuiz", canRetakeQuiz);
        QuizResultFragment fragment = new QuizResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() instanceof LMSDashboardActivity) {
            ((LMSDashboardActivity) getActivity()).updateTitle(getString(R.string.lms_quiz_result_title), screenName);
        }

        return inflater.inflate(R.layout.fragment_quiz_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        QuizResultUi presenter = new QuizResultUiImpl(view);
        presenter.setClickListener(v -> {
            // The listener can fire after detachment, so it does nothing without an activity.
            if (getActivity() == null) return;

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // popBackStack calls are queued and run later, so several calls in a row unwind that
            // many entries.
            switch (v.getId()) {
            case R.id.btn_retake_quiz:
                fragmentManager.popBackStack();
                break;
            case R.id.btn_watch_course:
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
                break;
            case R.id.btn_all_courses:
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
                break;
            default:
            }
        });

        // Without arguments the result views keep their layout defaults.
        if (getArguments() != null) {
            // A missing hasPassedQuiz counts as failed, and the other two read as 0.0 and false.
            presenter.showResult(
                    getArguments().getBoolean("hasPassedQuiz", false),
                    getArguments().getDouble("quizPercentage"),
                    getArguments().getBoolean("canRetakeQuiz")
            );
        }
    }
}
