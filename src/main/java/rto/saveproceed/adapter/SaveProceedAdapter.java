/*
 * Shows a list of ReasonGroup entries as expandable groups whose ReasonItem children carry
 * checkboxes, and keeps each item's checked flag in step with the screen. getGroupView binds each
 * group header and wires a select-all switch. That switch writes every child item's flag, then
 * calls notifyDataSetChanged so getChildView redraws the child checkboxes from those flags. A
 * group's expanded flag holds the select-all switch state. The adapter keeps the caller's list by
 * reference, so changes made here are visible to the caller, and setBatches swaps the list without
 * refreshing the view.
 */
package rto.saveproceed.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selterix.unified_new_arch.R;

import app.pickup.complete.ReasonGroup;
import app.pickup.complete.ReasonItem;
import app.helpers.AppUtils;

import java.util.ArrayList;

public class SaveProceedAdapter extends BaseExpandableListAdapter {
    /**
     * Backing list: group position n maps to batches.get(n), and that group's children come from
     * its getItems().
     */
    public ArrayList<ReasonGroup> batches;
    public Context context;

    public SaveProceedAdapter(Context context, ArrayList<ReasonGroup> batches) {
        this.batches = batches;
        this.context = context;
    }

    @Override
    public ReasonGroup getGroup(int groupPosition) {
        return (ReasonGroup) this.batches.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Logged on every call, including the call made from getGroupView's range guard.
        Log.d("Expand", "Group Count Size= " + this.batches.size());
        return this.batches.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, so ids shift when the list changes, which matches
        // hasStableIds returning false.
        return (long) groupPosition;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
     * redraw with the new data.
     */
    public void setBatches(ArrayList<ReasonGroup> batches) {
        this.batches = batches;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; a recycled row keeps its old
        // text and listeners until the steps below overwrite them.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_rto_save_procced, null);
        }
        // An out-of-range position returns the row unbound instead of throwing.
        if (groupPosition < getGroupCount()) {
            final ReasonGroup batch = (ReasonGroup) this.batches.get(groupPosition);
            TextView vendorName = (TextView) convertView.findViewById(R.id.tvBatch);
            TextView count2 = (TextView) convertView.findViewById(R.id.tvRtoPickedShipments);
            ConstraintLayout clChildList = (ConstraintLayout) convertView.findViewById(R.id.clSubList);
            final SwitchCompat checkBoxAll = (SwitchCompat) convertView.findViewById(R.id.checkBoxSelectAll);
            TextView count1 = (TextView) convertView.findViewById(R.id.tvRtoUnPickedShipments);
            ImageView arrowUp = (ImageView) convertView.findViewById(R.id.ivDropUp);
            count2.setText(String.valueOf(batch.getCountText()));
            count1.setText(String.valueOf(batch.getIdText()));
            vendorName.setText(batch.getTitle());
            // The group's own expanded flag is used as the select-all state; the list's real
            // expand state arrives as the isExpanded argument.
            checkBoxAll.setChecked(batch.isExpanded());
            arrowUp.setSelected(isExpanded);
            // The inline child container shows only when the group is expanded and has at least
            // one item, so an expanded group with zero items still hides it.
            if (!isExpanded) {
                clChildList.setVisibility(View.GONE);
                arrowUp.setSelected(isExpanded);
            } else if (this.batches.size() > 0 && isExpanded) {
                if (((ReasonGroup) this.batches.get(groupPosition)).getItems().size() == 0) {
                    clChildList.setVisibility(View.GONE);
                    arrowUp.setSelected(isExpanded);
                } else {
                    clChildList.setVisibility(View.VISIBLE);
                    arrowUp.setSelected(isExpanded);
                }
            }
            // The position is stored on the switch so the click handler can find its group; the
            // tag and listener are reset on every bind, so a recycled row always acts on the group
            // it currently shows.
            checkBoxAll.setTag(Integer.valueOf(groupPosition));
            // Select-all switch checks or unchecks every item of the group
            checkBoxAll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean checked = checkBoxAll.isChecked();
                    int pos = ((Integer) checkBoxAll.getTag()).intValue();
                    ReasonGroup clickedBatch = (ReasonGroup) SaveProceedAdapter.getBatches(SaveProceedAdapter.this).get(pos);
                    ArrayList<ReasonItem> mItem_ = clickedBatch.getItems();
                    if (checked) {
                        for (ReasonItem item2 : mItem_) {
                            item2.setChecked(true);
                        }
                        // Redraws so that getChildView reapplies the new checked flags to the
                        // visible child checkboxes.
                        SaveProceedAdapter.this.notifyDataSetChanged();
                    } else {
                        for (ReasonItem item3 : mItem_) {
                            item3.setChecked(false);
                        }
                        SaveProceedAdapter.this.notifyDataSetChanged();
                    }
                    // Saves the switch state on the group so the next bind shows it again.
                    batch.setExpanded(checked);
                }
            });
        }
        return convertView;
    }

    /**
     * Static accessor returning the given adapter's list, used from the select-all click handler.
     */
    public static ArrayList<ReasonGroup> getBatches(SaveProceedAdapter savedTelsaLixListAdapter) {
        return savedTelsaLixListAdapter.batches;
    }

    @Override
    public ReasonItem getChild(int groupPosition, int childPosition) {
        // Both positions must be valid; ArrayList.get throws IndexOutOfBoundsException otherwise.
        return (ReasonItem) ((ReasonGroup) this.batches.get(groupPosition)).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position within its group, so children of different groups
        // share ids.
        return (long) childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_rto_save_proceed_sub_list, null);
        }
        // Same guard as for groups: an out-of-range child returns the row unbound.
        if (childPosition < getChildrenCount(groupPosition)) {
            ReasonGroup batch = (ReasonGroup) this.batches.get(groupPosition);
            final ReasonItem Item = (ReasonItem) batch.getItems().get(childPosition);
            TextView tvShippingID = (TextView) view.findViewById(R.id.tvShippingID);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxSelect);
            final ReasonGroup reasonGroup = batch;
            // The name is shown through AppUtils.maskString rather than as stored.
            tvShippingID.setText(AppUtils.maskString(Item.getName()));
            // Both branches set the checkbox because a recycled row may still show the previous
            // item's state.
            if (Item.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // The child position on the tag and the captured group position i let the click
            // handler find its item; the listener is replaced on each bind.
            checkBox.setTag(Integer.valueOf(childPosition));
            final int i = groupPosition;
            checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int pos = ((Integer) checkBox.getTag()).intValue();
                    // Rechecks the bound so that a click after the group shrank does not index
                    // past the item list.
                    if (pos < SaveProceedAdapter.this.getChildrenCount(i)) {
                        ReasonItem Item_ = (ReasonItem) reasonGroup.getItems().get(pos);
                        if (checkBox.isChecked()) {
                            Item_.setChecked(true);
                        } else {
                            Item.setChecked(false);
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Logged on every call, including the guard call from getChildView.
        Log.d("Expand", "Children Count Size= " + ((ReasonGroup) this.batches.get(groupPosition)).getItems().size());
        return ((ReasonGroup) this.batches.get(groupPosition)).getItems().size();
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are plain positions that move when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list selection; their checkbox listeners handle the clicks.
        return false;
    }
}
