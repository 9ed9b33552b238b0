/*
 * Records a cargo shipment as undelivered: the user picks a reason, sometimes a sub-reason and a
 * reschedule date, then submits. The fragment arguments supply the shipment and a paid flag.
 * Spinner selections store the chosen codes and names in fields and show or hide the sub-reason
 * and date sections, and validateInputs checks only the sections that are visible. On submit, the
 * fields are copied onto the shipment. It is then sent through a sync request when a network is
 * available, or written to local storage otherwise, and a confirmation dialog leads to the pickup
 * list.
 */
package app.cargo.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.screens.CargoPickupListActivity;

import cargo.upload.FeedbackUtils;
import app.ui.DatePickers;
import app.helpers.NdrReasons;
import app.helpers.DialogHelper;
import app.helpers.AnalyticsHelper;
import app.ui.NetworkUtil;
import app.cargo.common.ValidationUtils;
import app.cargo.request.SyncOfflineDeliveryRequest;
import app.cargo.storage.ParentAwbDao;
import app.dashboard.hub.fragment.VersionCheckFragment;
import data.Node;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONException;

@SuppressLint("NonConstantResourceId")
public class NdrFragment extends VersionCheckFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = NdrFragment.class.getSimpleName();
    private View rootView;

    private CargoPickupChildModel shipment;
    private String reasonName;
    private String subReasonName;
    private String reasonId;
    private String subReasonId;
    private Spinner reasonSpinner;
    private Spinner subReasonSpinner;
    private Button submitButton;
    private Button cancelButton;
    private LinearLayout subReasonLayout;
    private LinearLayout rescheduleLayout;
    private EditText futureDateField;
    /**
     * Holds the last accepted reschedule date as yyyy-MM-dd; it is set only when the picked date
     * passes both checks in showDatePicker.
     */
    private String rescheduleDate;
    private String selectedDateText;
    /**
     * Kept across picker openings, so the dialog reopens on the last picked day; onDateSet writes
     * to it before validating, so a rejected date still moves it.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * These millis strings and their six-digit prefixes are written and read only inside
     * onDateSet.
     */
    private String selectedDateMillis;
    private String currentMillis;
    private String selectedDatePrefix;
    private String currentDatePrefix;
    /**
     * Read from the arguments in onViewCreated before initViews, because populateReasons consults
     * it while building the reason list.
     */
    private boolean paid;

    /**
     * Packs the shipment and paid flag into arguments under the keys that onViewCreated reads
     * back, so they survive fragment re-creation.
     */
    public static NdrFragment newInstance(CargoPickupChildModel shipment, boolean isPaid) {
        Bundle args = new Bundle();
        args.putParcelable("shipmentDetails", shipment);
        args.putBoolean("isPaid", isPaid);
        NdrFragment fragment = new NdrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs paid to be set already, since populateReasons runs at the end and filters on it.
     */
    private void initViews(View view) {
        subReasonLayout = view.findViewById(R.id.ll_sub_reason);
        rescheduleLayout = view.findViewById(R.id.ll_Rescheduled_date);
        reasonSpinner = view.findViewById(R.id.spn_ndr_reason);
        subReasonSpinner = view.findViewById(R.id.spn_ndr_sub_reason);
        submitButton = view.findViewById(R.id.btn_submit);
        cancelButton = view.findViewById(R.id.btn_cancel);
        futureDateField = view.findViewById(R.id.edt_future_date);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        futureDateField.setOnClickListener(this);
        populateReasons();
    }

    /**
     * Position 0 in each spinner is the placeholder inserted by populateReasons or
     * populateSubReasons, so zero means nothing was chosen. The first failing check shows its
     * snackbar and stops, so at most one error appears per submit.
     */
    private boolean validateInputs() {
        if (ValidationUtils.isZero(reasonSpinner.getSelectedItemPosition())) {
            FeedbackUtils.showSnackbar(rootView, getContext(),
                    getString(R.string.error), getString(R.string.please_select_reason),
                    null, null, null, false, true);
            return false;
        }

        // Hidden sections are skipped, so a reason without sub-reasons or without rescheduling
        // passes with those fields empty.
        if (subReasonLayout.getVisibility() == View.VISIBLE) {
            if (ValidationUtils.isZero(subReasonSpinner.getSelectedItemPosition())) {
                FeedbackUtils.showSnackbar(rootView, getContext(),
                        getString(R.string.error), getString(R.string.please_select_sub_reason),
                        null, null, null, false, true);
                return false;
            }
        }

        if (rescheduleLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(futureDateField.getText().toString())) {
                FeedbackUtils.showSnackbar(rootView, getContext(),
                        getString(R.string.error), getString(R.string.future_date_enter_validation),
                        null, null, null, false, true);
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the reason spinner from the helper's list plus a leading placeholder, for example [A,
     * B] becomes [Select Reason, A, B].
     */
    private void populateReasons() {
        ArrayList<Node> reasonNode = NdrReasons.getCargoNdrReasons(getContext());
        ArrayList<Node> newReasonNode = new ArrayList<>(reasonNode);
        // Reason XBU00592 is not offered for paid shipments
        if (paid) {
            // Loops over the original list while removing from the copy, which avoids modifying
            // the list being iterated.
            for (Node n : reasonNode) {
                if (n.getLabel().equalsIgnoreCase("XBU00592")) {
                    newReasonNode.remove(n);
                }
            }
        }
        // The placeholder only sets its id, which the adapter shows through Node's string form; it
        // sits at position 0, which validateInputs treats as unselected.
        Node select = new Node();
        select.setId("Select Reason");
        newReasonNode.add(0, select);
        ArrayAdapter<Node> reasonsAdapter = new ArrayAdapter<>(
                getContext(), R.layout.spinner_item, newReasonNode);
        reasonsAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
        reasonSpinner.setOnItemSelectedListener(this);
        reasonSpinner.setAdapter(reasonsAdapter);
    }

    /**
     * Copies the chosen reason id and name, sub-reason, and date text into the shipment's
     * consignee fields; both submit paths call this before sending or saving.
     */
    private void applyFormToShipment() {
        shipment.setConsigneeAddress(String.valueOf(reasonId));
        shipment.setConsigneeName(reasonName);
        if (reasonName != null || !subReasonName.isEmpty()) {
            shipment.setConsigneePhone(subReasonName);
        }
        shipment.setConsigneeEmail(subReasonId);
        shipment.setConsigneeLandmark(futureDateField.getText().toString());

        // If the reason has sub-reasons, the sub-reason node's isExpanded flag sets the
        // payment-pending value; otherwise the reason node's own flag does.
        if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            shipment.setPaymentPending(((Node) subReasonSpinner.getSelectedItem()).isExpanded());
        } else {
            shipment.setPaymentPending(((Node) reasonSpinner.getSelectedItem()).isExpanded());
        }
    }

    /**
     * Inserts the placeholder into the list passed in, which is the selected node's own children
     * list, and not into a copy.
     */
    private void populateSubReasons(ArrayList<Node> subReasons) {
        Node select = new Node();
        select.setId("Select Sub Reason");
        subReasons.add(0, select);
        // Rebuilding through a LinkedHashSet drops entries equal under Node's equality and keeps
        // the first occurrence in the original order.
        LinkedHashSet<Node> linkedHashSet = new LinkedHashSet<>(subReasons);
        subReasons.clear();
        subReasons.addAll(linkedHashSet);
        ArrayAdapter<Node> subReasonAdapter = new ArrayAdapter<>(
                getContext(), R.layout.spinner_item, subReasons);
        subReasonAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
        subReasonSpinner.setOnItemSelectedListener(this);
        subReasonSpinner.setAdapter(subReasonAdapter);
    }

    /**
     * Validates the picked day against the current time before putting it in the date field.
     */
    private void showDatePicker() {
        DatePickers.showDatePicker(getActivity(), calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // currentCal is set to now plus seven days and serves as the latest date that will
                // be accepted.
                Calendar currentCal = Calendar.getInstance();
                Date d = new Date(System.currentTimeMillis());
                currentCal.setTime(d);
                currentCal.add(Calendar.DAY_OF_YEAR, 7);

                selectedDateMillis = String.valueOf(calendar.getTimeInMillis());
                currentMillis = String.valueOf(System.currentTimeMillis());
                // Past dates are rejected by comparing the leading digits of the epoch millis
                selectedDatePrefix = selectedDateMillis.substring(0, 6);
                currentDatePrefix = currentMillis.substring(0, 6);

                // For example, millis 1234567890123 gives the prefix 123456. Each prefix step
                // covers 10,000,000 ms (about 2.8 hours), so a selection within the same step as
                // now is not counted as past.
                if (Integer.parseInt(selectedDatePrefix) < Integer.parseInt(currentDatePrefix)) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                            getString(R.string.reschedule_date_validation),
                            null, getString(R.string.ok), null);
                } else if (currentCal.getTimeInMillis() < calendar.getTimeInMillis()) {
                    // A date later than now plus seven days is rejected here and leaves the field
                    // unchanged.
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                            getString(R.string.seven_days_future_validation),
                            null, getString(R.string.ok), null);
                } else {
                    // Only a date that passes both checks reaches this branch and fills the field
                    // that validateInputs tests.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
                    Date d1 = new Date(calendar.getTimeInMillis());
                    rescheduleDate = sdf.format(d1);
                    futureDateField.setText(rescheduleDate);
                    selectedDateText = rescheduleDate;
                }
            }
        });
    }

    /**
     * Sends the single shipment through SyncOfflineDeliveryRequest. Building or running the
     * request can throw JSONException, which is only logged, so no message reaches the user then.
     */
    private void submitUndelivered() {
        try {
            applyFormToShipment();
            ArrayList<CargoPickupChildModel> pickupChildModels = new ArrayList<>(1);
            pickupChildModels.add(shipment);
            // The status is set after applyFormToShipment and before the request is built, so the
            // sent model carries both the form values and the undelivered status.
            shipment.setStatus("undelivered");

            SyncOfflineDeliveryRequest request =
                    new SyncOfflineDeliveryRequest(getActivity(), true, pickupChildModels,
                            (success, response, statusCode, message) -> {
                                if (success) {

                                    DialogHelper.showSingleButtonDialog(getContext(),
                                            getString(R.string.delivery_confirmation),
                                            getString(R.string.pickup_mark_success)
                                                    + " " + shipment.getAwbNo()
                                                    + "\n" + getString(R.string.marked_undelivered),
                                            getString(R.string.ok), null,
                                            (dialog, which) -> {
                                                // The local record for this AWB is removed only
                                                // after the server reports success and the user
                                                // presses OK; the offline path keeps it.
                                                ParentAwbDao.deleteByAwb(getActivity(), shipment.getAwbNo());
                                                Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
                                                startActivity(intent);
                                            });
                                } else {

                                    // On failure, the message from the request callback is shown
                                    // and the shipment stays as it is locally.
                                    FeedbackUtils.showSnackbar(rootView, getActivity(),
                                            getString(R.string.error), message,
                                            null, null, null, false, true);
                                }
                            });
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Only inflates the layout; views are looked up and wired in onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_cargo_ndr, container, false);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (validateInputs()) {
                    // With no connection, the form is applied and saved through ParentAwbDao
                    // instead of being sent.
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        submitUndelivered();
                    } else {
                        applyFormToShipment();
                        // Returns the number of rows changed; zero means no matching local
                        // shipment was updated, which leads to the generic toast.
                        int rowAffected = ParentAwbDao.markUndelivered(getActivity(), shipment);
                        if (rowAffected > 0) {
                            DialogHelper.showSingleButtonDialog(getContext(),
                                    getString(R.string.delivery_confirmation),
                                    getString(R.string.pickup_mark_success)
                                            + " " + shipment.getAwbNo()
                                            + "\n" + getString(R.string.marked_undelivered),
                                    getString(R.string.ok), null,
                                    (dialog, which) -> {
                                        Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
                                        startActivity(intent);
                                    });
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.btn_cancel:
                // Guards against a click arriving after the fragment has detached from its
                // activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.edt_future_date:
                showDatePicker();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id. Setting an adapter can
        // also trigger a call here for the placeholder at position 0.
        switch (adapterView.getId()) {
            case R.id.spn_ndr_reason:
                // isVisible on a reason node decides whether it has sub-reasons to offer; its
                // children fill the second spinner.
                if (((Node) reasonSpinner.getSelectedItem()).isVisible()) {
                    subReasonLayout.setVisibility(View.VISIBLE);
                    populateSubReasons(((Node) reasonSpinner.getSelectedItem()).getChildren());
                } else {
                    subReasonLayout.setVisibility(View.GONE);
                    // Clearing the sub-reason name and id keeps a previous reason's sub-reason out
                    // of the saved form.
                    subReasonName = "";
                    subReasonId = "";
                }

                // isExpanded decides whether a reschedule date is needed; hiding the section also
                // clears any date already entered.
                if (((Node) reasonSpinner.getSelectedItem()).isExpanded()) {
                    rescheduleLayout.setVisibility(View.VISIBLE);
                } else {
                    rescheduleLayout.setVisibility(View.GONE);
                    futureDateField.setText("");
                }
                // The code from getLabel becomes the id and the text from getId becomes the name;
                // applyFormToShipment writes them into the shipment in that order.
                reasonId = ((Node) reasonSpinner.getSelectedItem()).getLabel();
                reasonName = ((Node) reasonSpinner.getSelectedItem()).getId();
                break;
            case R.id.spn_ndr_sub_reason:
                // The sub-reason's flag replaces whatever the reason set for the date section, so
                // the section's visibility follows the last selection made.
                if (((Node) subReasonSpinner.getSelectedItem()).isExpanded()) {
                    rescheduleLayout.setVisibility(View.VISIBLE);
                } else {
                    rescheduleLayout.setVisibility(View.GONE);
                    futureDateField.setText("");
                }
                subReasonId = ((Node) subReasonSpinner.getSelectedItem()).getLabel();
                subReasonName = ((Node) subReasonSpinner.getSelectedItem()).getId();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the views are never wired, so the buttons and spinners do nothing.
        if (getArguments() == null) {
            return;
        }
        paid = getArguments().getBoolean("isPaid", false);
        shipment = getArguments().getParcelable("shipmentDetails");
        initViews(view);
    }
}
