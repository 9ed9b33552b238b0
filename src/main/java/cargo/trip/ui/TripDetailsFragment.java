/*
 * Reads the trip model and pickup user id from its arguments while the view is created, fills the
 * four header texts, then builds a pager holding the First Mile and Last Mile pages in that order
 * and links the tabs to it. Both pages get the same trip and pickup user id. The pager uses the
 * child fragment manager, so the pages belong to this fragment. onViewCreated adds nothing beyond
 * the superclass call.
 */
package cargo.trip.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.helpers.AnalyticsHelper;
import app.ui.tabs.TabPagerAdapter;
import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.lastmile.LastMilePelreNexFragment;
import app.dashboard.hub.fragment.VersionCheckFragment;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

/**
 * Shows one trip's header and two tabs, First Mile and Last Mile, which are built from the
 * arguments set in NormeRioListFragment.onTripSelected.
 */
public class TripDetailsFragment extends VersionCheckFragment {

    /**
     * Taken from the "pickupUserid" argument, which NormeRioListFragment sets from the selected
     * SR's user id.
     */
    public String pickupUserId;
    public TextView tripNameText, vehicleNoText, pickupText, deliveriesText;
    public NormeRioDetailsModel tripDetails;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    public static final String TAG = TripDetailsFragment.class.getSimpleName();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trip_details_close_trip_fragment, container, false);
        // Binding happens here, in onCreateView, so the header and pager are filled before the
        // view is returned.
        bindViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    public final void bindViews(View view) {
        tripNameText = view.findViewById(R.id.txt_tripName_ref);
        vehicleNoText = view.findViewById(R.id.txt_vehicl_no_ref);
        pickupText = view.findViewById(R.id.txt_pickup_ref);
        deliveriesText = view.findViewById(R.id.txt_deliveries_ref);


             /* tab layout */
        viewPager = view.findViewById(R.id.pager_mile_pelreNex);
        tabLayout = view.findViewById(R.id.tab_mile_pelreNex);


        if (getArguments() != null) {
            // If the arguments lack "normeRioDetailsModel", tripDetails is null and the setText
            // calls just below throw before the fallback branch is reached.
            tripDetails = getArguments().getParcelable("normeRioDetailsModel");
            pickupUserId = getArguments().getString("pickupUserid");
            tripNameText.setText(tripDetails.getTripName());
            vehicleNoText.setText(tripDetails.getVehicleNo());
            pickupText.setText(getString(R.string.pickup_txt) + " " + tripDetails.getPickupCount());
            deliveriesText.setText(getString(R.string.txt_deliveries_no) + " " + tripDetails.getDeliveryCount());
            // The pager adapter is created only in this branch, inside the arguments check.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        }
        if (tripDetails!=null) {
            // Page order sets tab order: index 0 is First Mile and index 1 is Last Mile.
            pagerAdapter.addFragment(PelreNexFragment.newInstance(null, tripDetails, null, pickupUserId), "First Mile");
            pagerAdapter.addFragment(LastMilePelreNexFragment.newInstance(null, tripDetails, null, pickupUserId), "Last Mile");
        }else{
            // Without a trip, both pages are created with no arguments.
            pagerAdapter.addFragment(new PelreNexFragment(), "First Mile");
            pagerAdapter.addFragment(new LastMilePelreNexFragment(), "Last Mile");
        }

        viewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter, so the tabs are built from the adapter's two titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
}
