/*
 * View contract for showing a quiz outcome and attaching one listener to its buttons.
 */
package f.q.a.j.quizresult;

import android.view.View;

public interface QuizResultUi {
    void showResult(boolean hasPassedQuiz ,double quizPercentage, boolean canRetakeQuiz);
    void setClickListener(View.OnClickListener clickListener);
}
