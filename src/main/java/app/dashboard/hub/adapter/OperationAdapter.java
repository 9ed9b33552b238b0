/*
 * Binds a list of OperationModel entries to dashboard cards, colouring each card, setting its
 * title and icon, and opening DetailActivity with the entry's type flag when tapped. Each tap
 * first goes through AppUtils.handleVersionCheck, and navigation happens only when it returns
 * true. Type 18 is routed through startDetailIfOnline, which checks internet and GPS first, while
 * every other type starts the activity directly. The adapter keeps the list reference it was
 * given, so changes to that list appear only once the RecyclerView is notified.
 */
package app.dashboard.hub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.model.OperationModel;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;

import java.util.ArrayList;

import pda.activities.DetailActivity;

public class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.OperationViewHolder> {

    /**
     * Kept by reference from the constructor; positions from onBindViewHolder index straight into
     * it and getItemCount reports its size.
     */
    public ArrayList<OperationModel> operations;
    public Context context;

    public OperationAdapter(Context context, ArrayList<OperationModel> operations) {
        this.context = context;
        this.operations = operations;
    }

    @Override
    public void onBindViewHolder(@NonNull OperationViewHolder holder, int position) {
        // The click listener captures this model, so a tap acts on the entry bound here even if
        // the holder's position later changes.
        OperationModel operation = operations.get(position);
        holder.cardView.setCardBackgroundColor(operation.getBackgroundColor());
        holder.titleView.setTextColor(operation.getTextTitleColor());
        holder.titleView.setText(operation.getDisplayName());
        holder.iconView.setImageResource(operation.getIcon());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the version check returns false the tap does nothing further here.
                if (AppUtils.handleVersionCheck(context)) {
                    int operationType = operation.getTypeFlag();
                    // Type 18 needs internet and GPS before the detail screen opens.
                    if (operationType != 18) {
                        context.startActivity(DetailActivity.createIntent(context, operationType));
                    } else {
                        startDetailIfOnline(context, operationType);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public OperationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_dashboard_hub_operation_item, parent, false);
        OperationViewHolder viewHolder = new OperationViewHolder(view);
        return viewHolder;
    }

    /**
     * The internet check comes first: with no internet a settings dialog is shown, with internet
     * but GPS off the GPS alert is shown, and only when both pass does the detail screen open.
     */
    public final void startDetailIfOnline(Context context, int operationType) {
        if (NetworkUtils.isInternetAvailable(context)) {
            if (AppUtils.isGpsEnabled(context)) {
                context.startActivity(DetailActivity.createIntent(context, operationType));
            } else {
                AppUtils.showGpsDisabledAlert(context);
            }
        } else {
            DialogHelper.showSettingsDialog(context, "NO INTERNET", "Please Enable INTERNET!");
        }
    }

    @Override
    public int getItemCount() {
        return operations.size();
    }

    /**
     * Looks up the four views once per inflated item so binding can reuse them; the click listener
     * goes on container, not on the card.
     */
    public static class OperationViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView titleView;
        public ImageView iconView;
        public LinearLayout container;

        public OperationViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.db_op_cardView);
            titleView = itemView.findViewById(R.id.tv_dashboard_hub_opr);
            iconView = itemView.findViewById(R.id.iv_dashboard_hub_opr);
            container = itemView.findViewById(R.id.ll_dashboard_hub_opr);
        }
    }
}
