/*
 * Binds the quiz result views once in the constructor, then fills them from a score. The
 * percentage always sets both the text and the width weight of the progress bar. A failed quiz
 * also switches to red styling and reveals the recovery buttons.
 */
package f.q.a.j.quizresult;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selterix.unified_new_arch.R;

import java.util.Locale;

public class QuizResultUiImpl implements QuizResultUi {
    public Button retakeButton;
    public Button allCoursesButton;
    public Button watchCourseButton;
    public ImageView resultImage;
    public TextView titleText, percentageText, noProgressText;
    public LinearLayout progressBackground;
    public View progressView;

    /**
     * Views are bound here so showResult and setClickListener can be called right after
     * construction.
     */
    public QuizResultUiImpl(View rootView) {
        bindViews(rootView);
    }

    @Override
    public void showResult(boolean hasPassedQuiz, double quizPercentage, boolean canRetakeQuiz) {
        Context context = titleText.getContext();

        // Rounds to a whole number, e.g. 66.7 shows as 67%.
        percentageText.setText(String.format(Locale.getDefault(), "%.0f%%", quizPercentage));
        // The cast truncates, so 66.7 gives weight 66 while the text shows 67%; the bar's share of
        // the row also depends on the parent's weights.
        progressView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (int) quizPercentage));

        // A passed quiz leaves title, image, colours and button visibility as the layout defines
        // them.
        if(!hasPassedQuiz) {
            titleText.setText(context.getString(R.string.lms_quiz_failed));
            titleText.setTextColor(ContextCompat.getColor(context, R.color.red));

            resultImage.setImageResource(R.drawable.ic_quiz_failed);
            progressBackground.setBackgroundResource(R.color.md_red_200);
            progressView.setBackgroundResource(R.color.md_red_600);
            noProgressText.setVisibility(View.VISIBLE);
            watchCourseButton.setVisibility(View.VISIBLE);
            // The retake button appears only on failure with a retake allowed.
            if(canRetakeQuiz)
                retakeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The same listener serves all three buttons; the fragment tells them apart by view id.
        watchCourseButton.setOnClickListener(clickListener);
        retakeButton.setOnClickListener(clickListener);
        allCoursesButton.setOnClickListener(clickListener);
    }

    public void bindViews(View rootView) {
        titleText = rootView.findViewById(R.id.txt_quiz_result);
        percentageText = rootView.findViewById(R.id.txt_percentage);
        noProgressText = rootView.findViewById(R.id.txt_no_progress);
        resultImage = rootView.findViewById(R.id.img_quiz_result);
        retakeButton = rootView.findViewById(R.id.btn_retake_quiz);
        allCoursesButton = rootView.findViewById(R.id.btn_all_courses);
        watchCourseButton = rootView.findViewById(R.id.btn_watch_course);
        progressView = rootView.findViewById(R.id.view_progress);
        progressBackground = rootView.findViewById(R.id.ll_progress_bg);
    }
}
