/*
 * Feeds an ExpandableListView in which each group is a GlobalInScanModel summing up one pickup and
 * each child is one of its shipments. Group rows show picked and to-be-picked counts, a scan
 * count, the process type and colour cues. The picked count leaves out RTO-notified shipments,
 * which countPicked counts. Child rows show the shipping id, masked until the shipment is scanned,
 * plus a status icon. Tapping the panel shown for "Heavies" groups reports the group position
 * through GroupActionListener. Rows are recycled, so each bind sets text, visibility and
 * backgrounds for the group or shipment it is bound to.
 */
package app.telsalix.adapters;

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

public class TelsaLixExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied. Changes to this list show only after the adapter is told to
     * redraw.
     */
    private ArrayList<GlobalInScanModel> groups;
    private Context context;
    private GroupActionListener listener;

    public TelsaLixExpandableAdapter(Context context, ArrayList<GlobalInScanModel> groups, GroupActionListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the list to
     * redraw with the new groups.
     */
    public void setGroups(ArrayList<GlobalInScanModel> groups) {
        this.groups = groups;
    }

    @Override
    public ShipmentModel getChild(int groupPosition, int childPosition) {
        // Throws if either position is outside the group list or that group's shipment list.
        ShipmentModel chList = groups.get(groupPosition).getAllShipments().get(childPosition);
        return chList;
    }

    @Override
    public GlobalInScanModel getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow a
        // shipment when the list changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ShipmentModel child = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_scan_proceed_sub_list, null);
        }

        TextView awbView = convertView.findViewById(R.id.tvShippingID);
        ImageView ivStatus = convertView.findViewById(R.id.imgStatus);


        String awb = child.getShippingId();


        // An unscanned shipment shows its id passed through PrefsHelper.maskString. A scanned one
        // shows it as is.
        if (!child.isScanned()) {
            awb = PrefsHelper.maskString(awb);
            awbView.setText(awb);
        } else {
            awbView.setText(awb);
        }

        // RTO-notified takes priority over scanned and undo. Every branch sets visibility, so a
        // recycled row always shows the state of the shipment it is bound to.
        if (child.isRtoNotified()) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_minimize));
        }else if (child.isScanned()) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_check_teal_800_24dp));
        } else if (child.isUndo()) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_close_dp));
        } else {
            ivStatus.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getAllShipments().size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final GlobalInScanModel mGroup = (GlobalInScanModel) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_scan_proceed_list, null);
        }

        TextView vendor = convertView.findViewById(R.id.tvVendor);
        TextView tvUnPickedShipments = convertView.findViewById(R.id.tvUnPickedShipments);
        TextView tvPickedShipments = convertView.findViewById(R.id.tvPickedShipments);
        TextView tvAddress = convertView.findViewById(R.id.tvAddress);
        ImageView imgDown = convertView.findViewById(R.id.ivDropDown);
        ImageView imgUp = convertView.findViewById(R.id.ivDropUp);
        ImageView ivRalveLin = convertView.findViewById(R.id.ivRalveLin);
        TextView tvIncomplete = convertView.findViewById(R.id.tvIncomplete);
        TextView tvScanShipmentCount = convertView.findViewById(R.id.tvScanShipmentCount);
        TextView tvShipmentType = convertView.findViewById(R.id.tvShipmentType);
        ImageView ivIncomplete = convertView.findViewById(R.id.ivIncomplete);
        TextView tvIncomplete1 = convertView.findViewById(R.id.tvIncomplete);
        final ImageView ivRalveLin1 = convertView.findViewById(R.id.ivRalveLin);
        final ConstraintLayout clScanChildList = convertView.findViewById(R.id.clScanChildList);
        final ConstraintLayout clRalveLin = convertView.findViewById(R.id.clRalveLin);

        imgUp.setSelected(isExpanded);

        // A collapsed group hides clScanChildList and an expanded one shows it, so a recycled row
        // does not keep the other group's state.
        if (!isExpanded) {
            clScanChildList.setVisibility(View.GONE);
            imgUp.setSelected(isExpanded);
        }

        if (groups.size() > 0) {
            if (isExpanded) {
                clScanChildList.setVisibility(View.VISIBLE);
                imgUp.setSelected(isExpanded);
            }
        }

        // The net picked count is the picked list size minus the RTO-notified shipments. With 5
        // picked, 1 of them RTO-notified, the field shows 4.
        tvPickedShipments.setText(String.valueOf(mGroup.getPickedShipmentList().size() - countPicked(mGroup.getPickedShipmentList())));

        // processType must be non-null, since equals is called on it here and below. "Excess"
        // groups have no target: the unpicked field shows the not-available string and the scan
        // count shows only the net picked count, e.g. "( 4 )".
        if (mGroup.getProcessType().equals("Excess")) {
            tvUnPickedShipments.setText(context.getString(R.string.not_available));
            tvScanShipmentCount.setText("( " + (mGroup.getPickedShipmentList().size() - countPicked(mGroup.getPickedShipmentList())) + " )");
            // When the vendor name is null or empty, the pickup id is shown instead.
            if (!TextUtils.isEmpty(mGroup.getVendorName())) {
                vendor.setText(mGroup.getVendorName());
            } else {
                vendor.setText(mGroup.getPickupId());

            }

        } else {
            // Other types show the target beside the net count, e.g. "( 4 / 6 )" for 4 net picked
            // of 6 to be picked.
            tvUnPickedShipments.setText(String.valueOf(mGroup.getToBePicked()));
            tvScanShipmentCount.setText("( " + (mGroup.getPickedShipmentList().size() - countPicked(mGroup.getPickedShipmentList())) +
                    " / " + mGroup.getToBePicked() + " )");
            vendor.setText(mGroup.getVendorName());
        }

        String type = mGroup.getProcessType();
        tvShipmentType.setText(type);

        // Uses the raw picked list size, RTO-notified shipments included. So 5 picked with 1
        // RTO-notified against a target of 5 hides the incomplete markers, while the counts above
        // show 4.
        if (mGroup.getPickedShipmentList().size() >= mGroup.getToBePicked()) {
            tvIncomplete1.setVisibility(View.GONE);
            ivIncomplete.setVisibility(View.GONE);
        } else {
            tvIncomplete1.setVisibility(View.VISIBLE);
            ivIncomplete.setVisibility(View.VISIBLE);
        }

        // Only "Heavies" groups show clRalveLin. The click listener below is set on every group
        // either way.
        if (type.equals("Heavies")) {
            clRalveLin.setVisibility(View.VISIBLE);
        } else {
            clRalveLin.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so the captured groupPosition matches the group now
        // shown in this recycled row.
        clRalveLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRalveLin(groupPosition);
            }
        });

        // Colours follow the net count against the target. When the target is met or passed,
        // "Excess" gets light blue and white, and other types get light green on both fields.
        // Below the target, e.g. 4 of 6, the picked field gets a red border and the other stays
        // white.
        if ((mGroup.getPickedShipmentList().size() - countPicked(mGroup.getPickedShipmentList())) >= mGroup.getToBePicked()) {
            if (mGroup.getProcessType().equals("Excess")) {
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

    // Counts the shipments flagged as RTO-notified; callers subtract them from the list size.
    private int countPicked(ArrayList<ShipmentModel> list) {
        int pickedCount = 0;
        for (int i = 0; i < list.size(); i++) {
            // Only the RTO-notified flag is tested; scanned and undo states play no part. An empty
            // list gives 0.
            if (list.get(i).isRtoNotified()) {
                pickedCount++;
            }
        }
        return pickedCount;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Receives the position of the group whose clRalveLin panel was tapped.
     */
    public interface GroupActionListener {
        void onRalveLin(int position);
    }

}
