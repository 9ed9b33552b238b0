package app.veldafen.shortage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import java.util.ArrayList;
import java.util.HashMap;

import pda.models.ZalviVanModel.ZalviVanModels;

/**
 * The counts of the bags of a bag shortage search: bag number, shipments, destination and weights,
 * each with a spinner of the shortage reasons once they have loaded.
 */
public class ShowCountAdapter extends RecyclerView.Adapter<ShowCountAdapter.CountHolder> {

    private final ArrayList<ZalviVanModels> bags;
    private final Context context;
    private ArrayList<String> reasonLabels = new ArrayList<>();
    private ArrayList<String> reasonMasterIds = new ArrayList<>();
    private ArrayList<GalraVoModel> reasons = new ArrayList<>();
    private final HashMap<ZalviVanModels, Integer> selectedReasons = new HashMap<>();

    public ShowCountAdapter(ArrayList<ZalviVanModels> bags, Context context) {
        this.bags = bags == null ? new ArrayList<>() : bags;
        this.context = context;
    }

    /** The reason texts for the spinners (position 0 is the prompt) and their master ids. */
    public void setReasonLabels(ArrayList<String> labels, ArrayList<String> masterIds) {
        this.reasonLabels = labels;
        this.reasonMasterIds = masterIds;
        notifyDataSetChanged();
    }

    public void setReasons(ArrayList<GalraVoModel> reasons) {
        this.reasons = reasons;
    }

    public ArrayList<String> getReasonMasterIds() {
        return reasonMasterIds;
    }

    @Override
    public CountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_shortage_count, parent, false);
        return new CountHolder(view);
    }

    @Override
    public void onBindViewHolder(CountHolder holder, int position) {
        ZalviVanModels bag = bags.get(position);
        holder.bagNoText.setText(bag.getBagNo());
        holder.shipmentsText.setText(bag.getTotShipments());
        holder.destinationText.setText(bag.finalDestination);
        holder.phyWeightText.setText(String.valueOf(bag.getPhyWeight()));
        holder.volWeightText.setText(String.valueOf(bag.getVolWeight()));
        holder.reasonSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.simple_spinner_dropdown_item_test, reasonLabels));
        Integer chosen = selectedReasons.get(bag);
        if (chosen != null && chosen < reasonLabels.size()) {
            holder.reasonSpinner.setSelection(chosen, false);
        }
        holder.reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedReasons.put(bag, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return bags.size();
    }

    public static class CountHolder extends RecyclerView.ViewHolder {
        public final TextView bagNoText, shipmentsText, destinationText, phyWeightText, volWeightText;
        public final Spinner reasonSpinner;

        public CountHolder(View itemView) {
            super(itemView);
            bagNoText = itemView.findViewById(R.id.tv_count_bag_no);
            shipmentsText = itemView.findViewById(R.id.tv_count_shipments);
            destinationText = itemView.findViewById(R.id.tv_count_destination);
            phyWeightText = itemView.findViewById(R.id.tv_count_phy_weight);
            volWeightText = itemView.findViewById(R.id.tv_count_vol_weight);
            reasonSpinner = itemView.findViewById(R.id.spn_shortage_reason);
        }
    }
}
