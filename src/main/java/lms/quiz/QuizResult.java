/*
 * Gson model of a graded submission. The fragment uses isPassed and canReAttempt to decide whether
 * to mark the quiz, and passes all three fields to the result screen.
 */
package lms.quiz;

import com.google.gson.annotations.SerializedName;

public class QuizResult {
    @SerializedName("isPassed")
    public boolean isPassed;
    @SerializedName("performance")
    public double performance;
    @SerializedName("canReAttempt")
    public boolean canReAttempt;
}
