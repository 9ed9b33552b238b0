/*
 * Displays a list of cargo parent records in a RecyclerView, one row per record, and each row
 * shows only the record's parent MPS value in a single text view. The adapter keeps a reference to
 * the caller's list and reads it on every bind and every count, so changes to that list appear
 * only after the caller notifies the adapter.
 */
package app.cargo.pickup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargopickup.models.CargoParentMPSModel;

import java.util.ArrayList;

public class CargoPickupAdapter  extends RecyclerView.Adapter<CargoPickupAdapter.CargoPickupViewHolder> {


    public ArrayList<CargoParentMPSModel> cargoParents;

    public  CargoPickupAdapter( ArrayList<CargoParentMPSModel> dataModel){
        this.cargoParents = dataModel;

    }



    @Override
    public CargoPickupAdapter.CargoPickupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.rv_cargo_pickup_item, parent, false);
        return new CargoPickupAdapter.CargoPickupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CargoPickupAdapter.CargoPickupViewHolder holder, int position) {
        holder.cargoPickupId.setText(cargoParents.get(position).getParentMps());
    }



    @Override
    public int getItemCount() {
        return cargoParents.size();
    }



    public class  CargoPickupViewHolder extends RecyclerView.ViewHolder  {

        public TextView cargoPickupId;

        public CargoPickupViewHolder(View itemView) {
            super(itemView);
            cargoPickupId = itemView.findViewById(R.id.list_item_cargo_pick_up);

        }

    }



}
