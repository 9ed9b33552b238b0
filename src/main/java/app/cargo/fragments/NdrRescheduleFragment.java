/*
 * Records why a client pickup could not be completed. The user picks a reason, plus a sub-reason
 * when the reason has children and a reschedule date when the chosen entry requires one, and the
 * choice is sent to the server. bindViews fills the reason spinner during inflation, and
 * onItemSelected shows or hides the sub-reason and date sections and stores the selected names and
 * ids in fields. On submit, validateInputs checks only the sections that are visible, then
 * submitNdrRequest builds the request model from those fields and from the pickup read from the
 * arguments. The server reply comes back through responseHandler, which confirms the result and
 * returns to the pickup list.
 */
package app.cargo.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoNPRNDRForClientModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.cargo.screens.CargoPickupListActivity;

import app.cargo.common.ValidationUtils;
import app.cargo.request.SaveClientNdrRequest;
import cargo.upload.FeedbackUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui.DatePickers;
import data.Node;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import app.network.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

public class NdrRescheduleFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = NdrRescheduleFragment.class.getSimpleName();
    public Spinner reasonSpinner, subReasonSpinner;
    public Button submitButton, cancelButton;
    public View rootView;
    public CargoPickupParentModel pickupParent;

    //To track sub reason layout visibility
    public LinearLayout subReasonLayout;
    //To creating NDR request object
    public CargoNPRNDRForClientModel ndrRequest;
    /**
     * Both hold the same year-month-day text once a valid date has been picked.
     */
    public String selectedDate, rescheduleDate;
    public String responseMessage;

    //To store node reason names
    public String reasonName;

    //To store node reason Ids
    public String reasonId;

    //To store node sub reason names
    public String subReasonName;

    //To store node sub reason Ids
    public String subReasonId;
    public LinearLayout rescheduleLayout;
    public EditText futureDateEdit;
    /**
     * Created with the current date and time; onDateSet replaces only the year, month and day, so
     * the time of day stays as it was when the fragment was created.
     */
    public Calendar rescheduleCalendar = Calendar.getInstance();
    // Handles the response of the NDR request
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1 is handled; any other code is ignored.
            Bundle bundle = msg.getData();
            //Get success message data
            if (msg.what == 1) {
                // The server's message is stored, but the dialog below builds its own text from
                // the pickup's client name and address.
                responseMessage = bundle.getString("res_msg");
                // populate ui
                DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.confirm_title), pickupParent.getClientName() + " for " + pickupParent.getAddress() + ",\n" + getString(R.string.unsuccessfully), getString(R.string.ok), null, (dialog, which) -> {
                    // Tapping OK opens the pickup list on top; this fragment's activity is not
                    // finished here.
                    Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
                    startActivity(intent);
                });
            }
        }
    };

    public NdrRescheduleFragment() {
    }

    //To populating Reason spinner
    public final void setupReasonSpinner() {

        //Fetching reasons
        ArrayList<Node> list = NdrReasons.getClientCargoNdrNprReasons(getContext());
        // A placeholder node is inserted at position 0, so real reasons sit at position 1 or
        // above, and validateInputs treats position 0 as no choice.
        Node node = new Node();
        node.setId("Select Reason");
        list.add(0, node);
        //Creating list adapter instance to hold data
        ArrayAdapter<Node> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, list);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);

        reasonSpinner.setOnItemSelectedListener(this);

        reasonSpinner.setAdapter(spinnerArrayAdapter);

    }

    public final void setupSubReasonSpinner(ArrayList<Node> list) {

        // The list is the selected reason's own child list, so the placeholder insert and the
        // dedupe below change it in place each time that reason is picked.
        Node node = new Node();
        node.setId("Select Sub Reason");
        // The LinkedHashSet drops entries that Node's equals and hashCode treat as equal and keeps
        // first-seen order, so the placeholder stays first; for example, placeholder, A, B, A
        // becomes placeholder, A, B.
        list.add(0, node);

        // Create a new LinkedHashSet
        Set<Node> nodeSet = new LinkedHashSet<>();

        // Add the elements to set
        nodeSet.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set with no duplicates to the list
        list.addAll(nodeSet);
        //Creating list adapter instance to hold data
        ArrayAdapter<Node> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, list);

        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);

        // Both spinners share this fragment as their listener, and onItemSelected tells them apart
        // by view id.
        subReasonSpinner.setOnItemSelectedListener(this);

        subReasonSpinner.setAdapter(spinnerArrayAdapter);

    }

    public final void showDatePicker() {

        DatePickers.showDatePicker(getActivity(), rescheduleCalendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                // DatePicker months are zero-based like Calendar.MONTH, so i1 is stored unchanged.
                rescheduleCalendar.set(Calendar.YEAR, i);
                rescheduleCalendar.set(Calendar.MONTH, i1);
                rescheduleCalendar.set(Calendar.DAY_OF_MONTH, i2);

                Calendar sevenDaysFutureLimit = Calendar.getInstance();

                sevenDaysFutureLimit.setTime(new Date(System.currentTimeMillis()));

                // The upper bound is exactly seven days from now, time of day included.
                sevenDaysFutureLimit.add(Calendar.DAY_OF_YEAR, 7);

                // A date before the current moment shows the past-date error; for example, picking
                // yesterday fails here. Picking eight days ahead passes this check but is later
                // than the limit below, so it shows the seven-day error.
                if (rescheduleCalendar.getTimeInMillis() < System.currentTimeMillis()) {

                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.reschedule_date_validation), null, getString(R.string.ok), null);

                } else if (sevenDaysFutureLimit.getTimeInMillis() < rescheduleCalendar.getTimeInMillis()) {

                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.seven_days_future_validation), null, getString(R.string.ok), null);

                } else {

                    // Only a date within both bounds is formatted as year-month-day with dashes
                    // and written to the fields and the edit text; after either error the edit
                    // text keeps its previous value.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
                    Date date = new Date(rescheduleCalendar.getTimeInMillis());

                    selectedDate = sdf.format(date);

                    futureDateEdit.setText(selectedDate);

                    rescheduleDate = selectedDate;
                }

            }
        });

    }

    /* Submitting the NPR request to server
    * */
    public final void submitNdrRequest() {

        // A new model is built on each submit from the fields that onItemSelected stored.
        ndrRequest = new CargoNPRNDRForClientModel();
        ndrRequest.setNprNumber(reasonId + "");
        ndrRequest.setClientName(reasonName);
        if (subReasonName != "") {
            ndrRequest.setNdrNumber(subReasonName);
        }
        ndrRequest.setClientCode(subReasonId);
        ndrRequest.setRemarks(futureDateEdit.getText().toString());
        ndrRequest.setAttemptCount(pickupParent.getClientId());
        // Integer.parseInt throws NumberFormatException when the batch id is not a decimal
        // integer, and in that case no request is sent.
        ndrRequest.setMaxAttempts(Integer.parseInt(pickupParent.getBatchId()));
        // When the reason has sub-reasons, the resolved flag follows the sub-reason's expanded
        // flag; otherwise it follows the reason's own. Either way it is true exactly when the
        // entry that controls the date section is expanded.
        if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            if (((Node) subReasonSpinner.getSelectedItem()).isExpanded()) {
                ndrRequest.setResolved(true);
            } else {
                ndrRequest.setResolved(false);
            }
        } else {
            if (((Node) reasonSpinner.getSelectedItem()).isExpanded()) {
                ndrRequest.setResolved(true);
            } else {
                ndrRequest.setResolved(false);
            }
        }
        // responseHandler receives the reply and acts only on code 1.
        ApiRequest request = new SaveClientNdrRequest(true, getActivity(), responseHandler);
        try {
            request.sendRequest(ndrRequest);
        } catch (JSONException e) {
            // A JSON error while building the request is only printed, and nothing is shown to the
            // user.
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound and the reason spinner filled during inflation, so they are ready
        // before onViewCreated reads the arguments.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_cargo_npr_ndr, null);
        // Bind view references
        bindViews(rootView);

        // tracking current screen
        AnalyticsHelper.trackScreen(getContext(), TAG);

        return rootView;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_cancel:
                // Cancel finishes the whole activity rather than popping this fragment.
                getActivity().finish();
                break;
            case R.id.btn_submit:

                if (validateInputs()) {
                    submitNdrRequest();
                }
                break;

            // Tapping the date field opens the picker, and showDatePicker writes a valid choice
            // back into the field.
            case R.id.edt_future_date:
                showDatePicker();
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spn_ndr_reason:

                // A reason whose node reports visible shows the sub-reason section, filled from
                // that node's children.
                if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
                    subReasonLayout.setVisibility(View.VISIBLE);
                    setupSubReasonSpinner(((Node) reasonSpinner.getSelectedItem()).getChildren());
                } else {
                    subReasonLayout.setVisibility(View.GONE);
                    // Clears the sub-reason name and id when the reason has none, so
                    // submitNdrRequest does not send values left from an earlier choice.
                    subReasonName = "";
                    subReasonId = null;
                }

                // The expanded flag decides whether a reschedule date is asked for; hiding the
                // section also clears any chosen date, so a later submit sends an empty date.
                if (((Node) reasonSpinner.getSelectedItem()).isExpanded()) {
                    rescheduleLayout.setVisibility(View.VISIBLE);
                } else {

                    rescheduleLayout.setVisibility(View.GONE);
                    futureDateEdit.setText("");
                }
                // The node's label is stored as the reason id and its id as the reason name, and
                // submitNdrRequest sends them as they are.
                reasonId = ((Node) reasonSpinner.getSelectedItem()).getLabel();
                reasonName = ((Node) reasonSpinner.getSelectedItem()).getId();
                break;


            case R.id.spn_ndr_sub_reason:

                // A sub-reason's expanded flag overrides the date-section visibility that its
                // reason set.
                if (((Node) subReasonSpinner.getSelectedItem()).isExpanded()) {

                    rescheduleLayout.setVisibility(View.VISIBLE);

                } else {

                    rescheduleLayout.setVisibility(View.GONE);
                    futureDateEdit.setText("");
                }

                subReasonId = ((Node) subReasonSpinner.getSelectedItem()).getLabel();
                subReasonName = ((Node) subReasonSpinner.getSelectedItem()).getId();


                break;
        }
    }

    /**
     * Nothing is cleared when the selection is lost, so the last stored values remain.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Binding view instances to reference
     *
     * @param v Inflated root view
     */
    public final void bindViews(View v) {

        //Vertical layout instance to reason instance
        LinearLayout reasonLayout = (LinearLayout) v.findViewById(R.id.ll_reason);

        //Vertical layout instance to sub reason instance
        subReasonLayout = (LinearLayout) v.findViewById(R.id.ll_sub_reason);

        //Vertical layout instance to reschedule date instance
        rescheduleLayout = (LinearLayout) v.findViewById(R.id.ll_Rescheduled_date);

        //Relative layout holding the buttons
        RelativeLayout buttonLayout = (RelativeLayout) v.findViewById(R.id.rl_button);

        //Spinner instances to reason and sub reason
        reasonSpinner = (Spinner) v.findViewById(R.id.spn_ndr_reason);

        subReasonSpinner = (Spinner) v.findViewById(R.id.spn_ndr_sub_reason);


        //Button instances for submit and cancel
        submitButton = (Button) v.findViewById(R.id.btn_submit);

        cancelButton = (Button) v.findViewById(R.id.btn_cancel);

        //Edittext instance to future date
        futureDateEdit = (EditText) v.findViewById(R.id.edt_future_date);

        //Adding click listener to submit button
        submitButton.setOnClickListener(this);

        //Adding click listener to cancel button
        cancelButton.setOnClickListener(this);

        // Only the reason spinner gets its adapter here; the sub-reason spinner gets one when a
        // reason with children is picked.
        futureDateEdit.setOnClickListener(this);

        //Populating reason spinner
        setupReasonSpinner();
    }

    /**
     * Reads the pickup passed in the arguments
     *
     * @param view               total view instances
     * @param savedInstanceState bundle of instance states
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            int position = args.getInt("position");
            // pickupParent stays null when no arguments are set, and both responseHandler and
            // submitNdrRequest read it.
            pickupParent = (CargoPickupParentModel) args.getParcelable("ndrNPR");
        }

    }

    /**
     * Checks the reason, the sub-reason when its section is shown, and the date when the
     * reschedule section is shown.
     */
    public final boolean validateInputs() {

        // Position 0 holds the placeholder added in setupReasonSpinner, so it counts as no reason
        // chosen.
        if (ValidationUtils.isZero(reasonSpinner.getSelectedItemPosition())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_select_reason), null, null, null, false, true);

            return false;
        }
        // Hidden sections are skipped, so a reason with no sub-reasons and no date passes on the
        // reason check alone.
        if (subReasonLayout.getVisibility() == View.VISIBLE) {
            if (ValidationUtils.isZero(subReasonSpinner.getSelectedItemPosition())) {
                FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.please_select_sub_reason), null, null, null, false, true);

                return false;
            }
        }
        if (rescheduleLayout.getVisibility() == View.VISIBLE) {

            if (TextUtils.isEmpty(futureDateEdit.getText().toString())) {

                FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.future_date_enter_validation), null, null, null, false, true);

                return false;
            }
        }

        return true;

    }
}
