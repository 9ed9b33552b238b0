package app.veldafen.shortage.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import pda.models.ZalviVanModel.ZalviVanModels;

/**
 * Bags found by the bag shortage search by connection, one row per bag. "Show Count" on a row
 * posts what = 1 to the handler with that bag under "listwthoutbagnosearchshowcount", for the
 * count screen.
 */
public class ShortageAdapter extends RecyclerView.Adapter<ShortageAdapter.BagHolder> {

    private final Context context;
    private final ArrayList<ZalviVanModels> bags;
    private final Handler handler;

    public ShortageAdapter(Context context, ArrayList<ZalviVanModels> bags, Handler handler) {
        this.context = context;
        this.bags = bags == null ? new ArrayList<>() : bags;
        this.handler = handler;
    }

    @Override
    public BagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_shortage_search, parent, false);
        return new BagHolder(view);
    }

    @Override
    public void onBindViewHolder(BagHolder holder, int position) {
        final ZalviVanModels bag = bags.get(position);
        holder.bagNoText.setText(bag.getBagNo());
        holder.connectionText.setText(bag.getConnectionName());
        holder.destinationText.setText(bag.finalDestination);
        holder.shipmentsText.setText(bag.getTotShipments());
        holder.showCountButton.setOnClickListener(v -> {
            ArrayList<ZalviVanModels> selected = new ArrayList<>();
            selected.add(bag);
            Message msg = handler.obtainMessage(1);
            Bundle data = msg.getData();
            data.putParcelableArrayList("listwthoutbagnosearchshowcount", selected);
            handler.sendMessage(msg);
        });
    }

    @Override
    public int getItemCount() {
        return bags.size();
    }

    public static class BagHolder extends RecyclerView.ViewHolder {
        public final TextView bagNoText, connectionText, destinationText, shipmentsText;
        public final Button showCountButton;

        public BagHolder(View itemView) {
            super(itemView);
            bagNoText = itemView.findViewById(R.id.tv_shortage_bag_no);
            connectionText = itemView.findViewById(R.id.tv_shortage_connection);
            destinationText = itemView.findViewById(R.id.tv_shortage_destination);
            shipmentsText = itemView.findViewById(R.id.tv_shortage_shipments);
            showCountButton = itemView.findViewById(R.id.btn_show_count);
        }
    }
}
