/*
 * Shows DeliveryOption items as rows of scanned shipments. The label fills the shipping-id text,
 * and the two flags show or hide a status image and an RTO text. Items are read by position from
 * the list given to the constructor, which is held by reference rather than copied.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.model2.DeliveryOption;

import java.util.ArrayList;

public class ScannedShipmentAdapter extends RecyclerView.Adapter<ScannedShipmentAdapter.ScannedShipmentHolder> {

    private ArrayList<DeliveryOption> items;

    public ScannedShipmentAdapter(Context context, ArrayList<DeliveryOption> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public ScannedShipmentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.scanned_shipment_list, viewGroup, false);

        return new ScannedShipmentHolder(view);
    }

    @Override
    public void onBindViewHolder(ScannedShipmentHolder holder, int position) {


            holder.shippingIdText.setText(items.get(position).getLabel());

            // Both branches set the visibility because holders are recycled and would otherwise
            // keep an earlier row's state. GONE, unlike INVISIBLE, makes a hidden image take no
            // space.
            if (items.get(position).getVisible()) {

                holder.statusImage.setVisibility(View.VISIBLE);

            } else {
                holder.statusImage.setVisibility(View.GONE);
            }

            // The enabled flag controls only whether the RTO text is shown; nothing here disables
            // the row.
            if (items.get(position).getEnabled()) {

                holder.rtoText.setVisibility(View.VISIBLE);

            } else {

                holder.rtoText.setVisibility(View.GONE);
            }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the three views, looked up once for each inflated row.
     */
    class ScannedShipmentHolder extends RecyclerView.ViewHolder {

        TextView shippingIdText, rtoText;
        ImageView statusImage;


        ScannedShipmentHolder(View itemView) {
            super(itemView);


            shippingIdText = itemView.findViewById(R.id.tvShippingID);

            statusImage = itemView.findViewById(R.id.imgStatus);

            rtoText = itemView.findViewById(R.id.txtRto);


        }
    }
}
