/*
 * Lists parent pickup batches with client name, address and pickup and delivery counts, showing
 * either the status in a reason row or the menu image. On each bind it queries the ParentAwbDao
 * content provider for rows of that batch still needing sync and shows a marker when any exist.
 * Tapping the main layout opens CargoChildListActivity for the batch; the menu image opens the
 * pickup popup, whose "Floor Rise" item shows ParentFloorRiseFragment with the batch and its
 * position. The fragment path casts the context to AppCompatActivity.
 */
package app.cargo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.cargo.screens.CargoChildListActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import app.cargo.storage.ParentAwbDao;
import app.cargo.fragments.ParentFloorRiseFragment;

import java.util.ArrayList;

public class CargoParentAdapter extends RecyclerView.Adapter<CargoParentAdapter.ParentViewHolder> {
    public final Context context;
    public ArrayList<CargoPickupParentModel> models;
    /**
     * Replaced by the query result on each bind; only its size is used.
     */
    public ArrayList<CargoPickupParentModel> batches;

    /**
     * Holds the model of the last row bound, which need not be the row a user taps; click handlers
     * read from models by position instead.
     */
    public CargoPickupParentModel currentModel;

    public CargoParentAdapter(ArrayList<CargoPickupParentModel> models, Context context) {
        this.context = context;
        this.models = models;
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView clientName;
        public final TextView status;
        public final TextView address;
        public final TextView pickups;
        public final TextView deliveries;
        public final ImageView ndrNprImage;
        public final ImageView needsSyncImage;
        public final LinearLayout reasonLayout;

        public ParentViewHolder(View itemView) {
            super(itemView);
            clientName = itemView.findViewById(R.id.txt_client_name);
            status = itemView.findViewById(R.id.txt_status);
            address = itemView.findViewById(R.id.txt_address);
            pickups = itemView.findViewById(R.id.txt_pickups);
            deliveries = itemView.findViewById(R.id.txt_deliveries);
            ndrNprImage = itemView.findViewById(R.id.img_ndr_npr);
            needsSyncImage = itemView.findViewById(R.id.img_needs_sync);
            LinearLayout mainLinear = itemView.findViewById(R.id.ll_cargo_main);
            reasonLayout = itemView.findViewById(R.id.ll_reason);
            mainLinear.setOnClickListener(this);
            ndrNprImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.img_ndr_npr :
                    PopupMenu popupMenu = new PopupMenu(context, ndrNprImage);
                    // The pickup rows' menu, whose "Floor Rise" the listener below handles.
                    popupMenu.getMenuInflater().inflate(R.menu.popup_menu_pickup, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Matched by title text, ignoring case, so renaming the menu title in
                        // resources changes this behaviour; other items are consumed with no
                        // action.
                        if(item.getTitle().toString().equalsIgnoreCase("Floor Rise")) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("floor",models.get(getAdapterPosition()));
                            bundle.putInt("position",getAdapterPosition());
                            ParentFloorRiseFragment parentFloorRiseFragment = new ParentFloorRiseFragment();
                            parentFloorRiseFragment.setArguments(bundle);
                            parentFloorRiseFragment.show(((AppCompatActivity)context).getSupportFragmentManager(),
                                    "CallingFromParentAdapterFloor");
                        }
                        return true;
                    });
                    popupMenu.show();
                    break;
                // The tapped batch's model is handed to CargoChildListActivity.createIntent.
                case R.id.ll_cargo_main :context.startActivity(CargoChildListActivity.createIntent(context, models.get(getAdapterPosition())));
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {
        currentModel = models.get(position);
        holder.clientName.setText(currentModel.getClientName());
        holder.address.setText(currentModel.getAddress());
        holder.pickups.setText(String.valueOf(currentModel.getPickupCount()));
        holder.deliveries.setText(String.valueOf(currentModel.getDeliveryCount()));
        // A non-empty status shows the reason row and hides the menu image, so a batch with a
        // status has no popup; getStatus must not be null.
        if(!currentModel.getStatus().equalsIgnoreCase("")) {
            holder.reasonLayout.setVisibility(View.VISIBLE);
            holder.status.setText(currentModel.getStatus());
            holder.ndrNprImage.setVisibility(View.GONE);
        }
        else {
            holder.reasonLayout.setVisibility(View.GONE);
            holder.ndrNprImage.setVisibility(View.VISIBLE);
        }
        // This empty list is replaced by the parsed cursor below.
        batches = new ArrayList<>();
        String selection = "batchId = ? " + "AND needsSync = ? ";

        // Arguments bind to the ? placeholders in order; batchId 42 gives "batchId = 42 AND
        // needsSync = 1", passed as the strings "42" and "1".
        String[] selectionArgs = {String.valueOf(currentModel.getBatchId()), String.valueOf(1)};

        // Null projection requests all columns and null sort order leaves ordering to the
        // provider; this runs on every bind.
        Cursor cparent = context.getContentResolver().query(ParentAwbDao.CONTENT_URI,
                null,
                selection,
                selectionArgs,
                null);
        batches = ParentAwbDao.parseSyncParents(cparent);
        // Any row of this batch still needing sync shows the marker.
        if(batches.size() > 0) {
            holder.needsSyncImage.setVisibility(View.VISIBLE);
        } else {
            holder.needsSyncImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ParentViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cargo_pickup_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
