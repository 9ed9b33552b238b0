/*
 * Binds shipment rows of one cargo list, each either a delivery or a pickup, into item views:
 * deliveries show amount and mall-delivery fields, pickups show pickup and destination pincodes,
 * and both can show an FTC payment badge, a DTH value and a sync marker. Tapping a row routes by
 * kind: a delivery with unpaid FTC is handed to the listener, other deliveries replace the
 * activity's container with LanvaRelMpsFragment, and pickups open CargoQeCheckActivity when
 * online. The menu image and the "more" text open a popup whose items start MarkNDRNPRActivity,
 * NoPickupReasonFragment or ChildFloorRiseFragment. The model list is shared with the caller and
 * read by position at click time, so updateItem and any outside change must be followed by a
 * notify call. The fragment paths cast the context to AppCompatActivity.
 */
package app.cargo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.screens.CargoQeCheckActivity;
import com.selterix.unified_new_arch.cargo.screens.MarkNDRNPRActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import app.cargo.fragments.ChildFloorRiseFragment;
import app.cargo.fragments.LanvaRelMpsFragment;
import app.cargo.fragments.NoPickupReasonFragment;
import app.helpers.DialogHelper;
import app.helpers.FragmentHelper;
import app.listener.PickupSelectionListener;
import app.ui.NetworkUtil;

import java.util.ArrayList;

public class CargoChildAdapter extends RecyclerView.Adapter<CargoChildAdapter.ChildViewHolder> {

    /**
     * Held by reference, not copied, so the caller and updateItem change the same list this
     * adapter counts and binds; click handlers look entries up here at tap time.
     */
    public final ArrayList<CargoPickupChildModel> models;
    public final Context context;
    /**
     * Called only from the row tap of a delivery whose FTC is unpaid, with that model and its
     * adapter position.
     */
    public final PickupSelectionListener listener;

    public CargoChildAdapter(ArrayList<CargoPickupChildModel> models, Context context, PickupSelectionListener listener) {
        this.context = context;
        this.models = models;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ChildViewHolder holder, int position) {
        // Holders are recycled, and the branches below tint the status but never restore its
        // colour, so a holder reused from another row can keep a green status.
        final CargoPickupChildModel cargoPickupChildModel = models.get(position);
        // Debug log of each row's box-type mapping on every bind.
        Log.d("boxmapping", "onBindViewHolder: " + cargoPickupChildModel.getBoxTypeMapping());
        // The two branches toggle complementary field sets: deliveries show the amount and
        // mall-delivery pairs and hide both pincode pairs, pickups the reverse; the FTC block
        // further down can still override what is set here.
        if (cargoPickupChildModel.isDelivery()) {

            // The mall-delivery and amount texts are filled only when an amount exists; otherwise
            // both show "NA".
            if (cargoPickupChildModel.getCollectionAmount() != null) {
                // An empty mall-delivery value counts as missing, the same as null;
                // equalsIgnoreCase against "" matches only the empty string.
                if (cargoPickupChildModel.getMallDelivery() != null && !cargoPickupChildModel.getMallDelivery().equalsIgnoreCase(""))
                    holder.mailDelivery.setText(cargoPickupChildModel.getMallDelivery());
                else
                    holder.mailDelivery.setText("NA");

                // The amount set here can be replaced by the FTC block below: a delivery with
                // collection amount "500", FTC flag 1 and FTC amount "120" ends up showing "120".
                if (cargoPickupChildModel.getCollectionAmount() != null && (!cargoPickupChildModel.getCollectionAmount().equalsIgnoreCase("")))
                    holder.vtc.setText(String.valueOf(cargoPickupChildModel.getCollectionAmount()));
                else
                    holder.vtc.setText("NA");
            } else {
                holder.mailDelivery.setText("NA");
                holder.vtc.setText("NA");
            }

            // Only delivered deliveries are tinted green; the status text itself is set after both
            // branches.
            if (cargoPickupChildModel.isDelivered()) {
                holder.status.setTextColor(context.getResources().getColor(R.color.md_green_500));
            }
            holder.vtc.setVisibility(View.VISIBLE);
            holder.tvVtc.setVisibility(View.VISIBLE);
            holder.mailDelivery.setVisibility(View.VISIBLE);
            holder.tvMailDelivery.setVisibility(View.VISIBLE);
            holder.destinationPincode.setVisibility(View.GONE);
            holder.tvDestinationPincode.setVisibility(View.GONE);
            holder.pickupPincode.setVisibility(View.GONE);
            holder.tvPickupPincode.setVisibility(View.GONE);
            // Single-letter kind marker: "D" for deliveries, "P" for pickups.
            holder.statusPickup.setText("D");
        } else {
            holder.vtc.setVisibility(View.GONE);
            // The FTC badge is hidden for pickups here, but the FTC block below makes it visible
            // again when the flag is 1, so a pickup can still show the badge while its amount view
            // stays hidden.
            holder.ftc.setVisibility(View.GONE);
            holder.tvVtc.setVisibility(View.GONE);
            holder.mailDelivery.setVisibility(View.GONE);
            holder.tvMailDelivery.setVisibility(View.GONE);
            holder.statusPickup.setText("P");
            holder.destinationPincode.setVisibility(View.VISIBLE);
            holder.tvDestinationPincode.setVisibility(View.VISIBLE);
            holder.pickupPincode.setVisibility(View.VISIBLE);
            holder.tvPickupPincode.setVisibility(View.VISIBLE);
            // Pickups are tinted green once picked.
            if (cargoPickupChildModel.isPicked()) {
                holder.status.setTextColor(context.getResources().getColor(R.color.md_green_500));
            }
            holder.destinationPincode.setText(cargoPickupChildModel.getDestinationPincode());
            holder.pickupPincode.setText(cargoPickupChildModel.getPickupPincode());
        }

        // Fields shown for both kinds.
        holder.awbNo.setText(cargoPickupChildModel.getAwbNo());
        holder.status.setText(cargoPickupChildModel.getStatus());
        holder.bookingMode.setText(cargoPickupChildModel.getBookingMode());
        // The badge appears only when the flag is exactly 1. With a non-empty FTC amount, the
        // amount view shows it and the badge reads "FTC : " plus the payment status on an orange
        // background when unpaid or green otherwise; with a null or empty amount both read "NA"
        // and the badge background is left as before.
        if (cargoPickupChildModel.getFtcFlag() == 1) {
            holder.ftc.setVisibility(View.VISIBLE);
            if (cargoPickupChildModel.getFtcAmount() != null && !cargoPickupChildModel.getFtcAmount().equalsIgnoreCase("")) {
                holder.vtc.setText(String.valueOf(cargoPickupChildModel.getFtcAmount()));
                holder.ftc.setText(("FTC : " + cargoPickupChildModel.getFtcPaymentStatus()));
                holder.ftc.setBackground(ContextCompat.getDrawable(context, cargoPickupChildModel.isFtcUnpaid() ? R.drawable.cargopaymentorange : R.drawable.cargopaymentgreen));
            } else {
                holder.vtc.setText("NA");
                holder.ftc.setText(("FTC : " + "NA"));
            }
        } else {
            holder.ftc.setVisibility(View.GONE);
        }

        // Non-pending rows lose their action area and click handling; pending rows get them back.
        if (!cargoPickupChildModel.isPending()) {
            holder.clickLayout.setVisibility(View.GONE);
            holder.itemView.setClickable(false);
        } else {
            holder.clickLayout.setVisibility(View.VISIBLE);
            holder.itemView.setClickable(true);
        }

        // Null and empty DTH both hide the label and value together.
        if ((cargoPickupChildModel.getDth() == null) || TextUtils.isEmpty(cargoPickupChildModel.getDth())) {
            holder.tvDth.setVisibility(View.GONE);
            holder.txtDth.setVisibility(View.GONE);
        } else {
            holder.tvDth.setVisibility(View.VISIBLE);
            holder.txtDth.setVisibility(View.VISIBLE);
            holder.txtDth.setText(cargoPickupChildModel.getDth());
        }
        // The sync marker follows the model's selected flag.
        holder.needsSyncImage.setVisibility(cargoPickupChildModel.getSelected() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // layout params are resolved.
        return new ChildViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cargo_pickup_child_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size live, so the count matches whatever the caller has put in
        // it.
        return models.size();
    }

    public void setRefreshing(boolean refreshing) {

    }

    /**
     * The holder is the click listener for the menu image and the "more" text; the whole row gets
     * a separate lambda. Both read the model through getAdapterPosition when tapped, so they act
     * on the row's current entry.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView awbNo;
        public final TextView status;
        public final LinearLayout clickLayout;
        public final TextView bookingMode;
        public final TextView ftc;
        public final TextView destinationPincode;
        public final TextView pickupPincode;
        public final TextView tvDestinationPincode;
        public final TextView tvPickupPincode;
        public final TextView vtc;
        public final TextView tvVtc;
        public final ImageView ndrNprImage;
        public final TextView mailDelivery;
        public final TextView tvMailDelivery;
        public final TextView statusPickup;
        public final ImageView needsSyncImage;
        public TextView tvDth;
        public TextView txtDth;

        public ChildViewHolder(View itemView) {
            super(itemView);
            awbNo = itemView.findViewById(R.id.txt_awb_no);
            status = itemView.findViewById(R.id.txt_status);
            clickLayout = itemView.findViewById(R.id.ll_click);
            bookingMode = itemView.findViewById(R.id.txt_booking_mode);
            ftc = itemView.findViewById(R.id.txt_ftc);
            destinationPincode = itemView.findViewById(R.id.txt_destination_pincode);
            pickupPincode = itemView.findViewById(R.id.txt_pickup_pincode);
            tvDestinationPincode = itemView.findViewById(R.id.tv_destination_pincode);
            tvPickupPincode = itemView.findViewById(R.id.tv_pickup_pincode);
            vtc = itemView.findViewById(R.id.txt_vtc);
            tvVtc = itemView.findViewById(R.id.tv_vtc);
            ndrNprImage = itemView.findViewById(R.id.img_ndr_npr);
            mailDelivery = itemView.findViewById(R.id.txt_mail_delivery);
            tvMailDelivery = itemView.findViewById(R.id.tv_mail_delivery);
            statusPickup = itemView.findViewById(R.id.txt_status_pickup);
            needsSyncImage = itemView.findViewById(R.id.img_needs_sync);
            // Kept local since it is used only to register the click listener.
            final TextView more = itemView.findViewById(R.id.txt_more);
            tvDth = itemView.findViewById(R.id.tv_dth);
            txtDth = itemView.findViewById(R.id.txt_dth);
            ndrNprImage.setOnClickListener(this);
            more.setOnClickListener(this);
            final CargoChildAdapter cargoChildAdapter = CargoChildAdapter.this;
            itemView.setOnClickListener(v -> {
                if (cargoChildAdapter.models.get(getAdapterPosition()).isDelivery()) {
                    // Unpaid FTC deliveries are handed to the listener instead of opening the
                    // fragment.
                    if (cargoChildAdapter.models.get(getAdapterPosition()).isFtcUnpaid()) {
                        cargoChildAdapter.listener
                                .onPickupSelected(cargoChildAdapter.models.get(getAdapterPosition()),
                                        getAdapterPosition());
                    } else {
                        // The model travels under "childValues"; the cast requires the adapter's
                        // context to be an AppCompatActivity.
                        Fragment fragment = new LanvaRelMpsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("childValues", cargoChildAdapter.models.get(getAdapterPosition()));
                        fragment.setArguments(bundle);
                        FragmentHelper.replaceFragment(((AppCompatActivity) cargoChildAdapter.context)
                                .getSupportFragmentManager(), com.karumi.dexter.R.id.container, fragment, false);
                    }
                } else {
                    // Pickups need a connection before CargoQeCheckActivity opens with the model
                    // under "ChildData"; offline, an alert built from string resources is shown
                    // instead.
                    if (NetworkUtil.isConnected(cargoChildAdapter.context)) {
                        Intent intent = new Intent(cargoChildAdapter.context, CargoQeCheckActivity.class);
                        intent.putExtra("ChildData", cargoChildAdapter.models.get(getAdapterPosition()));
                        cargoChildAdapter.context.startActivity(intent);
                    } else {
                        DialogHelper.showResourceAlert(cargoChildAdapter.context, R.string.alert,
                                R.string.err_msg_chk_internet);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            final CargoChildAdapter cargoChildAdapter = CargoChildAdapter.this;
            // The model and canProgress are captured when the menu opens, so the
            // MarkNDRNPRActivity calls use that snapshot while the other menu paths re-read the
            // list at selection time.
            CargoPickupChildModel modelData = cargoChildAdapter.models.get(getAdapterPosition());
            // canProgress is false exactly when the row's FTC is unpaid.
            final boolean canProgress = !cargoChildAdapter.models.get(getAdapterPosition()).isFtcUnpaid();
            // Anchored to the menu image even when the "more" text was tapped.
            PopupMenu popupMenu = new PopupMenu(cargoChildAdapter.context, ndrNprImage);
            switch (v.getId()) {
                case R.id.img_ndr_npr:
                case R.id.txt_more:
                    // Deliveries get popup_menu and pickups popup_menu_pickup, so the item ids
                    // below come from whichever was inflated.
                    popupMenu.getMenuInflater().inflate(cargoChildAdapter.models.get(getAdapterPosition())
                            .isDelivery() ? R.menu.popup_menu : R.menu.popup_menu_pickup, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        if (menuItem.getItemId() == R.id.menu_opt_npr) {
                            // For the NPR option, deliveries go to the same activity as NDR, while
                            // pickups replace the container with NoPickupReasonFragment carrying
                            // the model under "awbno".
                            if (cargoChildAdapter.models.get(getAdapterPosition()).isDelivery()) {
                                cargoChildAdapter.context.startActivity(MarkNDRNPRActivity.createIntent(cargoChildAdapter.context, modelData, canProgress));
                            } else {

                                Fragment fragment = new NoPickupReasonFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("awbno", cargoChildAdapter.models.get(getAdapterPosition()));
                                fragment.setArguments(bundle);
                                FragmentHelper.replaceFragment(((AppCompatActivity) cargoChildAdapter.context)
                                        .getSupportFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
                            }
                        } else if (menuItem.getItemId() == R.id.menu_opt_ndr) {
                            cargoChildAdapter.context.startActivity(MarkNDRNPRActivity.createIntent(cargoChildAdapter.context, modelData, canProgress));
                        } else {
                            // Any item other than NPR and NDR opens ChildFloorRiseFragment as a
                            // dialog with the model under "floor" and its position.
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("floor", cargoChildAdapter.models.get(getAdapterPosition()));
                            bundle.putInt("position", getAdapterPosition());
                            ChildFloorRiseFragment childFloorRiseFragment = new ChildFloorRiseFragment();
                            childFloorRiseFragment.setArguments(bundle);
                            childFloorRiseFragment.show(((AppCompatActivity) cargoChildAdapter.context)
                                    .getSupportFragmentManager(), "CallingFromParentAdapterFloor");
                        }
                        // Returning true marks each selection as handled.
                        return true;
                    });
                    popupMenu.show();
                    break;
            }
        }
    }

    /** Puts item at position and redraws that row. */
    public void updateItem(int position, CargoPickupChildModel item) {
        // ArrayList.set only replaces: the position must already exist or it throws
        // IndexOutOfBoundsException, and the size stays the same.
        models.set(position, item);
        notifyItemChanged(position);
    }
}
