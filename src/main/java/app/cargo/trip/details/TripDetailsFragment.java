/*
 * Shows a trip's name, vehicle number, pickup count and delivery count, plus a tab pager that
 * holds a shortage tab. newInstance packs the allocation type and the parcelable model into the
 * fragment's arguments. onCreate unpacks them into fields. After inflating the layout and
 * recording the screen with the analytics helper, onCreateView calls initViews, which reads those
 * fields. The shortage tab is added only when a model is present, and the tab layout is linked to
 * the pager only after the pager's adapter is set.
 */
package app.cargo.trip.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

import app.shortage.ui.ShortageFragment;
import app.helpers.AnalyticsHelper;
import app.ui.tabs.TabPagerAdapter;

public class TripDetailsFragment extends Fragment {

    public static final String TAG = TripDetailsFragment.class.getSimpleName();
    public String allocationType;

    // Trip summary views
    public TextView txt_tripName, txt_vehicl, txt_pickup, txt_deliveries;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public NormeRioDetailsModel normeRioDetailsModel;


    public TripDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The argument keys written here must match the ones read in onCreate and initViews, or the
     * fields stay null.
     */
    public static TripDetailsFragment newInstance(String allocationType, NormeRioDetailsModel normeRioDetailsModel) {
        TripDetailsFragment fragment = new TripDetailsFragment();
        Bundle args = new Bundle();
        args.putString("allocationType", allocationType);
        args.putParcelable("normeRioDetailsModel", normeRioDetailsModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null, so initViews skips the summary texts and adds
        // no tab, leaving an empty pager.
        if (getArguments() != null) {
            allocationType = getArguments().getString("allocationType");
            normeRioDetailsModel = getArguments().getParcelable("normeRioDetailsModel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_deps_start_trip, container, false);
        initViews(v);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return v;
    }

    public final void initViews(View v) {
        txt_tripName = (TextView) v.findViewById(R.id.txt_tripName_ref);
        txt_vehicl = (TextView) v.findViewById(R.id.txt_vehicl_no_ref);
        txt_pickup = (TextView) v.findViewById(R.id.txt_pickup_ref);
        txt_deliveries = (TextView) v.findViewById(R.id.txt_deliveries_ref);

        viewPager = (ViewPager) v.findViewById(R.id.pager_DESP);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_DESP);

        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity, so they follow this fragment's lifecycle.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());


        // The four summary texts are filled only when arguments exist, and this uses the model
        // without checking it, so a bundle lacking "normeRioDetailsModel" throws here.
        if (getArguments() != null) {
            txt_tripName.setText(normeRioDetailsModel.getTripName());
            txt_vehicl.setText(normeRioDetailsModel.getVehicleNo());
            // Each label comes from a string resource followed by a space and the value, for
            // example the pickup text, " ", then getPickupCount().
            txt_pickup.setText(getString(R.string.pickup_txt) + " " + normeRioDetailsModel.getPickupCount());
            txt_deliveries.setText(getString(R.string.txt_deliveries_no) + " " + normeRioDetailsModel.getDeliveryCount());
        }

        if (normeRioDetailsModel != null) {
            // The tab gets the same allocation type and the trip number from the model, and
            // "Shortage" becomes its title.
            tabPagerAdapter.addFragment(ShortageFragment.newInstance(allocationType, normeRioDetailsModel.getTripNo()), "Shortage");
        }
        viewPager.setAdapter(tabPagerAdapter);
        // The tab layout builds its tabs from the pager's adapter, which is why the adapter is set
        // on the line above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
