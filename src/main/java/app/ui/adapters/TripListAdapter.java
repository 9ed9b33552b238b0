package app.ui.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.LHCOModel;

/**
 * Today's trips of a vendor vehicle. Tapping a row selects it (the selected row is highlighted)
 * and tells the click listener; the screen reads the selection back with getSelectedTrip.
 */
public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.TripViewHolder> {

    /** Told when a row is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, LHCOModel trip);
    }

    public ArrayList<LHCOModel> trips;
    public OnItemClickListener clickListener;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public TripListAdapter(ArrayList<LHCOModel> trips) {
        this.trips = trips;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The selected trip, or null when no row is selected. */
    public LHCOModel getSelectedTrip() {
        if (trips == null || selectedPosition == RecyclerView.NO_POSITION || selectedPosition >= trips.size()) {
            return null;
        }
        return trips.get(selectedPosition);
    }

    @NonNull
    @Override
    public TripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_trip, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripViewHolder holder, int position) {
        LHCOModel trip = trips.get(position);
        holder.vehicleText.setText(trip.getName() + " " + trip.getNumber());
        holder.tripTypeText.setText(trip.getTripType());
        holder.openKmText.setText(trip.getOpemKm());
        holder.dateText.setText(trip.getTrainAvailableDate());
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return trips == null ? 0 : trips.size();
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        public TextView vehicleText, tripTypeText, openKmText, dateText;

        public TripViewHolder(@NonNull View itemView) {
            super(itemView);
            vehicleText = itemView.findViewById(R.id.txt_today_trip_vehicle);
            tripTypeText = itemView.findViewById(R.id.txt_today_trip_type);
            openKmText = itemView.findViewById(R.id.txt_today_trip_open_km);
            dateText = itemView.findViewById(R.id.txt_today_trip_date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int previous = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previous);
                    notifyItemChanged(position);
                    if (clickListener != null) {
                        clickListener.onItemClick(view, position, trips.get(position));
                    }
                }
            });
        }
    }
}
