/*
 * Collects batch search filters, checks them and sends them through BatchSearchRequest, then opens
 * SearchBatchListFragment with any batches found. A filled-in batch ID takes priority: validation
 * is skipped and no status is sent, although all four date boxes are still sent as they stand.
 * Otherwise the status spinner, with Open at position 0 and Closed at position 1, decides which
 * pair of date boxes is shown and must be filled: created dates for Open, closed dates for Closed.
 * Each date box opens a date picker capped at today, which writes its formatted pick back into the
 * box. Search results come back as messages to the handler field.
 */
package app.lanvarel.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.SearchBatchListFragment;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.lanvarel.batch.request.BatchSearchRequest;
import app.util.DateUtils;
import app.network.ApiRequest;
import app.ui2.FragmentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class SearchBatchFragment extends VersionCheckFragment implements View.OnClickListener {

    public static final String TAG = SearchBatchFragment.class.getSimpleName();

    /**
     * The four date boxes get their values from pickers opened by the click listeners wired in
     * bindViews.
     */
    public EditText batchIdEdit;
    public EditText createdFromEdit;
    public EditText createdToEdit;
    public EditText closedFromEdit;
    public EditText closedToEdit;
    public Spinner statusSpinner;
    public TextView createdDateText;
    public LinearLayout createdDateLayout;
    public TextView closedDateText;
    public LinearLayout closedDateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_batch, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // setupStatusSpinner runs after bindViews because its listener toggles the date rows that
        // bindViews looks up.
        setupStatusSpinner();
        AnalyticsHelper.trackScreen(getContext(), TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:

                // The search is sent only when validateInputs passes; a failed check has already
                // shown its own alert.
                if (validateInputs()) {
                    submitSearch();
                }

                break;

            case R.id.btn_reset:

                resetFilters();

                break;

            // A click on a date box opens a picker, and the picker is what fills the box.
            case R.id.edt_created_date_from:

                showCreatedFromPicker();

                break;

            case R.id.edt_created_date_to:

                showCreatedToPicker();

                break;

            case R.id.edt_close_date_from:

                showClosedFromPicker();

                break;
            case R.id.edt_close_date_to:

                showClosedToPicker();

                break;

        }
    }

    public final void submitSearch() {
        ScanRequestModel scanRequestModel = new ScanRequestModel();
        // Status is sent only when no batch ID is given; for example, an empty ID with Closed
        // selected sends the status "Closed".
        if (!TextUtils.isEmpty(batchIdEdit.getText().toString())) {
            scanRequestModel.setBatchId(batchIdEdit.getText().toString());
        } else {
            scanRequestModel.setBatchStatus(statusSpinner.getSelectedItem().toString());
        }
        // All four dates are sent in every mode, including the hidden pair, which may be empty or
        // may still hold earlier picks.
        scanRequestModel.setCreatedDateFrom(createdFromEdit.getText().toString());
        scanRequestModel.setCreatedDateTo(createdToEdit.getText().toString());
        scanRequestModel.setClosedDateFrom(closedFromEdit.getText().toString());
        scanRequestModel.setClosedDateTo(closedToEdit.getText().toString());
        // Results come back to handler.
        ApiRequest requests = new BatchSearchRequest(true, getActivity(), handler);
        try {
            requests.execute(scanRequestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void bindViews(View view) {
        batchIdEdit = (EditText) view.findViewById(R.id.edt_batch_id);
        createdFromEdit = (EditText) view.findViewById(R.id.edt_created_date_from);
        createdToEdit = (EditText) view.findViewById(R.id.edt_created_date_to);
        closedFromEdit = (EditText) view.findViewById(R.id.edt_close_date_from);
        closedToEdit = (EditText) view.findViewById(R.id.edt_close_date_to);
        statusSpinner = (Spinner) view.findViewById(R.id.spn_batch_status);

        //Listener
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        view.findViewById(R.id.edt_created_date_from).setOnClickListener(this);
        view.findViewById(R.id.edt_created_date_to).setOnClickListener(this);
        view.findViewById(R.id.edt_close_date_from).setOnClickListener(this);
        view.findViewById(R.id.edt_close_date_to).setOnClickListener(this);

        //layouts

        createdDateText = (TextView) view.findViewById(R.id.txt_created_date);
        createdDateLayout = (LinearLayout) view.findViewById(R.id.ll_created_date);


        closedDateText = (TextView) view.findViewById(R.id.txt_close_date);
        closedDateLayout = (LinearLayout) view.findViewById(R.id.ll_closed_date);

    }

    public final boolean validateInputs() {
        // A non-empty batch ID skips every date check and returns true.
        if (TextUtils.isEmpty(batchIdEdit.getText().toString())) {

            // Position 0 (Open) checks the created dates and position 1 (Closed) checks the closed
            // dates. Checks stop at the first failure, which shows its own alert and returns
            // false.
            if (statusSpinner.getSelectedItemPosition() == 0) {

                //created from date

                if (TextUtils.isEmpty(createdFromEdit.getText().toString())) {

                    DialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.pls_select_created_from_date), getString(R.string.ok), null, null);
                    return false;
                }

                //created to date

                if (TextUtils.isEmpty(createdToEdit.getText().toString())) {

                    DialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.pls_select_created_to_date), getString(R.string.ok), null, null);
                    return false;
                }

                // The two strings go to DateUtils.isBefore with the from box first, and a true
                // result rejects the search.
                if (DateUtils.isBefore(createdFromEdit.getText().toString(), createdToEdit.getText().toString())) {


                    DialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.err_txtdate_cannot_greater_than_to_date), getString(R.string.ok), null, null);
                    return false;
                }


            } else if (statusSpinner.getSelectedItemPosition() == 1) {

                //closed from date

                if (TextUtils.isEmpty(closedFromEdit.getText().toString())) {

                    DialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.pls_select_closed_from_date), getString(R.string.ok), null, null);
                    return false;
                }

                //closed to date

                if (TextUtils.isEmpty(closedToEdit.getText().toString())) {

                    DialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.pls_select_closed_to_date), getString(R.string.ok), null, null);
                    return false;
                }

                // Same comparison as the created-date pair, using the closed boxes.
                if (DateUtils.isBefore(closedFromEdit.getText().toString(), closedToEdit.getText().toString())) {


                    DialogHelper.showAlert(getContext(), getString(R.string.error), getString(R.string.err_txtdate_cannot_greater_than_to_date), getString(R.string.ok), null, null);
                    return false;


                }

            }
        }


        return true;
    }

    public final void resetFilters() {
        if (!TextUtils.isEmpty(batchIdEdit.getText().toString())) {
            batchIdEdit.setText("");
        }

        // If the spinner was on Closed, the change to position 0 makes the listener bring back the
        // created-date rows.
        statusSpinner.setSelection(0);
        createdFromEdit.getText().clear();
        createdToEdit.getText().clear();
        closedFromEdit.getText().clear();
        closedToEdit.getText().clear();
    }

    public final void setupStatusSpinner() {
        // The order matters: validateInputs and the listener test positions 0 and 1, and
        // submitSearch sends the item text as the status.
        String[] statusList = new String[]{"Open", "Closed"};
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_cargo, statusList);
        statusSpinner.setAdapter(statusAdapter);

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only one pair of date rows is visible at a time; the hidden pair keeps its text.
                if (position == 0) {
                    createdDateText.setVisibility(View.VISIBLE);
                    createdDateLayout.setVisibility(View.VISIBLE);
                    closedDateText.setVisibility(View.GONE);
                    closedDateLayout.setVisibility(View.GONE);

                } else if (position == 1) {
                    closedDateText.setVisibility(View.VISIBLE);
                    closedDateLayout.setVisibility(View.VISIBLE);
                    createdDateText.setVisibility(View.GONE);
                    createdDateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Closed from picker
     */

    public final void showClosedFromPicker() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog closedFromDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                 // DatePicker months are zero-based, so adding 1 gives the calendar month; for
                 // example, picking March passes 2, which is formatted as 3.
                 String selectedDate = AppUtils.formatDate(year, (month + 1), dayOfMonth);
                closedFromEdit.setText(selectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        closedFromDialog.setTitle(getString(R.string.select_from_date));
        // Days after today cannot be picked.
        closedFromDialog.getDatePicker().setMaxDate(new Date().getTime());
        closedFromDialog.show();
    }


    /**
     * Closed to picker
     */

    public final void showClosedToPicker() {
        // Works like the closed-from picker but writes into closedToEdit.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog closedToDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                 String selectedDate = AppUtils.formatDate(year, (month + 1), dayOfMonth);
                closedToEdit.setText(selectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        closedToDialog.setTitle(getString(R.string.select_to_date));
        closedToDialog.getDatePicker().setMaxDate(new Date().getTime());
        closedToDialog.show();

    }

    /**
     * Created from date
     */

    public final void showCreatedFromPicker() {
        // Works like the closed pickers but writes into createdFromEdit.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog createdFromDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                 String selectedDate = AppUtils.formatDate(year, (month + 1), dayOfMonth);
                createdFromEdit.setText(selectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        createdFromDialog.setTitle(getString(R.string.select_from_date));
        createdFromDialog.getDatePicker().setMaxDate(new Date().getTime());
        createdFromDialog.show();
    }

    /**
     * Created to date
     */

    public final void showCreatedToPicker() {
        // Works like the closed pickers but writes into createdToEdit.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog createdToDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                 String selectedDate = AppUtils.formatDate(year, (month + 1), dayOfMonth);
                createdToEdit.setText(selectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        createdToDialog.setTitle(getString(R.string.select_to_date));
        createdToDialog.getDatePicker().setMaxDate(new Date().getTime());
        createdToDialog.show();
    }

    /**
     * Handles only what 10 and reads the list under search_batch_details; every other code is
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {

                case 10:
                    //success
                    ArrayList<LanvaRelTallyModel> tallyModelList = bundle.getParcelableArrayList("search_batch_details");
                    // A null or empty list leaves the screen as it is and shows no message.
                    if (tallyModelList != null && !tallyModelList.isEmpty()) {
                        Fragment searchBatchListFragment = new SearchBatchListFragment();
                        Bundle bundle1 = new Bundle();
                        // The key "lanvaRelTallyModelArrayList" must match the one
                        // SearchBatchListFragment reads.
                        bundle1.putParcelableArrayList("lanvaRelTallyModelArrayList", tallyModelList);
                        searchBatchListFragment.setArguments(bundle1);
                        // Swaps this screen for the results list in the container.
                        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, searchBatchListFragment, false);
                    }
                    break;
            }
        }
    };
}
