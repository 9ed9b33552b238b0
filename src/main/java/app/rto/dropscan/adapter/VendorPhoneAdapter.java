/*
 * Lists vendor contacts, each with name, phone, email, address and an OTP verification block, and
 * forwards the user's actions to a VendorPhoneListener keyed by the model's uuid. Every bind
 * decides from a blank phone and email which fields and controls show; a vendor with neither goes
 * straight to no-OTP mode and the listener is told. The no-OTP checkbox swaps the OTP entry for a
 * reasons spinner through toggleNoOtp, and the verify button locks the row through markVerified
 * when the model reports it verified. Each holder fills its reasons spinner once at creation, with
 * a prompt entry at index 0.
 */
package app.rto.dropscan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;

import app.fm.urls.PrefsHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import data.Node;

import java.util.ArrayList;

public class VendorPhoneAdapter extends RecyclerView.Adapter<VendorPhoneAdapter.VendorPhoneViewHolder> {
    /**
     * setVendorPhones replaces this without any notify call, so whoever replaces it must call
     * notifyDataSetChanged afterwards, as DropScanSummaryViewImpl.showVendorPhones does.
     */
    public ArrayList<PartialListModel> vendorPhones;
    public final VendorPhoneListener listener;
    public final Context context;


    @Override
    public void onBindViewHolder(@NonNull VendorPhoneViewHolder holder, int position) {
        PartialListModel model = vendorPhones.get(position);
        // Every listener callback is keyed by this uuid, while the call icon passes getPickupId
        // instead.
        String pickUpId = model.getUuid();
        String address = PrefsHelper.removeQuotes(model.getVendorAddress());
        String phoneNo = model.getPhoneNo();
        String email = model.getEmailIds();
        holder.getVendorNameText().setText(model.getVendorName());
        // The else-if hides the email only when the phone is present; with both blank, the block
        // below hides it.
        if (PrefsHelper.isBlank(phoneNo)) {
            holder.getMobileText().setVisibility(View.GONE);
            holder.getCallIcon().setVisibility(View.GONE);
        } else if (PrefsHelper.isBlank(email)) {
            holder.getEmailText().setVisibility(View.GONE);
        }
        // With no phone and no email there is nowhere to send an OTP, so the row shows the
        // not-available text, hides OTP entry, resend and checkbox, shows the reasons spinner and
        // reports no-OTP as on. This report repeats on every bind of such a row.
        if (PrefsHelper.isBlank(phoneNo) && PrefsHelper.isBlank(email)) {
            holder.getMobileText().setVisibility(View.GONE);
            holder.getEmailText().setVisibility(View.GONE);
            holder.getDetailNotAvailableText().setVisibility(View.VISIBLE);
            holder.getOtpLayout().setVisibility(View.GONE);
            holder.getResendText().setVisibility(View.GONE);
            holder.getNoOtpCheck().setVisibility(View.GONE);
            holder.getNoOtpSpinner().setVisibility(View.VISIBLE);
            listener.onNoOtpToggled(pickUpId, true);
        } else {
            // When only one of the two is blank, its text is still written here, but into a view
            // hidden above.
            holder.getMobileText().setText(phoneNo);
            holder.getEmailText().setText(email);
        }


        holder.getAddressText().setText(address);
        // Ellipsizing is turned on only when the address view already reports three or more lines.
        if (holder.getAddressText().getLineCount() >= 3) {
            holder.getAddressText().setEllipsize(TextUtils.TruncateAt.END);
        }

        holder.getCallIcon().setOnClickListener(view -> {
            NetworkUtils.makeCall(context,
                    model.getPhoneNo(),
                    model.getPickupId(), false,"","");
        });
        // The old listener is cleared first so restoring the model's checked state on this holder
        // does not fire toggleNoOtp or onNoOtpToggled.
        holder.getNoOtpCheck().setOnCheckedChangeListener(null);
        holder.getNoOtpCheck().setChecked(model.isChecked());
        holder.getNoOtpCheck().setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleNoOtp(holder, isChecked);
            listener.onNoOtpToggled(pickUpId, isChecked);
        });

        // The position passed is the one captured at bind time.
        holder.getResendText().setOnClickListener(view -> listener.onResendOtp(pickUpId, position));
        holder.getVerifyButton().setOnClickListener(view -> {
            String otp = holder.getOtpEdit().getText().toString();
            listener.onVerifyOtp(pickUpId, otp);
            // markVerified reads isVerify right after onVerifyOtp returns, so the row locks only
            // if the flag is already true by then; otherwise it stays editable.
            markVerified(holder, model.isVerify());
        });

        holder.getNoOtpSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both values come from the spinner's current Node; a selection is reported only
                // when its label is not blank.
                String selectedReason = ((Node) holder.getNoOtpSpinner().getSelectedItem()).getLabel();
                String selectedReasonId = ((Node) holder.getNoOtpSpinner().getSelectedItem()).getId();
                if (!PrefsHelper.isBlank(selectedReason))
                listener.onNoOtpReasonSelected(pickUpId,selectedReason,selectedReasonId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @NonNull
    @Override
    public VendorPhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lm_vendor_phone_no, parent, false);
        return new VendorPhoneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return vendorPhones.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView never
        // hands a holder built for one position to another, and each row keeps its own checkbox,
        // spinner and OTP state.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are removed.
        return position;
    }

    public VendorPhoneAdapter(Context context, ArrayList<PartialListModel> vendorPhones, VendorPhoneListener listener) {
        this.context = context;
        this.vendorPhones = vendorPhones;
        this.listener = listener;

    }

    /**
     * Checked: show the spinner, hide OTP entry and resend, and clear any typed OTP. Unchecked:
     * the reverse, with the spinner reset to index 0, the prompt entry, so an earlier reason no
     * longer shows as selected.
     */
    public final void toggleNoOtp(VendorPhoneViewHolder holder, boolean isChecked) {
        if (isChecked) {
            holder.getNoOtpSpinner().setVisibility(View.VISIBLE);
            holder.getOtpLayout().setVisibility(View.GONE);
            holder.getResendText().setVisibility(View.GONE);
            if (!PrefsHelper.isBlank(holder.getOtpEdit().getText().toString()))
                holder.getOtpEdit().setText("");
        } else {
            holder.getNoOtpSpinner().setVisibility(View.GONE);
            holder.getOtpLayout().setVisibility(View.VISIBLE);
            holder.getResendText().setVisibility(View.VISIBLE);
            holder.getNoOtpSpinner().setSelection(0);

        }
    }

    /**
     * Index 0 is a prompt Node with only its id set, and toggleNoOtp resets to it; the insert
     * changes the list returned by NdrReasons in place.
     */
    public void setupNoOtpReasonSpinner(Spinner noOtpSpinner) {
        ArrayList<Node> noOtpReasons = NdrReasons.getNoOtpReasons(context);
        Node node = new Node();
        node.setId("Select no OTP reason");
        noOtpReasons.add(0,node);
        ArrayAdapter<Node> dataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, noOtpReasons);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        noOtpSpinner.setAdapter(dataAdapter);
    }

    /**
     * Does nothing when verified is false and never undoes its changes; when true it disables the
     * OTP field and button, shows the verified label on a green background and hides the checkbox
     * and resend link.
     */
    public final void markVerified(VendorPhoneViewHolder holder, boolean verified) {
        if (verified) {
            holder.getOtpEdit().setEnabled(false);
            holder.getVerifyButton().setText(R.string.verified);
            holder.getVerifyButton().setEnabled(false);
            holder.getVerifyButton().setBackground(context.getResources().getDrawable(R.drawable.button_green_background));
            holder.getNoOtpCheck().setVisibility(View.GONE);
            holder.getResendText().setVisibility(View.GONE);
        }
    }

    public void setVendorPhones(ArrayList<PartialListModel> vendorPhones) {
        this.vendorPhones = vendorPhones;
    }


    public class VendorPhoneViewHolder extends RecyclerView.ViewHolder {

        public TextView vendorNameText;
        public TextView mobileText;
        public ImageView callIcon;
        public CheckBox noOtpCheck;
        public Spinner noOtpSpinner;
        public TextView emailText;
        public TextView addressText;
        public Button verifyButton;
        public EditText otpEdit;
        public TextView resendText;
        public LinearLayout otpLayout;
        public TextView detailNotAvailableText;

        public VendorPhoneViewHolder(View itemView) {
            super(itemView);
            vendorNameText = itemView.findViewById(R.id.txtVendorName);
            mobileText = itemView.findViewById(R.id.txtMobile);
            callIcon = itemView.findViewById(R.id.imgCall);
            noOtpCheck = itemView.findViewById(R.id.chkNoOTP);
            noOtpSpinner = itemView.findViewById(R.id.spinOTPNoReason);
            emailText = itemView.findViewById(R.id.txtEmailId);
            addressText = itemView.findViewById(R.id.txtAddress);
            verifyButton = itemView.findViewById(R.id.btnVerify);
            otpEdit = itemView.findViewById(R.id.edtOTP);
            resendText = itemView.findViewById(R.id.txtResendOtp);
            otpLayout = itemView.findViewById(R.id.llOtpView);
            detailNotAvailableText = itemView.findViewById(R.id.txtDetailNotAvailable);
            RelativeLayout mobile = itemView.findViewById(R.id.rlMobile);
            // Runs once per holder; as an inner class the holder can call the adapter's method,
            // which uses the adapter's context.
            setupNoOtpReasonSpinner(noOtpSpinner);
        }

        public TextView getVendorNameText() {
            return vendorNameText;
        }

        public TextView getMobileText() {
            return mobileText;
        }

        public Button getVerifyButton() {
            return verifyButton;
        }

        public EditText getOtpEdit() {
            return otpEdit;
        }

        public ImageView getCallIcon() {
            return callIcon;
        }

        public TextView getEmailText() {
            return emailText;
        }

        public TextView getDetailNotAvailableText() {
            return detailNotAvailableText;
        }

        public LinearLayout getOtpLayout() {
            return otpLayout;
        }

        public TextView getResendText() {
            return resendText;
        }

        public CheckBox getNoOtpCheck() {
            return noOtpCheck;
        }

        public Spinner getNoOtpSpinner() {
            return noOtpSpinner;
        }

        public TextView getAddressText() {
            return addressText;
        }
    }

    /**
     * pickUpId in each callback is the model's uuid.
     */
    public interface VendorPhoneListener {
        void onResendOtp(String pickUpId, int position);

        void onVerifyOtp(String pickUpId, String otp);

        void onNoOtpToggled(String pickUpId, boolean checked);

        void onNoOtpReasonSelected(String pickUpId, String selectedReason,String selectedReasonId);
    }

}
