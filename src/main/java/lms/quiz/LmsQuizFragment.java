/*
 * Runs a quiz for one section and schedule. newInstance stores the two ids as arguments, and
 * onViewCreated reads them, builds the view binder and network data source, then requests the
 * questions. onQuestionsLoaded either binds the questions or leaves the screen. When the binder
 * reports that the last question is done, submitAnswers sends the answers and swaps in the result
 * screen. context, quizView and quizDataSource are set only in onViewCreated, so every later
 * callback relies on that method having run past its early return.
 */
package lms.quiz;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import data.HttpStatus;
import f.q.a.j.quizresult.QuizResultFragment;
import app.network.training.SectionDao;
import app.network.training.SectionListFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSDashboardActivity;

import java.util.ArrayList;

import app.ui2.FragmentHelper;

public class LmsQuizFragment extends Fragment {

    /**
     * Passed to updateTitle as this screen's key, next to the displayed title text.
     */
    public static String screenTitle = "LMSQuizFragment";
    public int sectionId;
    public int scheduleId;
    /**
     * Replaced by the loaded list, and that same object is handed to the binder, so the answers
     * the binder writes into it are what submitAnswers sends.
     */
    public ArrayList<QuizQuestion> questions = new ArrayList<>();
    public QuizView quizView;
    public QuizDataSource quizDataSource;
    public Context context;

    /**
     * The argument keys must match the ones onViewCreated reads back.
     */
    public static LmsQuizFragment newInstance(int sectionId, int scheduleId) {
        Bundle args = new Bundle();
        args.putInt("sectionId", sectionId);
        args.putInt("scheduleId", scheduleId);

        LmsQuizFragment fragment = new LmsQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The title is set and the screen locked to portrait only when the host is
        // LMSDashboardActivity.
        if (getActivity() instanceof LMSDashboardActivity) {
            ((LMSDashboardActivity) getActivity()).updateTitle(
                    getString(R.string.lms_quiz_title), LmsQuizFragment.screenTitle);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        return inflater.inflate(R.layout.fragment_lms_quiz, container, false);
    }

    /**
     * Marks the section's quiz with the same flag that submitAnswers fills from isPassed, here
     * always true. It then empties this fragment's back stack and the activity's back stack, and
     * adds a section list.
     */
    public final void showNoQuestions() {
        Toast.makeText(context, getString(R.string.lms_no_quiz_questions), Toast.LENGTH_LONG).show();

        SectionDao.markQuizTaken(context, sectionId, true);
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentHelper.addFragment(
                getActivity().getSupportFragmentManager(),
                R.id.frame_training_content,
                new SectionListFragment(),
                true);
    }

    /**
     * A successful load with a null or empty list goes to showNoQuestions. A failed load pops one
     * back-stack entry only when HttpStatus.isErrorStatus accepts the code; otherwise the screen
     * stays as it is.
     */
    public final void onQuestionsLoaded(boolean success, ArrayList<QuizQuestion> questions, int statusCodes) {
        if (success) {
            if (questions == null || questions.isEmpty()) {
                showNoQuestions();
            } else {
                this.questions = questions;
                quizView.bindQuestions(context, questions);
                // The listener ignores the list it receives and submits this.questions, which is
                // the same list the binder filled.
                quizView.bindListeners(getActivity(), quiz -> submitAnswers());
            }
        } else {
            if (HttpStatus.isErrorStatus(statusCodes)) {
                // Navigate back.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * A failed request or a null result does nothing, so the user stays on the last question.
     */
    public final void submitAnswers() {
        quizDataSource.submitQuiz(context, sectionId, scheduleId, questions, (success, result, statusCode, errorMessage) -> {
            if (success && result != null) {
                // Marks the quiz unless the attempt failed and a retry is allowed. For example,
                // isPassed=false with canReAttempt=true leaves the section unmarked.
                if (!result.canReAttempt || result.isPassed) {
                    SectionDao.markQuizTaken(context, sectionId, result.isPassed);
                }
                FragmentHelper.replaceFragment(
                        getActivity().getSupportFragmentManager(), R.id.frame_training_content,
                        QuizResultFragment.newInstance(result.isPassed, result.performance, result.canReAttempt), true);
                // Detaches the option listener once the result screen replaces this one.
                quizView.unbindListeners();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Returning here leaves the fields null.
        if (getActivity() == null || getArguments() == null) {
            return;
        }

        this.context = getActivity();
        this.quizView = new QuizViewBinder(view);
        this.quizDataSource = new NetworkQuizDataSource();
        this.sectionId = getArguments().getInt("sectionId");
        this.scheduleId = getArguments().getInt("scheduleId");

        // The error message is dropped; only the success flag, the list and the status code are
        // used.
        quizDataSource.loadQuestions(context, sectionId, scheduleId,
                (success, questions, statusCode, errorMessage) ->
                        onQuestionsLoaded(success, questions, statusCode));
    }

}
