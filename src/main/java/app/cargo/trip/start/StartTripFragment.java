/*
 * Inflates the start-trip layout, fills four text views from a trip model read out of the fragment
 * arguments, and attaches a tab pager holding a single shortage tab built from the trip number.
 * onCreateView drives the flow: it inflates the view, calls bindViews to wire widgets and data,
 * then records a screen view under TAG. The public view, model and adapter fields are assigned
 * only inside bindViews.
 */
package app.cargo.trip.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

import shortage.mps.ShortageMpsFragment;
import app.ui.tabs.TabPagerAdapter;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;

/**
 * Screen showing a cargo trip's summary and a tab pager; trip data comes only from the
 * "normeRioDetailsModel" argument.
 */
public class StartTripFragment extends VersionCheckFragment {


    /**
     * Simple class name, also passed to analytics as the screen name.
     */
    public static final String TAG = StartTripFragment.class.getSimpleName();

    public TextView tripNameText;
    public TextView vehicleNoText;
    public TextView pickupText;
    public TextView deliveriesText;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;


    /**
     * Parcelable read from the "normeRioDetailsModel" argument; besides the text fields it
     * supplies the trip number for the shortage tab.
     */
    public NormeRioDetailsModel tripDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_deps_start_trip, container, false);

        bindViews(view);

        AnalyticsHelper.trackScreen(getContext(), TAG);

        return view;
    }

    /**
     * Views are looked up first because the argument block writes into them; the adapter is
     * created there, then receives its tab only when a model is present, before setAdapter hands
     * it to the pager.
     */
    public final void bindViews(View view) {
        tripNameText = view.findViewById(R.id.txt_tripName_ref);
        vehicleNoText = view.findViewById(R.id.txt_vehicl_no_ref);
        pickupText = view.findViewById(R.id.txt_pickup_ref);
        deliveriesText = view.findViewById(R.id.txt_deliveries_ref);
        viewPager = view.findViewById(R.id.pager_DESP);
        tabLayout = view.findViewById(R.id.tab_DESP);
        if (getArguments() != null) {
            tripDetails = getArguments().getParcelable("normeRioDetailsModel");
            tripNameText.setText(tripDetails.getTripName());
          vehicleNoText.setText(tripDetails.getVehicleNo());
           // Joins the localized label, a space and the count, so a pickup count of 3 shows the
           // label followed by " 3".
           pickupText.setText(getString(R.string.pickup_txt) + " " + tripDetails.getPickupCount());
           deliveriesText.setText(getString(R.string.txt_deliveries_no) + " " + tripDetails.getDeliveryCount());
            // Uses the child fragment manager because the tab pages are fragments nested inside
            // this one.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        }
        // The only tab shown is the shortage list of the current trip
        if (tripDetails != null)
            pagerAdapter.addFragment(ShortageMpsFragment.newInstance(tripDetails.getTripNo()), "Shortage");
        viewPager.setAdapter(pagerAdapter);
        // TabLayout builds its tabs from the pager's adapter, so this call has to follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing beyond the base class; all binding already happened in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }
}
