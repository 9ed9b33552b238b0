/*
 * Shows vehicle trips in item_trip_management rows and lets the user narrow them by vehicle
 * number. tripMode picks which block a row fills: 2 fills the unscheduled block with connection,
 * vehicle, vendor, driver and geofence details, and 1 fills the scheduled block with trip id,
 * route mode and Thcno and hides the replace button. allTrips keeps the list given to the
 * constructor, while trips is the list on screen, which the filter swaps for its results. Taps on
 * a row or its replace button send the item's own getIndexOfVehicleList value to the TripCallback,
 * so the index does not depend on the row's place in a filtered list.
 */
package app.elvavia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;

import app.trip.dialogs.TripVehicleFragment;
import app.elvavia.callback.TripCallback;

import java.util.ArrayList;

public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.TripViewHolder> implements Filterable {

    /**
     * trips is what the rows show and may be a filtered subset; allTrips is the full list every
     * filter pass searches.
     */
    public ArrayList<VehicleModel> trips, allTrips;
    public TripCallback listener;
    public int tripMode;

    /**
     * The fragment is stored as the TripCallback, so it must implement that interface for this
     * assignment to compile.
     */
    public TripListAdapter(Context context, TripVehicleFragment listener, ArrayList<VehicleModel> trips, int tripMode, int position) {
        this.listener = listener;
        this.trips = trips;
        this.tripMode = tripMode;
        // Both fields start as the same list object; filtering builds new lists and never changes
        // allTrips, and an empty key hands allTrips back as it is.
        allTrips = trips;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_management, parent, false);
        return new TripViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final TripViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (trips != null) {
            // Mode 2 only makes the unscheduled block visible and leaves the scheduled block and
            // replace button as the layout or an earlier bind set them.
            if (tripMode == 2) {
                holder.unscheduledLayout.setVisibility(View.VISIBLE);

                holder.connectionNameText.setText("Connection Name : " + trips.get(position).getConnectionName());
                holder.vehicleNoText.setText("Vehicle No : " + trips.get(position).getVehicleNo());
                holder.vehicleNameText.setText("Vehicle Name : " + trips.get(position).getVehicleName());
                holder.vendorNameText.setText("Vendor Name : " + trips.get(position).getVendorName());
                holder.driverNameText.setText("Driver Name : " + trips.get(position).getDriverName());
                // Concatenating with an empty string makes text from any value; a null phone
                // number shows as the word null.
                holder.driverPhoneText.setText(trips.get(position).getDriverPhone()+"");
                // The geofence line appears only for a non-null, non-empty time; otherwise it is
                // GONE, so a recycled row does not keep an earlier time.
                if (trips.get(position).getGeofenceInTime() != null && !trips.get(position).getGeofenceInTime().isEmpty()) {
                    holder.geofenceText.setVisibility(View.VISIBLE);
                    holder.geofenceText.setText("Geofence in : " + trips.get(position).getGeofenceInTime());
                } else {
                    holder.geofenceText.setVisibility(View.GONE);
                }

            } else if (tripMode == 1) {
                // Mode 1 shows the scheduled block and hides the unscheduled block and replace
                // button; any other mode binds no text at all.
                holder.scheduledLayout.setVisibility(View.VISIBLE);
                holder.unscheduledLayout.setVisibility(View.GONE);
                holder.replaceVehicleButton.setVisibility(View.GONE);

                holder.connectionLabelText.setText("Connection Name : " + trips.get(position).getConnectionName());
                holder.tripIdText.setText("Trip Id : " + trips.get(position).getTripId());
                holder.vehicleNoAltText.setText("Vehicle No : " + trips.get(position).getVehicleNo());

                holder.routeText.setText( "RouteMode : " +trips.get(position).getRouteMode());
                holder.etaText.setText("Thcno : " +trips.get(position).getThcNo());


            }
            // getAdapterPosition() gives the row's current position in the adapter
            holder.replaceVehicleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // trips is read when the tap happens, so after filtering the position indexes
                    // the filtered list, and the value sent is the item's stored index, not the
                    // row number.
                    listener.onReplaceVehicleClicked(trips.get(holder.getAdapterPosition()).getIndexOfVehicleList());
                }
            });

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTripDetailsClicked(trips.get(holder.getAdapterPosition()).getIndexOfVehicleList());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after a filter it is the number of matches.
        return trips.size();
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout unscheduledLayout, scheduledLayout;
        public TextView vehicleNoText, connectionNameText, connectionLabelText, vehicleNoAltText, vehicleNameText, vendorNameText, driverNameText, driverPhoneText, etaText, tripIdText;
        public TextView geofenceText, routeText;
        public Button replaceVehicleButton;
        public LinearLayout mainLayout;

        public TripViewHolder(View itemView) {
            super(itemView);
            unscheduledLayout = (LinearLayout) itemView.findViewById(R.id.ll_unscheduled_list);
            scheduledLayout = (LinearLayout) itemView.findViewById(R.id.ll_scheduled_list);
            vehicleNoText = (TextView) itemView.findViewById(R.id.item_trip_management_vehicle_no_tv);
            connectionNameText = (TextView) itemView.findViewById(R.id.item_trip_management_connection_tv);
            connectionLabelText = (TextView) itemView.findViewById(R.id.item_trip_management_conn_tv);
            vehicleNoAltText = (TextView) itemView.findViewById(R.id.item_trip_management_vehicleno_tv);
            vehicleNameText = (TextView) itemView.findViewById(R.id.item_trip_management_vehicle_name_tv);
            vendorNameText = (TextView) itemView.findViewById(R.id.item_trip_management_vendor_name_tv);
            driverNameText = (TextView) itemView.findViewById(R.id.item_trip_management_drivername_tv);
            driverPhoneText = (TextView) itemView.findViewById(R.id.item_trip_management_driverphone_tv);
            etaText = (TextView) itemView.findViewById(R.id.item_trip_management_eta_tv);
            tripIdText = (TextView) itemView.findViewById(R.id.item_trip_management_tripid_tv);
            geofenceText = (TextView) itemView.findViewById(R.id.item_trip_management_geofence_tv);
            routeText = (TextView) itemView.findViewById(R.id.item_trip_management_route_tv);
            replaceVehicleButton = (Button) itemView.findViewById(R.id.item_trip_management_replacevehicle_btn);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.item_trip_management_mainLayout);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; per the Android Filter contract, performFiltering
        // runs on a worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String Key = charSequence.toString();
                // Always match against the full list by vehicle number
                ArrayList<VehicleModel> matches;
                // An empty key restores the whole list.
                if (Key.isEmpty()) {
                    matches = allTrips;
                } else {
                    ArrayList<VehicleModel> mList = new ArrayList<>();
                    for (VehicleModel str : allTrips) {
                        // Case-insensitive substring match: the key "ka01" keeps a vehicle
                        // numbered "KA01AB1234" and drops one numbered "MH12XY0001".
                        if (str.getVehicleNo().toLowerCase().contains(Key.toLowerCase())) {
                            mList.add(str);

                        }
                    }

                    matches = mList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list for the result and redraws all rows, since no per-item
                // changes are tracked.
                trips = (ArrayList<VehicleModel>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }


}
