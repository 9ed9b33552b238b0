/*
 * Shows one trip's details, read from the "tripDetails" argument, in a dialog. bindViews runs from
 * onCreateView, finds the text views and wires the close icon, and onViewCreated fills the views
 * afterwards. Closing dismisses the fragment found under the "trip_details" tag, so the dialog
 * must be shown with that tag.
 */
package app.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.TripDetailModel;

import app.helpers.AnalyticsHelper;

public class TripDetailDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = TripDetailDialogFragment.class.getSimpleName();

    public ImageView closeImage;
    public TextView tripIdText, dispatchDateTimeText, srNameText, vehicleNoText, pickupIdText, destinationIdText;
    public TripDetailModel tripDetail;

    public final void bindViews(View view) {
        closeImage = view.findViewById(R.id.img_close);
        tripIdText = view.findViewById(R.id.tv_trip_id);
        dispatchDateTimeText = view.findViewById(R.id.txt_dispatch_date_time);
        srNameText = view.findViewById(R.id.txt_sr_name);
        vehicleNoText = view.findViewById(R.id.txt_vehicle_no);
        pickupIdText = view.findViewById(R.id.txt_pickup_id);
        destinationIdText = view.findViewById(R.id.txt_destination_id);

        setCloseListener();
    }

    public final void setCloseListener() {
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_detail_dialog, container,false);
        bindViews(view);
        AnalyticsHelper.trackScreen(getContext(),TAG);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                // The lookup returns null if the dialog was shown under another tag, and the
                // dismiss call then throws.
                DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag("trip_details");
                fragment.dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the views keep their layout defaults.
        if (getArguments() != null ){
            tripDetail = getArguments().getParcelable("tripDetails");
            // The box count is turned into text first, because setText with an int would be read
            // as a string resource id; the other views take the getters' strings as they are.
            tripIdText.setText(String.valueOf(tripDetail.getBoxCount()));
            // Each view shows the getter written beside it; for example, the dispatch view shows
            // the origin city and the SR name view shows the trip id.
            dispatchDateTimeText.setText(tripDetail.getOriginCity());
            srNameText.setText(tripDetail.getTripId());
            vehicleNoText.setText(tripDetail.getVehicleNo());
            pickupIdText.setText(tripDetail.getDriverName());
            destinationIdText.setText(tripDetail.getDriverPhone());
        }
    }


}
