/*
 * Drives the drop-scan summary screen's widgets for a DropScanSummaryFragment, which also receives
 * button clicks, vendor-phone callbacks and image-removal callbacks. bindViews must run first, as
 * it looks up the widgets the other view methods use and attaches an empty VendorPhoneAdapter;
 * setupForm then fills the reason spinner, whose selections write reason and sub-reason into the
 * shipment field. showVendorPhones stores the vendor map and lists the first model of each entry,
 * and validateInputs later checks every model in that map, then the signature. submitNdr turns the
 * current photo into a preview entry and an NDR TaskRecord.
 */
package app.rto.dropscan.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.dropScanSummary.DropScanSummaryFragment;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.urls.PrefsHelper;
import app.helpers.DialogHelper;
import app.helpers.ImageStamp;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.rto.dropscan.adapter.ImageAdapter;
import app.rto.dropscan.adapter.VendorPhoneAdapter;
import data.Node;
import app.ui.SpacingItemDecoration;
import data.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DropScanSummaryViewImpl implements DropScanSummaryView {

    public TextView totalQtyText;
    public TextView deliveredQtyText;
    public TextView notDeliveredText;
    public ImageView signatureImage;
    public Button proceedButton;
    public CardView reasonCard;
    public Button completeCloseButton;
    public Spinner spnReason, spnSubReason;
    public Context context;
    public Button btnGeneratePerforma;
    public TextView txtNoPhoneNoNotAvailable;
    public RecyclerView rvVendorPhoneNoList;
    public VendorPhoneAdapter vendorPhoneAdapter;
    /**
     * Set by showVendorPhones and null until then; validateInputs reads it, so showVendorPhones
     * must come first.
     */
    public HashMap<String, ArrayList<PartialListModel>> vendorPhoneNoMap;
    public DropScanSummaryFragment dropScanSummaryFragment;
    public RecyclerView imageRecyclerView;
    /**
     * submitNdr reads this file's path, so it must be set before that call.
     */
    public File photoFileText;
    public String mImageText;
    /**
     * Starts at 0; submitNdr sends the current value and then adds one, and decrementAttempts
     * takes one off.
     */
    public int attemptCount;
    public ImageAdapter iAdapter;
    /**
     * Every submitted photo path is appended here and the whole list is handed to the preview
     * adapter, which removes entries from this same list.
     */
    public ArrayList<String> imagePathText = new ArrayList<>();
    public ShipmentModel shipment = new ShipmentModel();
    public Node selectedReason = new Node();
    public ArrayList<Node> reasons = new ArrayList<>();
    public String imagePath;
    /**
     * True selects the RTO reason list in setupReasonSpinner, false the DTO status codes.
     */
    public boolean isAlternate = true;

    public DropScanSummaryViewImpl(DropScanSummaryFragment dropScanSummaryFragment, Context context) {
        this.dropScanSummaryFragment = dropScanSummaryFragment;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {
        totalQtyText = view.findViewById(R.id.tvTotalQtyDeliverValue);
        deliveredQtyText = view.findViewById(R.id.tvDeliveredQtyValue);
        notDeliveredText = view.findViewById(R.id.tvNotDeliveredValue);
        signatureImage = view.findViewById(R.id.ivSignature);
        proceedButton = view.findViewById(R.id.btnProceed);
        ConstraintLayout mainRootView = view.findViewById(R.id.parentLayoutPickScanSummary);
        ConstraintLayout otpLayout = view.findViewById(R.id.clOTP);
        ConstraintLayout signatureLayout = view.findViewById(R.id.clSignature);
        reasonCard = view.findViewById(R.id.reasonCardLayout);
        completeCloseButton = view.findViewById(R.id.btnCompleteClose);
        ImageView addImgBtn = view.findViewById(R.id.imgCamera);
        spnReason = view.findViewById(R.id.spnReason);
        spnSubReason = view.findViewById(R.id.spnSubReason);
        btnGeneratePerforma = view.findViewById(R.id.btnGeneratePerforma);
        txtNoPhoneNoNotAvailable = view.findViewById(R.id.tvNoPhoneNoNotAvailable);
        rvVendorPhoneNoList = view.findViewById(R.id.rvVendorPhoneNoList);
        Spinner spnNoOtpReason = view.findViewById(R.id.spinOTPNoReason);

        rvVendorPhoneNoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The fragment is the listener for all OTP actions; the list stays empty until
        // showVendorPhones.
        vendorPhoneAdapter = new VendorPhoneAdapter(context, new ArrayList<>(), dropScanSummaryFragment);
        rvVendorPhoneNoList.setAdapter(vendorPhoneAdapter);

        setClickListeners(dropScanSummaryFragment);
    }

    @Override
    public void decrementAttempts() {
        attemptCount--;
    }

    @Override
    public void setupForm() {
        setupReasonSpinner();
    }

    @Override
    public int getAttemptCount() {
        return attemptCount;
    }

    @Override
    public void submitNdr(String reason, String remarks) {

        // The same path is stamped, appended to the preview list and stored in the task record.
        imagePath = photoFileText.getPath();
        NetworkUtils.uploadFile(photoFileText, dropScanSummaryFragment.getContext());
        ImageStamp.addLocationStamp(context, photoFileText, imagePath);

        imagePathText.add(imagePath);
        setupImagePreview(imagePathText);
        // The record carries attemptCount before the increment below, so the first submit sends 0
        // and the next sends 1.
        TaskRecord task = new TaskRecord(reason, "RTO", "NDR",
                remarks, imagePath,
                "", attemptCount,
                false, true);
        task.updateByServerUrl(context);
        attemptCount++;
    }

    @Override
    public void hideReasonCard() {
        reasonCard.setVisibility(View.GONE);
    }

    @Override
    public void onSignatureCaptured(Intent data, String reasonLabel, String reasonId) {
        // The extra holds a file path, and a non-null value here is what validateInputs treats as
        // a captured signature.
        mImageText = data.getStringExtra("bitmapdata");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension, so a 1200x800 signature decodes at 600x400, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap myBitmap = BitmapFactory.decodeFile(mImageText, options);
        signatureImage.setImageBitmap(myBitmap);
        // Unlike submitNdr, this record is written with save rather than updateByServerUrl, and
        // always with attempt 1.
        new TaskRecord(reasonLabel, "RTO", "sign", reasonId,
                mImageText, "", 1, false, true).save(context);
        PrefsHelper.setActivityBack(context, true);
    }

    @Override
    public void showVendorPhones(HashMap<String, ArrayList<PartialListModel>> vendorPhones) {
        vendorPhoneNoMap = vendorPhones;
        txtNoPhoneNoNotAvailable.setVisibility(View.GONE);
        rvVendorPhoneNoList.setVisibility(View.VISIBLE);
        // The adapter gets only the first model per vendor and does not notify itself, hence the
        // explicit notify below.
        vendorPhoneAdapter.setVendorPhones(
                firstVendorModels(vendorPhones));

        vendorPhoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoPhoneMessage() {
        rvVendorPhoneNoList.setVisibility(View.GONE);
        txtNoPhoneNoNotAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDeliveredQty(int delivered) {
        // Concatenating with an empty string makes a String so setText takes text; passing the int
        // would call the resource-id overload.
        deliveredQtyText.setText("" + delivered);
    }

    @Override
    public void setTotalQty(int totalQty) {
        totalQtyText.setText("" + totalQty);
    }

    @Override
    public void setNotDeliveredQty(int notDelivered) {
        notDeliveredText.setText("" + notDelivered);

    }

    @Override
    public boolean validateInputs(View view) {
        // Every model in every entry is checked, including those not listed on screen; the first
        // failure shows its alert and returns false.
        for (Map.Entry<String, ArrayList<PartialListModel>> entry : vendorPhoneNoMap.entrySet()) {
            ArrayList<PartialListModel> models = entry.getValue();
            for (PartialListModel model : models) {
                // Verified with no-OTP unchecked passes; unverified with no-OTP checked and reason
                // "X" passes; unverified and unchecked fails here; checked with a blank reason
                // fails below whatever the verified flag.
                if (!model.isVerify() && !model.isChecked()) {
                    showAlert(context.getString(R.string.err_msg_enter_otp));
                    return false;
                } else if (model.isChecked() && PrefsHelper.isBlank(model.getNoOTPReason())) {
                    showAlert(context.getString(R.string.pls_select_no_otp_reason));
                    return false;
                }
            }
        }
        // The signature is checked only after all vendor models pass, so at most one alert shows
        // per call.
        if (mImageText == null) {
            showAlert(context.getString(R.string.signature_valication));
            return false;
        }
        return true;
    }

    // Only the first model of each vendor entry is listed
    public final ArrayList<PartialListModel> firstVendorModels(HashMap<String, ArrayList<PartialListModel>> vendorPhones) {
        // The inner loop breaks after its first add, so an empty list contributes nothing, and the
        // order follows HashMap iteration rather than insertion.
        ArrayList<PartialListModel> returnModels = new ArrayList<>();
        for (Map.Entry<String, ArrayList<PartialListModel>> entry : vendorPhones.entrySet()) {
            for (PartialListModel model : entry.getValue()) {
                returnModels.add(model);
                break;
            }
        }
        return returnModels;
    }

    /**
     * The sub-reason spinner is filled and shown only when the selected reason node reports
     * isVisible; otherwise it is hidden and keeps its old adapter.
     */
    public void onReasonSelected(Node selected) {
        if (((Node) spnReason.getSelectedItem()).isVisible()) {
            setupSubReasonSpinner((Node) spnReason.getSelectedItem());
            spnSubReason.setVisibility(View.VISIBLE);
        } else spnSubReason.setVisibility(View.GONE);
    }

    public void setupImagePreview(ArrayList<String> imagePath) {
        // A new adapter is built on each call around the same list, with the fragment as the
        // remove listener.
        iAdapter = new ImageAdapter(context, imagePath, true, dropScanSummaryFragment);
        imageRecyclerView.setAdapter(iAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        imageRecyclerView.setLayoutManager(layoutManager);
        // One dp converted to pixels for the gap the decoration adds between images.
        int spacingInPixels = (int) NetworkUtils.dpToPx(1, context);
        imageRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels, 0));
        iAdapter.updateImagePaths(imagePath);
        iAdapter.notifyDataSetChanged();

    }


    public void setClickListeners(View.OnClickListener listener) {
        proceedButton.setOnClickListener(dropScanSummaryFragment);
        completeCloseButton.setOnClickListener(dropScanSummaryFragment);
        signatureImage.setOnClickListener(dropScanSummaryFragment);
        btnGeneratePerforma.setOnClickListener(dropScanSummaryFragment);
    }

    public final void setupReasonSpinner() {
        if (isAlternate) {
            reasons = NdrReasons.getRtoNdrReasons(context);
        } else {
            reasons = NdrReasons.getDtoNdrStatusCodes(context);
        }

        ArrayAdapter<Node> dataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, reasons);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_row);
        spnReason.setAdapter(dataAdapter);
        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Every selection, including the one the spinner makes on its own after the
                // adapter is set, writes the chosen node's id and label into shipment and
                // refreshes the sub-reason spinner.
                shipment.setNdr(((Node) spnReason.getSelectedItem()).getId());
                shipment.setNdrId(((Node) spnReason.getSelectedItem()).getLabel());
                onReasonSelected(selectedReason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public final void setupSubReasonSpinner(Node node) {
        // The selected reason's children become the sub-reason entries; choosing one writes its id
        // and label into shipment.
        ArrayList<Node> remarks = node.getChildren();
        ArrayAdapter<Node> dataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, remarks);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSubReason.setAdapter(dataAdapter);
        spnSubReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                shipment.setNdrSub(((Node) spnSubReason.getSelectedItem()).getId());
                shipment.setNdrSubId(((Node) spnSubReason.getSelectedItem()).getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * A dialog with a single OK button; the handler dismisses it on the positive button.
     */
    public void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(context,
                context.getString(R.string.alert), message,
                context.getString(R.string.ok), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    }
                });

    }

}
