/*
 * Shows vehicles in item_trip_management rows, with the block filled chosen by mode: 0 fills the
 * unscheduled block with connection, vehicle, vendor, driver and geofence details, and 1 fills the
 * scheduled block with trip id, route mode and Thcno and hides the replace button. Click handlers
 * are attached once, when a holder is created. They send the row's adapter position, not an index
 * stored in the item, to the TripCallback. The list given to the constructor is shown as it is,
 * with no filtering.
 */
package app.elvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.ElvaViaFragment;

import app.elvavia.callback.TripCallback;

import java.util.ArrayList;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.VehicleViewHolder> {

    /**
     * Kept as the caller's list object; getItemCount reads its size, so it must not be null when
     * the RecyclerView asks.
     */
    public ArrayList<VehicleModel> vehicles;
    public TripCallback listener;
    /**
     * 0 selects the unscheduled block and 1 the scheduled block; any other value leaves row text
     * unbound.
     */
    public int mode;

    /**
     * The listener is typed as ElvaViaFragment but stored as a TripCallback. The context is
     * unused.
     */
    public VehicleListAdapter(Context context, ElvaViaFragment listener, ArrayList<VehicleModel> vehicles, int mode) {
        this.listener = listener;
        this.vehicles = vehicles;
        this.mode = mode;


    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_management, parent, false);
        return new VehicleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final VehicleViewHolder holder, int position) {
        if (vehicles != null) {
            // Mode 0 only makes the unscheduled block visible and does not touch the scheduled
            // block or replace button.
            if (mode == 0) {
                holder.unscheduledLayout.setVisibility(View.VISIBLE);
                holder.connectionNameText.setText("Connection Name : " + vehicles.get(position).getConnectionName());
                holder.vehicleNoText.setText("Vehicle No : " + vehicles.get(position).getVehicleNo());
                holder.vehicleNameText.setText("Vehicle Name : " + vehicles.get(position).getVehicleName());
                holder.vendorNameText.setText("Vendor Name : " + vehicles.get(position).getVendorName());
                holder.driverNameText.setText("Driver Name : " + vehicles.get(position).getDriverName());
                // Concatenating with an empty string gives text for any value, and a null phone
                // number shows as the word null.
                holder.driverPhoneText.setText(vehicles.get(position).getDriverPhone()+"");
                // The geofence time shows only when non-null and non-empty; otherwise the line is
                // GONE, so a recycled row drops an earlier time.
                if (vehicles.get(position).getGeofenceInTime() != null && !vehicles.get(position).getGeofenceInTime().isEmpty()) {
                    holder.geofenceText.setVisibility(View.VISIBLE);
                    holder.geofenceText.setText("Geofence in : " + vehicles.get(position).getGeofenceInTime());
                } else {
                    holder.geofenceText.setVisibility(View.GONE);
                }

            } else if (mode == 1) {
                // Mode 1 hides the unscheduled block and the replace button so only the scheduled
                // details show.
                holder.scheduledLayout.setVisibility(View.VISIBLE);
                holder.unscheduledLayout.setVisibility(View.GONE);
                holder.replaceVehicleButton.setVisibility(View.GONE);

                holder.connectionLabelText.setText("Connection Name : " + vehicles.get(position).getConnectionName());
                holder.tripIdText.setText("Trip Id : " + vehicles.get(position).getTripId());
                holder.vehicleNoAltText.setText("Vehicle No : " + vehicles.get(position).getVehicleNo());


                holder.routeText.setText( "RouteMode : " +vehicles.get(position).getRouteMode());
                holder.etaText.setText("Thcno : " +vehicles.get(position).getThcNo());

            }
        }


    }

    @Override
    public int getItemCount() {
        // One row per entry in vehicles, with no header or footer rows.
        return vehicles.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout unscheduledLayout, scheduledLayout;
        public TextView connectionNameText, vehicleNoText, vehicleNameText, vendorNameText, driverNameText, driverPhoneText, geofenceText;
        public TextView connectionLabelText, vehicleNoAltText, tripIdText, etaText, routeText;
        public Button replaceVehicleButton;
        public LinearLayout mainLayout;

        public VehicleViewHolder(View itemView) {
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


            // getAdapterPosition() gives this row's current position in the adapter
            replaceVehicleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onReplaceVehicleClicked(getAdapterPosition());
                }
            });

            // These handlers live as long as the holder and serve every item later bound to it, so
            // they hold no per-bind state and look up the position only on tap.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTripDetailsClicked(getAdapterPosition());
                }
            });
        }
    }
}
