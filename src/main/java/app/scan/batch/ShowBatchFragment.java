/*
 * Lists the batches found for one chosen day and lets a single selected batch be edited, closed,
 * partially closed, tallied or updated. The date text in dateView is the shared key:
 * fetchBatchList sends it as both code and label of a LabelEntry, and the edit and copy screens
 * receive it as both ends of a date range. Every server request is given this fragment's handler,
 * and replies come back as Message codes: 1 fills the list, 2 empties it, 3 and 4 confirm a status
 * change and refetch, and 5 and 6 open GenerateNewBatchFragment. Each action is first gated by a
 * validator that needs exactly one selected batch with a status that allows it.
 */
package app.scan.batch;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

import app.batch.sync.BatchCreateTask;
import app.batch.sync.BatchSearchTask;
import app.batch.sync.BatchStatusRequest;
import app.batch.sync.BatchTallyUpdateTask;
import app.request.ApiRequest;
import app.ui.adapters.BatchListAdapter;
import app.ui2.AppPreferences;
import app.ui2.DatePickerHelper;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.model.parcel.LabelEntry;
import app.dashboard.hub.fragment.VersionCheckFragment;

import com.selterix.unified_new_arch.R;

import pda.fragments.scantally.GenerateNewBatchFragment;

public class ShowBatchFragment extends VersionCheckFragment {
    /**
     * Each button is looked up and given its click listener in initViews; showBatchButton and
     * reloadBatchesButton both only call fetchBatchList.
     */
    public Button editBatchButton, closeButton, showBatchButton, closeBatchButton, tallyBatchButton, updateBatchButton,reloadBatchesButton,partialCloseButton;
    /**
     * Keeps the visibility the layout gives it until the first code 1 reply makes it visible.
     */
    public LinearLayout seqLayout;

    public BatchListAdapter batchAdapter;
    public RecyclerView batchRecyclerView;
    public TextView dateView, totalBatchesView;
    /**
     * Shared with the date picker, so the dialog reopens on the last chosen day; formatCurrentDate
     * does not read or change it.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * The same pattern formats the displayed date and the text sent to the server: two-digit day,
     * two-digit month and four-digit year joined by hyphens.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    /**
     * Written only by the picker; fetching and navigation read dateView's text, so that text is
     * the value that matters.
     */
    public Date selectedDate;

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs the fragment, and handleMessage runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen has been left has no screen left to update.
            if (!isAdded()) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Code 1 carries the batches under "batch_list"; the adapter's rows are replaced
                // and the count shown, while a null list still goes to setBatches but leaves the
                // previous count on screen.
                case 1:
                    if (batchAdapter != null && bundle != null) {
                        seqLayout.setVisibility(View.VISIBLE);

                        ArrayList batchList =
                                bundle.getParcelableArrayList("batch_list");

                        batchAdapter.setBatches(batchList);

                        if (batchList != null) {
                            totalBatchesView.setText(String.format("%d", batchList.size()));
                        }
                    }
                    break;

                // Code 2 resets the count to "0" and clears the adapter so rows and selections
                // from a previous date cannot stay selectable.
                case 2:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "No data available", null, null, null, false, true);
                    totalBatchesView.setText("0");
                    batchAdapter.clearBatches();
                    break;

                // Refetching after a status change reloads every batch's status, so the validators
                // judge the next action on the new status.
                case 3:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Batch partially closed successfully", null, null, null, true, false);
                    fetchBatchList();
                    break;

                case 4:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Batch closed successfully", null, null, null, true, false);
                    fetchBatchList();
                    break;

                // Codes 5 and 6 read the adapter's current selection when the reply arrives, and
                // the day text is passed as both the start and the end date.
                case 5:

                    FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container,
                            GenerateNewBatchFragment.newInstanceWithDates(4, batchAdapter.getSelectedBatchId(),
                                    batchAdapter.getSelectedBatchStatus(), dateView.getText().toString(),dateView.getText().toString()), true);
                    break;
                case 6:
                    FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container,
                            GenerateNewBatchFragment.newInstanceWithDateRangeCopy(3, batchAdapter.getSelectedBatchId(),
                                    batchAdapter.getSelectedBatchStatus(), dateView.getText().toString(),dateView.getText().toString()), true);
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater
                .inflate(R.layout.fragment_show_batch_btn_shi_scan_tally,
                        container, false);
        FragmentActivity f = getActivity();
        AppCompatActivity act = (AppCompatActivity) f;
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * batchAdapter is created first because the handler and every listener set below dereference
     * it, and it must be attached to the RecyclerView before rows can show.
     */
    public final void initViews(View view) {
        batchAdapter = new BatchListAdapter(getContext());
        batchRecyclerView = view.findViewById(R.id.receiveBatches);

        batchRecyclerView.setNestedScrollingEnabled(true);
        
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        batchRecyclerView.setAdapter(batchAdapter);
        batchRecyclerView.setLayoutManager(linearLayoutManager);

        dateView = view.findViewById(R.id.textViewDate);
        // Starts on today's date, so pressing show without opening the picker searches today's
        // batches.
        dateView.setText(formatCurrentDate());

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePicker();
            }
        });

        totalBatchesView = view.findViewById(R.id.txt_total_batches);
        showBatchButton = view.findViewById(R.id.btn_show_batch);

        seqLayout = view.findViewById(R.id.llSeqView);
        showBatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchBatchList();
            }
        });

        reloadBatchesButton = view.findViewById(R.id.buttonReloadBatches);

        reloadBatchesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchBatchList();
            }
        });

        editBatchButton = view.findViewById(R.id.btn_edt_batch);
        editBatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateEditBatch()) {
                    FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container,
                            GenerateNewBatchFragment.newInstanceWithDateRange(2, batchAdapter.getSelectedBatchId(),
                                    batchAdapter.getSelectedBatchStatus(), dateView.getText().toString(),dateView.getText().toString()), true);
                }
            }
        });

        closeButton = view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so the back press is
                // skipped then.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        closeBatchButton = view.findViewById(R.id.btn_close_batch);
        closeBatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected batch id with status "Closed"; the reply is handled as a
                // handler message.
                if (validateCloseBatch()) {
                    // BatchStatusRequest serves both close and partial close; only the status
                    // string set on it differs.
                    ApiRequest request = new BatchStatusRequest(true, getContext(), handler);
                    ((BatchStatusRequest) request).setStatus("Closed");
                    try {
                        request.execute(batchAdapter.getSelectedBatchId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        tallyBatchButton = view.findViewById(R.id.btn_tally_batch);
        tallyBatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tally and update share validateBatchAction; the flag only changes the verb in
                // its error message.
                if (validateBatchAction(true)) {
                    ApiRequest request = new BatchCreateTask(true, getContext(), handler);
                    try {
                        request.execute(batchAdapter.getSelectedBatchId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        updateBatchButton = view.findViewById(R.id.btn_update_batch);
        updateBatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateBatchAction(false)) {
                    // Update sends the same selected batch id as tally but through
                    // BatchTallyUpdateTask.
                    ApiRequest request = new BatchTallyUpdateTask(true, getContext(), handler);
                    try {
                        request.execute(batchAdapter.getSelectedBatchId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Initialize partialCloseButton
        partialCloseButton = view.findViewById(R.id.buttonPartialClose);
        partialCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validatePartialClose()) {
                    // Partial close sends status "PartialClose" through the same request type as a
                    // full close.
                    ApiRequest request = new BatchStatusRequest(true, getContext(), handler);
                    ((BatchStatusRequest) request).setStatus("PartialClose");
                    try {
                        request.execute(batchAdapter.getSelectedBatchId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses a fresh Calendar, so the result is always the current day whatever the picker has
     * stored in the field calendar.
     */
    public final String formatCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * The picker opens on the field calendar and writes the chosen day back into it, so both the
     * display and the next opening follow the last choice.
     */
    public final void showDatePicker() {
        DatePickerHelper.showDatePicker(getActivity(), calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // without adjustment; the time of day in calendar is kept but never shows in
                // dd-MM-yyyy.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                selectedDate = new Date(calendar.getTimeInMillis()); // Set the selected date

                dateView.setText(dateFormat.format(selectedDate)); // Use formatted date for display
            }
        });
    }

    /**
     * Checks run in order of no selection, more than one selected, then status; a status equal to
     * "Closed" in any case is refused, while Pending or PartialClose batches may be closed.
     */
    public final boolean validateCloseBatch() {
        if (batchAdapter.getSelectedCount() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select at least one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.isMultipleSelected()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select only one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.getSelectedBatchStatus().equalsIgnoreCase("Closed")) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Cannot close batch with status: Closed", null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Refuses Closed and Pending batches, ignoring case; for example a Pending batch with isTally
     * true yields "Cannot tally batch with status:Pending".
     */
    public final boolean validateBatchAction(boolean isTally) {
        String action = isTally ? "tally" : "update";
        if (batchAdapter.getSelectedCount() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select at least one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.isMultipleSelected()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select only one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.getSelectedBatchStatus().equalsIgnoreCase("Closed") || batchAdapter.getSelectedBatchStatus().equalsIgnoreCase("Pending")) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Cannot " + action + " batch with status:" + batchAdapter.getSelectedBatchStatus(), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Same checks as closing, so Pending and PartialClose batches can still be edited.
     */
    public final boolean validateEditBatch() {
        if (batchAdapter.getSelectedCount() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select at least one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.isMultipleSelected()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select only one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.getSelectedBatchStatus().equalsIgnoreCase("Closed")) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Cannot edit batch with status: Closed", null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * Builds the search from the displayed date and the stored username, with the remaining fields
     * cleared; a new picker choice only takes effect once this runs again.
     */
    public final void fetchBatchList() {
        LabelEntry data = new LabelEntry();
        data.setCode(dateView.getText().toString());
        data.setLabel(dateView.getText().toString());
        data.setEnabled(false);
        data.setCategory(null);
        data.setRemark(null);
        data.setDescription(null);
        data.setOwner(AppPreferences.getInstance(getContext()).getUsername());

        // The reply reaches the handler, where code 1 or 2 updates the list.
        ApiRequest request = new BatchSearchTask(true, getContext(), handler);
        try {
            request.execute(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refuses Closed and PartialClose, ignoring case, so a Pending batch may be partially closed
     * even though it cannot be tallied or updated.
     */
    public final boolean validatePartialClose() {
        if (batchAdapter.getSelectedCount() == 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select at least one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.isMultipleSelected()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please select only one batch", null, null, null, false, true);
            return false;
        }
        if (batchAdapter.getSelectedBatchStatus().equalsIgnoreCase("Closed") || batchAdapter.getSelectedBatchStatus().equalsIgnoreCase("PartialClose")) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Cannot partial close batch with status: Closed", null, null, null, false, true);
            return false;
        }
        return true;
    }

}
