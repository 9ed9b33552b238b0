/*
 * Shows vendor contact rows in a RecyclerView, with one row per VendorContactDetailModel in the
 * vendors list. Each row shows the name and address. The mobile and email views are only made
 * visible when their values hold usable text, as judged by isValidText. When an "Excess" pickup
 * has neither a phone nor an email, the row shows an "unavailable" message instead. setVendors
 * copies the given list, so the caller's list can change later without changing the rows.
 */
package app.vendor.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import java.util.ArrayList;

import app.fm.urls.PrefsHelper;

public class VendorContactAdapter extends RecyclerView.Adapter<VendorContactAdapter.ContactViewHolder> {
    public ArrayList<VendorContactDetailModel> vendors = new ArrayList<>();

    /**
     * Replaces the list with a new copy of the input. A null input would throw in addAll.
     */
    public void setVendors(ArrayList<VendorContactDetailModel> vendors) {
        this.vendors = new ArrayList<>();
        this.vendors.addAll(vendors);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_otp_contact_spinner, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        // The holder's fields come from the view lookups in ContactViewHolder, so the layout must
        // contain all four ids.
        VendorContactDetailModel vendor = vendors.get(position);
        holder.nameView.setText(vendor.getFirstName());
        holder.addressView.setText(vendor.getAddress());
        holder.mobileView.setText(vendor.getMobile());
        holder.emailView.setText(vendor.getEmailId());
        // The branches make mobile and email visible together or one at a time. For example, phone
        // "98xxxxxxx" with email "null" shows only the mobile view, because the literal text
        // "null" counts as missing.
        String phone = vendor.getMobile(), email = vendor.getEmailId();
        if (isValidText(phone) && isValidText(email)) {
            showContactFields(holder);
        } else if (isValidText(phone)) {
            holder.mobileView.setVisibility(View.VISIBLE);
        } else if (isValidText(email)) {
            holder.emailView.setVisibility(View.VISIBLE);
        }
        // Runs only when both contacts are unusable and the pickup type equals "Excess" in any
        // letter case. The mobile view is reused to show the unavailable text. The name falls back
        // to "Excess" when the first name is blank.
        if (!isValidText(phone) && !isValidText(email) && vendor.getPickupType().equalsIgnoreCase("Excess")) {
            holder.mobileView.setVisibility(View.VISIBLE);
            holder.mobileView.setText(R.string.contact_detail_unavailable);
            if (PrefsHelper.isBlank(vendor.getFirstName()))
                holder.nameView.setText("Excess");
        }
    }

    public final void showContactFields(ContactViewHolder holder) {
        holder.mobileView.setVisibility(View.VISIBLE);
        holder.emailView.setVisibility(View.VISIBLE);
    }

    /**
     * Rejects null, the empty string and the text "null" in any case, such as "NULL". A string
     * made only of spaces still counts as valid.
     */
    public final boolean isValidText(String str) {
        if (str == null) {
            return false;
        }
        if (str.isEmpty()) {
            return false;
        }

        if (str.equalsIgnoreCase("null")) {
            return false;
        }
        return true;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }

    /**
     * Holds the four text views of one row. They are looked up once per inflated view and reused
     * on every rebind.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mobileView;
        public TextView emailView;
        public TextView addressView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name_spinner);
            mobileView = itemView.findViewById(R.id.txt_mobile_no);
            addressView = itemView.findViewById(R.id.txt_address);
            emailView = itemView.findViewById(R.id.txt_email_id);
            RelativeLayout llMain = itemView.findViewById(R.id.llMain);

        }
    }
}
