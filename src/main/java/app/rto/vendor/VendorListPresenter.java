package app.rto.vendor;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.RtoDtoSendOtpFragment;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import java.util.ArrayList;

import app.vendor.contact.adapter.VendorContactAdapter;

/**
 * Lists the vendor groups of the drop (name, phone, address) and wires the send-OTP button to the
 * fragment.
 */
public class VendorListPresenter implements VendorListContract {
    public final RtoDtoSendOtpFragment fragment;
    public final Context context;
    public Button sendOtpButton;
    public RecyclerView vendorList;
    public VendorContactAdapter adapter;
    public ArrayList<PartialListModel> partialList = new ArrayList<>();

    public VendorListPresenter(RtoDtoSendOtpFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        sendOtpButton = view.findViewById(R.id.btnSendOTP);
        vendorList = view.findViewById(R.id.recylerview_vendorlist);
        adapter = new VendorContactAdapter();
        vendorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        vendorList.setAdapter(adapter);
        sendOtpButton.setOnClickListener(fragment);
    }

    @Override
    public void populate(VendorContactReader reader) {
        partialList = reader.getVendorContacts();
        ArrayList<VendorContactDetailModel> contacts = new ArrayList<>();
        for (PartialListModel model : partialList) {
            VendorContactDetailModel contact = new VendorContactDetailModel();
            contact.setFirstName(model.getVendorName());
            contact.setMobile(model.getPhoneNo());
            contact.setAddress(model.getVendorAddress());
            contact.setEmailId(model.getEmailIds());
            contact.setPickupId(model.getPickupId());
            contact.setPickupType(model.getProcessType());
            contacts.add(contact);
        }
        adapter.setVendors(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<PartialListModel> getPartialList() {
        return partialList;
    }
}
