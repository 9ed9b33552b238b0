package app.listener;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Interface for form actions and callbacks specifically related to cash collection
 */
public interface CashFormListener {

    /**
     * Called when cash form UI elements are fully bound
     *
     * @param formCode    custom code for the cash form
     * @param inputField  amount input field
     * @param actionBtn   button to proceed or submit
     * @param leftIcon    left-side control icon
     * @param rightIcon   right-side control icon
     */
    void onFormBound(int formCode, EditText inputField, Button actionBtn, ImageView leftIcon, ImageView rightIcon);

    /**
     * Called to update UI status during progress
     *
     * @param form        form type or code
     * @param text        progress message
     * @param leftColor   color indicator for left side
     * @param rightColor  color indicator for right side
     */
    void onCashUpdate(int form, String text, boolean leftColor, String rightColor, String rightColorCode);

    /**
     * Called when a cash submission is successful
     *
     * @param form        form type or code
     * @param text        success message
     * @param leftColor   left indicator (icon color, etc.)
     * @param rightColor  right indicator or label
     * @param rightColorCode custom color code
     */
    void onCashResult(int form, String text, boolean leftColor, String rightColor, String rightColorCode);

    /**
     * Called when a cash submission fails
     *
     * @param form        form type or code
     * @param text        error message
     * @param leftColor   left indicator (icon color, etc.)
     * @param rightColor  right indicator or label
     * @param rightColorCode custom color code
     */
    void onCashError(int form, String text, boolean leftColor, String rightColor, String rightColorCode);

    /**
     * Called when active input slot changes (e.g., for segmented entry)
     *
     * @param slotLabel label of the selected slot
     * @param index     index of the slot
     * @param total     total number of slots
     */
    void onSlotChanged(String slotLabel, int index, int total);
}
