/*
 * Shows the other shipments for the customer of the ShipmentTaskModel passed in the arguments
 * under "SHIPMENT_TASK". onViewCreated reads that task, loads the TordeVanModel by its unique
 * shipment id, and fills the name, address and count header. It then gives the model to the inner
 * SiblingAwbAdapter, which lists the model's sibling AWBs. Each row looks up the ShipmentTaskModel
 * for its AWB to set an icon. A tap casts the host activity to DetailActivity and asks it to open
 * that AWB, so this fragment works only inside a DetailActivity.
 */
package app.tordevan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.talberen.ui.BaseFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

public class TordeVanMoreAwbFragment extends BaseFragment implements FragmentManager.OnBackStackChangedListener {


    public RecyclerView awbRecyclerView;
    public TextView nameTextView;
    public TextView addressTextView;
    public TextView messageTextView;

    public ShipmentTaskModel shipmentTask;
    public TordeVanModel tordeVanModel;

    public SiblingAwbAdapter awbAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_reverse_pick_up_more_awb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameTextView = view.findViewById(R.id.nameTextView);
        addressTextView = view.findViewById(R.id.addressTextView);
        messageTextView = view.findViewById(R.id.messageTextView);
        Bundle arguments = getArguments();
        // Without arguments shipmentTask and tordeVanModel stay null, and the adapter built
        // below then throws as soon as it counts its items.
        if (arguments != null) {
            shipmentTask = arguments.getParcelable("SHIPMENT_TASK");
            // Needs the parcelable under "SHIPMENT_TASK". If the key is absent, shipmentTask is
            // null and this call throws.
            tordeVanModel = TordeVanModel.loadByShipmentId(shipmentTask.getUniqueShipmentId(), getActivity());

            nameTextView.setText(shipmentTask.getCustomerName());
            addressTextView.setText(shipmentTask.getCustomerAddress());
            // The count is the length of the sibling array. For example, three siblings give "You
            // have following 3 more shipments for this customer".
            messageTextView.setText("You have following " + tordeVanModel.getSiblingAwbs().length + " more shipments for this customer");

        }

        awbRecyclerView = view.findViewById(R.id.rcy_sibiling_awb);
        // Created after the arguments block because it keeps the tordeVanModel reference read
        // there.
        awbAdapter = new SiblingAwbAdapter(tordeVanModel);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        awbRecyclerView.setLayoutManager(mLayoutManager);
        awbRecyclerView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

        awbRecyclerView.addItemDecoration(itemDecoration);
        awbRecyclerView.setAdapter(awbAdapter);

    }

    @Override
    public void onBackStackChanged() {

    }


    public class SiblingAwbAdapter extends RecyclerView.Adapter<SiblingAwbAdapter.SiblingAwbViewHolder> {

        /**
         * Points to the same model as the fragment's field when created. getSiblingAwbs drives
         * both the row count and each row's text.
         */
        public TordeVanModel tordeVanModel;

        public SiblingAwbAdapter(TordeVanModel tordeVanModel) {
            this.tordeVanModel = tordeVanModel;
        }

        @NonNull
        @Override
        public SiblingAwbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_new_reverse_pick_up_more_awb, parent, false);
            return new SiblingAwbViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SiblingAwbViewHolder holder, int position) {

            holder.awbText.setText(tordeVanModel.getSiblingAwbs()[position]);

            // Looked up with getAdapterPosition, which matches position during a normal bind. When
            // no task is found, the icon's visibility is left unchanged.
            ShipmentTaskModel shipmentTaskModel = ShipmentTaskModel.getTaskByShipmentId(tordeVanModel.getSiblingAwbs()[holder.getAdapterPosition()], getActivity());

            if (shipmentTaskModel != null) {
                // The icon is visible only for statusPending and invisible for every other status.
                if (shipmentTaskModel.getStatus() == ShipmentTaskModel.statusPending) {
                    holder.completeImage.setVisibility(View.VISIBLE);
                }else {
                    holder.completeImage.setVisibility(View.INVISIBLE);
                }
            }

            // The position is read when the tap happens, so the tap opens the AWB that the row
            // shows at that moment.
            holder.parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DetailActivity)getActivity()).openSubItem(tordeVanModel.getSiblingAwbs()[holder.getAdapterPosition()]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tordeVanModel.getSiblingAwbs().length;
        }

        public class SiblingAwbViewHolder extends RecyclerView.ViewHolder {
            public TextView awbText;
            public ImageView completeImage;
            public LinearLayout parentView;

            public SiblingAwbViewHolder(View itemView) {
                super(itemView);
                awbText = itemView.findViewById(R.id.rpListItemTextView);
                completeImage = itemView.findViewById(R.id.completeImageView);
                parentView = itemView.findViewById(R.id.parentView);

            }
        }
    }
}
