/*
 * Lets the user pick an SR and a date, fetches that SR's closed trips and lists them, opening a
 * details screen for completed ones. onViewCreated binds the views and requests the SR list. Both
 * network requests report back through the shared handler, which either fills the spinner and
 * pre-fills today's date (what 10) or replaces the trip list and its adapter (what 20, and what
 * 30, which also shows an error). Search runs only after a real SR, not the placeholder at
 * position 0, and a date are set. onTripSelected relies on spinner positions lining up with srList
 * and on tripDetailsList being the list the adapter shows.
 */
package cargo.trip.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.network.ApiRequest;
import app.ui.DatePickers;
import app.cargo.common.ValidationUtils;
import app.cargo.trip.ui.NormeRioAdapter;
import app.cargo.trip.ui.OnTripSelectedListener;
import app.cargo.trip.ui.SrSpinnerAdapter;
import app.normerio.request.GetSrListRequest;
import app.normerio.request.SrTripListRequest;
import cargo.upload.FeedbackUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoSrModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.models.TripRequestModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class NormeRioListFragment extends VersionCheckFragment implements View.OnClickListener, OnTripSelectedListener {

    public Spinner srSpinner;
    public ImageButton collapseButton, expandButton;
    public LinearLayout expandLayout;
    public RecyclerView tripRecyclerView;
    public EditText dateEditText;
    public Button resetButton, searchButton;
    public TextView totalTripsText;

    public static final String TAG = NormeRioListFragment.class.getSimpleName();

    /**
     * Starts empty so the adapter built in bindViews has a list before any search. Each search
     * response replaces it with the bundle's list rather than adding to it.
     */
    public ArrayList<NormeRioDetailsModel> tripDetailsList = new ArrayList<>();
    public NormeRioAdapter tripAdapter;

    /**
     * Stays null until the what-10 message arrives. After that, index 0 holds the inserted
     * placeholder, so spinner positions and srList indices match one to one.
     */
    public ArrayList<CargoSrModel> srList;
    /**
     * Keeps the last picked date between picker openings, so reopening the picker starts at that
     * date. The anonymous date listener reaches it through getCalendar.
     */
    public Calendar calendar = Calendar.getInstance();
    public SrSpinnerAdapter srAdapter;

    /**
     * Every case needs a context for strings or adapters, so results that arrive after the
     * fragment has lost its context are dropped by the check below.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                    // SR list loaded
                    srList = bundle.getParcelableArrayList("sr_list");
                    CargoSrModel model = new CargoSrModel();
                    model.setSrName(getContext().getString(R.string.select_sr_ba));
                    // Inserting at 0 shifts each SR up by one. For example, a server list [A, B]
                    // becomes [placeholder, A, B], so spinner position 2 picks B and
                    // validateInputs rejects position 0.
                    srList.add(0, model);
                    srAdapter = new SrSpinnerAdapter(getContext(), srList, false);
                    srSpinner.setAdapter(srAdapter);

                    String dateFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, new Locale("en_US"));
                    // This pre-fills today's date with dashes, for example 2024-03-05, the same as
                    // the date picker writes, so one form is passed to the request.
                    dateEditText.setText(sdf.format(new Date()));
                    break;
                case 20:
                    // trip list loaded
                    tripDetailsList = bundle.getParcelableArrayList("trip_details_list");
                    totalTripsText.setText(getContext().getString(R.string.total_trips)+" "+tripDetailsList.size());

                    // The new adapter wraps the returned list, so tripDetailsList and the adapter
                    // share it, which resetFilters and onTripSelected depend on.
                    tripAdapter = new NormeRioAdapter(getContext(), tripDetailsList, NormeRioListFragment.this);
                    tripRecyclerView.setAdapter(tripAdapter);
                    break;
                case 30:
                    // trip list loaded with an error message
                    tripDetailsList = bundle.getParcelableArrayList("trip_details_list");
                    // Unlike case 20, a null list is counted as 0 here instead of being sized.
                    totalTripsText.setText(getContext().getString(R.string.total_trips)+(tripDetailsList != null ? tripDetailsList.size() : 0));

                    tripAdapter = new NormeRioAdapter(getContext(), tripDetailsList, NormeRioListFragment.this);
                    tripRecyclerView.setAdapter(tripAdapter);

                    String tripError= bundle.getString("trip_list_error");
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), tripError, null, null, null, false, true);
                    break;

            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start_trip_user_fragment, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every view registered in setClickListeners; ids not listed here are
        // ignored.
        switch (v.getId()) {
            case R.id.etxt_date:
                showDatePicker();
                break;
            case R.id.button_reset_st:
                resetFilters();
                break;
            case R.id.btn_expand:
                // Expand and collapse swap which of the two buttons is visible, so only one of
                // them shows at a time.
                expandLayout.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_collps:
                expandLayout.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
                break;
            case R.id.button_search:
                // Nothing is sent unless both checks pass. The result comes back to the handler as
                // what 20 or 30.
                if (validateInputs()) {
                    TripRequestModel requestModel = buildTripRequest();
                    searchTrips(requestModel);
                }
                break;
        }
    }

    @Override
    public void onTripSelected(int position) {
        // position is the adapter's row index into tripDetailsList, the same list the adapter
        // holds.
        NormeRioDetailsModel normeRioDetailsModel = tripDetailsList.get(position);
        // Only trips with completed flag 1 open the details screen; others only show a message.
        if (normeRioDetailsModel.getIsTripCompleted() == 1) {
            Fragment fragment = new TripDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("normeRioDetailsModel", normeRioDetailsModel);
            // The SR id comes from the spinner's current selection, not from the search that
            // produced the list. If the spinner was changed after searching, the details screen
            // gets the newly selected SR.
            bundle.putString("pickupUserid",srList.get(srSpinner.getSelectedItemPosition()).getUserId());
            fragment.setArguments(bundle);
            FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
        } else {

            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), "Please Complete Firstmile/Lastmile Process", null, null
                    , null, false, true);
        }
    }

    public final void setClickListeners() {
        collapseButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        dateEditText.setOnClickListener(this);
    }

    public final void showDatePicker() {
        // The listener writes the picked fields into calendar, then formats it as yyyy-MM-dd. The
        // picker's month and Calendar.MONTH are both zero-based, so month 2 formats as "03".
        DatePickers.showDatePicker(getActivity(), calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                getCalendar(NormeRioListFragment.this).set(Calendar.YEAR, year);
                getCalendar(NormeRioListFragment.this).set(Calendar.MONTH, month);
                getCalendar(NormeRioListFragment.this).set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dateFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, new Locale("en_US"));
                String dateString = sdf.format(new Date(getCalendar(NormeRioListFragment.this).getTimeInMillis()));
                dateEditText.setText(dateString);
            }
        });
    }

    public final void resetFilters() {
        srSpinner.setSelection(0);
        dateEditText.setText("");
        // tripAdapter is built in bindViews before any search, so notifyDataSetChanged() has an adapter to refresh
        // after the clear. After a search, tripDetailsList is the list the adapter holds, so
        // clearing it empties what is on screen.
        if (tripDetailsList != null) {
            tripDetailsList.clear();
            tripAdapter.notifyDataSetChanged();
            totalTripsText.setText("");
        }
    }

    public final boolean validateInputs() {
        // The SR is checked before the date and each failure returns at once, so at most one
        // snackbar shows per search.
        if (ValidationUtils.isZero(srSpinner.getSelectedItemPosition())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_select_sr), null, null, null, false, true);
            return false;
        } else if (TextUtils.isEmpty(dateEditText.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_select_date), null, null, null, false, true);
            return false;
        }
        return true;
    }

    public final TripRequestModel buildTripRequest() {
        TripRequestModel requestModel = new TripRequestModel();

        // At position 0, tripStatus and userId are left unset; on the search path validateInputs
        // has already ruled that out.
        if (srList != null && srSpinner.getSelectedItemPosition() > 0) {
                requestModel.setTripStatus("close");
                requestModel.setUserId(Integer.parseInt(srList.get(srSpinner.getSelectedItemPosition()).getUserId()));
        }
        // The date is sent as the field's text, which is yyyy-MM-dd whether it came from the
        // pre-fill or the picker.
        requestModel.setTripDate(dateEditText.getText().toString());
        return requestModel;
    }

    public final void searchTrips(TripRequestModel requestModel) {
        // The request is given the handler so its response can update this screen. A JSONException
        // is only printed, so the user sees no message for it.
        ApiRequest request = new SrTripListRequest(true, getContext(), handler);
        try {
            request.sendRequest(requestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void fetchSrList() {
        // The SR list request takes no body, hence null. Its result arrives at the handler as what
        // 10.
        ApiRequest request = new GetSrListRequest(true, getContext(), handler);
        try {
            request.sendRequest(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before any handler message is handled, since every handler case writes to these
     * views.
     */
    public final void bindViews(View view) {
        srSpinner = view.findViewById(R.id.spin_txt);
        collapseButton = view.findViewById(R.id.btn_collps);
        expandButton = view.findViewById(R.id.btn_expand);
        expandLayout = view.findViewById(R.id.layout_expand);
        dateEditText = view.findViewById(R.id.etxt_date);
        resetButton = view.findViewById(R.id.button_reset_st);
        searchButton = view.findViewById(R.id.button_search);
        tripRecyclerView = view.findViewById(R.id.recyclerView_trip_list);
        tripRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        totalTripsText = view.findViewById(R.id.txt_total_trips);
        tripAdapter = new NormeRioAdapter(getContext(), tripDetailsList, this);

        // Leaves the date field empty. The pre-filled date is set only once the SR list arrives.
        String dateString = dateEditText.getText().toString();
        if (dateString != null) {
            dateEditText.setText("");
        }
        setClickListeners();
    }

    /**
     * Static accessor the date listener uses to reach calendar.
     */
    public static Calendar getCalendar(NormeRioListFragment fragment) {
        return fragment.calendar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before fetchSrList, so the handler's later callback finds the spinner
        // and date field ready.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        fetchSrList();
    }
}
