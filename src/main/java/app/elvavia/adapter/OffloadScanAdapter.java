/*
 * Shows offload items as expandable rows where each row can take a shipping code. Tapping a row
 * stores its position in selectedPosition and redraws that row and the one open before, so only
 * the selected row shows its details, entry field and prompt. A code read by the AutoScanEditText,
 * or typed and confirmed with the done image, goes to the ScanCallback with the row's position,
 * and the field is then cleared. Items come from setItems, which must run before the RecyclerView
 * asks for a count. removeItem drops a row and resets the selection.
 */
package app.elvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.GetOffloadItemListModel;

import app.elvavia.callback.ScanCallback;

import java.util.ArrayList;

import pda.view.AutoScanEditText;

public class OffloadScanAdapter extends RecyclerView.Adapter<OffloadScanAdapter.OffloadViewHolder> {
    /**
     * Kept as the caller's list object, so removeItem shortens the caller's list in place.
     */
    public ArrayList<GetOffloadItemListModel> items;


    /**
     * Row whose details are expanded; NO_POSITION (-1) means every row is collapsed.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Set during bind to the row drawn as selected, so the next tap knows which row to redraw and
     * collapse.
     */
    public int lastSelectedPosition = RecyclerView.NO_POSITION;
    public ScanCallback listener;
    /**
     * Once a code has been read, it is never cleared here. Manual entries on any row report
     * the typed text, not this code.
     */
    public String scannedCode = null;


    /**
     * The context is not kept; only the listener is stored, and items stays null until setItems.
     */
    public OffloadScanAdapter(Context context, ScanCallback listener) {
        this.listener = listener;

    }

    @Override
    public OffloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.allow_inscan_list_adapter, parent, false);

        return new OffloadViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final OffloadViewHolder holder, final int position) {
        // Selection is read at bind time, so a row changes its look only when notifyItemChanged
        // makes it rebind.
        final boolean selected = position == selectedPosition;
        holder.detailsLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.messageText.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(selected);
        if (selected) {
            lastSelectedPosition = position;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 open, a tap on row 5 sets selectedPosition to 5 and redraws
                // rows 2 and 5, and row 5's bind then sets lastSelectedPosition to 5. A second tap
                // on row 5 sees selected true, sets NO_POSITION and collapses it.
                selectedPosition = selected ? RecyclerView.NO_POSITION : position;
                // Redraw the previously selected row and this row
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(position);
            }
        });

        // Gives input focus to the entry field of the row each time it is bound expanded.
        if (holder.detailsLayout.getVisibility() == View.VISIBLE) {
            holder.scanEditText.requestFocus();

        }
        holder.scanEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String codeOrReason, boolean isCode) {
                // A false flag means the text is a reason rather than a code; it is dropped with
                // no report.
                if (isCode) {
                    holder.scanEditText.setText(codeOrReason);
                    scannedCode = codeOrReason;
                    // scannedCode was just assigned, so the report carries the read code; the
                    // field text is used only when that code is null.
                    listener.onBarcodeScanned(position, scannedCode != null ? scannedCode : holder.scanEditText.getText().toString());
                    // Clearing after the report leaves the field empty for the next read.
                    holder.scanEditText.setText("");
                }
            }
        });
        holder.doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length field is rejected; text made of spaces passes this check and
                // is handed to cleanInput.
                if (holder.scanEditText.getText().toString().isEmpty()) {
                    holder.scanEditText.setError("Enter Shipping id");
                } else {
                    String input = AutoScanEditText.cleanInput(holder.scanEditText.getText().toString());
                    // position is the one captured when this row was last bound.
                    listener.onBarcodeScanned(position, input);
                    holder.scanEditText.setText("");
                }
            }
        });

        // getScheduled must hold a decimal integer string, since parseInt throws
        // NumberFormatException otherwise. Example: "3" picks the child prompt, "0" the parent
        // prompt.
        if (Integer.parseInt(items.get(position).getScheduled()) > 0) {
            holder.messageText.setText("Please Scan/Enter Child MPS");
        } else {
            holder.messageText.setText("Please Scan/Enter ParentAWB");
        }

        holder.parentMpsText.setText(items.get(position).getParentMPS());
        holder.stopPointText.setText(String.valueOf(items.get(position).getDestinationHubName()));
        holder.paperBagNoText.setText(items.get(position).getParentBagNo());
        holder.scanCountText.setText(items.get(position).getInscan());
        holder.npsCountText.setText(String.valueOf(items.get(position).getNpsCount()));
        holder.scheduleText.setText(items.get(position).getScheduled());


    }


    public void setItems(ArrayList<GetOffloadItemListModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    public class OffloadViewHolder extends RecyclerView.ViewHolder {
        public TextView parentMpsText, paperBagNoText;
        public TextView npsCountText;
        public TextView stopPointText;
        public ImageView doneImage;
        public AutoScanEditText scanEditText;
        public LinearLayout detailsLayout;
        public TextView scanCountText;
        public TextView scheduleText;
        public TextView messageText;

        public OffloadViewHolder(View itemView) {
            super(itemView);
            parentMpsText = (TextView) itemView.findViewById(R.id.txt_parent_mps);
            paperBagNoText = (TextView) itemView.findViewById(R.id.txt_paper_bag_no);
            stopPointText = (TextView) itemView.findViewById(R.id.txt_stop_point);
            LinearLayout containerLayout = (LinearLayout) itemView.findViewById(R.id.container);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.details);
            scanEditText = (AutoScanEditText) itemView.findViewById(R.id.edtInscan);
            doneImage = (ImageView) itemView.findViewById(R.id.img_scan_done);
            npsCountText = (TextView) itemView.findViewById(R.id.txt_nps_count);
            scanCountText = (TextView) itemView.findViewById(R.id.txt_scan_count);
            scheduleText = (TextView) itemView.findViewById(R.id.txt_schedule);
            messageText = (TextView) itemView.findViewById(R.id.msg);


        }
    }

    /**
     * Takes the offloaded row out of the list and redraws the rows after it, so that the
     * positions they report match the shortened list.
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored, leaving list and selection unchanged.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        // Both indices refer to the old positions; clearing them collapses every row instead of
        // opening whichever row slid into the old slot.
        selectedPosition = RecyclerView.NO_POSITION;
        lastSelectedPosition = RecyclerView.NO_POSITION;
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }
}
