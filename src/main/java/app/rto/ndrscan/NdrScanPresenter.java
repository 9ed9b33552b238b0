/*
 * Drives the NDR scan summary screen. bindViews finds the widgets and hands their clicks and the
 * OTP checkbox to the fragment, and loadReasons fills a reason spinner; its selections, and those
 * of a dependent sub-reason spinner, are written into shipmentModel. Each proof image goes through
 * captureImage, which obtains a file for the current count and starts the camera, then saveProof,
 * which uploads, stamps, lists and records that file before counting it. Signatures are shown and
 * saved as records, and validateProof and validateImages gate progress on OTP, signature and at
 * least one image.
 */
package app.rto.ndrscan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.markNdrRTO.NDRScanSummaryFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.helpers.DialogHelper;
import app.helpers.ImageStamp;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.pickup.summary.PhotoGridAdapter;
import data.Node;
import data.TaskRecord;

import java.io.File;
import java.util.ArrayList;

public class NdrScanPresenter implements NdrScanView {

    public NDRScanSummaryFragment fragment;
    public TextView resendOtpText;
    public EditText otpInput;
    public CheckBox otpNotAvailableBox;

    public ImageView signatureView, cameraImageView;
    public Button proceedButton, completeCloseButton;
    public RecyclerView capturedImagesView;
    public CardView imageCard, reasonCard;
    public ConstraintLayout uploadProofLayout, otpLayout, signatureLayout;

    /**
     * Number of saved proof images; it is passed to the file lookup in captureImage, used as the
     * record index in saveProof, and capped at 5 by canAddImage.
     */
    public int imageCount;
    /**
     * signaturePath stays null until a signature result arrives, and validateProof treats null as
     * no signature.
     */
    public String signaturePath, imagePath;
    public PhotoGridAdapter imageAdapter;
    /**
     * Set by captureImage and read by saveProof, so a capture must come before each save.
     */
    public File imageFile;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ShipmentModel shipmentModel = new ShipmentModel();
    public Context context;
    public Spinner reasonSpinner, subReasonSpinner;
    /**
     * Only passed to onReasonSelected, which ignores its argument.
     */
    public Node selectedReason = new Node();
    public ArrayList<Node> reasonList = new ArrayList<>();
    /**
     * true loads the RTO reason list and false the DTO status codes; it is read only when
     * populateReasons runs.
     */
    public boolean useDeliveryReasons = true;

    /**
     * Widget fields stay null until bindViews runs, so bindViews must come before every other
     * method.
     */
    public NdrScanPresenter(NDRScanSummaryFragment fragme, Context con) {
        fragment = fragme;
        context = con;
    }

    @Override
    public void bindViews(View view) {
        TextView totalQtyValueTv = view.findViewById(R.id.tvTotalQtyDeliverValue);
        TextView deliveredQtyValueTv = view.findViewById(R.id.tvDeliveredQtyValue);
        TextView notDeliveredQtyValueTv = view.findViewById(R.id.tvNotDeliveredValue);
        resendOtpText = view.findViewById(R.id.txtResendOtp);
        otpInput = view.findViewById(R.id.etOTP);
        otpNotAvailableBox = view.findViewById(R.id.checkOtpNotAvailable);
        signatureView = view.findViewById(R.id.ivSignature);
        proceedButton = view.findViewById(R.id.btnProceed);
        ConstraintLayout parentLayout = view.findViewById(R.id.parentLayoutPickScanSummary);
        capturedImagesView = view.findViewById(R.id.rvCapturedImage);
        imageCard = view.findViewById(R.id.cardViewImage);
        uploadProofLayout = view.findViewById(R.id.clUploadProof);
        otpLayout = view.findViewById(R.id.clOTP);
        signatureLayout = view.findViewById(R.id.clSignature);
        reasonCard = view.findViewById(R.id.reasonCardLayout);
        completeCloseButton = view.findViewById(R.id.btnCompleteClose);

        cameraImageView = view.findViewById(R.id.imgCamera);

        reasonSpinner = view.findViewById(R.id.spnReason);
        subReasonSpinner = view.findViewById(R.id.spnSubReason);

        setClickListeners(fragment);
        setOtpNotAvailableListener(fragment);
    }

    @Override
    public void showAlert(String message) {
        DialogHelper.showTwoButtonDialog(
                context,
                context.getString(R.string.alert),
                message,
                context.getString(R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void decrementImageCount() {
        imageCount--;
    }

    @Override
    public void loadReasons() {
        populateReasons();
    }

    @Override
    public int getImageCount() {
        return imageCount;
    }

    @Override
    public void saveProof(String displayId, String partnerCode) {
        // Each image is uploaded, given the location stamp, appended to the grid list and redrawn,
        // then recorded with the pre-increment count. For example, the first image is recorded
        // with index 0 and leaves imageCount at 1.
        imagePath = imageFile.getPath();

        NetworkUtils.uploadFile(imageFile, fragment.getContext());

        ImageStamp.addLocationStamp(context, imageFile, imagePath);
        imagePaths.add(imagePath);
        showCapturedImages(imagePaths);

        // Image records are pushed through updateByServerUrl, whereas signature records use save.
        TaskRecord taskReocrd = new TaskRecord(displayId, "RTO", "NDR", partnerCode, imagePath, "", imageCount, false, true);
        taskReocrd.updateByServerUrl(context);

        imageCount++;
    }

    @Override
    public String getReasonCode() {
        // getSelectedItem returns null when the reason list is empty, so this method and
        // getReasonName need loaded reasons.
        return ((Node) reasonSpinner.getSelectedItem()).getId();
    }

    @Override
    public void onSignatureCaptured(Intent data, String displayId, String partnerCode) {
        // The result carries a file path under the "bitmapdata" extra, which is then decoded from
        // disk.
        signaturePath = data.getStringExtra("bitmapdata");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half width and half height, e.g. an 800x400 signature
        // becomes 400x200, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(signaturePath, options);
        signatureView.setImageBitmap(bitmap);

        // Signature records use type "sign" and a fixed count of 1, however many signatures have
        // been taken.
        TaskRecord taskRecord = new TaskRecord(displayId, "RTO", "sign", partnerCode, signaturePath, "", 1, false, true);
        taskRecord.save(context);
    }

    @Override
    public String getReasonName() {
        return ((Node) reasonSpinner.getSelectedItem()).getLabel();
    }

    @Override
    public boolean validateProof(View view, String OTP) {
        if (!otpNotAvailableBox.isChecked()) {
            if (otpInput.getText().toString().isEmpty()) {
                showAlert(context.getString(R.string.err_msg_enter_otp));

                return false;
            } else if (!otpInput.getText().toString().equals(OTP)) {
                showOtpMismatch(context.getString(R.string.err_msg_enter_valid_otp));

                return false;
            } else if (signaturePath == null) {
                showAlert(context.getString(R.string.signature_valication));
                return false;
            }
        } else {
            if (signaturePath == null) {
                showAlert(context.getString(R.string.signature_valication));

                return false;
            }

            return true;
        }
        return true;
    }

    @Override
    public void captureImage() {
        // canAddImage shows its own alert when it refuses, so a blocked capture needs no further
        // handling here.
        if (canAddImage()) {
            imageFile = StorageUtils.getFileForType(context, "RTO", "", String.valueOf(imageCount), imageCount);
            StorageUtils.startBackCameraFragment(fragment, imageFile,
                    100);
        }
    }

    @Override
    public void showCompletedLayout() {
        imageCard.setVisibility(View.VISIBLE);
        uploadProofLayout.setVisibility(View.VISIBLE);
        reasonCard.setVisibility(View.VISIBLE);
        completeCloseButton.setVisibility(View.VISIBLE);
        otpLayout.setVisibility(View.GONE);
        signatureLayout.setVisibility(View.GONE);
        proceedButton.setVisibility(View.GONE);
    }

    @Override
    public boolean validateImages() {
        // The message is built from the minimum-images text, the number 1 and the images text.
        if (imageCount == 0) {
            showAlert(context.getString(R.string.error_msg_min_img_one) + " " + 1 + " " + context.getString(R.string.txt_images));
            return false;
        }
        return true;
    }

    public boolean canAddImage() {
        // With imageCount already at 5, a sixth capture attempt is refused with the limit message.
        if (imageCount >= 5) {
            showAlert(context.getString(R.string.txt_you_can_not_add_more) + " " + 5 + " " + context.getString(R.string.txt_images));
            return false;
        } else if (reasonSpinner.getSelectedItemPosition() == 0 && ((Node) reasonSpinner.getSelectedItem()).isVisible()) {
            showAlert(context.getString(R.string.pls_select_no_del_reason));
            return false;
        }

        return true;
    }

    public void onReasonSelected(Node reason) {
        // Rereads the spinner instead of using the argument. Unlike the mark-confirm flow, hiding
        // the sub-reason spinner leaves shipmentModel's sub-reason fields as they were.
        Node selectedReason = (Node) reasonSpinner.getSelectedItem();
        if (selectedReason.isVisible()) {
            populateSubReasons((Node) reasonSpinner.getSelectedItem());
            subReasonSpinner.setVisibility(View.VISIBLE);
        } else {
            subReasonSpinner.setVisibility(View.GONE);
        }
    }

    public void showCapturedImages(ArrayList<String> imagePaths) {
        // A new adapter is built on every call over the same list; the five grid columns match the
        // five-image cap, so all images fit in one row.
        imageAdapter = new PhotoGridAdapter(context, imagePaths, true, fragment);
        capturedImagesView.setAdapter(imageAdapter);

        capturedImagesView.setLayoutManager(new GridLayoutManager(capturedImagesView.getContext(),
                5, GridLayoutManager.VERTICAL, false));
        imageAdapter.setPhotoPaths(imagePaths);
        imageAdapter.notifyDataSetChanged();
    }

    // The listener argument is ignored; the fragment is always attached.
    public void setOtpNotAvailableListener(CompoundButton.OnCheckedChangeListener listener) {
        otpNotAvailableBox.setOnCheckedChangeListener(fragment);
    }

    // The listener argument is ignored; the fragment is always attached.
    public void setClickListeners(View.OnClickListener listener) {
        proceedButton.setOnClickListener(fragment);
        completeCloseButton.setOnClickListener(fragment);
        signatureView.setOnClickListener(fragment);
        cameraImageView.setOnClickListener(fragment);
        resendOtpText.setOnClickListener(fragment);
    }

    public final void populateReasons() {
        // reasonList is replaced rather than appended to, and no placeholder is inserted, unlike
        // the mark-confirm reasons.
        if (useDeliveryReasons) {
            reasonList = NdrReasons.getRtoNdrReasons(context);
        } else {
            reasonList = NdrReasons.getDtoNdrStatusCodes(context);
        }

        ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, reasonList);
        reasonAdapter.setDropDownViewResource(R.layout.custom_spinner_row);

        reasonSpinner.setAdapter(reasonAdapter);

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The node id goes to setNdr and the label to setNdrId; sub-reasons below use the
                // same pairing.
                shipmentModel.setNdr(((Node) getReasonSpinner(NdrScanPresenter.this).getSelectedItem()).getId());
                shipmentModel.setNdrId(((Node) getReasonSpinner(NdrScanPresenter.this).getSelectedItem()).getLabel());
                onReasonSelected(selectedReason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Static accessors let the anonymous listeners read the spinners through the outer instance.
     */
    public static Spinner getReasonSpinner(NdrScanPresenter ndrScanPresenter) {
        return ndrScanPresenter.reasonSpinner;
    }

    public final void populateSubReasons(Node reason) {
        // Each call replaces the sub-reason adapter and listener with ones over the given node's
        // children.
        ArrayAdapter<Node> reasonAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, reason.getChildren());
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        subReasonSpinner.setAdapter(reasonAdapter);

        subReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                shipmentModel.setNdrSub(((Node) getSubReasonSpinner(NdrScanPresenter.this).getSelectedItem()).getId());
                shipmentModel.setNdrSubId(((Node) getSubReasonSpinner(NdrScanPresenter.this).getSelectedItem()).getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public static Spinner getSubReasonSpinner(NdrScanPresenter ndrScanPresenter) {
        return ndrScanPresenter.subReasonSpinner;
    }

    public void showOtpMismatch(String message) {
        // Same dialog as showAlert but titled with the OTP-mismatch string; OK just dismisses it.
        DialogHelper.showTwoButtonDialog(
                context,
                context.getString(R.string.otp_mismatch),
                message,
                context.getString(R.string.ok),
                null,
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
