/*
 * Drives a quiz shown one question at a time on a radio group. showQuestion fills in the texts,
 * clears the selection and disables Submit. selectOption writes the chosen key into the shared
 * question and enables Submit. Submit colours the answers and swaps itself for Next. Next moves
 * on, or on the last question calls the finished listener. currentIndex is the state these steps
 * share, and the listeners index into questions, so bindQuestions has to run before any click is
 * handled; the fragment calls it first.
 */
package lms.quiz;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

public class QuizViewBinder implements QuizView {
    public Button submitButton;
    public TextView questionView;
    public TextView questionNumberView;
    public RadioGroup optionGroup;
    public RadioButton optionAView, optionBView, optionCView, optionDView;
    public ImageView closeButton;
    public Button nextButton;

    public ArrayList<QuizQuestion> questions;
    /**
     * Starts at 0 and only ever increases; nothing resets it.
     */
    public int currentIndex = 0;

    public QuizViewBinder(View view) {
        bindViews(view);
    }

    @Override
    public void bindListeners(FragmentActivity context, QuizFinishedListener quizFinishedListener) {
        optionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Once Submit is hidden the answer is already shown, so selection changes are ignored.
            // This also swallows the callback fired by clearCheck in showQuestion, because Submit
            // is still hidden when the next question is set up.
            if (submitButton.getVisibility() == View.GONE) {
                return;
            }

            selectOption(checkedId);
        });

        nextButton.setOnClickListener(view -> {
            // With 5 questions, a click at index 3 shows index 4. At index 4 the test 5 < 5 fails,
            // so the finished listener gets the list.
            if (currentIndex + 1 < questions.size()) {
                currentIndex++;
                showQuestion(context, questions.get(currentIndex));
            } else {
                quizFinishedListener.onFinished(questions);
            }
        });

        submitButton.setOnClickListener(view -> {
            showAnswers(context, questions.get(currentIndex));
            nextButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        });

        // Closing goes through the activity's back handling.
        closeButton.setOnClickListener(view -> context.onBackPressed());
    }

    @Override
    public void bindQuestions(Context context, ArrayList<QuizQuestion> questions) {
        this.questions = questions;
        showQuestion(context, questions.get(currentIndex));
    }

    @Override
    public void unbindListeners() {
        // Only the option listener is removed; the button listeners stay attached.
        optionGroup.setOnCheckedChangeListener(null);
    }

    /**
     * Casts every child of the group to RadioButton. Text is reset to black only when enabling, so
     * the green and red from showAnswers stay visible until the next question is shown.
     */
    public final void setOptionsEnabled(Context context, boolean enabled) {
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            RadioButton optionbutton = (RadioButton) optionGroup.getChildAt(i);
            optionbutton.setEnabled(enabled);

            if (enabled) {
                optionbutton.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    public void bindViews(View view) {
        questionView = view.findViewById(R.id.txt_question);
        questionNumberView = view.findViewById(R.id.txt_que_no);

        optionGroup = view.findViewById(R.id.rad_grp_options);
        optionAView = view.findViewById(R.id.rbt_opt_1);
        optionBView = view.findViewById(R.id.rbt_opt_2);
        optionCView = view.findViewById(R.id.rbt_opt_3);
        optionDView = view.findViewById(R.id.rbt_opt_4);

        nextButton = view.findViewById(R.id.btn_next_question);
        submitButton = view.findViewById(R.id.btn_submit);
        closeButton = view.findViewById(R.id.img_close);
    }

    /**
     * Any id other than the four options keeps the default key "a".
     */
    public final void selectOption(int checkedId) {
        String optionKey = "a";
        if (checkedId == R.id.rbt_opt_1) {
            optionKey = "a";
        } else if (checkedId == R.id.rbt_opt_2) {
            optionKey = "b";
        } else if (checkedId == R.id.rbt_opt_3) {
            optionKey = "c";
        } else if (checkedId == R.id.rbt_opt_4) {
            optionKey = "d";
        }

        questions.get(currentIndex).selectedAnswer = optionKey;
        submitButton.setEnabled(true);
    }

    /**
     * Each option turns green if it is correct, otherwise red if it was chosen. A correct choice
     * shows only green. For example, with correct "b" and selected "d", B turns green, D turns
     * red, and A and C are unchanged.
     */
    public void showAnswers(Context context, QuizQuestion question) {
        if (question.correctAnswer.equalsIgnoreCase("a")) {
            optionAView.setTextColor(context.getResources().getColor(R.color.md_green_700));
        } else if (question.selectedAnswer.equalsIgnoreCase("a")) {
            optionAView.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }

        if (question.correctAnswer.equalsIgnoreCase("b")) {
            optionBView.setTextColor(context.getResources().getColor(R.color.md_green_700));
        } else if (question.selectedAnswer.equalsIgnoreCase("b")) {
            optionBView.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }

        if (question.correctAnswer.equalsIgnoreCase("c")) {
            optionCView.setTextColor(context.getResources().getColor(R.color.md_green_700));
        } else if (question.selectedAnswer.equalsIgnoreCase("c")) {
            optionCView.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }

        if (question.correctAnswer.equalsIgnoreCase("d")) {
            optionDView.setTextColor(context.getResources().getColor(R.color.md_green_700));
        } else if (question.selectedAnswer.equalsIgnoreCase("d")) {
            optionDView.setTextColor(context.getResources().getColor(R.color.md_red_600));
        }

        setOptionsEnabled(context, false);
    }

    public void showQuestion(Context context, QuizQuestion question) {
        // Shows a 1-based position, so index 0 of 5 reads "1/5".
        questionNumberView.setText(String.format("%s/%s", currentIndex + 1, questions.size()));
        questionView.setText(question.question);

        optionGroup.clearCheck();
        optionAView.setText(question.optionA);
        optionBView.setText(question.optionB);
        // Options C and D are hidden when null or blank; options A and B are always shown.
        if (question.optionC == null || question.optionC.trim().isEmpty()) {
            optionCView.setVisibility(View.GONE);
        } else {
            optionCView.setVisibility(View.VISIBLE);
            optionCView.setText(question.optionC);
        }
        if (question.optionD == null || question.optionD.trim().isEmpty()) {
            optionDView.setVisibility(View.GONE);
        } else {
            optionDView.setVisibility(View.VISIBLE);
            optionDView.setText(question.optionD);
        }
        setOptionsEnabled(context, true);

        submitButton.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        // On the last question Next carries the submit-quiz label, because that click triggers the
        // finished listener.
        nextButton.setText(context.getString((currentIndex + 1 == questions.size()) ? R.string.submit_quiz : R.string.lms_next_question));
        nextButton.setVisibility(View.GONE);
    }

}
