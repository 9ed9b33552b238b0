/*
 * Renders the pick-scan summary screen: count text views set by the presenter, a signature image,
 * a five-column photo grid and a list with one contact per vendor. Signature and photo captures
 * are each saved as a TaskRecord under the given grouped numbers, with photos numbered by
 * pickCount. bindViews must run before any setter. showVendorContacts must run before validate,
 * because validate walks the contacts stored there. Clicks on the proceed, close and signature
 * views go to the fragment.
 */
package app.pickup.summary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.pickScanSummary.PickScanSummaryFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import app.fm.urls.PrefsHelper;
import app.helpers.DialogHelper;
import app.helpers.ImageStamp;
import app.helpers.NetworkUtils;
import data.TaskRecord;
import app.rto.dropscan.adapter.PickupVendorPhoneAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScanSummaryViewImpl implements ScanSummaryView {
    public final PickScanSummaryFragment fragment;
    public final Context context;
    public TextView totalQtyView;
    public TextView mpsFamilyView;
    public TextView pickedQtyView;
    public TextView incompleteMpsView;
    public TextView noPickedView;
    public TextView extraPickupView;
    public TextView extraPickupLabel;
    public ImageView signatureView;
    public RecyclerView photoList;
    /**
     * Path of the most recent photo; photoPaths keeps all of them in capture order.
     */
    public String photoPath;
    public final ArrayList<String> photoPaths = new ArrayList<>();
    public TextView noPhoneView;
    public RecyclerView vendorPhoneList;
    public PickupVendorPhoneAdapter vendorAdapter;
    public String signaturePath;
    public PhotoGridAdapter photoAdapter;
    /**
     * Null until showVendorContacts runs; validate reads it.
     */
    public HashMap<String, ArrayList<VendorContactDetailModel>> vendorContacts;
    public Button proceedButton;
    public Button completeCloseButton;
    /**
     * Must be assigned before addPhoto is called, since its path is read first.
     */
    public File photoFile;
    /**
     * Sequence value given to each saved photo record. It starts at 0, rises by one per photo and
     * falls through decrementCount.
     */
    public int pickCount;


    public ScanSummaryViewImpl(PickScanSummaryFragment fragment, Context context) {

        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        totalQtyView = view.findViewById(R.id.tvTotalQtyPickValue);
        mpsFamilyView = view.findViewById(R.id.tvTotalMpsFamilyValue);
        pickedQtyView = view.findViewById(R.id.tvPickedQtyValue);
        incompleteMpsView = view.findViewById(R.id.tvIncompleteMpsFamilyValue);
        noPickedView = view.findViewById(R.id.tvNoPickedValue);
        extraPickupView = view.findViewById(R.id.tvExtraPickupValue);
        signatureView = view.findViewById(R.id.ivSignature);
        proceedButton = view.findViewById(R.id.btnProceed);
        completeCloseButton = view.findViewById(R.id.btnCompleteClose);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutPickScanSummary);
        extraPickupLabel = view.findViewById(R.id.tvExtraPickup);
        noPhoneView = view.findViewById(R.id.tvNoPhoneNoNotAvailable);
        vendorPhoneList = view.findViewById(R.id.rvVendorPhoneNoList);
        // A vertical list with one row per contact chosen by buildContactList.
        vendorPhoneList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        vendorAdapter = new PickupVendorPhoneAdapter(context, fragment);
        vendorPhoneList.setAdapter(vendorAdapter);
        bindClickListeners(fragment);
    }

    @Override
    public void showAlert(String message) {
        // A single OK button, dismissed on the positive click.
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), message, context.getString(R.string.ok), null, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE)
                dialog.dismiss();
        });
    }

    @Override
    public void onReset() {

    }

    @Override
    public void decrementCount() {
        // There is no lower bound, so repeated calls can take pickCount below 0.
        pickCount = pickCount - 1;
    }

    @Override
    public int getCount() {
        return pickCount;
    }


    @Override
    public void addPhoto(String groupedNumbers, String photoType) {
        photoPath = photoFile.getPath();
        // The file is processed and location-stamped before its path is shown or saved.
        NetworkUtils.handleImageFile(photoFile,fragment.getActivity());
        ImageStamp.addLocationStamp(context, photoFile, photoPath);
        photoPaths.add(photoPath);
        showPhotos(photoPaths);
        // The current pickCount goes into the record and is then incremented, so photos starting
        // from 0 get 0, 1, 2 and so on.
        TaskRecord taskRecord = new TaskRecord(groupedNumbers, "VenderPickup", "vp_npr", photoType, photoPath, "", pickCount, false, true);
        taskRecord.save(context);
        pickCount = pickCount + 1;
    }

    @Override
    public void showExtraViews() {
        extraPickupLabel.setVisibility(View.VISIBLE);
        extraPickupView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPickedQty(int num) {
        pickedQtyView.setText(num + "");
    }

    @Override
    public void setSignature(Intent data, String groupedNumbers, String signType) {
        // The extra carries the signature file path, which validate later requires to be non-null.
        this.signaturePath = data.getStringExtra("bitmapdata");
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and height, a quarter of the pixels, for the preview only; the
        // record stores the file path itself.
        options.inSampleSize = 2;
        final Bitmap bitmap = BitmapFactory.decodeFile(this.signaturePath, options);
        signatureView.setImageBitmap(bitmap);
        // Signature records use the fixed value 1 where photo records use pickCount.
        TaskRecord taskRecord = new TaskRecord(groupedNumbers, "VenderPickup", "sign", signType, signaturePath, "", 1, false, true);
        taskRecord.save(context);
        PrefsHelper.setActivityBack(context, true);
    }

    @Override
    public void showVendorContacts(HashMap<String, ArrayList<VendorContactDetailModel>> vendorContacts) {
        this.vendorContacts = vendorContacts;
        // Showing contacts swaps the no-phone message for the list; showNoContacts does the
        // reverse.
        noPhoneView.setVisibility(View.GONE);
        vendorPhoneList.setVisibility(View.VISIBLE);
        vendorAdapter.setContacts(buildContactList(vendorContacts));
        vendorAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean validate(View container, String groupedNumbers) {
        // Every contact of every vendor must be verified or checked, and a checked one also needs
        // a no-OTP reason id. The first failure shows its alert and returns false.
        for (Map.Entry<String, ArrayList<VendorContactDetailModel>> entry : vendorContacts.entrySet()) {
            ArrayList<VendorContactDetailModel> contacts = entry.getValue();

            for (VendorContactDetailModel contactModel : contacts) {
                if (contactModel.isVerify() || contactModel.isChecked()) {
                    if (contactModel.isChecked() && PrefsHelper.isBlank(contactModel.getNoOTPReasonId())) {
                        showAlert(context.getString(R.string.pls_select_no_otp_reason));
                        return false;
                    }
                } else {
                    showAlert(context.getString(R.string.err_msg_enter_otp));
                    return false;
                }
            }
        }
        // With all contacts in order, the signature is checked last, so an OTP problem is reported
        // before a missing signature.
        if (signaturePath == null) {
            showAlert(context.getString(R.string.signature_valication));
            return false;
        }
        return true;
    }

    @Override
    public void showNoContacts() {
        vendorPhoneList.setVisibility(View.GONE);
        noPhoneView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTotalMpsFamily(int num) {
        mpsFamilyView.setText(num + "");
    }

    @Override
    public void setExtraPickup(int value) {
        extraPickupView.setText(value + "");
    }

    @Override
    public void setIncompleteMpsFamily(int num) {
        incompleteMpsView.setText(num + "");
    }


    @Override
    public void setTotalQty(int quantity) {
        totalQtyView.setText(quantity + "");
    }

    @Override
    public void setNoPicked(int value) {
        noPickedView.setText(value + "");
    }

    /**
     * Takes one contact per vendor: the first with a mobile or email, or failing that the last
     * one. For example, [blank, blank, phone] adds the third, [blank, blank] adds the second, and
     * an empty list adds none.
     */
    public final ArrayList<VendorContactDetailModel> buildContactList(HashMap<String, ArrayList<VendorContactDetailModel>> vendorContacts) {
        ArrayList<VendorContactDetailModel> contactList = new ArrayList<>();

        for (Map.Entry<String, ArrayList<VendorContactDetailModel>> entry : vendorContacts.entrySet()) {
            ArrayList<VendorContactDetailModel> contacts = entry.getValue();
            int start = 0;
            for (VendorContactDetailModel contactModel : contacts) {
                start++;
                if (PrefsHelper.isBlank(contactModel.getMobile()) && PrefsHelper.isBlank(contactModel.getEmailId())) { // no phone number and email
                    // start equals the size only at the last contact, so a vendor with no
                    // reachable contact still appears once.
                    if (contacts.size() == start) contactList.add(contactModel);
                } else {
                    contactList.add(contactModel);
                    break;
                }
            }
        }
        return contactList;
    }

    public void showPhotos(ArrayList<String> photoPaths) {
        // A new adapter and a five-column grid layout are built on every call, showing all paths
        // collected so far.
        photoAdapter = new PhotoGridAdapter(context, photoPaths, true, fragment);
        photoList.setAdapter(photoAdapter);
        photoList.setLayoutManager(new GridLayoutManager(photoList.getContext(), 5, RecyclerView.VERTICAL, false));
        photoAdapter.setPhotoPaths(photoPaths);
        photoAdapter.notifyDataSetChanged();
    }

    public void bindClickListeners(View.OnClickListener listener) {
        // The listener parameter is not read; the fragment handles these three clicks.
        proceedButton.setOnClickListener(fragment);
        completeCloseButton.setOnClickListener(fragment);
        signatureView.setOnClickListener(fragment);
    }

}
