/*
 * Lists paperwork scan records, one inflated row per entry, showing weight, reason, status, paper
 * number and NPS count. The list passed to the constructor is kept as the same object, so the
 * caller changes it and then notifies the adapter. When showRemove is true each row shows a remove
 * icon whose tap sends the row position to ScanCallback.onRemoveClicked.
 */
package app.elvavia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperWorkInScanModel;

import app.elvavia.callback.ScanCallback;

import java.util.ArrayList;

public class PaperWorkScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<PaperWorkInScanModel> scans;
    /**
     * Read on every bind, so a change shows only on rows bound after it.
     */
    public boolean showRemove;
    public ScanCallback listener;

    /**
     * The activity argument is not stored; only the list, listener and flag are.
     */
    public PaperWorkScanAdapter(Activity activity, ArrayList<PaperWorkInScanModel> paperWorkInScanModels, ScanCallback listener, boolean showRemove) {

        super();
        scans = paperWorkInScanModels;
        this.listener = listener;
        this.showRemove = showRemove;
    }

    @Override
    public int getItemCount() {
        if (scans.isEmpty()) {
            return 0;
        } else {
            return scans.size();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates PaperWorkViewHolder, so this check holds for every row.
        if (holder instanceof PaperWorkViewHolder) {
            PaperWorkInScanModel model = scans.get(position);
            PaperWorkViewHolder scanHolder = ((PaperWorkViewHolder) holder);
            // String.valueOf turns the weight into its text form before it is shown.
            scanHolder.weightText.setText(String.valueOf(model.getWeight()));
            scanHolder.reasonText.setText(model.getReason());
            scanHolder.statusText.setText(model.getStatus());
            // The paper number is shown in the view held as parentBagNoText.
            scanHolder.parentBagNoText.setText(model.getPaperNo());
            scanHolder.npsCountText.setText(String.valueOf(model.getNpsCount()));
            // Visibility is set both ways because a recycled row keeps whatever its last bind
            // left.
            if (showRemove) {
                scanHolder.removeImage.setVisibility(View.VISIBLE);
            } else {
                scanHolder.removeImage.setVisibility(View.GONE);

            }

            scanHolder.removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is the one captured at bind, so after the list changes the
                    // adapter must be notified for rows to rebind and report the new indices.
                    listener.onRemoveClicked(position);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.inscan_list_item,
                viewGroup, false);

        return new PaperWorkViewHolder(view);
    }

    public class PaperWorkViewHolder extends RecyclerView.ViewHolder {
        public TextView parentBagNoText;
        public TextView reasonText;
        public TextView weightText, statusText;
        public TextView npsCountText;
        public ImageView removeImage;

        public PaperWorkViewHolder(View itemView) {
            super(itemView);
            npsCountText = (TextView) itemView.findViewById(R.id.tv_npsCount);
            parentBagNoText = (TextView) itemView.findViewById(R.id.tv_parentBagNo);
            TextView trackingIdText = (TextView) itemView.findViewById(R.id.tv_paperNo);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            weightText = (TextView) itemView.findViewById(R.id.tv_weight);
            removeImage = (ImageView) itemView.findViewById(R.id.img_remove);
        }
    }
}
