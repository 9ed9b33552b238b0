/*
 * Binds a list of capture fields into rows that show either a text input or a plus/minus number
 * picker, and checks each entered value against the field's expected value and type. Typing in a
 * row or tapping its buttons writes the value into that row's model, marks it pending, runs
 * checkFieldValue, sets the pass flag and status icon, then tells the ChangeListener.
 * validateAndShowErrors walks every model to build one message of failing labels for the
 * ValidationListener. validateRequired, findFirstInvalid and countAnswered scan the same list for
 * mandatory fields. The shipment task must be set before a mandatory field is checked, because its
 * client id is read during that check.
 */
package app.home.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TextCaptureModel;

import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.tordevan.ui.QcCheckListAdapter;
import app.shipment.util2.ShipmentUtils;

import java.util.ArrayList;

/**
 * Each row's model is kept in the adapter's own list. The holders only show that state and write
 * back into it.
 */
public class TextCaptureAdapter extends RecyclerView.Adapter<TextCaptureAdapter.TextCaptureHolder> {

    /**
     * Called after every edit or button tap, once the model has been updated. It may be null.
     */
    public ChangeListener changeListener;
    /**
     * Told the overall result and given the error text. validateAndShowErrors checks it for null,
     * but validateRequired and findFirstInvalid call it directly, so it must be non-null when they
     * are used.
     */
    public ValidationListener validationListener;
    public Context context;

    /**
     * Owned by the adapter. setModels copies items into it rather than keeping the caller's list.
     */
    public ArrayList<TextCaptureModel> models = new ArrayList<>();
    /**
     * Null until setShipmentTask is called. Its client id decides whether a value is treated as an
     * AWB.
     */
    public ShipmentTaskModel shipmentTask;

    /**
     * Shared by every row's plus and minus handlers. It holds the last number written by
     * refreshNumericRow.
     */
    public int count = 0;//initial value

    public TextCaptureAdapter(Context context, QcCheckListAdapter.QcCheckAnchor qcCheckAnchor, ChangeListener changeListener, ValidationListener validationListener) {
        this.context = context;
        this.changeListener = changeListener;
        this.validationListener = validationListener;
    }

    /**
     * Copies the given items, so later changes to the caller's list are not seen until this is
     * called again. A null argument throws from addAll.
     */
    public void setModels(ArrayList<TextCaptureModel> textShowarray) {
        if (models.size() > 0) models.clear();
        models.addAll(textShowarray);
        notifyDataSetChanged();
    }

    /***
     * Set shipment task used for hints and value matching
     *
     * @param shipmentTask shipment task
     */
    public void setShipmentTask(ShipmentTaskModel shipmentTask) {
        this.shipmentTask = shipmentTask;
    }

    /**
     * method to validate data required and show error message(s)
     *
     * @return true if all fields are valid
     */
    public boolean validateAndShowErrors() {

        boolean isValid = true;
        StringBuilder message = new StringBuilder();

        for (int i = 0; i < models.size(); i++) {

            TextCaptureModel model = models.get(i);

            //check if this field is required
            if (model.isMandatoryOf(model)) {

                if (TextUtils.isEmpty(model.getCapturedValue())) {
                    message.append("\"").append(model.getLabel()).append("\"").append(System.getProperty("line.separator"));
                    isValid = false;
                } else if (ShipmentUtils.isValidAwb(model.getValue(), shipmentTask.getClientId())) {
                    if (!model.getCapturedValue().equalsIgnoreCase(ShipmentUtils.lastFourDigits(model.getValue()))) {
                        message.append("\"").append(model.getLabel()).append("\"").append(System.getProperty("line.separator"));
                        isValid = false;
                    }
                } else if (!model.getCapturedValue().equalsIgnoreCase(model.getValue())) {
                    message.append("\"").append(model.getLabel()).append("\"").append(System.getProperty("line.separator"));
                    isValid = false;
                } else if (!validateFormat(null, model)) {
                    message.append("\"").append(model.getLabel()).append("\"").append(System.getProperty("line.separator"));
                    isValid = false;
                }

            } else {

                //validate the format of any present data
                String fieldType = model.getTextType() == null ? "" : model.getTextType();

                fieldType = fieldType.trim();

                if (!TextUtils.isEmpty(model.getCapturedValue())) {

                    switch (fieldType) {
                        case "emailAdress":
                            //check if this field is of email address type
                            if (!NetworkUtils.isValidEmail(model.getCapturedValue())) {
                                message.append("\"").append(context.getString(R.string.plz_enter_valid_email)).append(" in field \"").append(model.getLabel()).append("\"").append("\"").append(System.getProperty("line.separator"));
                                isValid = false;
                            }
                            break;

                        case "phoneNumber":
                            //check if this field is of phone number type
                            if (!AppUtils.isValidMobileNumber(model.getCapturedValue())) {
                                message.append("\"").append(context.getString(R.string.plz_enter_valid_phone_num)).append(" in field \"").append(model.getLabel()).append("\"").append("\"").append(System.getProperty("line.separator"));
                                isValid = false;
                            }
                            break;

                        case "number":

                            //check if this field is of number type
                            if (!AppUtils.isDecimalNumber(model.getCapturedValue())) {
                                message.append("\"").append(context.getString(R.string.plz_enter_num)).append(" in field \"").append(model.getLabel()).append("\"").append("\"").append(System.getProperty("line.separator"));
                                isValid = false;
                            }
                            break;
                    }
                }
            }
        }

        //update view with message
        if (validationListener != null) {
            // The listener is always told true here and gets an empty message when everything
            // passed, which lets it clear an earlier error.
            validationListener.onValidityChanged(true);
            validationListener.showErrorMessage(isValid ? "" : message.toString());
        }

        // return true  if all ok
        return isValid;
    }


    /**
     * method to check if given field has a valid format, setting an error on the layout if one is given
     *
     * @param textInputLayout layout to show the error on, may be null
     * @param model field to check
     * @return true if the format is valid or the field is empty
     */
    public final boolean validateFormat(TextInputLayout textInputLayout, TextCaptureModel model) {

        String fieldType = model.getTextType();
        switch (fieldType) {

            case "phoneNumber":
                //check if field has no value
                if (TextUtils.isEmpty(model.getCapturedValue())) return true;

                //check if this field is of phone number type
                if (!AppUtils.isValidMobileNumber(model.getCapturedValue())) {
                    if (textInputLayout != null)
                        textInputLayout.setError("Please enter correct phone number.");
                    return false;
                }

                break;

            case "emailAdress":

                //check if field has no value
                if (TextUtils.isEmpty(model.getCapturedValue())) return true;

                //check if this field is of email address type
                if (!NetworkUtils.isValidEmail(model.getCapturedValue())) {
                    if (textInputLayout != null)
                        textInputLayout.setError("Please enter correct email address.");
                    return false;
                }
                break;

            case "number":

                //check if field has no value
                if (TextUtils.isEmpty(model.getCapturedValue())) return true;

                //check if this field is of number type
                if (!AppUtils.isDecimalNumber(model.getCapturedValue())) {
                    if (textInputLayout != null)
                        textInputLayout.setError("Please enter only Number.");
                    return false;
                }

                break;

            case "text":
                //check if field has no value
                if (TextUtils.isEmpty(model.getCapturedValue())) return true;

                break;
            case "numeric":
                break;
            default:
                //check if field has no value
                if (TextUtils.isEmpty(model.getCapturedValue())) return true;
                break;

        }
        return true;
    }

    /**
     * Returns false at the first mandatory model that is not pending, after telling the listener.
     * Pending is set once the user types or taps in that row. Optional fields are ignored, and an
     * empty list returns true.
     */
    public boolean validateRequired() {
        for (int i = 0; i < models.size(); i++) {
            TextCaptureModel model = models.get(i);
            if (model.isMandatoryOf(model)) {
                if (!model.isPending()) {
                    validationListener.onValidityChanged(false);
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public TextCaptureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_qc_text_capture, parent, false);
        return new TextCaptureHolder(view);
    }

    @Override
    public void onBindViewHolder(TextCaptureHolder holder, int position) {
        final TextCaptureModel model = getModel(position);
        // The old watcher must come off before the text is set below. Otherwise it would fire and
        // write this row's text into the model at the holder's current position.
        if (holder.textWatcher != null) holder.editText.removeTextChangedListener(holder.textWatcher);

        if (model != null) {


            // Mandatory labels get a "* " suffix; for example "Name" becomes "Name* ".
            // getTextType() must be non-null for the check that follows.
            String labelStr = model.isMandatoryOf(model) ? model.getLabel() + "* " : model.getLabel();
            String answerStr = model.getCapturedValue();
            if(model.getTextType().equalsIgnoreCase("numeric")) {
                setTextArray(holder,labelStr,answerStr);
            }else {
                setTextShowArray(holder, labelStr, answerStr);
            }

            // A recycled row has no error state of its own. So a saved value that has not passed
            // is checked again to show its error.
            if (model.isQcPass()) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(answerStr)) {
                    checkFieldValue(holder.inputLayout, holder.numericError, answerStr, holder.editText, getModel(holder.getAdapterPosition()));
                }
            }

            // The hint row is shown only for allowed clients. AWB values allow four typed
            // characters and the hint shows the masked value.
            if (shipmentTask != null && ShipmentUtils.isClientAllowed(context, shipmentTask.getClientId())) {

                String awbValue = model.getValue();

                //AWB values are entered as four characters and shown masked
                if (ShipmentUtils.isValidAwb(model.getValue(), shipmentTask.getClientId())) {
                    holder.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    awbValue = ShipmentUtils.maskAwb(model.getValue());
                } else {
                    // Filters are reset because a recycled EditText may still carry the
                    // four-character filter from an AWB row.
                    holder.editText.setFilters(new InputFilter[]{});
                }

                holder.answerText.setText(context.getString(R.string.hint) + " " + awbValue);
            } else {
                holder.answerText.setVisibility(View.GONE);
                holder.editText.setFilters(new InputFilter[]{});
            }

        }

        // A new watcher is added on every bind and the previous one is removed at the start of the
        // bind, so a recycled EditText runs one watcher. It reads the model at the holder's current
        // position through getAdapterPosition(), not the bound position.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The captured value is written before checkFieldValue runs, because that method
                // compares model.getCapturedValue() rather than the text it is passed.
                getModel(holder.getAdapterPosition()).setCapturedValue(editable.toString());
                getModel(holder.getAdapterPosition()).setPending(true);
                if ( checkFieldValue(holder.inputLayout, holder.numericError, editable.toString(), holder.editText, getModel(holder.getAdapterPosition()))) {
                    holder.inputLayout.setError("");
                    holder.inputLayout.setErrorEnabled(false);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    getModel(holder.getAdapterPosition()).setQcPass(true);
                } else {
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                    getModel(holder.getAdapterPosition()).setQcPass(false);
                }

                // An empty optional field passes the check, so the icon is hidden again here. The
                // pass flag stays as it was set above.
                if(!getModel(holder.getAdapterPosition()).isMandatoryOf(model) && TextUtils.isEmpty(editable.toString())){
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                }


                if (changeListener != null) {
                    changeListener.onDataChanged();
                }
            }
        };
        holder.editText.addTextChangedListener(holder.textWatcher);

        // model is the one bound at this position. refreshNumericRow still writes through the
        // holder's current position.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count starts from the value shown on this row, so each numeric row keeps its
                // own value.
                count = currentCount(holder) + 1;
                refreshNumericRow(holder, model);
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value never goes below zero. At 0 a tap writes nothing and does not notify
                // the listener.
                count = currentCount(holder);
                if(count > 0) {
                    count--;
                    refreshNumericRow(holder, model);
                }
            }
        });

    }

    /**
     * Reads the number shown in the row; empty or non-numeric text gives 0. For example, "" gives
     * 0, so a plus tap writes 1.
     */
    private int currentCount(TextCaptureHolder holder) {
        try {
            return Integer.parseInt(holder.numberValue.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Does for picker rows what afterTextChanged does for text rows. The numeric error is cleared
     * first so that only the new result is shown.
     */
    public void refreshNumericRow(TextCaptureHolder holder, TextCaptureModel model){
        holder.numberValue.setText("" + count);
        String answerStr = String.valueOf(count);
        holder.numericError.setText("");
        getModel(holder.getAdapterPosition()).setCapturedValue(answerStr);
        getModel(holder.getAdapterPosition()).setPending(true);
        if (checkFieldValue(holder.inputLayout, holder.numericError, answerStr, holder.editText, getModel(holder.getAdapterPosition()))) {
            holder.inputLayout.setError("");
            holder.inputLayout.setErrorEnabled(false);
            holder.statusIcon.setVisibility(View.VISIBLE);
            getModel(holder.getAdapterPosition()).setQcPass(true);
        } else {
            holder.statusIcon.setVisibility(View.INVISIBLE);
            getModel(holder.getAdapterPosition()).setQcPass(false);
        }

        if(!getModel(holder.getAdapterPosition()).isMandatoryOf(model) && TextUtils.isEmpty(answerStr.toString())){
            holder.statusIcon.setVisibility(View.INVISIBLE);
        }


        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    /**
     * label is the entered text and is used only for the empty check. Matching reads the model's
     * captured value, so callers set that first. Picker rows report to the numeric error view; the
     * AWB mismatch always goes to the layout.
     */
    public final boolean checkFieldValue(TextInputLayout textInputLayout, TextView textInputLayoutNumaric, String label, EditText editText, TextCaptureModel model) {

        if (model.isMandatoryOf(model) && TextUtils.isEmpty(label)) {
            //check if this field is required to be filled
            String type = getTypeLabel(model);
            if(model.getTextType().equalsIgnoreCase("numeric")) {
                textInputLayoutNumaric.setText("Please select " + type + " value.");
            }else{
                textInputLayout.setError("Please enter " + type + " value.");
            }
            return false;

        } else {
            //validate field format
            if (!validateFormat(textInputLayout, model)) return false;

            if(model.isMandatoryOf(model)) {//value must match the expected value
                if (ShipmentUtils.isValidAwb(model.getValue(), shipmentTask.getClientId())) {
                    if (!model.getCapturedValue().equalsIgnoreCase(ShipmentUtils.lastFourDigits(model.getValue()))) {
                        textInputLayout.setError(getTypeLabel(model) + " does not match.");
                        return false;
                    }
                } else if (!model.getCapturedValue().equalsIgnoreCase(model.getValue())) {
                    String type = getTypeLabel(model);
                    if(model.getTextType().equalsIgnoreCase("numeric")) {
                        textInputLayoutNumaric.setText(type + " does not match.");
                    }else{
                        textInputLayout.setError(type + " does not match.");
                    }
                    return false;
                }
            }else if(!model.isMandatoryOf(model) && model.getTextType().equalsIgnoreCase("numeric")){
                if (!model.getCapturedValue().equalsIgnoreCase(model.getValue())) {
                    String type = getTypeLabel(model);
                    textInputLayoutNumaric.setText(type + " does not match.");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Used only to build error text. "text" and any unknown type give "Text", while a null type
     * throws in the switch.
     */
    public final String getTypeLabel(TextCaptureModel model){
        String type = "Text";
        switch (model.getTextType()){
            case "emailAdress":
                type = "E-mail";
                break;
            case "number":
                type = "Number";
                break;
            case "phoneNumber":
                type = "Phone number";
                break;
            case "numeric":
                type = "Pick Number";
                break;
        }

        return type;
    }

    //returns position of the first required field not yet filled, or 0
    public int findFirstInvalid() {

        for (int i = 0; i < models.size(); i++) {

            TextCaptureModel model = models.get(i);

            //check if this field is required
            if (model.isMandatoryOf(model)) {
                int position = i;

                if (!model.isPending()) {
                    //notify listener
                    validationListener.onValidityChanged(false);

                    //return first invalid field position
                    return position;
                }
            }
        }

        return 0;
    }

    /**
     * Counts mandatory fields whose pass flag is set; optional fields are never counted. For
     * example, three mandatory fields with two passed gives 2.
     */
    public int countAnswered() {
        int count = 0;
        for (int i = 0; i < models.size(); i++) {
            TextCaptureModel item = models.get(i);
            if (item.isMandatoryOf(item) && item.isQcPass()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * pos must be in 0..size-1, otherwise ArrayList.get throws IndexOutOfBoundsException.
     */
    public TextCaptureModel getModel(int pos) {
        return models.get(pos);
    }


    /**
     * One layout holds both the text input and the number picker; each bind shows one and hides
     * the other.
     */
    public static class TextCaptureHolder extends RecyclerView.ViewHolder {

        public TextView label, answerText;
        public EditText editText;
        public TextInputLayout inputLayout;
        public ImageView statusIcon,plusButton,minusButton;
        public TextView numberValue;
        public LinearLayout numericPicker;
        public TextView numericLabel,numericError;
        /**
         * Kept on the holder so the next bind can remove it before reusing the EditText.
         */
        public TextWatcher textWatcher;


        public TextCaptureHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textViewLabel);
            answerText = itemView.findViewById(R.id.txt_text_capture_answer);
            editText = itemView.findViewById(R.id.editText);
            inputLayout = itemView.findViewById(R.id.textInputLayout);
            statusIcon = itemView.findViewById(R.id.imageView);
            numberValue = itemView.findViewById(R.id.numberPicker);
            numericPicker = itemView.findViewById(R.id.llNumaricPicker);
            numericLabel = itemView.findViewById(R.id.textViewLabelNumaric);
            numericError = itemView.findViewById(R.id.textViewErrorNumaric);
            minusButton = itemView.findViewById(R.id.imgMinus);
            plusButton = itemView.findViewById(R.id.imgPlus);
        }
    }

    /**
     * An empty or null value is shown as "0" without being written to the model, and currentCount
     * later reads that shown number.
     */
    public final void setTextArray(TextCaptureHolder holder , String labelStr, String answerStr) {
        holder.numericPicker.setVisibility(View.VISIBLE);
        holder.numericLabel.setText(labelStr);
        holder.label.setVisibility(View.GONE);
        holder.editText.setVisibility(View.GONE);
        holder.inputLayout.setVisibility(View.GONE);
        if(answerStr==null || answerStr.isEmpty()) answerStr="0";
        holder.numberValue.setText(answerStr);
    }

    /**
     * The reverse of setTextArray: it hides the picker and shows the label and input. The hint
     * carries the label text.
     */
    public final void setTextShowArray(TextCaptureHolder holder,String labelStr, String answerStr) {
        holder.numericPicker.setVisibility(View.GONE);
        holder.label.setVisibility(View.VISIBLE);
        holder.editText.setVisibility(View.VISIBLE);
        holder.inputLayout.setVisibility(View.VISIBLE);
        holder.inputLayout.setHint(labelStr);
        // The watcher from the earlier bind is removed before this runs, so setting the text here
        // does not write into the model.
        if(answerStr==null) answerStr="";
        holder.editText.setText(answerStr);
    }

    /**
     * Fired after a row's model changes from typing or a button tap.
     */
    public interface ChangeListener {
        void onDataChanged();
    }

    /**
     * onValidityChanged gets false from the required-field scans and true from
     * validateAndShowErrors.
     */
    public interface ValidationListener {
        void onValidityChanged(boolean isValid);

        void showErrorMessage(String errorMessage);
    }

}
