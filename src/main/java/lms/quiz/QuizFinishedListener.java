/*
 * Lets the view report that the user has moved past the last question, passing the answered list.
 */
package lms.quiz;

import java.util.ArrayList;

public interface QuizFinishedListener {
    void onFinished(ArrayList<QuizQuestion> questions);
}
