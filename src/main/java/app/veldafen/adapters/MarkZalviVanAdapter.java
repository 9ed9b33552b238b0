/*
 * Binds bag number and loading hub text into rows inflated from mark_bag_shortage_list_item and
 * wires a button on each row. Each click builds a new InScanModel and starts a new
 * MarkZalviVanTask with the adapter's activity and handler, so every click fires its own request.
 * The adapter holds the caller's list itself and reads it on every bind and count. Changes to that
 * list therefore show after the caller notifies the adapter.
 */
package app.veldafen.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import app.galravo.MarkZalviVanTask;
import app.network.ApiRequest;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Lists bags and lets each row report its bag as short through MarkZalviVanTask; results reach
 * the caller through the given handler.
 */
public class MarkZalviVanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself; its size is the row count.
     */
    public final ArrayList<InScanModel> bagList;

    public final Activity activity;

    public Handler handler;

    public MarkZalviVanAdapter(Activity activity, ArrayList<InScanModel> bagList, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.bagList = bagList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mark_bag_shortage_list_item,
                parent,
                false);
        return new ShortageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Only ShortageViewHolder is ever created here, so this check passes for every row.
        if (holder instanceof ShortageViewHolder) {
            final InScanModel bag = bagList.get(position);
            final ShortageViewHolder bagViewHolder = (ShortageViewHolder) holder;

            bagViewHolder.bagNoView.setText(bag.getBagNo());
            bagViewHolder.loadingHubView.setText(bag.getLoadingHub());

            bagViewHolder.markShortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                    InScanModel model = new InScanModel();
                    // The bag number is read back from the row's text view at click time, so the
                    // model carries only that value and its other fields stay at their defaults.
                    model.setBagNo(bagViewHolder.bagNoView.getText().toString());

                    ApiRequest markZalviVan = new MarkZalviVanTask(true, activity, handler);
                    try {
                        // A JSONException from building the request is printed and swallowed, so
                        // the row shows no feedback for it.
                        markZalviVan.execute(model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return bagList.size();
    }

    /**
     * Looks up the row's two text views and its button once, when the holder is created, so each
     * bind only sets text and a listener.
     */
    public class ShortageViewHolder extends RecyclerView.ViewHolder {
        public TextView bagNoView, loadingHubView;
        public Button markShortButton;

        public ShortageViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        public final void bindViews(View view) {
            bagNoView = view.findViewById(R.id.tv_BagNo);
            loadingHubView = view.findViewById(R.id.tv_loading_hub);
            markShortButton = view.findViewById(R.id.btn_mark_short);
        }
    }
};
