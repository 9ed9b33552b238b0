/*
 * Feeds an ExpandableListView with scan groups: each GlobalInScanModel is a group row and its
 * getAllShipments() entries are its children. Group rows show the picked count net of removed
 * (undo) entries, the expected count, the process type and completion styling; child rows show a
 * possibly masked shipping id and a status icon. Views are inflated only when none is recycled and
 * are rebound otherwise, so each bind sets every visibility it touches. Taps on a group's undo
 * area go to the OnUndoClickListener with the group position.
 */
package app.quanovia.scan.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.urls.PrefsHelper;

import java.util.ArrayList;

public class ScanListAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the group position of the row whose undo area was tapped.
     */
    public interface OnUndoClickListener {
        void onUndoClick(int position);
    }

    public OnUndoClickListener listener;

    public Context context;
    /**
     * Read by position on every call; positions passed in must lie within this list and within
     * each group's shipment list.
     */
    public ArrayList<GlobalInScanModel> groups;

    public ScanListAdapter(Context context, ArrayList<GlobalInScanModel> gi, OnUndoClickListener listener) {
        this.context = context;
        this.groups = gi;
        this.listener = listener;

    }

    /**
     * Only swaps the list reference; nothing here notifies the list view, so the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void setGroups(ArrayList<GlobalInScanModel> groups) {
        this.groups = groups;
    }

    public ShipmentModel getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getAllShipments().get(childPosition);
    }

    /**
     * Ids are positions within the group, which is why hasStableIds reports false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ShipmentModel shipmentModel = (ShipmentModel) getChild(groupPosition, childPosition);
        String shippingId = "";
        // A recycled row is reused as is; only a null convertView is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_scan_sub_list, null);
        }

        TextView tvShippingID = (TextView) convertView.findViewById(R.id.tvShippingID);
        ImageView imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);

        shippingId = shipmentModel.getShippingId();

        // Unscanned shipment ids are shown masked
        if(!shipmentModel.isScanned()){
            tvShippingID.setText(PrefsHelper.maskString(shippingId));
        }
        else {
            tvShippingID.setText(shippingId);
        }

        // Removed wins over scanned, and scanned wins over rejected. The icon is made visible
        // first, so a recycled row hidden by the last branch shows it again.
        imgStatus.setVisibility(View.VISIBLE);
        if(shipmentModel.isUndo()){
            imgStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_minimize));
        }
        else if(shipmentModel.isScanned()) {
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_teal_800_24dp));

        } else if(shipmentModel.isLocallyComplete()){
            imgStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_dp));

        } else {
            imgStatus.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Counts the entries flagged isUndo, i.e. removed ones, which callers subtract from the list
     * size. Example: five picked entries with two undone give 2, so the row shows 3. An empty list
     * gives 0.
     */
    public final int countPicked(ArrayList<ShipmentModel> mPickedShipmentList){
        int count = 0;
        for (int i = 0; i < mPickedShipmentList.size(); i++) {
            if(mPickedShipmentList.get(i).isUndo()){
                count++;
            }
        }
        return count;
    }

    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getAllShipments().size();
    }


    public GlobalInScanModel getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GlobalInScanModel groupList = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_scan_list, null);
        }

        TextView tvVendor = (TextView) convertView.findViewById(R.id.tvVendor);
        TextView tvUnPickedShipments = (TextView) convertView.findViewById(R.id.tvUnPickedShipments);
        TextView tvPickedShipments = (TextView) convertView.findViewById(R.id.tvPickedShipments);
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
        ImageView ivDropDown = (ImageView) convertView.findViewById(R.id.ivDropDown);
        ImageView ivDropUp = (ImageView) convertView.findViewById(R.id.ivDropUp);
        ImageView ivUndo = (ImageView) convertView.findViewById(R.id.ivRalveLin);
        TextView tvComplete = (TextView) convertView.findViewById(R.id.tvIncomplete);
        TextView tvScanShipmentCount = (TextView) convertView.findViewById(R.id.tvScanShipmentCount);
        TextView tvShipmentType = (TextView) convertView.findViewById(R.id.tvShipmentType);
        ImageView ivIncomplete = (ImageView) convertView.findViewById(R.id.ivIncomplete);
        TextView txtIncomplete = (TextView) convertView.findViewById(R.id.tvIncomplete);

        ConstraintLayout layout_sublist = convertView.findViewById(R.id.clScanChildList);
        ConstraintLayout clRalveLin = convertView.findViewById(R.id.clRalveLin);
        // The arrow's selected state and the child container's visibility follow isExpanded and
        // are set on every bind, because a recycled row may come from a group in the other state.
        ivDropUp.setSelected(isExpanded);
        if (!isExpanded) {
            layout_sublist.setVisibility(View.GONE);
            ivDropUp.setSelected(isExpanded);
        }
        if (groups.size() > 0 && isExpanded) {
            layout_sublist.setVisibility(View.VISIBLE);
            ivDropUp.setSelected(isExpanded);
        }

        // Net picked count, e.g. 5 picked with 2 undone shows 3.
        tvPickedShipments.setText(String.valueOf(groupList.getPickedShipmentList().size() - countPicked(groupList.getPickedShipmentList())));

        // equals is called on the process type, so a null type throws here. Excess groups have no
        // expected count shown: the unpicked field shows the not-available text, the counter shows
        // only the net count, e.g. "( 3 )", and the vendor name falls back to the pickup id when
        // empty.
        if (groupList.getProcessType().equals("Excess")) {
            tvUnPickedShipments.setText(context.getString(R.string.not_available));

            tvScanShipmentCount.setText("( " + (groupList.getPickedShipmentList().size() - countPicked(groupList.getPickedShipmentList())) + " )");

            if (!TextUtils.isEmpty(groupList.getVendorName())) {
                tvVendor.setText(groupList.getVendorName());
            } else {
                tvVendor.setText(groupList.getPickupId());
            }

        } else {

            tvUnPickedShipments.setText(String.valueOf(groupList.getToBePicked()));
            // Other types show net picked over expected, e.g. 3 picked of 4 to pick gives "( 3 / 4
            // )".
            tvScanShipmentCount.setText("( " + (groupList.getPickedShipmentList().size() - countPicked(groupList.getPickedShipmentList())) + " / " + groupList.getToBePicked() + " )");


            tvVendor.setText(groupList.getVendorName());
        }

        String shipmentType = groupList.getProcessType();

        tvShipmentType.setText(shipmentType);


        // The incomplete marker compares the raw picked list size, undone entries included, with
        // the expected count. Example: 5 picked with 2 undone and 4 expected hides the marker (5
        // >= 4), while the backgrounds below use the net 3 and show the red border.
        if (groupList.getPickedShipmentList().size() >= groupList.getToBePicked()) {
            txtIncomplete.setVisibility(View.GONE);
            ivIncomplete.setVisibility(View.GONE);
        } else {
            txtIncomplete.setVisibility(View.VISIBLE);
            ivIncomplete.setVisibility(View.VISIBLE);
        }

        bindUndoButton(shipmentType, groupPosition, clRalveLin);
        // Backgrounds use the net count: reaching the expected count gives light blue for Excess
        // or green for other types, and falling short gives the red border on the picked field.
        if (groupList.getPickedShipmentList().size() - countPicked(groupList.getPickedShipmentList()) >= groupList.getToBePicked()) {



            if (groupList.getProcessType().equals("Excess")) {
                tvPickedShipments.setBackground(context.getResources().getDrawable(R.drawable.bg_light_blue));
                tvUnPickedShipments.setBackground(context.getResources().getDrawable(R.drawable.bg_white));

            } else {
                tvPickedShipments.setBackground(context.getResources().getDrawable(R.drawable.bg_light_green));
                tvUnPickedShipments.setBackground(context.getResources().getDrawable(R.drawable.bg_light_green));
            }
        } else {
            tvPickedShipments.setBackground(context.getResources().getDrawable(R.drawable.bg_red_border));
            tvUnPickedShipments.setBackground(context.getResources().getDrawable(R.drawable.bg_white));
        }

        return convertView;
    }

    /**
     * Only Heavies groups show the undo area, but the click listener is set on every bind so a
     * recycled row reports the position it now shows. The listener field must be non-null by the
     * time the area is tapped.
     */
    public final void bindUndoButton(String shipmentType, int position, ConstraintLayout clRalveLin) {
        if (shipmentType.equals("Heavies")) {
            clRalveLin.setVisibility(View.VISIBLE);
        } else {
            clRalveLin.setVisibility(View.GONE);
        }
        clRalveLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUndoClick(position);
            }
        });
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows are not selectable, so the list's child click callbacks are not triggered for
     * shipments.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
