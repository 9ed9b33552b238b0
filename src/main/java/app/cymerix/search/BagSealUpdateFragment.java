/*
 * Lets the user replace a bag seal by choosing a reason, scanning or typing the old and new seal
 * numbers, and sending both with the reason through UpdateBagSealTask. initViews wires the
 * buttons, the reason spinner and the scan listeners once the view exists. validateForm gates both
 * ways of submitting: a completed scan of the new seal and the update button. The task reports
 * back on resultHandler. Message 10 resets the whole form, including the reason. Message 20 clears
 * only the two seal fields and keeps the chosen reason.
 */
package app.cymerix.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import app.network.ApiRequest;
import app.cymerix.tasks.UpdateBagSealTask;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.DialogHelper;
import app.ui2.ResourceHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cymerix.models.UpdateBagSealModel;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class BagSealUpdateFragment extends VersionCheckFragment implements View.OnClickListener {
    private String logTag = BagSealUpdateFragment.class.getSimpleName();
    private Spinner reasonSpinner;
    private AutoScanEditText oldSealEditText, newSealEditText;
    /**
     * selectedReason is written only by the spinner listener, for positions other than 0; the old
     * and new seal numbers are stored only after a scan passes validation.
     */
    private String oldSealNo, newSealNo, selectedReason;

    // Accepts the input when either seal field carries one of the known prefixes
    private boolean hasValidSealPrefix() {
        // Lowercasing before the prefix test makes it ignore case, so a scan reading "XB-..." is
        // treated like "xb-...".
        String oldSeal = AutoScanEditText.cleanBarcode(oldSealEditText.getText().toString().toLowerCase().trim());
        String newSeal = AutoScanEditText.cleanBarcode(newSealEditText.getText().toString().toLowerCase().trim());
        // Because the six tests are joined with OR across both fields, an old seal "xb-1" with a
        // new seal "abc" still passes.
        return oldSeal.startsWith("xb-") || oldSeal.startsWith("pls") || oldSeal.startsWith("nxb")
                || newSeal.startsWith("xb-") || newSeal.startsWith("pls") || newSeal.startsWith("nxb");
    }

    /**
     * Each listener acts only on a completed scan and only when validateForm passes. validateForm
     * needs both fields filled, so scanning the old seal while the new field is empty shows the
     * "enter new seal" message and does not move focus.
     */
    private void setupBarcodeListeners() {
        oldSealEditText.setBarcodeReadListener((barcodeStr, isScanCompleted) -> {
            if (isScanCompleted && validateForm()) {
                if (!hasValidSealPrefix()) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null, null, null, false, true);
                    oldSealEditText.setText("");
                } else {
                    // The stored value is cleaned but not lowercased, so the original case of the
                    // scan is what gets sent.
                    oldSealNo = AutoScanEditText.cleanBarcode(oldSealEditText.getText().toString());
                    newSealEditText.requestFocus();
                }
            }
        });

        newSealEditText.setBarcodeReadListener((barcodeStr, isScanCompleted) -> {
            if (isScanCompleted && validateForm()) {
                if (!hasValidSealPrefix()) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null, null, null, false, true);
                    newSealEditText.setText("");
                } else {
                    newSealNo = AutoScanEditText.cleanBarcode(newSealEditText.getText().toString());
                    // A completed scan of the new seal sends the update straight away using the
                    // old seal field's current text, without waiting for the update button.
                    updateBagSeal(AutoScanEditText.cleanBarcode(oldSealEditText.getText().toString()), newSealNo);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.custom_dialog_for_update_bag_seal, container, false);
    }

    /**
     * The reason comes from the selectedReason field rather than from the spinner directly.
     * Passing resultHandler routes the task's replies to the handler below. A JSONException from
     * execute is only printed, so the user sees no message in that case.
     */
    private void updateBagSeal(String oldSealNo, String newSealNo) {
        UpdateBagSealModel bagSealModel = new UpdateBagSealModel();
        bagSealModel.setOldBagSealNo(oldSealNo);
        bagSealModel.setNewBagSealNo(newSealNo);
        bagSealModel.setSealChangedReason(selectedReason);
        ApiRequest request = new UpdateBagSealTask(true, getActivity(), resultHandler);
        try {
            request.execute(bagSealModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                getActivity().onBackPressed();
                break;

            case R.id.btn_update:
                // validateForm shows its own snackbar for the first failed check, so nothing more
                // is shown here when it returns false.
                if (validateForm() && hasValidSealPrefix()) {
                    updateBagSeal(AutoScanEditText.cleanBarcode(oldSealEditText.getText().toString()),
                            AutoScanEditText.cleanBarcode(newSealEditText.getText().toString()));
                }
                break;
            case R.id.img_clear:
                // Clearing only non-empty text avoids a needless setText on an already empty
                // field.
                if (!TextUtils.isEmpty(oldSealEditText.getText().toString())) {
                    oldSealEditText.setText("");
                }
                break;
            case R.id.img_clear1:
                if (!TextUtils.isEmpty(newSealEditText.getText().toString())) {
                    newSealEditText.setText("");
                }
                break;
        }
    }

    private void initViews(View view) {
        reasonSpinner = view.findViewById(R.id.spinner_seal_change_reason);
        oldSealEditText = view.findViewById(R.id.edt_bag_seal_no);
        ImageView img_clear = view.findViewById(R.id.img_clear);
        newSealEditText = view.findViewById(R.id.edt_new_bag_seal_no);
        ImageView img_clear2 = view.findViewById(R.id.img_clear1);
        view.findViewById(R.id.btn_update).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.img_clear).setOnClickListener(this);
        view.findViewById(R.id.img_clear1).setOnClickListener(this);

        // Position 0 acts as a "choose a reason" placeholder: selecting it leaves selectedReason
        // unchanged.
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedReason = String.valueOf(reasonSpinner.getSelectedItem());
                    Log.d(logTag, "onItemSelected: " + selectedReason);
                    // Moving focus to the old seal field lets the next scan land there without a
                    // tap.
                    oldSealEditText.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setupReasonSpinner();
        setupBarcodeListeners();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so each call shows at most
     * one message. Emptiness is tested on the raw text, before cleanBarcode.
     */
    private boolean validateForm() {
        if (reasonSpinner.getSelectedItemPosition() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_sel_seal_change_reason), null, null, null, false, true);
            return false;
        } else if (TextUtils.isEmpty(oldSealEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_old_bag_seal_no), null, null, null, false, true);
            return false;
        } else if (TextUtils.isEmpty(newSealEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_new_bag_seal_no), null, null, null, false, true);
            return false;
        } else if (!hasValidSealPrefix()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null, null, null, false, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Message codes other than 10 and 20 are ignored.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                    // The "retnMSg" key must match the key the task uses when it fills the bundle.
                    String returnMsg = bundle.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), returnMsg, null, null, null, true, false);
                    resetForm();

                    break;
                case 20:
                    String returnMsgCatch = bundle.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), returnMsgCatch, null, null, null, false, true);
                    // Unlike case 10, the spinner keeps its reason here, so the user can rescan
                    // without choosing it again.
                    oldSealEditText.setText("");
                    newSealEditText.setText("");
                    break;
            }
        }
    };

    private void resetForm() {
        // Returning the spinner to 0 makes validateForm reject the next submit until a reason is
        // picked again.
        reasonSpinner.setSelection(0);
        if (!TextUtils.isEmpty(oldSealEditText.getText().toString())) oldSealEditText.setText("");
        if (!TextUtils.isEmpty(newSealEditText.getText().toString())) newSealEditText.setText("");
    }

    /**
     * Entry 0 of the seal_changed_reason array is the one the listener and validateForm treat as
     * "no reason chosen".
     */
    private void setupReasonSpinner() {
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, ResourceHelper.getStringArray2(getActivity(), R.array.seal_changed_reason));
        reasonSpinner.setAdapter(spinAdapter);
    }

}
