/*
 * Backs an ExpandableListView of reason groups. Each group row shows a title, two counts and a
 * select-all switch, and each child row shows one item's masked name with a checkbox. The adapter
 * holds the ReasonGroup list by reference and writes selection straight into it: a child checkbox
 * sets one item's checked flag, and the group switch sets the flag of every item in the group. The
 * switch also stores its own state in the group's expanded flag. Rows are rebound from those flags
 * on each call, so the models, not the views, hold the selection.
 */
package app.quanovia.complete.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.fm.urls.PrefsHelper;
import app.pickup.complete.ReasonGroup;
import app.pickup.complete.ReasonItem;

import java.util.ArrayList;

public class PickCompleteListAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference; the click handlers below change the checked flags of its items in place.
     */
    public ArrayList<ReasonGroup> groups;
    public Context context;

    public PickCompleteListAdapter(Context context, ArrayList<ReasonGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public ReasonItem getChild(int groupPosition, int childPosiition) {
        return groups.get(groupPosition).getItems().get(childPosiition);
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify for
     * the list to redraw.
     */
    public void setGroups(ArrayList<ReasonGroup> groups) {
        this.groups = groups;
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_complete_tak_sub_list, null);
        }
        // An out-of-range position returns the view without binding it.
        if (childPosition < getChildrenCount(groupPosition)) {
            ReasonGroup group = groups.get(groupPosition);
            final ReasonItem item = (ReasonItem) group.getItems().get(childPosition);
            TextView txtShipmentId = (TextView) convertView.findViewById(R.id.tvShippingID);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxSelect);

            txtShipmentId.setText(PrefsHelper.maskString(item.getName()));
            // Set in both branches because a recycled row keeps the checkbox state of whatever
            // item it showed before.
            if (item.isChecked())
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);
            // The tag and listener are replaced on every bind, so the handler reads the position
            // of the item this row now shows.
            checkBox.setTag(childPosition);

            // Writes the new checkbox state into the model; the row is not redrawn, since the
            // checkbox already shows that state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (Integer) checkBox.getTag();
                    if (pos < getChildrenCount(groupPosition)) {
                        ReasonItem reason = (ReasonItem) group.getItems().get(pos);
                        if (checkBox.isChecked()) {
                            reason.setChecked(true);
                        } else
                            item.setChecked(false);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is outside the groups list; positions are bounded by
        // getGroupCount.
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public ReasonGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_pick_complete_task, null);
        }
        if (groupPosition < getGroupCount()) {

            ReasonGroup group = groups.get(groupPosition);

            TextView vendorName = (TextView) convertView.findViewById(R.id.tvVendor);
            TextView countTask = (TextView) convertView.findViewById(R.id.tvPickedShipments);
            TextView vendorAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            ImageView dropDown = (ImageView) convertView.findViewById(R.id.ivDropDown);
            ImageView dropUp = (ImageView) convertView.findViewById(R.id.ivDropUp);
            ImageView ralveLin = (ImageView) convertView.findViewById(R.id.ivRalveLin);
            TextView countScanShipments = (TextView) convertView.findViewById(R.id.tvScanShipmentCount);
            TextView tvShipmentType = (TextView) convertView.findViewById(R.id.tvShipmentType);
            ImageView ivIncomplete = (ImageView) convertView.findViewById(R.id.ivIncomplete);
            RecyclerView rvShipment = (RecyclerView) convertView.findViewById(R.id.rvShippingId);
            ConstraintLayout clSubList = (ConstraintLayout) convertView.findViewById(R.id.clSubList);
            SwitchCompat chkBox = (SwitchCompat) convertView.findViewById(R.id.checkBoxSelectAll);
            TextView countTaskPcs = (TextView) convertView.findViewById(R.id.tvUnPickedShipments);

            countTask.setText(String.valueOf(group.getCountText()));
            countTaskPcs.setText(String.valueOf(group.getIdText()));
            vendorName.setText(group.getTitle());
            // The switch reads the group's expanded flag, in which the switch handler at the end
            // of this method stores the select-all state; this flag is separate from the
            // isExpanded argument.
            chkBox.setChecked(group.isExpanded());
            chkBox.setVisibility(View.VISIBLE);
            countTaskPcs.setVisibility(View.VISIBLE);

            // The selected state of dropUp mirrors whether the list has this group expanded.
            dropUp.setSelected(isExpanded);

            // The sub-list is shown only when the group is expanded and has at least one item:
            // expanded with 0 items leaves it GONE, and expanded with 3 items makes it VISIBLE.
            if (!isExpanded) {
                clSubList.setVisibility(View.GONE);
                dropUp.setSelected(isExpanded);
            } else {
                if (groups.size() > 0 && isExpanded) {

                    if (groups.get(groupPosition).getItems().size() == 0) {
                        clSubList.setVisibility(View.GONE);
                        dropUp.setSelected(isExpanded);
                    } else {
                        clSubList.setVisibility(View.VISIBLE);
                        dropUp.setSelected(isExpanded);
                    }
                }

            }
            // The tag carries the group position, so the click handler looks the group up afresh
            // instead of keeping an old reference.
            chkBox.setTag(groupPosition);
            chkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // select or clear every item of the group
                    boolean isChecked = chkBox.isChecked();
                    int pos = (Integer) chkBox.getTag();
                    final ReasonGroup reasonGroup = groups.get(pos);
                    ArrayList<ReasonItem> items = reasonGroup.getItems();
                    if (isChecked) {
                        for (ReasonItem item : items) {
                            item.setChecked(true);

                        }
                        // Redraws all rows so that every child checkbox picks up the new flags
                        // through getChildView.
                        notifyDataSetChanged();
                    } else {
                        for (ReasonItem item : items) {
                            item.setChecked(false);
                        }

                        notifyDataSetChanged();

                    }
                    // Saved so that the next getGroupView call restores the switch to the same
                    // position.
                    reasonGroup.setExpanded(isChecked);
                }
            });

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children take no list clicks; selection changes only through their checkboxes.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


}
