/*
 * Binds trip summaries to cards that show the trip number, the vehicle number, and the pickup and
 * delivery counts. When a card is tapped, its position goes to the fragment that built the
 * adapter. That fragment doubles as the OnTripSelectedListener, so selection goes straight back to
 * it.
 */
package app.cargo.trip.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

import java.util.ArrayList;

public class NormeRioAdapter extends RecyclerView.Adapter<NormeRioAdapter.NormeRioViewHolder> {

	private ArrayList<NormeRioDetailsModel> trips;
	private Context context;
	private OnTripSelectedListener tripSelectListener;

	public NormeRioAdapter(Context context, ArrayList<NormeRioDetailsModel> trips, Fragment callingFragment) {

		this.context = context;
		this.trips = trips;
		// The calling fragment must implement OnTripSelectedListener; any other fragment makes
		// this cast throw ClassCastException.
		this.tripSelectListener = (OnTripSelectedListener) callingFragment;
	}

	public static class NormeRioViewHolder extends RecyclerView.ViewHolder {

		TextView tripNoText, vehicleNoText, pickupText, deliveriesText;

		public NormeRioViewHolder(View itemView) {
			super(itemView);

			tripNoText = itemView.findViewById(R.id.txt_tripNo);
			vehicleNoText = itemView.findViewById(R.id.txt_vehicle_no);
			pickupText = itemView.findViewById(R.id.txt_pickup);
			deliveriesText = itemView.findViewById(R.id.txt_deliveries);
		}
	}

	@Override
	public NormeRioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cargo_trip_details, parent, false);
		return new NormeRioViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final NormeRioViewHolder holder, final int position) {

		NormeRioDetailsModel trip = trips.get(position);
		Log.d("NormeRioDetailsModel", "onBindViewHolder: " + trip.getStopCount());
		holder.tripNoText.setText(trip.getTripNo());
		holder.vehicleNoText.setText(trip.getVehicleNo());
		// Each count is appended after a localized label and one space, so three pickups show as
		// the label followed by " 3".
		holder.pickupText.setText(context.getString(R.string.pickup_txt) + " " + trip.getPickupCount());
		holder.deliveriesText.setText(context.getString(R.string.txt_deliveries_no) + " " + trip.getDeliveriesCount());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports the position captured when this row was last bound.
				tripSelectListener.onTripSelected(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null trip list counts as empty, so it shows no rows instead of throwing.
		return trips == null ? 0 : trips.size();
	}
}
