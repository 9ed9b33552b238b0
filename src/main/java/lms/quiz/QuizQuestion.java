/*
 * Gson model of one question. The SerializedName keys match the JSON in both directions.
 * correctAnswer and selectedAnswer hold the option keys a to d, which the binder compares without
 * regard to case. The binder writes selectedAnswer, and the value goes back in the submission.
 */
package lms.quiz;

import com.google.gson.annotations.SerializedName;

public class QuizQuestion {
    @SerializedName("id")
    public int id;
    @SerializedName("question")
    public String question;
    @SerializedName("questionType")
    public String questionType;
    @SerializedName("a")
    public String optionA;
    @SerializedName("b")
    public String optionB;
    @SerializedName("c")
    public String optionC;
    @SerializedName("d")
    public String optionD;
    @SerializedName("correctAnswer")
    public String correctAnswer;
    @SerializedName("selectedAnswer")
    public String selectedAnswer;
}
