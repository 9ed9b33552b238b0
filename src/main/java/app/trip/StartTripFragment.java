/*
 * Lets the user pick an SR and a date, lists the matching trips, and opens the details of a tapped
 * trip. onViewCreated finds the views and sends the SR-list request. That answer, and the answers
 * to later trip searches, come back as messages to responseHandler. The handler fills the spinner,
 * the list and the total, or shows the server's error. Once loaded, the SR list holds a prompt
 * entry at index 0, and every method that reads the spinner relies on that offset.
 */
package app.trip;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoSrModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.models.TripRequestModel;

import app.cargo.trip.ui.NormeRioAdapter;
import app.cargo.trip.ui.OnTripSelectedListener;
import app.cargo.trip.ui.SrSpinnerAdapter;
import app.normerio.request.GetSrListRequest;
import app.normerio.request.SrTripListRequest;
import app.cargo.common.ValidationUtils;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.ui.DatePickers;
import cargo.upload.FeedbackUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class StartTripFragment extends VersionCheckFragment implements View.OnClickListener, OnTripSelectedListener {

  /**
   * Also reported to analytics as the screen name when the view is created.
   */
  public static final String TAG = StartTripFragment.class.getSimpleName();
  public Button resetButton, searchButton;
  /**
   * Filled only by the SR-list response and null until then; once loaded, index 0 is the prompt
   * entry the handler inserts.
   */
  public ArrayList<CargoSrModel> srList;
  public EditText etxtDate;
  public ImageButton btnCollapse, btnExpand;
  public Spinner srSpinner;
  public RecyclerView tripRecyclerView;
  public SrSpinnerAdapter srAdapter;
  /**
   * Starts empty so the adapter made in initViews has a list; each trip response replaces it with
   * the list taken from the message.
   */
  public ArrayList<NormeRioDetailsModel> tripList = new ArrayList<>();
  public LinearLayout layoutExpand;
  public TextView totalTripsText;
  public NormeRioAdapter tripAdapter;
  /**
   * One calendar is kept for the fragment's life, so each date pick is written into the same
   * object that the next picker is given.
   */
  public Calendar calendar = Calendar.getInstance();
  public String dateString;

  /**
   * Created with no looper argument, so it handles messages on the looper of the thread that
   * builds the fragment; msg.what picks the outcome, and the payload is read from the message
   * Bundle.
   */
  public Handler responseHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Drops a response that arrives once the fragment has no Context, since every branch needs a
      // Context, view or resource.
      if (getContext() == null) {
        return;
      }
      Bundle data = msg.getData();
      switch (msg.what) {
        // request failed with a server message
        case 40:
          String retnMsg = data.getString("retnMSg");
          FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMsg,
              null, null, null, false, true);
          break;
        // SR list loaded
        case 10:
          srList = data.getParcelableArrayList("sr_list");
          CargoSrModel model = new CargoSrModel();
          model.setName(getContext().getString(R.string.select_sr_ba));
          // Inserting the prompt at 0 shifts the real SRs to positions 1 and up; validateInputs
          // and buildTripRequest both treat position 0 as no choice.
          srList.add(0, model);
          srAdapter = new SrSpinnerAdapter(getContext(), srList, true);
          srSpinner.setAdapter(srAdapter);

          // This pre-filled date uses dashes, the same as the picker; the field text is
          // sent as typed, so one format reaches the request.
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
          etxtDate.setText(dateFormat.format(new Date()));
          break;
        // trip list loaded
        case 20:
          tripList = data.getParcelableArrayList("trip_details_list");
          totalTripsText.setText(getContext().getString(R.string.total_trips) + " " + tripList.size());

          // A fresh adapter is built for each response and given this fragment, so a row tap
          // reaches onTripSelected with that row's index in tripList.
          tripAdapter = new NormeRioAdapter(getContext(), tripList, StartTripFragment.this);
          tripRecyclerView.setAdapter(tripAdapter);
          break;
        // trip list returned together with an error
        case 30:
          tripList = data.getParcelableArrayList("trip_details_list");
          // Unlike the success branch, this one tolerates a missing list and counts it as 0.
          totalTripsText.setText(getContext().getString(R.string.total_trips) + (tripList != null ? tripList.size() : 0));
          tripAdapter = new NormeRioAdapter(getContext(), tripList, StartTripFragment.this);
          tripRecyclerView.setAdapter(tripAdapter);

          String error = data.getString("trip_list_error");
          FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), error,
              null, null, null, false, true);
          break;
        default:
          break;
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.start_trip_user_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    AnalyticsHelper.trackScreen(getContext(), TAG);
    // Sends the SR-list request only; no trip search runs until the user presses search.
    requestTrips();
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      // Collapse and expand each show exactly one of the two toggle buttons, so every branch
      // switches both buttons and the panel together.
      case R.id.btn_collps:
        layoutExpand.setVisibility(View.GONE);
        btnExpand.setVisibility(View.VISIBLE);
        btnCollapse.setVisibility(View.GONE);
        break;

      case R.id.btn_expand:
        layoutExpand.setVisibility(View.VISIBLE);
        btnExpand.setVisibility(View.GONE);
        btnCollapse.setVisibility(View.VISIBLE);
        break;

      case R.id.button_search:
        // A search is sent only when both an SR and a date are set.
        if (validateInputs()) {
          searchTrips(buildTripRequest());
        }
        break;

      case R.id.button_reset_st:
        resetFields();
        break;

      // A tap on the date field opens the picker.
      case R.id.etxt_date:
        showDatePicker();
        break;
    }
  }

  @Override
  public void onTripSelected(int position) {
    // position indexes tripList, the same list the current adapter was built from, so the tapped
    // row and the model match.
    NormeRioDetailsModel model = tripList.get(position);
    TripDetailsFragment tripDetailsFragment = new TripDetailsFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("normeRioDetailsModel", model);
    // The pickup user comes from the spinner's selection at tap time, which differs from the
    // searched SR if the spinner was changed after the search; TripDetailsFragment reads both
    // keys.
    bundle.putString("pickupUserid", srList.get(srSpinner.getSelectedItemPosition()).getUserId());

    tripDetailsFragment.setArguments(bundle);
    FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, tripDetailsFragment, true);

  }

  public final void initViews(View v) {
    srSpinner = v.findViewById(R.id.spin_txt);
    btnCollapse = v.findViewById(R.id.btn_collps);
    btnExpand = v.findViewById(R.id.btn_expand);
    layoutExpand = v.findViewById(R.id.layout_expand);
    etxtDate = v.findViewById(R.id.etxt_date);
    resetButton = v.findViewById(R.id.button_reset_st);
    searchButton = v.findViewById(R.id.button_search);
    tripRecyclerView = v.findViewById(R.id.recyclerView_trip_list);
    tripRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    totalTripsText = v.findViewById(R.id.txt_total_trips);
    // The list appears only after a trip response attaches its own adapter; this one gives
    // resetFields something to notify before any search.
    tripAdapter = new NormeRioAdapter(getContext(), tripList,this);


    // toString() never returns null, so the date field is always cleared here
    if (etxtDate.getText().toString() != null) {
      etxtDate.setText("");
    } else {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", new Locale("en_US"));
      etxtDate.setText(dateFormat.format(new Date()));
    }

    // Listeners are set last, after every view they use has been found.
    setClickListeners();
  }

  public final void setClickListeners() {
    btnCollapse.setOnClickListener(this);
    btnExpand.setOnClickListener(this);
    resetButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    etxtDate.setOnClickListener(this);
  }

  public final void requestTrips() {
    // The answer arrives later through responseHandler; a JSONException from execute is only
    // logged, so the spinner then stays without entries.
    GetSrListRequest getSrListRequest = new GetSrListRequest(true, getContext(), responseHandler);
    try {
      getSrListRequest.execute(null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void showDatePicker() {
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based like Calendar.MONTH, so month is stored unchanged;
        // month index 2 appears as 03 in the text.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en_US"));
        Date date = new Date(calendar.getTimeInMillis());
        dateString = simpleDateFormat.format(date);

        etxtDate.setText(dateString);
      }
    };
    // Passing the shared calendar lets the next opening receive the date chosen before.
    DatePickers.showDatePicker(getActivity(), calendar, dateSetListener);
  }

  public final TripRequestModel buildTripRequest() {

    TripRequestModel tripRequestModel = new TripRequestModel();
    // Position 0 is the prompt, so status and user id are set only for a real SR; otherwise the
    // model carries just the date.
    if (srList != null && srSpinner.getSelectedItemPosition() > 0) {
      tripRequestModel.setStatus("start");
      // parseInt throws NumberFormatException if the stored id is not a decimal integer.
      tripRequestModel.setUserId(Integer.parseInt(srList.get(srSpinner.getSelectedItemPosition()).getUserId()));
    }
    // The date is the field's text as shown, whether it came from the prefill or from the picker.
    tripRequestModel.setDate(etxtDate.getText().toString());
    return tripRequestModel;
  }

  public final void searchTrips(TripRequestModel tripRequestModel) {
    // The response comes back to responseHandler, which rebuilds the list and total or shows the
    // error.
    SrTripListRequest tripListRequest = new SrTripListRequest(true, getContext(), responseHandler);
    try {
      tripListRequest.execute(tripRequestModel);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final boolean validateInputs() {

    // The checks run in this order and stop at the first failure, so only one alert shows at a
    // time.
    if (ValidationUtils.isZero(srSpinner.getSelectedItemPosition())) {
      FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_select_sr),
          null, null, null, false, true);
      return false;
    }

    if (TextUtils.isEmpty(etxtDate.getText().toString())) {
      FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_select_date),
          null, null, null, false, true);
      return false;
    }

    return true;
  }

  public final void resetFields() {
    // Selecting position 0 returns the spinner to its prompt.
    srSpinner.setSelection(0);
    etxtDate.setText("");
    // The shared list is cleared in place and the adapter is notified, which empties the shown
    // rows; the total text is blanked with them.
    if (tripList != null) {
      tripList.clear();
      tripAdapter.notifyDataSetChanged();
      totalTripsText.setText("");
    }
  }
}
