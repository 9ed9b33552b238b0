/*
 * Drives the last-mile trip-closing screen: scanning undelivered AWBs and MPS pieces, saving
 * invoice counts, recording good or bad PODs with up to five photos, and collecting FTC cash
 * amounts and signed cash-memo photos. Every ApiRequest here is built with messageHandler, which
 * handles the resulting Messages on the main thread by their what code; each case updates lists,
 * counts or inputs and often starts a reload request. Camera results return through
 * onActivityResult, which fills a damage-image slot or an FTC row. ImageUploadTask then uploads
 * the photos one at a time, and onTextChanged collects the returned references. Shared fields such
 * as awbCount, podMode, damageImageCount and uploadingFtcImage tie these paths together, and
 * handler cases write to widgets bound in onCreateView.
 */
package app.cargo.trip.lastmile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.DepsCloseActivity;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoBadPodReasonModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoFTCPelreNexModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoInvoiceCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodImage;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexAwbModel;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexScannedMpsModel;
import com.selterix.unified_new_arch.cargo.models.ImageName;

import app.attendance.api.AppConfig;
import app.callback.TextCallback;
import app.cargo.adapter.DocumentImageAdapter;
import app.cargo.common.ValidationUtils;
import app.cargo.damage.DamageCloseFragment;
import app.cargo.trip.awb.AwbInboundAdapter;
import app.cargo.trip.ui.OnCargoActionListener;
import app.cargo.trip.ui.OnDataChangedListener;
import app.normerio.request.PelreNexScannedMpsRequest;
import app.normerio.request.DocScanRequest;
import app.normerio.request.FtcListRequest;
import app.normerio.request.GetBadPodReasonRequest;
import app.normerio.request.GetPelreNexDocListRequest;
import app.normerio.request.GetDeliveredPelreNexDocListRequest;
import app.normerio.request.PodImageScanRequest;
import app.normerio.request.SaveCashAmountRequest;
import app.normerio.request.SaveInvoiceCountRequest;
import app.normerio.request.SavePodRequest;
import app.normerio.request.StartCloseMpsScanRequest;
import app.normerio.request.UploadSignedCashMemoRequest;
import app.pelrenex.docs.PelreNexDocAdapter;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ftc.ui.FtcCashMemoAdapter;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.listener.MessageListener;
import app.network.ApiRequest;
import app.pod.ui.AttachmentAdapter;
import app.pod.ui.ScannedPodFragment;
import app.trip.prefs.TripPrefs;
import app.ui.SpacingItemDecoration;
import cargo.trip.ui.PelreNexConfirmationFragment;
import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class LastMilePelreNexFragment extends VersionCheckFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, TextCallback, OnCargoActionListener {

    /**
     * Used as the tag given to several requests, as the analytics screen name, and as the
     * allocation extra passed to DepsCloseActivity.
     */
    public static final String TAG = LastMilePelreNexFragment.class.getSimpleName();

    /** The requests compare their requestType with this; it is the TAG this screen sends. */

    public static final String CLOSE_TRIP_LAST_MILE_FRAGMENT = TAG;
    /**
     * Target files for the camera: awbImageFile for POD photos (request 1256) and ftcImageFile for
     * an FTC cash-memo photo (request 125). onActivityResult reads the file belonging to the
     * returned request code, so each file must be set before its camera starts.
     */
    private File awbImageFile, ftcImageFile;

    /**
     * Its checked state sets podMode, where checked means a bad POD and unchecked a good one.
     */
    private Switch podSwitch;
    Dialog podAlertDialog;
    private TextView totalUndeliveredView, scannedUndeliveredView, remainUndeliveredView;
    private TextView totalAwbView, scannedPodView, remainPodView;
    NestedScrollView scrollView;
    private Spinner reasonSpinner;
    private Button uploadImageButton, savePodButton, pelreNexButton, despatchCloseButton;
    private ImageView captureImageButton;
    private TextView badReasonLabel;
    /**
     * Scanner-aware inputs for the undelivered AWB, the delivered AWB used for the POD, and the
     * MPS or AWB piece; setupBarcodeListeners makes a successful read submit them.
     */
    AutoScanEditText undeliveredAwbInput, deliveredAwbInput, mpsAwbInput;
    private RecyclerView.LayoutManager docLayoutManager, podLayoutManager, mpsLayoutManager;
    private RadioGroup shipmentTypeGroup;
    /**
     * Scanned MPS entries from case 9, shown in mpsRecycler through a new AwbInboundAdapter.
     */
    private ArrayList<PelreNexAwbModel> pelreNexAwbs;
    private PelreNexDocAdapter pelreNexDocAdapter;
    /**
     * Reasons shown by reasonSpinner. Case 1 puts a placeholder at index 0, so spinner positions
     * match list indices in onItemSelected.
     */
    private ArrayList<CargoBadPodReasonModel> badPodReasons;
    /**
     * Number of damage-image slots, set to 5 by initDamageSlots and used as the cap in
     * canAddDamageImage.
     */
    private int maxDamageImages;
    private DocumentImageAdapter damageImageAdapter;
    /**
     * Fixed-size slot list given to the image adapter. Each entry is either a photo path or null
     * for an empty slot, and nextEmptyDamageSlot looks for the null entries.
     */
    private ArrayList<String> damageImagePaths;
    private RadioButton awbRadio, mpsRadio;
    private ImageButton scanDeliveredButton, viewPodButton, collapseUndeliveredButton, expandUndeliveredButton,
            scanMpsButton, fullScreenButton, closeFullScreenButton, scanUndeliveredButton, saveInvoiceButton,
            collapseAwbButton, expandAwbButton, collapseMpsButton, expandMpsButton,
            expandFtcButton, collapseFtcButton, saveFtcButton;

    /**
     * Text of the last response, read from the "retnMSg" key by most cases and shown in the
     * snackbar.
     */
    private String retnMessage;
    private LinearLayout undeliveredLayout, awbLayout, mpsLayout, imageLayout, ftcAmountLayout, ftcExpandLayout;
    private AppBarLayout mainAppBar, ftcAppBar;
    /**
     * reasonNeedsImage holds the code of the selected reason, where 1 means photos are required.
     * damageImageCount rises on each capture and falls when the adapter reports a change.
     * uploadIndex numbers chained uploads as P0, P1 and so on. podMode is 1 for a bad POD and 0
     * for a good one.
     */
    private int reasonNeedsImage, damageImageCount, uploadIndex, podMode;

    private RecyclerView podImagesRecycler, pelreNexDocRecycler, mpsRecycler, damageImageRecycler, ftcRecycler;
    /**
     * References collected by onTextChanged during damage uploads and sent as the POD's image ids
     * by submitPod. The list is cleared when the switch toggles and in case 13.
     */
    private ArrayList<String> podImageIds;
    /**
     * Upload queue of captured photos. ImageUploadTask uploads the first element and removes it on
     * success, so photos go up in the order they were captured.
     */
    private ArrayList<ImageName> damageImages;
    /**
     * Written by both case 5 and case 15. getRemainingCount and both count displays read whichever
     * of the two responses arrived last.
     */
    private CargoAwbCountModel awbCount;
    private NormeRioDetailsModel tripDetails;
    private ArrayList<CargoPelreNexDocListModel> pelreNexDocs;
    /**
     * podImages holds the POD image records from case 11, and podImageUrls holds their full URLs
     * for the view-POD dialog.
     */
    private ArrayList<CargoPodImage> podImages = new ArrayList<>();
    private ArrayList<String> podImageUrls;
    private AttachmentAdapter podImageAdapter;
    /**
     * Set to true by a successful upload in ImageUploadTask.onMessage. validatePodInputs requires
     * it whenever the selected reason needs photos.
     */
    private boolean imageUploaded;
    private EditText invoiceInput, ftcAmountInput;
    /**
     * shipmentType is the checked radio's label, sent with each MPS scan. pickupId comes from the
     * arguments and is passed on to the close dialog.
     */
    private String shipmentType, pickupId;
    private TextView ftcTotalView, ftcAmountView;
    private ArrayList<CargoAwbLastMileModel> lastMileAwbs;
    private AwbInboundAdapter mpsAdapter;
    private FtcCashMemoAdapter ftcAwbAdapter;
    /**
     * ftcCount and ftcTotalAmount come from case 17 for the FTC header. imageRandomId is the
     * number used to name the next camera file. selectedAwbIndex is the FTC row whose photo is
     * being taken.
     */
    private int ftcCount, ftcTotalAmount, imageRandomId, selectedAwbIndex;
    /**
     * ftcReference is the upload reference of the last FTC image, set by onTextChanged.
     * ftcPickupId is the pickup of the row being uploaded. sendFtcPelreNex sends both.
     */
    private String ftcReference, ftcPickupId;
    /**
     * ftcImageCaptured keeps onCargoSelected from starting until a photo returns through request
     * 125, and it is cleared after a successful FTC upload. uploadingFtcImage chooses which kind
     * of upload ImageUploadTask performs.
     */
    private boolean ftcImageCaptured, uploadingFtcImage;
    /**
     * Row passed to onCargoSelected. Case 21 uses it to show the uploaded reference on that row.
     */
    private int selectedIndex;
    /**
     * Close documents from case 15, handed to ScannedPodFragment by the full-screen button.
     */
    private ArrayList<CargoPelreNexDocListModel> pendingCloseDocs;

    /**
     * Stores the trip under "tripDetail" and the pickup id under "pickupid", the keys onCreate
     * reads back.
     */
    public static LastMilePelreNexFragment newInstance(Object frgData, NormeRioDetailsModel tripData, Object param3, String pickupId) {
        LastMilePelreNexFragment fragment = new LastMilePelreNexFragment();
        Bundle args = new Bundle();
        args.putParcelable("tripDetail", tripData);
        args.putString("pickupid", pickupId);
        fragment.setArguments(args);
        return fragment;
    }

    // Handles the responses of the requests started from this screen, keyed by message code
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            {
                // Cases 3, 7, 11, 13, 19 and 21 pass true, false as the last two snackbar flags.
                // The other snackbar cases pass false, true, as do the input checks in this class.
                switch (msg.what) {
                    case 1:
                        retnMessage = bundle.getString("retnMSg");        // response Msg

                        badPodReasons = new ArrayList<>();
                        CargoBadPodReasonModel firstItem = new CargoBadPodReasonModel();
                        firstItem.setReason("Select Reason");

                        badPodReasons = bundle.getParcelableArrayList("bad_reason");
                        // The placeholder is inserted after the server list has replaced the empty
                        // one, so position 0 never maps to a real reason. validatePodInputs treats
                        // position 0 as no reason chosen.
                        badPodReasons.add(0, firstItem);
                        // requireNonNull throws if the fragment has no context when this response
                        // is handled.
                        reasonSpinner.setAdapter(new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, badPodReasons));

                        break;

                    case 2:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    case 3:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        // Reloads the undelivered document list, then clears the AWB and invoice
                        // fields and refocuses the AWB field for the next scan.
                        loadPelreNexDocs();
                        undeliveredAwbInput.setText("");
                        invoiceInput.setText("");
                        undeliveredAwbInput.requestFocus();
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, true, false);
                        break;

                    case 4:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        invoiceInput.setText("");
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    // Assigning the new list first has no effect, because the bundle value
                    // replaces it at once. A missing "awb_list" leaves pelreNexDocs null for the
                    // adapter.
                    case 5:
                        pelreNexDocs = new ArrayList<>();
                        pelreNexDocs = bundle.getParcelableArrayList("awb_list");
                        awbCount = bundle.getParcelable("awb_detail");
                        // The adapter is rebuilt on every load rather than updated, and the counts
                        // are redrawn from the new awbCount.
                        setupDocRecycler();
                        updateUndeliveredCounts();
                        break;

                    case 6:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    case 7:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        mpsAwbInput.setText("");
                        mpsAwbInput.requestFocus();
                        // Refreshes the scanned MPS list after the input has been cleared and
                        // refocused for the next piece.
                        loadUndeliveredAwbs();
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, true, false);
                        break;

                    case 8:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        mpsAwbInput.setText("");
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    case 9:
                        PelreNexScannedMpsModel scannedMpsModel = bundle.getParcelable("scanned_mps");
                        pelreNexAwbs = scannedMpsModel.getAwbList();
                        // An empty list still replaces the adapter. A null list leaves the
                        // previous rows and total on screen.
                        if (pelreNexAwbs != null) {
                            totalAwbView.setText(String.valueOf(scannedMpsModel.getTotalCount()));
                            mpsAdapter = new AwbInboundAdapter(pelreNexAwbs);
                            mpsRecycler.setAdapter(mpsAdapter);
                        }
                        break;

                    case 10:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    // Success clears the AWB field, the POD switch, the image slots and the
                    // uploaded ids, then reloads the counts, so the next POD starts empty. The
                    // switch reset, when it was on, also fires its listener, which performs the same clearing.
                    case 13:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, true, false);
                        deliveredAwbInput.setText("");
                        podSwitch.setChecked(false);
                        damageImagePaths.clear();
                        podImageIds.clear();
                        damageImages.clear();
                        damageImageCount = 0;
                        imageUploaded = false;
                        deliveredAwbInput.requestFocus();
                        // Builds a new slot list and adapter, so the list cleared above is not the
                        // one shown afterwards.
                        setupDamageImages();
                        // Reloads the delivered count once the POD state has been reset.
                        loadAwbCount();
                        uploadIndex = 0;
                        break;

                    case 14:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    case 11:
                        retnMessage = bundle.getString("retnMSg");
                        // Clears the photo count and reloads the undelivered documents. POD
                        // images, when the response holds any, are fetched to the device, and
                        // their URLs are kept for the view-POD dialog.
                        damageImageCount = 0;
                        loadPelreNexDocs();
                        if (bundle.getParcelableArrayList("podImage") != null && !bundle.getParcelableArrayList("podImage").isEmpty()) {
                            podImages = bundle.getParcelableArrayList("podImage");
                            podImageUrls = new ArrayList<>();
                            for (int i = 0; i < podImages.size(); i++) {
                                String imgName = podImages.get(i).getImageUrl();
                                String imgUrl;
                                // AppConfig.isLive picks which environment's host prefix is
                                // removed. The remainder goes to S3Uploader.downloadImage, and the
                                // full URL goes to podImageUrls.
                                if (AppConfig.isLive) {
                                    imgUrl = imgName.replace("https://pod-images-live.example/", "");
                                } else {
                                    imgUrl = imgName.replace("https://pod-images-test.example/", "");
                                }

                                S3Uploader.downloadImage(getContext(), imgUrl);
                                podImageUrls.add(imgName);
                            }
                        }
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, true, false);
                        break;

                    case 12:
                        retnMessage = bundle.getString("retnMSg");
                        // Clears the photo count, and after the message clears both AWB fields.
                        damageImageCount = 0;
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        undeliveredAwbInput.setText("");
                        deliveredAwbInput.setText("");
                        break;

                    case 19:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        ftcAmountInput.setText("");
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, true, false);
                        break;

                    case 20:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    case 15:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        // Shares awbCount with case 5, so the POD counts and later undelivered
                        // counts use whichever response arrived last.
                        pendingCloseDocs = new ArrayList<>();
                        pendingCloseDocs = bundle.getParcelableArrayList("list");
                        awbCount = bundle.getParcelable("count");
                        updatePodCounts();
                        break;

                    case 16:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;

                    case 17:
                        // Fills the FTC header from the bundle and shows the FTC bar.
                        // setupFtcRecycler builds an adapter only when the list has rows.
                        lastMileAwbs = new ArrayList<>();
                        ftcCount = bundle.getInt("count");
                        ftcTotalAmount = bundle.getInt("totalAmount");
                        lastMileAwbs = bundle.getParcelableArrayList("awbList");
                        ftcAppBar.setVisibility(View.VISIBLE);
                        ftcAmountView.setText(String.valueOf(ftcTotalAmount));
                        ftcTotalView.setText("Total : " + ftcCount);
                        setupFtcRecycler();
                        break;

                    case 18:
                        // Hides the whole FTC section: the bar, the expanded area and the amount
                        // entry.
                        retnMessage = bundle.getString("retnMSg");
                        ftcExpandLayout.setVisibility(View.GONE);
                        ftcAmountLayout.setVisibility(View.GONE);
                        ftcAppBar.setVisibility(View.GONE);
                        break;

                    case 21:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        // Marks the row chosen in onCargoSelected with the reference from the FTC
                        // upload. ftcAwbAdapter exists only once case 17 has delivered rows.
                        ftcAwbAdapter.updateSelectedImage(ftcReference, selectedIndex);

                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, true, false);
                        break;

                    case 22:
                        retnMessage = bundle.getString("retnMSg");        // response Msg
                        FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), retnMessage, null, null, null, false, true);
                        break;
                }
            }
        }
    };

    /**
     * Builds a full-width dialog with a transparent background and a bottom-sheet animation, but
     * does not show it. The imgviewpod click fills the dialog's recycler first and then calls
     * show.
     */
    private void showPodAlert() {
        podAlertDialog = new Dialog(Objects.requireNonNull(getContext()));
        podAlertDialog.setContentView(R.layout.scanned_pod_alert);
        podAlertDialog.setCancelable(false);
        podAlertDialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(podAlertDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        podAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        podAlertDialog.getWindow().getAttributes().windowAnimations = com.karumi.dexter.R.style.Animation_Design_BottomSheetDialog;
    }

    /**
     * The trip arrives in the arguments from newInstance. An empty close status, or the literal
     * text "null", means the trip has not started closing, so the close dialog opens first and is
     * made non-cancelable. A missing "tripDetail" would throw on getClosekm.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            tripDetails = getArguments().getParcelable("tripDetail");
            pickupId = getArguments().getString("pickupid");

            if (tripDetails.getClosekm().equalsIgnoreCase("") || tripDetails.getClosekm().equalsIgnoreCase("null")) {
                PelreNexDialogLm pelreNexDialogLm = new PelreNexDialogLm();
                Bundle bundle = new Bundle();
                bundle.putParcelable("tripData", tripDetails);
                bundle.putString("pickupid", pickupId);
                pelreNexDialogLm.setArguments(bundle);
                pelreNexDialogLm.setCancelable(false);
                // Shown through the host's support fragment manager, and the cast assumes the host
                // is an AppCompatActivity.
                pelreNexDialogLm.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "CallingFromPelreNex");
            }

            // Both loads are sent here, before the view exists. onResume sends the same
            // undelivered request again each time the screen resumes.
            loadUndeliveredAwbs();
            loadFtcSummary();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout, binds the widgets, sends the document and count loads, wires the
        // listeners, and fixes the shipment type from the stored scan type.
        View view = inflater.inflate(R.layout.last_mile_close_trip_fragment, container, false);
        collapseAwbButton = view.findViewById(R.id.btn_collps_awb_ClsLm);
        expandAwbButton = view.findViewById(R.id.btn_expand_awb_ClsLm);
        undeliveredAwbInput = view.findViewById(R.id.etxt_searchLmUn);
        deliveredAwbInput = view.findViewById(R.id.etxt_searchLmDd);
        invoiceInput = view.findViewById(R.id.etxt_invoice);
        saveInvoiceButton = view.findViewById(R.id.imgSave);
        scanDeliveredButton = view.findViewById(R.id.imgScanDel);
        totalUndeliveredView = view.findViewById(R.id.txtTotalAwbUn);
        scannedUndeliveredView = view.findViewById(R.id.txtScanAwbUn);
        remainUndeliveredView = view.findViewById(R.id.txtRemainAwbUn);
        pelreNexButton = view.findViewById(R.id.btn_close_trip_lm);
        scanUndeliveredButton = view.findViewById(R.id.imgScanLmUn);
        awbLayout = view.findViewById(R.id.layout_close);
        mainAppBar = view.findViewById(R.id.app_bar);
        viewPodButton = view.findViewById(R.id.imgviewpod);
        podSwitch = view.findViewById(R.id.switch_value);
        collapseMpsButton = view.findViewById(R.id.btn_collps_mps);
        expandMpsButton = view.findViewById(R.id.btn_expand_mps);
        mpsLayout = view.findViewById(R.id.layout_expand_mps);
        totalAwbView = view.findViewById(R.id.txttotalAwb);
        collapseUndeliveredButton = view.findViewById(R.id.btn_collps);
        despatchCloseButton = view.findViewById(R.id.btn_Desp_PelreNex);
        expandUndeliveredButton = view.findViewById(R.id.btn_expand);
        savePodButton = view.findViewById(R.id.btn_save_pod);
        undeliveredLayout = view.findViewById(R.id.layout2);
        scanMpsButton = view.findViewById(R.id.imgScanMpsUnD);
        mpsAwbInput = view.findViewById(R.id.etxtSearchMpsAwbUn);
        reasonSpinner = view.findViewById(R.id.spin_resn);
        awbRadio = view.findViewById(R.id.rb_awb);
        mpsRadio = view.findViewById(R.id.rb_mps);
        scannedPodView = view.findViewById(R.id.tv_scanned_poc);
        remainPodView = view.findViewById(R.id.tv_remain_pod);
        damageImageRecycler = view.findViewById(R.id.rv_image_damage);
        uploadImageButton = view.findViewById(R.id.btn_upload_image);
        captureImageButton = view.findViewById(R.id.btn_capture_image);
        closeFullScreenButton = view.findViewById(R.id.btnCloseFullScreen);
        fullScreenButton = view.findViewById(R.id.btn_fullScreen);
        scrollView = view.findViewById(R.id.nestedScrollView);
        badReasonLabel = view.findViewById(R.id.txt_bad_reason);
        imageLayout = view.findViewById(R.id.ll_image);
        docLayoutManager = new LinearLayoutManager(getContext());
        pelreNexDocRecycler = view.findViewById(R.id.test);
        pelreNexDocRecycler.setLayoutManager(docLayoutManager);
        mpsLayoutManager = new LinearLayoutManager(getContext());
        mpsRecycler = view.findViewById(R.id.recyclerView_Mps);
        mpsRecycler.setLayoutManager(mpsLayoutManager);
        deliveredAwbInput.requestFocus();
        ftcAppBar = view.findViewById(R.id.appbar_ftc);
        expandFtcButton = view.findViewById(R.id.btn_expand_ftc);
        collapseFtcButton = view.findViewById(R.id.btn_collps_ftc);
        ftcExpandLayout = view.findViewById(R.id.layout_expand_ftc);
        ftcAmountLayout = view.findViewById(R.id.ll_ftc_amount);
        ftcTotalView = view.findViewById(R.id.txtTotalFtcLm);
        ftcRecycler = view.findViewById(R.id.recyclerView_ftc);
        ftcAmountView = view.findViewById(R.id.txt_ftc_amount);
        ftcAmountInput = view.findViewById(R.id.edt_ftc_amount);
        saveFtcButton = view.findViewById(R.id.imgSaveFtc);

        // Sent after both recycler views have layout managers, so the response cases can set
        // adapters on them directly.
        loadPelreNexDocs();
        loadAwbCount();

        setupBarcodeListeners();
        collapseAwbButton.setOnClickListener(this);
        expandAwbButton.setOnClickListener(this);
        expandUndeliveredButton.setOnClickListener(this);
        collapseUndeliveredButton.setOnClickListener(this);
        saveFtcButton.setOnClickListener(this);
        expandMpsButton.setOnClickListener(this);
        collapseMpsButton.setOnClickListener(this);
        scanUndeliveredButton.setOnClickListener(this);
        scanMpsButton.setOnClickListener(this);
        pelreNexButton.setOnClickListener(this);
        viewPodButton.setOnClickListener(this);
        expandFtcButton.setOnClickListener(this);
        collapseFtcButton.setOnClickListener(this);
        reasonSpinner.setOnItemSelectedListener(this);
        shipmentTypeGroup = view.findViewById(R.id.radio_group);
        saveInvoiceButton.setOnClickListener(this);
        despatchCloseButton.setOnClickListener(this);
        savePodButton.setOnClickListener(this);
        captureImageButton.setOnClickListener(this);
        uploadImageButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        closeFullScreenButton.setOnClickListener(this);
        scanDeliveredButton.setOnClickListener(this);
        // Created before the switch listener is attached, because that listener and case 13 clear
        // these lists.
        damageImages = new ArrayList<>();
        podImageIds = new ArrayList<>();

        // Creates the first five empty slots and the damage image adapter.
        setupDamageImages();

        podSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                podMode = podSwitch.isChecked() ? 1 : 0;      // bad-1,good-0;
                // Both branches clear the uploaded flag, the counters, the slot paths and the
                // uploaded ids, and then rebuild the slots. They differ only in whether the reason
                // widgets or the image area are shown.
                if (podMode == 1) {
                    badReasonLabel.setVisibility(View.VISIBLE);
                    reasonSpinner.setVisibility(View.VISIBLE);
                    // Returns the spinner to the placeholder, so each switch to a bad POD needs a
                    // fresh reason choice.
                    reasonSpinner.setSelection(0);
                    imageUploaded = false;
                    damageImageCount = 0;
                    uploadIndex = 0;
                    damageImagePaths.clear();
                    podImageIds.clear();
                    setupDamageImages();
                } else {
                    badReasonLabel.setVisibility(View.GONE);
                    reasonSpinner.setVisibility(View.GONE);
                    imageLayout.setVisibility(View.VISIBLE);
                    imageUploaded = false;
                    damageImageCount = 0;
                    uploadIndex = 0;
                    damageImagePaths.clear();
                    podImageIds.clear();
                    setupDamageImages();
                }
            }
        });

        shipmentTypeGroup.setOnClickListener(this);
        // The group is disabled, and only the radio matching the stored scan type stays enabled.
        // An "MPS" value in any letter case checks the MPS radio; any other value checks the AWB
        // radio. shipmentType starts as that radio's label.
        shipmentTypeGroup.setEnabled(false);
        if (TripPrefs.getScanType(getContext()).equalsIgnoreCase("MPS")) {
            mpsRadio.setChecked(true);
            shipmentType = mpsRadio.getText().toString();
            awbRadio.setEnabled(false);
        } else {
            awbRadio.setChecked(true);
            shipmentType = awbRadio.getText().toString();
            mpsRadio.setEnabled(false);
        }
        // Keeps shipmentType equal to the checked radio's text, which sendMpsScan sends with each
        // scan.
        shipmentTypeGroup.setOnCheckedChangeListener((compoundButton, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_awb:
                    awbRadio.setEnabled(true);
                    shipmentType = awbRadio.getText().toString();
                    break;
                case R.id.rb_mps:
                    mpsRadio.setEnabled(true);
                    shipmentType = mpsRadio.getText().toString();
                    break;
            }
        });

        // Sends GetBadPodReasonRequest; case 1 is the case that fills reasonSpinner.
        loadTripSummary();
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    /**
     * Appends five null entries so that List.set in onActivityResult can write indices 0 to 4. It
     * is called only from setupDamageImages on a fresh list, which keeps the size at five.
     */
    private void initDamageSlots() {
        maxDamageImages = 5;
        for (int i = 0; i < maxDamageImages; i++) {
            damageImagePaths.add(null);   // keep fixed slot references
        }
    }

    /**
     * The delivered and undelivered listeners send the field's text, not the barcode argument,
     * once the read succeeds. The MPS listener sends the barcode argument after validateMpsInput
     * passes.
     */
    private void setupBarcodeListeners() {
        deliveredAwbInput.setBarcodeReadListener((barcode, status) -> {
            if (status) {
                sendDeliveredScan(createAwbScanModel(deliveredAwbInput.getText().toString(), "delivered"));
            }
        });

        undeliveredAwbInput.setBarcodeReadListener((barcode, status) -> {
            if (status) {
                sendUndeliveredScan(createAwbScanModel(undeliveredAwbInput.getText().toString(), "undelivered"));
            }
        });

        mpsAwbInput.setBarcodeReadListener((barcode, status) -> {
            if (status) {
                if (validateMpsInput()) {
                    sendMpsScan(barcode);
                }
            }
        });
    }

    /**
     * Sends the request with no body; a JSONException is only printed.
     */
    private void loadTripSummary() {
        ApiRequest request = new GetBadPodReasonRequest(true, getActivity(), messageHandler);
        try {
            request.send(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the undelivered documents for trip type LM. It is called at view creation and again
     * in cases 3 and 11.
     */
    private void loadPelreNexDocs() {
        CargoPelreNexDocListRequestModel pelreNexDocListRequestModel = new CargoPelreNexDocListRequestModel();
        pelreNexDocListRequestModel.setTripType("LM");
        pelreNexDocListRequestModel.setStatus("undelivered");
        ApiRequest request = new GetPelreNexDocListRequest(true, getActivity(), messageHandler, TAG);
        try {
            request.send(pelreNexDocListRequestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The new path is already in its slot when this runs, so the adapter refresh shows it. The
     * photo is then queued for upload and counted.
     */
    private void addDamageImage(ImageName img) {
        damageImageAdapter.setDocPaths(damageImagePaths);
        damageImageAdapter.notifyDataSetChanged();
        damageImages.add(img);

        damageImageCount++;
    }

    /**
     * Replaces the slot list and the adapter instead of clearing them. The adapter's change
     * callback decrements damageImageCount, which keeps the limit in canAddDamageImage in step
     * with the adapter. The view mode comes from the static DamageCloseFragment.sViewMode.
     */
    public void setupDamageImages() {
        damageImagePaths = new ArrayList<>();
        initDamageSlots();
        damageImageAdapter = new DocumentImageAdapter(getContext(), damageImagePaths, DamageCloseFragment.sViewMode == 1, new OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                damageImageCount--;
            }
        });
        damageImageRecycler.setAdapter(damageImageAdapter);
        RecyclerView.LayoutManager recyclerManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        damageImageRecycler.setLayoutManager(recyclerManager);
        damageImageRecycler.addItemDecoration(new SpacingItemDecoration((int) NetworkUtils.dpToPx(5, getContext()), 0));
    }

    /**
     * Returns the first null slot, for example 1 for [a, null, b, null, null]. When all five slots
     * are filled it returns 5, an index List.set rejects. Captures are therefore gated by
     * canAddDamageImage.
     */
    private int nextEmptyDamageSlot() {

        for (int i = 0; i < damageImagePaths.size(); i++) {
            if (damageImagePaths.get(i) == null) {
                return i;
            }
        }
        return damageImagePaths.size();
    }

    /**
     * Sends GetDeliveredPelreNexDocListRequest with no body. It is called at view creation and
     * after a saved POD in case 13.
     */
    private void loadAwbCount() {
        ApiRequest request = new GetDeliveredPelreNexDocListRequest(true, getActivity(), messageHandler, TAG);
        try {
            request.send(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered AWB scans go through PodImageScanRequest and undelivered ones through
     * DocScanRequest; both use createAwbScanModel with the close action.
     */
    private void sendDeliveredScan(CargoAwbScanTripModel scanModel) {
        ApiRequest request = new PodImageScanRequest(true, getActivity(), messageHandler, TAG);
        try {
            request.send(scanModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendUndeliveredScan(CargoAwbScanTripModel scanModel) {
        ApiRequest request = new DocScanRequest(true, getActivity(), messageHandler, TAG);
        try {
            request.send(scanModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a close-action scan for trip type LM with the current shipmentType and the scanned
     * number. The button path trims the text first, while the barcode path passes the barcode as
     * read.
     */
    private void sendMpsScan(String mpsNo) {
        CargoRequestModel requestModel = new CargoRequestModel();
        requestModel.setAction("close");
        requestModel.setShipmentType(shipmentType);
        requestModel.setScanNo(mpsNo);
        requestModel.setTripType("LM");
        requestModel.setStatus("undelivered");
        ApiRequest request = new StartCloseMpsScanRequest(true, getActivity(), messageHandler);
        try {
            request.send(requestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the scanned list for undelivered LM pieces. It is called from onCreate, onResume
     * and case 7.
     */
    private void loadUndeliveredAwbs() {
        CargoRequestModel requestModel = new CargoRequestModel();
        requestModel.setTripType("LM");
        requestModel.setStatus("undelivered");
        ApiRequest request = new PelreNexScannedMpsRequest(true, getActivity(), messageHandler, TAG);
        try {
            request.send(requestModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the FTC summary with no body, once from onCreate.
     */
    private void loadFtcSummary() {
        ApiRequest request = new FtcListRequest(true, getActivity(), messageHandler);
        try {
            request.send(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the total minus the scanned count. updateUndeliveredCounts labels them Total and
     * Scanned, so the result is Total minus Scanned, for example 10 - 4 gives Remaining 6.
     */
    public int getRemainingCount() {
        return awbCount.getTotalCount() - awbCount.getScannedCount();
    }

    /**
     * The first parameter is the AWB text from whichever field called it. batchType becomes the
     * status, "delivered" or "undelivered".
     */
    private CargoAwbScanTripModel createAwbScanModel(String deliveredAwbInput, String batchType) {
        CargoAwbScanTripModel scanModel = new CargoAwbScanTripModel();
        scanModel.setTripType("LM");
        scanModel.setAwbNo(deliveredAwbInput);
        scanModel.setStatus(batchType);
        scanModel.setAction("close");
        return scanModel;
    }

    /**
     * Rebuilds the layout manager and the adapter on each call, binding the current pelreNexDocs
     * list.
     */
    private void setupDocRecycler() {
        docLayoutManager = new LinearLayoutManager(getContext());
        pelreNexDocRecycler.setLayoutManager(docLayoutManager);
        pelreNexDocAdapter = new PelreNexDocAdapter(pelreNexDocs, getContext());
        pelreNexDocRecycler.setAdapter(pelreNexDocAdapter);
    }

    /**
     * A null list only resets the layout manager and leaves any earlier adapter in place, and an
     * empty list changes nothing. A non-empty list gets a new FtcCashMemoAdapter, with this
     * fragment passed as its listener.
     */
    private void setupFtcRecycler() {
        if (lastMileAwbs == null) {
            docLayoutManager = new LinearLayoutManager(getContext());
            ftcRecycler.setLayoutManager(docLayoutManager);
        } else if ((lastMileAwbs.size() != 0) && (lastMileAwbs != null)) {
            docLayoutManager = new LinearLayoutManager(getContext());
            ftcRecycler.setLayoutManager(docLayoutManager);
            ftcAwbAdapter = new FtcCashMemoAdapter(lastMileAwbs, getContext(), this);
            ftcRecycler.setAdapter(ftcAwbAdapter);
        }
    }

    private void updateUndeliveredCounts() {
        // The Total label shows getTotalCount and Scanned shows getScannedCount, and getRemainingCount
        // uses the same pairing.
        totalUndeliveredView.setText("Total: " + awbCount.getTotalCount());
        scannedUndeliveredView.setText("Scanned: " + awbCount.getScannedCount());
        remainUndeliveredView.setText("Remaining: " + getRemainingCount());
    }

    /**
     * Shows the scanned and remaining counts for the POD section from the same awbCount the
     * undelivered section uses.
     */
    private void updatePodCounts() {
        scannedPodView.setText("Scanned: " + awbCount.getScannedCount());
        remainPodView.setText("Remaining: " + getRemainingCount());
    }

    /**
     * Stops at the photo limit. Otherwise it names a new file with a random number and opens the
     * back camera with request code 1256. The format-and-parse round trip keeps the number
     * unchanged, for example 42 becomes "0042" and then 42, so ids run from 0 to 9999.
     */
    private void capturePodImage() {
        if (!canAddDamageImage()) {
            return;
        }
        imageRandomId = Integer.parseInt(String.format("%04d", new Random().nextInt(10000)));
        awbImageFile = StorageUtils.getFileForType(getContext(), "cargo_awb_delivered", "cargo_awb_delivered", null, imageRandomId);
        StorageUtils.startBackCameraFragment(this, awbImageFile, 1256);
    }

    /**
     * With maxDamageImages at 5, a count of 5 or more shows the limit message and blocks the
     * capture.
     */
    private boolean canAddDamageImage() {

        if (damageImageCount >= maxDamageImages) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.txt_you_can_not_add_more) + " " + maxDamageImages + " " + getString(R.string.txt_images), null, null, null, false, true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Expanding a section works like an accordion: it shows that section, hides the others and
        // resets their buttons to the expand state. Collapsing hides only its own section.
        switch (view.getId()) {

            case R.id.btn_expand_awb_ClsLm:
                deliveredAwbInput.requestFocus();
                expandAwbButton.setVisibility(View.GONE);
                awbLayout.setVisibility(View.VISIBLE);

                undeliveredLayout.setVisibility(View.GONE);
                mpsLayout.setVisibility(View.GONE);
                ftcAmountLayout.setVisibility(View.GONE);
                mainAppBar.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.VISIBLE);
                collapseUndeliveredButton.setVisibility(View.GONE);
                expandUndeliveredButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);

                break;

            // Also hides mainAppBar, which only the AWB section shows.
            case R.id.btn_collps_awb_ClsLm:
                expandAwbButton.setVisibility(View.VISIBLE);
                awbLayout.setVisibility(View.GONE);
                mainAppBar.setVisibility(View.GONE);
                collapseAwbButton.setVisibility(View.GONE);
                break;

            case R.id.btn_collps:
                collapseUndeliveredButton.setVisibility(View.GONE);
                expandUndeliveredButton.setVisibility(View.VISIBLE);
                undeliveredLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_expand:
                undeliveredAwbInput.requestFocus();
                collapseUndeliveredButton.setVisibility(View.VISIBLE);
                awbLayout.setVisibility(View.GONE);
                mainAppBar.setVisibility(View.GONE);
                mpsLayout.setVisibility(View.GONE);
                ftcAmountLayout.setVisibility(View.GONE);
                undeliveredLayout.setVisibility(View.VISIBLE);
                expandUndeliveredButton.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);

                expandAwbButton.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.GONE);
                collapseMpsButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);
                break;

            case R.id.btn_collps_mps:
                collapseMpsButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                mpsLayout.setVisibility(View.GONE);
                break;

            // Hides only the amount entry, so ftcExpandLayout keeps its current visibility.
            case R.id.btn_collps_ftc:
                ftcAmountLayout.setVisibility(View.GONE);
                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);
                break;

            case R.id.btn_expand_ftc:
                ftcExpandLayout.setVisibility(View.VISIBLE);
                ftcAmountLayout.setVisibility(View.VISIBLE);

                awbLayout.setVisibility(View.GONE);
                undeliveredLayout.setVisibility(View.GONE);
                mpsLayout.setVisibility(View.GONE);
                mainAppBar.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);

                expandFtcButton.setVisibility(View.GONE);
                collapseFtcButton.setVisibility(View.VISIBLE);

                expandAwbButton.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.GONE);
                expandUndeliveredButton.setVisibility(View.VISIBLE);
                collapseUndeliveredButton.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);
                break;

            case R.id.btn_expand_mps:
                mpsAwbInput.requestFocus();
                collapseMpsButton.setVisibility(View.VISIBLE);
                mpsLayout.setVisibility(View.VISIBLE);
                expandMpsButton.setVisibility(View.GONE);
                awbLayout.setVisibility(View.GONE);
                mainAppBar.setVisibility(View.GONE);
                undeliveredLayout.setVisibility(View.GONE);
                ftcAmountLayout.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);

                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);
                collapseUndeliveredButton.setVisibility(View.GONE);
                expandUndeliveredButton.setVisibility(View.VISIBLE);
                expandAwbButton.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);
                break;

            // The AWB text is sent as typed, with no check that it is present.
            case R.id.imgScanLmUn:
                String awb_no = undeliveredAwbInput.getText().toString();
                sendUndeliveredScan(createAwbScanModel(undeliveredAwbInput.getText().toString(), "undelivered"));
                break;

            case R.id.imgScanMpsUnD:
                if (!validateMpsInput()) {
                    break;
                }
                sendMpsScan(mpsAwbInput.getText().toString().trim());
                break;

            // Only opens the confirmation dialog; no close request is sent from this click.
            case R.id.btn_close_trip_lm:
                showPelreNexConfirmation();
                break;

            case R.id.imgScanDel:
                sendDeliveredScan(createAwbScanModel(deliveredAwbInput.getText().toString(), "delivered"));
                break;

            // Opens the despatch close screen with the trip and this screen's TAG as the
            // allocation. Nothing happens when the trip is null.
            case R.id.btn_Desp_PelreNex:
                if (tripDetails != null) {
                    Intent intent = new Intent(getContext(), DepsCloseActivity.class);
                    intent.putExtra("tripData", tripDetails);
                    intent.putExtra("allocation", TAG);
                    startActivity(intent);
                }
                break;

            // The dialog lists podImageUrls as last filled by case 11.
            case R.id.imgviewpod:
                showPodAlert();
                podImagesRecycler = podAlertDialog.findViewById(R.id.recyclerView_pod);
                podLayoutManager = new LinearLayoutManager(getContext());
                podImageAdapter = new AttachmentAdapter(getContext(), podImageUrls);
                podImagesRecycler.setAdapter(podImageAdapter);
                podImagesRecycler.setLayoutManager(podLayoutManager);
                podAlertDialog.show();
                break;

            case R.id.imgSave:
                if (!validateInvoiceInputs()) {
                    break;
                }
                sendInvoiceCount();
                break;

            case R.id.imgSaveFtc:
                if (!validateFtcAmount()) {
                    break;
                }
                sendFtcAmount(ftcAmountInput.getText().toString());
                break;

            // submitPod runs only after validatePodInputs accepts the AWB, the reason and the
            // photo state.
            case R.id.btn_save_pod:
                if (validatePodInputs()) {
                    submitPod();
                }
                break;

            // A photo needs an AWB in the delivered field, because onActivityResult stores that
            // text with the photo.
            case R.id.btn_capture_image:
                if (!ValidationUtils.isEmpty(deliveredAwbInput.getText().toString())) {
                    capturePodImage();
                } else {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_enter_awb), null, null, null, false, true);
                }
                break;

            // Starts the damage upload chain. Clearing uploadingFtcImage makes ImageUploadTask and
            // onTextChanged take the damage path.
            case R.id.btn_upload_image:
                if (damageImageCount < 1) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                } else {
                    uploadingFtcImage = false;
                    ImageUploadTask imageUploadTask = new ImageUploadTask();
                    imageUploadTask.execute();
                }
                break;

            // Hands pendingCloseDocs from case 15 to ScannedPodFragment.
            case R.id.btn_fullScreen:
                ScannedPodFragment fragment = new ScannedPodFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("detailsData", pendingCloseDocs);
                fragment.setArguments(bundle);
                fragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "CallingFromPOD");
                break;

            case R.id.btnCloseFullScreen:
                closeFullScreenButton.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Empty text is the only input rejected here.
     */
    private boolean validateFtcAmount() {
        if (TextUtils.isEmpty(ftcAmountInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_enter_ftc_amount), null, null, null, false, true);
            return false;
        }
        return true;
    }

    /**
     * An AWB is required because the invoice count is saved against it.
     */
    private boolean validateInvoiceInputs() {
        if (ValidationUtils.isEmpty(undeliveredAwbInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_enter_awb), null, null, null, false, true);
            return false;
        }
        if (ValidationUtils.isEmpty(invoiceInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_enter_invoice_no), null, null, null, false, true);
            return false;
        }

        return true;
    }

    /**
     * A checked radio is required. When the text is empty, the message asks for an AWB or an MPS
     * depending on which radio is checked.
     */
    private boolean validateMpsInput() {
        if (shipmentTypeGroup.getCheckedRadioButtonId() == -1) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_select_shipment_type), null, null, null, false, true);
            return false;
        } else if (TextUtils.isEmpty(mpsAwbInput.getText().toString())) {
            if (awbRadio.isChecked()) {
                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_enter_awb), null, null, null, false, true);
                return false;
            } else {
                FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_enter_mps), null, null, null, false, true);
                return false;
            }
        }
        return true;
    }

    private boolean validatePodInputs() {
        if (ValidationUtils.isEmpty(deliveredAwbInput.getText().toString())) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_enter_awb), null, null, null, false, true);
            return false;
        }
        // For a bad POD, a chosen reason with code 1 needs a captured file, at least one counted
        // photo and a finished upload. A chosen reason with another code passes, and the
        // placeholder at position 0 is rejected by the isZero branch.
        if (podMode == 1) {
            if (!(ValidationUtils.isZero(reasonSpinner.getSelectedItemPosition())) && reasonNeedsImage == 1) {
                if (ValidationUtils.isMissingFile(awbImageFile)) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                    return false;
                } else if (damageImageCount < 1) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                    return false;
                }else if (!imageUploaded) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.upload_image), null, null, null, false, true);
                    return false;
                }
                Log.d("imagecount", String.valueOf(reasonNeedsImage));
                return true;
            } else if (ValidationUtils.isZero(reasonSpinner.getSelectedItemPosition())) {
                FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.pls_sel_reason), null, null, null, false, true);
                return false;
            }
        } else {
            // A good POD has no reason widget, so reasonNeedsImage here is whatever the spinner
            // last set. When that value is 1, the same three photo checks apply.
            if (reasonNeedsImage == 1) {
                if (ValidationUtils.isMissingFile(awbImageFile)) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                    return false;
                } else if (damageImageCount < 1) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.alert_no_image), null, null, null, false, true);
                    return false;
                } else if (!imageUploaded) {
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.upload_image), null, null, null, false, true);
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * The image ids are the references gathered by onTextChanged during damage uploads. A bad POD
     * also sends the selected reason.
     */
    private void submitPod() {
        CargoPodModel podModel = new CargoPodModel();
        podModel.setAwbNo(deliveredAwbInput.getText().toString());
        if (podMode == 0) {   // good-0
            podModel.setPodType("good");
            podModel.setImageIds(podImageIds);
        } else {  // bad-1
            podModel.setPodType("bad");
            // The selected item is a CargoBadPodReasonModel from badPodReasons, so the reason sent
            // is its toString text, the same text the spinner displays.
            podModel.setReason(reasonSpinner.getSelectedItem().toString());
            podModel.setImageIds(podImageIds);
        }
        ApiRequest request = new SavePodRequest(true, getActivity(), messageHandler,TAG);
        try {
            request.send(podModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showPelreNexConfirmation() {
        new PelreNexConfirmationFragment().show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "CallingFromPelreNexConfirmation");
    }

    private void sendInvoiceCount() {
        CargoInvoiceCountModel countModel = new CargoInvoiceCountModel();
        countModel.setTripType("LM");
        // parseInt throws on non-numeric or too-large text, which is reported and not sent.
        // validateInvoiceInputs checks only for empty input.
        try {
            countModel.setInvoiceCount(Integer.parseInt(invoiceInput.getText().toString()));
        } catch (NumberFormatException e) {
            FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.pls_enter_invoice_no), null, null, null, false, true);
            return;
        }
        // The count is saved against the AWB in the undelivered field.
        countModel.setAwbNo(undeliveredAwbInput.getText().toString());
        ApiRequest request = new SaveInvoiceCountRequest(true, getActivity(), messageHandler, TAG);
        try {
            request.send(countModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the amount text as typed, with no numeric conversion.
     */
    private void sendFtcAmount(String ftcAmount) {
        ApiRequest request = new SaveCashAmountRequest(true, getActivity(), messageHandler);
        try {
            request.send(ftcAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1256 returns a POD photo. The photo is compressed, its path fills the first
        // empty slot, and an ImageName pairs the path (name) with the AWB text (url).
        // ImageUploadTask passes them to the uploader in that order.
        if (requestCode == 1256 && resultCode == Activity.RESULT_OK) {
            String path = awbImageFile.getPath();
            NetworkUtils.compressImage(awbImageFile, getActivity());
            damageImagePaths.set(nextEmptyDamageSlot(), path);
            ImageName image = new ImageName();
            image.setUrl(deliveredAwbInput.getText().toString());
            image.setName(awbImageFile.getPath());
            addDamageImage(image);
        }
        // Request 125 returns an FTC photo for the row chosen in onCargoCancelled. Marking it as
        // captured lets onCargoSelected start the upload.
        if ((requestCode == 125) && (resultCode == Activity.RESULT_OK)) {

            ftcImageCaptured = true;
            String path = ftcImageFile.getPath();
            NetworkUtils.compressImage(ftcImageFile, getActivity());
            ftcAwbAdapter.refreshItem(path, selectedAwbIndex);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int count, long id) {
        // The spinner position matches the list index because the adapter was built on
        // badPodReasons itself. A code of 1 shows the photo area, and any other code hides it.
        reasonNeedsImage = badPodReasons.get(count).getCode();
        if (reasonNeedsImage == 1) {
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onTextChanged(String url) {
        // uploadingFtcImage is set in onCargoSelected and cleared when a damage upload starts,
        // so only FTC upload references are routed to ftcReference instead of podImageIds.
        if (uploadingFtcImage) {
            ftcReference = url;
        } else {
            podImageIds.add(url);
        }
    }

    /**
     * Refuses to run until an FTC photo has been captured. Otherwise it records the row and the
     * pickup, switches the upload to FTC mode and starts ImageUploadTask.
     */
    @Override
    public void onCargoSelected(int index, String pickup_id) {
        if (ftcImageFile == null || !ftcImageCaptured) {
            FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), getString(R.string.capture_image_vp_cargo), null, null, null, false, true);
        } else {
            selectedIndex = index;
            ftcPickupId = pickup_id;
            uploadingFtcImage = true;
            ImageUploadTask imageUploadTask = new ImageUploadTask();
            imageUploadTask.execute();
        }
    }

    /**
     * Records the FTC row and opens the camera with request 125. selectedAwbIndex tells
     * onActivityResult which row to refresh.
     */
    @Override
    public void onCargoCancelled(int index) {
        selectedAwbIndex = index;
        imageRandomId = Integer.parseInt(String.format("%04d", new Random().nextInt(10000)));
        ftcImageFile = StorageUtils.getFileForType(getContext(), "cargo_ftc", "cargo_ftc", null, imageRandomId);
        StorageUtils.startBackCameraFragment(this, ftcImageFile, 125);
    }

    @Override
    public void onResume() {
        // Reloads the scanned list each time the screen resumes, for example after returning from
        // DepsCloseActivity.
        super.onResume();

        loadUndeliveredAwbs();
    }

    /**
     * Sends the pickup id and the uploaded image reference. It is called only after a successful
     * FTC upload in ImageUploadTask.onMessage.
     */
    private void sendFtcPelreNex() {
        CargoFTCPelreNexModel ftcPelreNexModel = new CargoFTCPelreNexModel();
        ftcPelreNexModel.setPickupId(ftcPickupId);
        ftcPelreNexModel.setImageUrl(ftcReference);

        ApiRequest request = new UploadSignedCashMemoRequest(true, getContext(), messageHandler);
        try {
            request.send(ftcPelreNexModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one image per run in the background: the FTC photo when uploadingFtcImage is set,
     * otherwise the first queued damage photo. The uploader reports back through onMessage, and
     * each damage success starts a new task for the next photo, so the photos go up one after
     * another.
     */
    public class ImageUploadTask extends AsyncTask<Void, Void, Boolean> implements MessageListener {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed in onPostExecute and also by onMessage, which may replace it
            // with a new one.
            progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading),
                    getResources().getString(R.string.upload_to_server));
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Stays false when no damage photo is queued, as happens in the task started after the
            // last photo succeeds.
            boolean flag = false;
            if (uploadingFtcImage) {
                // The FTC upload uses the file's own path and name. The damage upload sends the
                // path, the AWB and an index such as P0 or P1.
                flag = S3Uploader.uploadImage(getContext(), ftcImageFile.getPath(), ftcImageFile.getName(), "Ftc_Images",
                        "123", AppUtils.getLoggedInUser(getContext()).getUserId(),
                        "CargoFTC", LastMilePelreNexFragment.this, this);
            } else {
                Log.d(TAG, "imageLocalCountLocal: " + damageImages.size());
                if (damageImages.size() > 0)
                    flag = S3Uploader.uploadIndexedImage(getContext(), damageImages.get(0).getName(),
                            damageImages.get(0).getUrl(), "Damage_Images", "P" + uploadIndex,
                            AppUtils.getLoggedInUser(getContext()).getUserId(),
                            "CargoLmDamageImages", LastMilePelreNexFragment.this, this);

            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Dismisses whichever dialog is current once doInBackground returns.
            progressDialog.dismiss();
        }

        @Override
        public void onMessage(String message) {
            // The uploader's message decides the outcome: "failed" ends with a toast, "waiting"
            // shows a new progress dialog, and any other text counts as success.
            if (message.equalsIgnoreCase("failed")) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), R.string.image_upload_failed,
                        Toast.LENGTH_SHORT).show();
            } else if (message.equalsIgnoreCase("waiting")) {
                progressDialog = ProgressDialog.show(getContext(), getResources().getString(R.string.uploading),
                        getResources().getString(R.string.upload_to_server));
            } else {
                progressDialog.dismiss();
                // imageUploaded turns true after a successful upload. It is reset when a POD is
                // saved or the POD switch toggles.
                imageUploaded = true;
                // An FTC success sends the cash-memo reference and clears the captured flag, so
                // the next row needs a new photo.
                if (uploadingFtcImage) {
                    Toast.makeText(getContext(), R.string.image_uploaded_success,
                            Toast.LENGTH_SHORT).show();
                    sendFtcPelreNex();
                    ftcImageCaptured = false;
                } else {
                    if (damageImages.size() > 0) {
                        // Removing index 0 moves the next photo to the front, and incrementing
                        // uploadIndex gives it the next number, for example P1 after P0.
                        damageImages.remove(0);
                        uploadIndex++;
                        new ImageUploadTask().execute();
                    }
                    Toast.makeText(getContext(), R.string.image_uploaded_success,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
