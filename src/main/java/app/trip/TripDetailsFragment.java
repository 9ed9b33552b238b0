/*
 * Shows one trip's header and two tabs of its AWBs, fed by the arguments that the trip list screen
 * sets. onCreateView calls initViews, which reads the trip and the pickup user id from the
 * arguments, fills the header and sends the AWB request with this screen's TAG. With no trip,
 * placeholder tabs are shown at once. When the response arrives, responseHandler rebuilds the
 * pager with a first-mile and a last-mile tab. On success the tabs get the loaded lists and count,
 * on failure nulls, and in both cases the trip and the pickup user id.
 */
package app.trip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

import app.cargo.lastmile.ui.LastMileFragment;
import app.cargo.trip.start2.FirstMileFragment;
import app.normerio.request.GetAwbByTripRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.ui.tabs.TabPagerAdapter;
import cargo.upload.FeedbackUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class TripDetailsFragment extends VersionCheckFragment {

  public static final String TAG = TripDetailsFragment.class.getSimpleName();

  /** The requests compare their requestType with this; it is the TAG this screen sends. */

  public static final String TRIP_DETAILS_FRAGMENT = TAG;
  public TabLayout tabLayout;
  public ViewPager viewPager;
  public TextView tripNameText, vehicleNoText, pickupText, deliveriesText;
  public TabPagerAdapter pagerAdapter;
  /**
   * Set from the arguments under the key that StartTripFragment writes, and passed to both tabs on
   * every response.
   */
  public NormeRioDetailsModel tripDetails;
  public CargoAwbCountModel awbCount;
  public ArrayList<CargoAwbModel> awbList;
  public ArrayList<CargoAwbLastMileModel> awbLastMileList;
  public String pickupUserId, message;

  /**
   * Bound to the main looper, so the view updates in handleMessage run on the UI thread; a
   * response that comes after the screen is gone is dropped.
   */
  public Handler responseHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages posted to the main looper are handled only after onCreateView returns, so getView
      // is null here only once the view is gone.
      if (getView() == null) {
        return;
      }
      Bundle data = msg.getData();
      // Any other what value is ignored.
      switch (msg.what) {

        // AWB lists loaded
        case 1:
          awbList = new ArrayList<>();
          awbList = data.getParcelableArrayList("awb_list");

          awbLastMileList = new ArrayList<>();
          awbLastMileList = data.getParcelableArrayList("awb_list_lastmie");

          // The count model goes to both tabs, each alongside its own list.
          awbCount = data.getParcelable("awb_detail");

          // A new adapter replaces whatever the pager held, including the placeholder tabs from
          // initViews.
          pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
          pagerAdapter.addFragment(FirstMileFragment.newInstance(awbList, tripDetails, awbCount, pickupUserId), "First Mile");
          pagerAdapter.addFragment(LastMileFragment.newInstance(awbLastMileList, tripDetails, awbCount, pickupUserId), "Last Mile");
          viewPager.setAdapter(pagerAdapter);
          tabLayout.setupWithViewPager(viewPager);
          break;

        // request failed: show empty tabs and the server message
        case 2:
          message = data.getString("retnMSg");
          pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
          // Both tabs still get the trip and the pickup user id, so they can show the trip without
          // AWB data.
          pagerAdapter.addFragment(FirstMileFragment.newInstance(null, tripDetails, null, pickupUserId), "First Mile");
          pagerAdapter.addFragment(LastMileFragment.newInstance(null, tripDetails, null, pickupUserId), "Last Mile");
          viewPager.setAdapter(pagerAdapter);
          tabLayout.setupWithViewPager(viewPager);

          FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message,
              null, null, null, false, true);
          break;
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.trip_details_fragment, container, false);
    initViews(rootView);
    // Analytics is recorded each time the view is created.
    AnalyticsHelper.trackScreen(getContext(), TAG);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  public final void initViews(View v) {
    tripNameText = v.findViewById(R.id.txt_tripName_ref);
    vehicleNoText = v.findViewById(R.id.txt_vehicl_no_ref);
    pickupText = v.findViewById(R.id.txt_pickup_ref);
    deliveriesText = v.findViewById(R.id.txt_deliveries_ref);
    viewPager = v.findViewById(R.id.pager_mile);
    tabLayout = v.findViewById(R.id.tab_mile);

    // Without arguments tripDetails stays null, and the block below makes the adapter for the
    // placeholder tabs.
    if (getArguments() != null) {
      tripDetails = getArguments().getParcelable("normeRioDetailsModel");
      pickupUserId = getArguments().getString("pickupUserid");

      // This throws if the arguments lack "normeRioDetailsModel".
      tripNameText.setText(tripDetails.getTripName());
      vehicleNoText.setText(tripDetails.getVehicleNo());
      pickupText.setText(getString(R.string.pickup_txt) + " " + tripDetails.getPickups());
      deliveriesText.setText(getString(R.string.txt_deliveries_no) + " " + tripDetails.getDeliveries());

      // This adapter gets no tabs and is replaced when the response arrives.
      pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

    }

    // The request is sent whether or not arguments were given.
    requestAwbDetails();

    if (tripDetails == null) {
      pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
      pagerAdapter.addFragment(new FirstMileFragment(), "First Mile");
      pagerAdapter.addFragment(new LastMileFragment(), "Last Mile");
      viewPager.setAdapter(pagerAdapter);
      tabLayout.setupWithViewPager(viewPager);
    }
  }

  public final void requestAwbDetails() {

    // The only inputs are the activity, the handler and TAG; no trip model is passed here.
    GetAwbByTripRequest getAwbByTripRequest = new GetAwbByTripRequest(true, getActivity(), responseHandler, TAG);
    try {
      getAwbByTripRequest.execute(null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
