package app.listener;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Interface for handling form UI actions, input states, and response callbacks
 */
public interface FormListener {

    /**
     * Called when input field is ready for interaction
     *
     * @param fieldId     custom identifier
     * @param inputField  EditText input field
     * @param actionBtn   submit/action button
     * @param leftIcon    left-side icon (e.g., clear/back)
     * @param rightIcon   right-side icon (e.g., toggle visibility)
     */
    void onFormReady(int fieldId, EditText inputField, Button actionBtn, ImageView leftIcon, ImageView rightIcon);

    /**
     * Called for progress update during long-running tasks
     *
     * @param progressText progress message
     * @param leftColor    color for left side (e.g., icon or text)
     * @param rightColor   color for right side (e.g., icon or progress)
     */
    void onProgress(String progressText, int leftColor, int rightColor);

    /**
     * Called when primary action is successful
     *
     * @param statusCode custom code
     * @param message    result message
     * @param rawData    optional data from response
     */
    void onActionSuccess(int statusCode, String message, String rawData);

    /**
     * Called when primary action fails
     *
     * @param statusCode custom code
     * @param message    error message
     * @param rawData    optional data from response
     */
    void onActionFailure(int statusCode, String message, String rawData);

    /**
     * Called for generic result callback (e.g., partial result, status update)
     *
     * @param statusCode custom code
     * @param message    result message
     * @param rawData    optional data
     */
    void onActionResult(int statusCode, String message, String rawData);
}
