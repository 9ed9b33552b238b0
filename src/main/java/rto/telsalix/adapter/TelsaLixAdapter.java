/*
 * Presents scanned shipment groups as an expandable list, with one GlobalInScanModel per group and
 * its ShipmentModel entries as children. Each group header compares the picked count with the
 * to-be-picked count to color the counts and show or hide an incomplete marker. The header's undo
 * area reports the group position to the OnUndoClickListener given at construction. Child rows
 * show each shipping id, masked until scanned, with an icon for scanned or undone state.
 * setShipments swaps the list without refreshing, so callers follow it with notifyDataSetChanged.
 */
package rto.telsalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.helpers.AppUtils;

import java.util.ArrayList;

public class TelsaLixAdapter extends BaseExpandableListAdapter {
    /**
     * Group position n is shipments.get(n); its children are that group's getAllShipments(), not
     * only the picked ones.
     */
    public ArrayList<GlobalInScanModel> shipments;
    public Context context;
    /**
     * Receives the group position of undo taps; the presenter passes the fragment here.
     */
    public TelsaLixAdapter.OnUndoClickListener listener;

    /**
     * Implemented by the host to react to an undo tap on a group header.
     */
    public interface OnUndoClickListener {
        void onUndoClick(int adapterPosition);
    }

    public TelsaLixAdapter(Context context, ArrayList<GlobalInScanModel> batches, TelsaLixAdapter.OnUndoClickListener listener) {
        this.shipments = batches;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public GlobalInScanModel getGroup(int groupPosition) {
        return shipments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return shipments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id, which fits hasStableIds returning false.
        return groupPosition;
    }

    public void setShipments(ArrayList<GlobalInScanModel> shipments) {
        this.shipments = shipments;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Fetched before any view is inflated, so an invalid position throws here rather than
        // returning an unbound row.
        GlobalInScanModel batch = (GlobalInScanModel) shipments.get(groupPosition);
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_rto_scan_proceed_list, null);
        }
        TextView vendorName = view.findViewById(R.id.tvBatchId);
        TextView count1 = view.findViewById(R.id.tvRtoUnPickedShipments);
        TextView count2 = view.findViewById(R.id.tvRtoPickedShipments);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        ImageView arrow = view.findViewById(R.id.ivDropDown);
        ImageView arrowUp = view.findViewById(R.id.ivDropUp);
        ImageView imgRalveLin = view.findViewById(R.id.ivRalveLin);
        TextView tvIncomplete = view.findViewById(R.id.tvIncomplete);
        RecyclerView shipmentsList = view.findViewById(R.id.rvRtoShipmentIds);
        ConstraintLayout clChildList = view.findViewById(R.id.clRtoScanChildList);
        ConstraintLayout clRalveLin = view.findViewById(R.id.clRtoRalveLin);
        TextView shipmentType = view.findViewById(R.id.tvShipmentType);
        TextView totalShipmentCount = view.findViewById(R.id.tvRtoScanShipmentCount);
        ImageView imgIncomplete = view.findViewById(R.id.ivIncomplete);
        TextView tvIncompleteBatch = view.findViewById(R.id.tvIncomplete);
        arrowUp.setSelected(isExpanded);
        // The child container follows the expanded state alone, so it shows even when the group
        // has no shipments.
        if (!isExpanded) {
            clChildList.setVisibility(View.GONE);
            arrowUp.setSelected(isExpanded);
        } else if (this.shipments.size() > 0 && isExpanded) {
            clChildList.setVisibility(View.VISIBLE);
            arrowUp.setSelected(isExpanded);
        }
        count2.setText(String.valueOf(batch.getPickedShipmentList().size()));
        count1.setText(String.valueOf(batch.getToBePicked()));
        // For example, 4 picked of 6 to be picked reads "( 4 / 6 )".
        totalShipmentCount.setText("( " + batch.getPickedShipmentList().size() + " / " + batch.getToBePicked() + " )");
        vendorName.setText(batch.getVendorName());
        // Made visible on every bind, with a fresh listener capturing groupPosition each time, so
        // a recycled header always reports its current group.
        clRalveLin.setVisibility(View.VISIBLE);
        clRalveLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(TelsaLixAdapter.this).onUndoClick(groupPosition);
            }
        });
        // A picked count at or above the target counts as complete and hides the incomplete
        // marker; 4 of 6 shows it, while 6 of 6 or 7 of 6 hides it.
        if (batch.getPickedShipmentList().size() >= batch.getToBePicked()) {
            tvIncompleteBatch.setVisibility(View.GONE);
            imgIncomplete.setVisibility(View.GONE);
        } else {
            tvIncompleteBatch.setVisibility(View.VISIBLE);
            imgIncomplete.setVisibility(View.VISIBLE);
        }
        // The same test sets the backgrounds: complete turns both counts light green, while
        // incomplete puts a red border on the picked count and a white background on the target.
        if (batch.getPickedShipmentList().size() >= batch.getToBePicked()) {
            count2.setBackground(this.context.getResources().getDrawable(R.drawable.bg_light_green));
            count1.setBackground(this.context.getResources().getDrawable(R.drawable.bg_light_green));
        } else {
            count2.setBackground(this.context.getResources().getDrawable(R.drawable.bg_red_border));
            count1.setBackground(this.context.getResources().getDrawable(R.drawable.bg_white));
        }
        return view;
    }

    @Override
    public ShipmentModel getChild(int groupPosition, int childPosititon) {
        // Indexes getAllShipments, the same list getChildrenCount measures.
        return (ShipmentModel) ((GlobalInScanModel) this.shipments.get(groupPosition)).getAllShipments().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ShipmentModel shipmentModel = (ShipmentModel) ((GlobalInScanModel) this.shipments.get(groupPosition)).getAllShipments().get(childPosition);
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.item_rto_scan_proceed_sub_list, null);
        }
        TextView shippingId = view.findViewById(R.id.tvRtoShippingID);
        ImageView checkImage = view.findViewById(R.id.imgStatus);
        ImageView cancelImage = view.findViewById(R.id.imgCancel);
        TextView id = view.findViewById(R.id.tvID);
        ConstraintLayout clsucess = view.findViewById(R.id.clRtoScannedShipment);
        ConstraintLayout clfailed = view.findViewById(R.id.clRtoCancelShipment);
        String scannedShipment = shipmentModel.getShippingId();
        // Ids of shipments not yet scanned are shown masked
        if (!shipmentModel.isScanned()) {
            shippingId.setText(AppUtils.maskString(scannedShipment));
        } else {
            shippingId.setText(scannedShipment);
        }
        // Scanned takes precedence over undo, so a shipment flagged as both shows the check icon.
        if (shipmentModel.isScanned()) {
            checkImage.setVisibility(View.VISIBLE);
            checkImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_check_teal_800_24dp));
        } else if (shipmentModel.isUndo()) {
            checkImage.setVisibility(View.VISIBLE);
            checkImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_close_dp));
        } else {
            // Hidden explicitly so a recycled row does not keep a previous row's icon.
            checkImage.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts every shipment in the group, scanned or not.
        return ((GlobalInScanModel) this.shipments.get(groupPosition)).getAllShipments().size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list selection.
        return false;
    }

    /**
     * Static accessor used by the header's undo click handler to reach the listener.
     */
    public static OnUndoClickListener getListener(TelsaLixAdapter telsaLixAdapter) {
        return telsaLixAdapter.listener;
    }

}
