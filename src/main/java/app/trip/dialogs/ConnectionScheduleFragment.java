/*
 * Lets the user pick a connection type and a from/to date range, then requests scheduled or
 * unscheduled vehicles and opens the vehicle list with the result. The radio group sets
 * connectionType and decides which list buttons show. The two date pickers check each choice
 * against today and against each other through selectedVehicle, then write the shown dates into
 * the text fields. A list button reads those fields, reports the mode to the host
 * TripManagementActivity and starts a request that replies through handler. A success reply copies
 * the cargo flag and dates to the activity and replaces this screen with TripVehicleFragment,
 * which receives the vehicles, connectionType and bagListType; every activity call casts to
 * TripManagementActivity, so that must be the host.
 */
package app.trip.dialogs;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.veldafen.trip.schedule.requests.ScheduleTripsRequest;
import app.veldafen.trip.schedule.requests.UnscheduledVehicleRequest;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.elvavia.callback.TripCallback;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripManagementActivity;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripScanoutFragment;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the one click listener for both list buttons and both date fields, and as the
 * TripCallback for trip rows.
 */
public class ConnectionScheduleFragment extends VersionCheckFragment
        implements View.OnClickListener, TripCallback {

    // UI Widget
    public LinearLayout dateSelectionLayout;
    public Button scheduledButton, unscheduledButton;
    public EditText fromDateEdit, toDateEdit;

    //var
    public RadioGroup connectionTypeGroup;
    /**
     * Texts read from the two date fields when a list button is pressed; on a success reply they
     * are also handed to the activity.
     */
    public String toDate, fromDate;
    /**
     * connectionType is 1 or 2 from the radio choice and stays 0 before any choice; bagListType is
     * 1 for the scheduled list and 2 for the unscheduled one. Both are put into the arguments of
     * TripVehicleFragment.
     */
    public int connectionType, bagListType;
    public ArrayList<VehicleModel> vehicles;
    /**
     * Keeps the dates picked so far, in the form the other picker splits on dashes for its
     * comparison; it is created on the first pick while still null.
     */
    public VehicleModel selectedVehicle;
    /**
     * Child index of the checked radio button, -1 until the user chooses one.
     */
    public int selectedRadioIndex = -1;
    public boolean cargoEnabled;
    /**
     * Value sent with ScheduleTripsRequest, derived from connectionType each time
     * requestScheduledVehicles runs.
     */
    public int requestType;

    /**
     * Receives the replies of both vehicle requests, and Android runs handleMessage on the thread
     * that owns the handler. Codes 1 and 2 carry the vehicle list under "retnMSg" with the cargo
     * flag; code 3 carries an error text under the same key.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            switch (msg.what) {

                // Both success codes share one path, so scheduled and unscheduled replies open the
                // same list screen.
                case 1:
                case 2:
                    vehicles = bundle.getParcelableArrayList("retnMSg");
                    cargoEnabled = bundle.getBoolean("is_cargo_enable");
                    // A reply can arrive after the fragment has left its activity; the activity
                    // updates are then skipped, but navigateToBagList still runs.
                    if (getActivity() != null) {
                        ((TripManagementActivity) getActivity()).setCargoEnabled(cargoEnabled);
                        ((TripManagementActivity) getActivity()).setVehicleName(fromDate);
                        ((TripManagementActivity) getActivity()).setVehicleNumber(toDate);
                    }
                    navigateToBagList(vehicles);
                    break;
                case 3:
                    // An error reply shows the server text in a snackbar and leaves this screen as
                    // it is, so the user can change the dates and press a button again.
                    String error = bundle.getString("retnMSg");
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            error, null, null, null, false, true);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_connection_schedule, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners are attached to them, since setClickListeners and
        // setupConnectionTypeListener use the fields that bindViews fills.
        bindViews(view);
        setClickListeners(view);
        setupConnectionTypeListener(view);
    }

    @Override
    public void onTripDetailsClicked(int position) {
        TripScanoutFragment tripScanoutFragment = new TripScanoutFragment();
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, tripScanoutFragment, true);
    }

    @Override
    public void onReplaceVehicleClicked(int position) {
    }

    public final void requestScheduledVehicles(String fromDate, String toDate) {
        VehicleModel model = new VehicleModel();
        model.setFromDate(fromDate);
        model.setToDate(toDate);
        // Connection type 1 is sent as request type 4, and any other value as 0: the first radio
        // option gives 4, while the second option, or no choice yet, gives 0.
        if (connectionType == 1) {
            requestType = 4;
        } else {
            requestType = 0;
        }
        model.setConnectionType(requestType);
        // The request answers through handler, which opens the vehicle list on success; a
        // JSONException thrown by execute is only printed, and the screen stays unchanged.
        ApiRequest request = new ScheduleTripsRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the scheduled request but with no connection type on the model; the reply goes
     * to the same handler.
     */
    public final void requestUnscheduledVehicles(String fromDate, String toDate) {
        VehicleModel model = new VehicleModel();
        model.setFromDate(fromDate);
        model.setToDate(toDate);
        ApiRequest request = new UnscheduledVehicleRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Year, month and day are compared, e.g. from 2024 against to 2023 fails, as does a later month
     * in the same year. The "to" array needs at least three parts, day, month and year, with the
     * year at index 2; otherwise the check passes.
     */
    public final boolean validateFromDateAgainstTo(int day, int month, int year, String[] to) {
        boolean asd = true;
        if (to != null && to.length > 2) {
            int year2 = AppUtils.parseIntOrZero(to[2]);
            int month2 = AppUtils.parseIntOrZero(to[1]);
            int day2 = AppUtils.parseIntOrZero(to[0]);
            // Month and day only decide when the larger parts are equal, so equal dates pass: from
            // 5-3-2024 against to 5-3-2024 is accepted.
            if (year > year2 || (year == year2 && (month > month2 || (month == month2 && day > day2)))) {
                Toast.makeText(getActivity(), R.string.err_txtdate_cannot_greater_than_to_date, Toast.LENGTH_LONG).show();
                asd = false;
            }
        }
        return asd;
    }

    /**
     * Rejects a from date later than today and shows a toast. month is 1-based while
     * Calendar.MONTH is 0-based, hence the +1. With today 10 June (MONTH 5), picking 11 June gives
     * month 6 == 5 + 1 and day 11 > 10, so it fails; 10 June passes. A null calendar always
     * passes.
     */
    public final boolean checkFromDateNotFuture(int day, int month, int year, Calendar cal) {
        boolean asd = true;
        if (cal != null) {
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH);
            int currentDay = cal.get(Calendar.DAY_OF_MONTH);

            if (year > currentYear) {
                Toast.makeText(getActivity(), getString(R.string.txt_from_date_cannot_greater), Toast.LENGTH_LONG).show();
                asd = false;
            } else if (year == currentYear) {
                if (month > currentMonth + 1) {
                    Toast.makeText(getActivity(), getString(R.string.txt_from_date_cannot_greater), Toast.LENGTH_LONG).show();
                    asd = false;
                } else if (month == currentMonth + 1) {
                    if (day > currentDay) {
                        Toast.makeText(getActivity(), getString(R.string.txt_from_date_cannot_greater), Toast.LENGTH_LONG).show();
                        asd = false;
                    }
                }
            }
        }
        return asd;
    }

    /**
     * Same comparison as checkFromDateNotFuture; the two differ only in the string resource the
     * toast shows.
     */
    public final boolean checkToDateNotFuture(int day, int month, int year, Calendar cal) {
        boolean asd = true;
        if (cal != null) {
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH);
            int currentDay = cal.get(Calendar.DAY_OF_MONTH);

            if (year > currentYear) {
                Toast.makeText(getActivity(), getString(R.string.txt_to_date_cannot_greater), Toast.LENGTH_LONG).show();
                asd = false;
            } else if (year == currentYear) {
                if (month > currentMonth + 1) {
                    Toast.makeText(getActivity(), getString(R.string.txt_to_date_cannot_greater), Toast.LENGTH_LONG).show();
                    asd = false;
                } else if (month == currentMonth + 1) {
                    if (day > currentDay) {
                        Toast.makeText(getActivity(), getString(R.string.txt_to_date_cannot_greater), Toast.LENGTH_LONG).show();
                        asd = false;
                    }
                }
            }
        }
        return asd;
    }

    /**
     * The inflated layout must contain all six ids, because every later step uses these fields
     * without a null check.
     */
    public final void bindViews(View view) {
        connectionTypeGroup = view.findViewById(R.id.radioGroupConnectionType);
        fromDateEdit = view.findViewById(R.id.edt_date_from);
        toDateEdit = view.findViewById(R.id.edt_date_to);
        dateSelectionLayout = view.findViewById(R.id.ll_date_selection);
        scheduledButton = view.findViewById(R.id.btn_scheduled_list);
        unscheduledButton = view.findViewById(R.id.btn_unscheduled_list);
    }

    /**
     * All four controls share onClick, which tells them apart by view id.
     */
    public final void setClickListeners(View view) {
        scheduledButton.setOnClickListener(this);
        unscheduledButton.setOnClickListener(this);
        fromDateEdit.setOnClickListener(this);
        toDateEdit.setOnClickListener(this);
    }

    public final void setupConnectionTypeListener(View view) {
        connectionTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // i is the id of the checked button. When the group is cleared, no button is
                // found, indexOfChild returns -1, and the null check skips the switch.
                RadioButton radioButton = radioGroup.findViewById(i);
                selectedRadioIndex = connectionTypeGroup.indexOfChild(radioButton);
                if (radioButton != null) {
                    // Index 0 sets connection type 1 and hides the unscheduled button; index 1
                    // sets type 2 and shows both buttons. In both cases the type goes to the
                    // activity and the date fields are emptied.
                    switch (selectedRadioIndex) {
                        case 0:
                            connectionType = 1;
                            if (getActivity() != null) {
                                ((TripManagementActivity) getActivity()).setCargoType(connectionType);
                            }
                            showScheduledOnly();
                            break;
                        case 1:
                            connectionType = 2;
                            if (getActivity() != null) {
                                ((TripManagementActivity) getActivity()).setCargoType(connectionType);
                            }
                            showAllOptions();
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Only the shown text is cleared; selectedVehicle keeps its dates, so later picks are still
     * compared with them.
     */
    public final void clearDateFields() {
        fromDateEdit.setText("");
        toDateEdit.setText("");
    }

    /**
     * The bundle keys must match those that TripVehicleFragment reads. bagListType and
     * connectionType hold whatever the last button press and radio choice set.
     */
    public final void navigateToBagList(ArrayList<VehicleModel> vehicles) {
        Fragment fragment = new TripVehicleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Vehiclenolist", vehicles);
        bundle.putInt("bag_list_type", bagListType);
        bundle.putInt("connectiontype", connectionType);
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.trip_management_container, fragment, true);
    }

    /**
     * The dialog opens on today's date; the listener runs only when the user confirms a date.
     */
    public final void showFromDatePicker() {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dp = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // DatePickerDialog gives 0-based months; after this +1 March is 3, the
                        // form the checks and the AppUtils formatters receive.
                        monthOfYear = monthOfYear + 1;
                        if (selectedVehicle == null) {
                            selectedVehicle = new VehicleModel();
                        }
                        // The to date saved by the other picker is split on dashes and checked
                        // first, so a from date after it is rejected before the future check runs.
                        String sd[] = AppUtils.splitDashes(selectedVehicle.getToDate());
                        if (!validateFromDateAgainstTo(dayOfMonth, monthOfYear, year, sd)) {
                            return;
                        }
                        Calendar cal = Calendar.getInstance();
                        if (!checkFromDateNotFuture(dayOfMonth, monthOfYear, year, cal)) {
                            return;
                        }
                        // Only a date that passes both checks is stored and shown. selectedVehicle
                        // gets the formatDateDmy text for the other picker's comparison, while the
                        // field gets the formatDateYmd text that onClick later sends unchanged.
                        selectedVehicle.setFromDate(AppUtils.formatDateDmy(year, monthOfYear, dayOfMonth));
                        String date = AppUtils.formatDateYmd(year, monthOfYear, dayOfMonth);
                        fromDateEdit.setText(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );
        dp.setTitle(getString(R.string.select_from_date));
        dp.show();
    }

    public final void showToDatePicker() {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dp = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // Same 0-based to 1-based month shift as in the from picker.
                        monthOfYear = monthOfYear + 1;
                        if (selectedVehicle == null) {
                            selectedVehicle = new VehicleModel();
                        }
                        AppUtils.splitDashes(selectedVehicle.getFromDate());
                        selectedVehicle.setToDate(AppUtils.formatDateDmy(year, monthOfYear, dayOfMonth));
                        // The future check alone decides whether the picked date reaches the to
                        // field.
                        Calendar cal = Calendar.getInstance();
                        if (!checkToDateNotFuture(dayOfMonth, monthOfYear, year, cal)) {
                            return;
                        }
                        String date = AppUtils.formatDateYmd(year, monthOfYear, dayOfMonth);
                        toDateEdit.setText(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );
        dp.setTitle(getString(R.string.select_to_date));
        dp.show();
    }

    /**
     * Layout for connection type 1: the date fields and the scheduled button, with the unscheduled
     * button hidden.
     */
    public final void showScheduledOnly() {
        dateSelectionLayout.setVisibility(View.VISIBLE);
        scheduledButton.setVisibility(View.VISIBLE);
        unscheduledButton.setVisibility(View.GONE);
        clearDateFields();
    }

    /**
     * Layout for connection type 2: the date fields and both list buttons.
     */
    public final void showAllOptions() {
        dateSelectionLayout.setVisibility(View.VISIBLE);
        scheduledButton.setVisibility(View.VISIBLE);
        unscheduledButton.setVisibility(View.VISIBLE);
        clearDateFields();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Mode 1 goes to the activity and is kept for the list screen before the dates are
            // read; empty fields are sent as empty strings.
            case R.id.btn_scheduled_list:
                bagListType = 1;
                if (getActivity() != null) {
                    ((TripManagementActivity) getActivity()).setTripMode(bagListType);
                }
                fromDate = fromDateEdit.getText().toString();
                toDate = toDateEdit.getText().toString();
                requestScheduledVehicles(fromDate, toDate);
                break;
            // Same steps with mode 2 and the unscheduled request.
            case R.id.btn_unscheduled_list:
                bagListType = 2;
                if (getActivity() != null) {
                    ((TripManagementActivity) getActivity()).setTripMode(bagListType);
                }
                fromDate = fromDateEdit.getText().toString();
                toDate = toDateEdit.getText().toString();
                requestUnscheduledVehicles(fromDate, toDate);
                break;
            case R.id.edt_date_from:
                showFromDatePicker();
                break;
            case R.id.edt_date_to:
                showToDatePicker();
                break;
            default:
                break;
        }
    }
}
