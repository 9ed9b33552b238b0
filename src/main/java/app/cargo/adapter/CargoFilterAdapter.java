/*
 * Shows one row per filter status with its count, and reports a tap to the listener's onSuccess
 * with the row position, the raw status string and the filter key given at construction.
 */
package app.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupFilterModel;

import app.listener.ResponseListener;

import java.util.ArrayList;
import java.util.Locale;

public class CargoFilterAdapter extends RecyclerView.Adapter<CargoFilterAdapter.FilterViewHolder> {

    public final ArrayList<CargoPickupFilterModel> models;
    public final Context context;
    public final ResponseListener listener;
    /**
     * Passed back unchanged with every tap.
     */
    public final String filterKey;

    public CargoFilterAdapter(Context context, ArrayList<CargoPickupFilterModel> filterStatus,
                              ResponseListener responseListener, String cargoPickupFilterStatuses) {
        this.context = context;
        this.models = filterStatus;
        this.listener = responseListener;
        this.filterKey = cargoPickupFilterStatuses;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cargo_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        CargoPickupFilterModel cargoPickupFilterStatus = models.get(position);
        // Capitalizes the first character and lowercases the rest, e.g. "PENDING" becomes
        // "Pending" and "picked UP" becomes "Picked up"; the status must be non-null and non-empty
        // for substring(0, 1).
        final String status = cargoPickupFilterStatus.getStatus().substring(0, 1).toUpperCase() +
                cargoPickupFilterStatus.getStatus().substring(1).toLowerCase();

        holder.statusText.setText(status);
        // Locale.ENGLISH keeps the digits ASCII; a count of 12 shows as "(12)".
        holder.countText.setText(String.format(Locale.ENGLISH, "(%d)", cargoPickupFilterStatus.getCount()));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public final TextView statusText;
        public final TextView countText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tv_status);
            countText = itemView.findViewById(R.id.tv_count);
            // Sends the model's raw status, not the capitalized text shown in the row.
            itemView.setOnClickListener(v ->
                    listener.onSuccess(getAdapterPosition(), models.get(getAdapterPosition()).getStatus(),
                            filterKey));
        }
    }
}
