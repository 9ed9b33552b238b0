/*
 * Binds a list of vendor contact models into rows that collect OTP verification per pickup, and
 * reports each user action to a PhoneActionListener keyed by the model's uuid. A row shows phone,
 * email, name and address, and lets the user call, type and verify an OTP, resend it, or tick a
 * checkbox and pick a no-OTP reason from a spinner. setContacts must supply the list before the
 * RecyclerView asks for items. A row with neither phone nor email goes straight to reason mode and
 * is reported as checked. A payload bind of 1 switches a row to its verified look without a full
 * rebind.
 */
package app.rto.dropscan.adapter;

import android.content.Context;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import app.fm.urls.PrefsHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import data.Node;

import java.util.ArrayList;
import java.util.List;

public class PickupVendorPhoneAdapter extends RecyclerView.Adapter<PickupVendorPhoneAdapter.PhoneViewHolder> {

    public final Context context;
    /**
     * Held by reference and set only through setContacts; getItemCount and every bind read it, so
     * it must be set before the RecyclerView asks for items.
     */
    public ArrayList<VendorContactDetailModel> vendorContacts;
    public final PhoneActionListener listener;

    public PickupVendorPhoneAdapter(Context context, PhoneActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @NonNull
    public PhoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vendor_phone_no, parent, false);
        return new PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneViewHolder holder, int position) {
        VendorContactDetailModel model = vendorContacts.get(position);

        String pickupId = model.getUuid();
        String email = model.getEmailId();
        // emailId is filled from getMobile(), so the phone text and every phone check below use
        // the mobile number, while email holds getEmailId().
        String emailId = model.getMobile();
        String name=model.getFirstName();
        String address= model.getAddress();

        // A blank mobile number hides the phone line and call icon. The email line is hidden only
        // in the else branch, that is, when a mobile number exists but the email is blank.
        if (PrefsHelper.isBlank(emailId))
        {
            PhoneViewHolder.getPhoneText(holder).setVisibility(View.GONE);
            PhoneViewHolder.getCallIcon(holder).setVisibility(View.GONE);
        }
        else if(PrefsHelper.isBlank(email))
        {
            PhoneViewHolder.getEmailText(holder).setVisibility(View.GONE);
        }

        PhoneViewHolder.getPhoneText(holder).setText(emailId);
        PhoneViewHolder.getEmailText(holder).setText(email);
        PhoneViewHolder.getVendorNameText(holder).setText(name);
        PhoneViewHolder.getAddressText(holder).setText(address);
        // With neither a mobile number nor an email, the row goes straight to reason mode: the
        // no-details message and reason spinner show, and the OTP input, resend link, checkbox and
        // contact lines are hidden.
        if(PrefsHelper.isBlank(emailId) && PrefsHelper.isBlank(email))
        {
            PhoneViewHolder.getDetailNotAvailableText(holder).setVisibility(View.VISIBLE);
            PhoneViewHolder.getReasonSpinner(holder).setVisibility(View.VISIBLE);
            PhoneViewHolder.getOtpLayout(holder).setVisibility(View.GONE);
            PhoneViewHolder.getResendText(holder).setVisibility(View.GONE);
            PhoneViewHolder.getNotAvailableCheck(holder).setVisibility(View.GONE);

            PhoneViewHolder.getPhoneText(holder).setVisibility(View.GONE);
            PhoneViewHolder.getCallIcon(holder).setVisibility(View.GONE);
            PhoneViewHolder.getEmailText(holder).setVisibility(View.GONE);
            PhoneViewHolder.getAddressText(holder).setVisibility(View.GONE);

            // Reports the pickup as OTP-not-available on every such bind, because the checkbox
            // that would otherwise report it is hidden for this row.
            listener.onCheckChanged(pickupId, true);


            // For a pickup whose type is Excess, compared case-insensitively, with a blank first
            // name, the name line shows "Excess" in place of the blank name set above.
            if(model.getPickupType().equalsIgnoreCase("Excess") && PrefsHelper.isBlank(model.getFirstName()) )
                PhoneViewHolder.getVendorNameText(holder).setText("Excess");
        }

        // Listener callbacks get pickupId, which holds the model's uuid, not getPickupId().
        PhoneViewHolder.getResendText(holder).setOnClickListener(v -> listener.onResend(pickupId));

        // Verification is passed to the listener with the raw typed text. updateVerified then
        // reads model.isVerify() at once, so the row turns verified here only if that flag is
        // already true when the listener returns. Otherwise a later payload bind of 1 can apply
        // the verified look.
        PhoneViewHolder.getVerifyButton(holder).setOnClickListener(v -> {
            String otp = PhoneViewHolder.getOtpInput(holder).getText().toString();
            listener.onVerifyOtp(pickupId, otp);
            updateVerified(holder,model.isVerify());
        });

        // The call uses getMobile() and getPickupId() from the model, not the uuid that the
        // listener callbacks receive.
        PhoneViewHolder.getCallIcon(holder).setOnClickListener(v -> {
            NetworkUtils.makeCall(context, model.getMobile(),model.getPickupId(),false,"","");
        });

        // The old listener is removed before the saved checked state is restored, so setChecked on
        // a reused holder does not fire a callback for a change the user never made.
        PhoneViewHolder.getNotAvailableCheck(holder).setOnCheckedChangeListener(null);
        PhoneViewHolder.getNotAvailableCheck(holder).setChecked(model.isChecked());
        // A user toggle is reported first. The row then flips between reason mode when checked and
        // OTP mode when unchecked.
        PhoneViewHolder.getNotAvailableCheck(holder).setOnCheckedChangeListener((button, isChecked) -> {
            listener.onCheckChanged(pickupId, isChecked);
            updateOtpVisibility(holder, isChecked);
        });

       PhoneViewHolder.getReasonSpinner(holder).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // The spinner holds Node items built in setupReasonSpinner, so the selection is
               // cast back to Node. The label is reported as the reason and the id as its key, and
               // selections with a blank label are not reported.
               String selectedItem = ( (Node) PhoneViewHolder.getReasonSpinner(holder).getSelectedItem()).getLabel();
               String key = ( (Node) PhoneViewHolder.getReasonSpinner(holder).getSelectedItem()).getId();
               if (!PrefsHelper.isBlank(selectedItem)) {
                   listener.onReasonSelected(pickupId, selectedItem,key);
               }

           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {
               // Do nothing
           }
       });
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. A first payload equal to Integer 1 only
        // applies the verified look: OTP input disabled, button text changed, checkbox and resend
        // link hidden. Any other payload leaves the row untouched.
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        else if (payloads.get(0).equals(1)) {
            PhoneViewHolder.getOtpInput(holder).setEnabled(false);
            PhoneViewHolder.getVerifyButton(holder).setText("Verified!!");
            PhoneViewHolder.getNotAvailableCheck(holder).setVisibility(View.GONE);
            PhoneViewHolder.getResendText(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the spinner with the no OTP reasons, preceded by a "Select no OTP reason" entry.
     *
     * @param spinnerReason The spinner to be set up.
     */
    public void setupReasonSpinner(Spinner spinnerReason) {
        // The list returned by NdrReasons is changed in place. A placeholder Node is put first;
        // only its id, the prompt text, is set here. Index 0 is therefore the prompt, which
        // updateOtpVisibility resets to with setSelection(0). ArrayAdapter shows each Node through
        // its toString().
        ArrayList<Node> args = NdrReasons.getNoOtpReasons(context);
        Node node_obj = new Node();
        node_obj.setId("Select no OTP reason");
        args.add(0, node_obj);
        ArrayAdapter<Node> spinner_arrayAdapter = new ArrayAdapter<Node>(context, android.R.layout.simple_spinner_item, args);
        spinner_arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        spinnerReason.setAdapter(spinner_arrayAdapter);
    }

    /**
     * Updates the UI to indicate that the OTP has been verified, if it has.
     *
     * @param holder The ViewHolder to be updated.
     */
    public final void updateVerified(PhoneViewHolder holder,boolean otpVerified) {

        // Does nothing when otpVerified is false, so it never turns a verified row back. When
        // true, it locks the input and button, gives the button the green background, and hides
        // the not-available checkbox and resend link.
        if(otpVerified)
        {
            PhoneViewHolder.getOtpInput(holder).setEnabled(false);
            PhoneViewHolder.getVerifyButton(holder).setText(R.string.verified);
            PhoneViewHolder.getVerifyButton(holder).setEnabled(false);
            PhoneViewHolder.getVerifyButton(holder).setBackground(context.getResources().getDrawable(R.drawable.button_green_background));
            PhoneViewHolder.getNotAvailableCheck(holder).setVisibility(View.GONE);
            PhoneViewHolder.getResendText(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    public void setContacts(ArrayList<VendorContactDetailModel> list)
    {
        // Keeps the caller's list by reference and does not notify, so the caller must refresh the
        // adapter after replacing the list.
        this.vendorContacts = list;
    }

    @Override
    public int getItemCount() {
        return vendorContacts.size();
    }

    /**
     * Callbacks from a row, each keyed by the contact's uuid. onCheckChanged also fires from bind
     * for rows that have no phone or email.
     */
    public interface PhoneActionListener {
        void onVerifyOtp(String pickupId, String otp);
        void onResend(String pickupId);
        void onCheckChanged(String pickupId, boolean checked);
        void onReasonSelected(String pickupId, String reason, String key);
    }

    public final void updateOtpVisibility(PhoneViewHolder holder, boolean isChecked) {
        // Checked means OTP not available: the reason spinner replaces the OTP input and resend
        // link, and any typed OTP is cleared.
        if (isChecked) {
            PhoneViewHolder.getReasonSpinner(holder).setVisibility(View.VISIBLE);
            PhoneViewHolder.getOtpLayout(holder).setVisibility(View.GONE);
            PhoneViewHolder.getResendText(holder).setVisibility(View.GONE);
            if(!PrefsHelper.isBlank(PhoneViewHolder.getOtpInput(holder).getText().toString()))
                PhoneViewHolder.getOtpInput(holder).setText("");
        } else {
            // Unchecked restores the OTP views and moves the spinner back to the placeholder at
            // index 0, so a reason chosen earlier is no longer shown.
            PhoneViewHolder.getReasonSpinner(holder).setVisibility(View.GONE);
            PhoneViewHolder.getOtpLayout(holder).setVisibility(View.VISIBLE);
            PhoneViewHolder.getResendText(holder).setVisibility(View.VISIBLE);
            PhoneViewHolder.getReasonSpinner(holder).setSelection(0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and visibility set on one row never carries over to another row's data.
        return position;
    }

    /**
     * Inner class, so its constructor can call the adapter's setupReasonSpinner, which uses the
     * adapter's context. Each holder gets its own spinner adapter once, when the holder is
     * created.
     */
    public class PhoneViewHolder extends RecyclerView.ViewHolder {
        public final TextView phoneText;
        public final TextView emailText;
        public final TextView vendorNameText;
        public final TextView addressText;
        public final Button verifyButton;
        public final CheckBox notAvailableCheck;
        public final TextView resendText;
        public final EditText otpInput;
        public final Spinner reasonSpinner;
        public final LinearLayout otpLayout;
        public final ImageView callIcon;
        public final TextView detailNotAvailableText;



        public PhoneViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.tvPhoneNo);
            callIcon = itemView.findViewById(R.id.imageCall);
            vendorNameText = itemView.findViewById(R.id.txt_vendor_name);
            verifyButton = itemView.findViewById(R.id.btn_verify);
            otpInput = itemView.findViewById(R.id.etOTP);
            resendText = itemView.findViewById(R.id.txtResendOtp);
            notAvailableCheck = itemView.findViewById(R.id.checkOtpNotAvailable);
            reasonSpinner = itemView.findViewById(R.id.spinOTPNoReason);
            emailText = itemView.findViewById(R.id.txt_email_id);
            addressText = itemView.findViewById(R.id.txt_address);
            otpLayout = itemView.findViewById(R.id.llOtpView);
            detailNotAvailableText = itemView.findViewById(R.id.txtDetailNotAvailable);
            setupReasonSpinner(reasonSpinner);
        }

        public static EditText getOtpInput(PhoneViewHolder holder)
        {
            return holder.otpInput;
        }

        public static Button getVerifyButton(PhoneViewHolder holder) {
            return holder.verifyButton;
        }

        public static Spinner getReasonSpinner(PhoneViewHolder holder) {
            return holder.reasonSpinner;
        }

        public static LinearLayout getOtpLayout(PhoneViewHolder holder) {
            return holder.otpLayout;
        }

        public static CheckBox getNotAvailableCheck(PhoneViewHolder holder) {
            return holder.notAvailableCheck;
        }

        public static TextView getResendText(PhoneViewHolder holder) {
            return holder.resendText;
        }

        public static TextView getPhoneText(PhoneViewHolder holder) {
            return holder.phoneText;
        }

        public static ImageView getCallIcon(PhoneViewHolder holder) {
            return holder.callIcon;
        }

        public static TextView getEmailText(PhoneViewHolder holder) {
            return holder.emailText;
        }

        public static TextView getVendorNameText(PhoneViewHolder holder) {
            return holder.vendorNameText;
        }

        public static TextView getAddressText(PhoneViewHolder holder) {
            return holder.addressText;
        }

        public static TextView getDetailNotAvailableText(PhoneViewHolder holder) {
            return holder.detailNotAvailableText;
        }
    }
}
