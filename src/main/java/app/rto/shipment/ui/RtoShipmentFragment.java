/*
 * Runs the screen where the user closes out the RTO shipments of one shipment task, either for one
 * client or across every client of the task. readArguments builds a where clause from the fragment
 * arguments, and a cursor loader uses it to fill the shipment list and the total, completed and
 * damaged counters from the RTO shipment table. The submit path validates the form, marks every
 * loaded row as delivered or as failed with a reason, saves the RTO model, and uploads the task
 * only when every row of the task is marked. Signature and seal photos come back through
 * onActivityResult and are stored as task records. Leaving without submitting resets the loaded
 * rows in onDestroy.
 */
package app.rto.shipment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.rto.models.RTOModel;

import app.db.tables.PhotoIdTable;
import app.db.tables.RtoShipmentTable;
import app.attendance.model.EventRecord;
import app.base.BaseActivity;
import app.callback.CallbackListener;
import app.helpers.AppUtils;
import app.helpers.AudioRecorderHelper;
import app.helpers.DialogHelper;
import app.helpers.LogFileHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.rto.adapter.RtoClientAdapter;
import app.rto.model.ClientSummary;
import app.rto.model.RtoShipmentModel;
import data.Node;
import data.TaskRecord;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class RtoShipmentFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = RtoShipmentFragment.class.getSimpleName();
    /**
     * Selection for the RTO shipment table, set in readArguments: task id only in shipment-wise
     * mode, or client id plus task id in client-wise mode. The loader, hasNdrPhoto and the scan
     * dialog all use it, so they see the same rows.
     */
    public String whereClause;
    /**
     * Values for the placeholders of whereClause, in the same order.
     */
    public String[] whereArgs;
    public ScrollView detailScroll;
    private ImageView signaturePlaceholder;
    private ImageView signedImage;
    private Button scanButton;
    private Button submitButton;
    private Button cancelButton;
    /**
     * True when the screen was opened for a single client. It picks the where clause, the source
     * of clientId and clientName, and whether the client header or the client list is shown.
     */
    private boolean isClientWise;
    /**
     * Rows from the latest loader result. The mark-all steps and resetShipments write back exactly
     * these rows.
     */
    private ArrayList<RtoShipmentModel> shipments = new ArrayList<>();
    /**
     * Row count of the latest loader cursor; countsMatch compares it with completed plus damaged.
     */
    private int totalCount;
    /**
     * File path returned by the signature screen. A non-null value is what hasSignature checks.
     */
    private String signaturePath;
    private CallbackListener detailListener;
    private View rootView;
    private LinearLayout reasonLayout;
    /**
     * Loader cursor kept for counting. Each counting pass rewinds it to before the first row when
     * done.
     */
    private Cursor cursor;
    private Context context;
    private RecyclerView clientRecycler;
    private View captureSealView;
    /**
     * Argument key for the serialized client summary list.
     */
    private static String clientListKey = "client_list";
    private LinearLayout scanOrEnterLayout;
    private View sealImageRoot;
    private String clientId;
    private String clientName;
    private TextView clientCodeText;
    private TextView clientNameText;
    private TextView drsIdText;
    private TextView nameText;
    private TextView addressText;
    private ImageView callImage;
    private ImageView mapImage;
    private ShipmentTaskModel shipmentTask;
    private TextView totalShipments;
    private TextView completed;
    private TextView damaged;
    private EditText receiverNameEdit;
    /**
     * Set by saveChanges; when true, onDestroy leaves the rows as saved.
     */
    private boolean submitted;
    private EditText manualEntryEdit;
    private Spinner reasonSpinner;
    private Spinner statusSpinner;
    private LinearLayout signatureLayout;
    private TextView totalText;
    private TextView totalShipmentLabel;
    private ArrayList<Node> reasonList;
    private ArrayList<Node> statusList;
    /**
     * Set when submitRto starts audio recording; cleared when the confirm dialog or onDestroy
     * stops it.
     */
    private boolean isRecording;
    /**
     * Static, so the recorder returned by the helper is shared by every instance of this fragment.
     */
    public static MediaRecorder mediaRecorder;
    /**
     * File the camera writes the seal photo to; read back when the result with request code 231
     * arrives.
     */
    private File imageFile;
    /**
     * Non-null once a seal photo is shown. It blocks a second capture and is required for a
     * success submit.
     */
    private String sealImagePath;
    private RTOModel rtoModel;
    private MaterialShowcaseSequence tutorial;
    private RelativeLayout clientDetailsLayout;
    private SwitchCompat clientWiseSwitch;
    private LinearLayout switchLayout;
    /**
     * Client summaries from the arguments, shown in the recycler in shipment-wise mode.
     */
    private ArrayList<ClientSummary> shipmentList;

    /**
     * Static so any root view with these ids can be filled from a task. The call icon dials
     * through NetworkUtils with the task's virtual number data. The map icon opens directions only
     * for a non-empty address and otherwise shows an error dialog.
     */
    public static void bindShipmentDetails(final Context context, final ShipmentTaskModel task,
                                           View rootView) {
        TextView nameText = (TextView) rootView.findViewById(R.id.txt_name);

        TextView addressText = (TextView) rootView.findViewById(R.id.txt_address);
        final ImageView callImage = (ImageView) rootView.findViewById(R.id.img_call);
        final ImageView mapImage = (ImageView) rootView.findViewById(R.id.img_map);
        TextView drsIdText = (TextView) rootView.findViewById(R.id.txt_drs_id);
        TextView totalShipments = (TextView) rootView.findViewById(R.id.txt_total_shipments);

        TextView shipmentText = (TextView) rootView.findViewById(R.id.txt_shipment_type);

        TextView txtTypeCd = (TextView) rootView.findViewById(R.id.txt_type_text);

        nameText.setText(task.getCustomerName());
        shipmentText.setText(task.getShipmentDisplayName());

        txtTypeCd.setText(AppUtils.getRoleCode(task.getShipmentType()));
        addressText.setText(task.getCustomerAddress());
        drsIdText.setText(context.getString(R.string.drs_id) + " : " + task.getUniqueShipmentId());
        // Keeps the mobile number on the view under the mobile_no key.
        callImage.setTag(R.string.mobile_no, task.getMobileNumber());
        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.initiateCall(context, task.getMobileNumber(), task.getVirtualPin(),
                        task.isBelnonor(), task.getBelnonorVirtualNumber(), task.getUniqueShipmentId());
            }
        });
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(task.getCustomerAddress()))
                    AppUtils.openMapDirections(task.getPincode(), context, task.getCustomerAddress());
                else
                    DialogHelper
                            .showSingleButtonDialog(context, context.getString(R.string.error),
                                    context.getString(R.string.txt_error_address_empty),
                                    context.getString(R.string.ok), null, null);
            }
        });

        // Only pending tasks get their indicator colored; other statuses keep the layout's
        // background.
        if (task.getStatus() == ShipmentTaskModel.statusPending) {
            View statusView = rootView.findViewById(R.id.details_status_indicator);
            int viewColor =
                    task.getStatus() == ShipmentTaskModel.statusPending ? context.getResources().getColor(R.color.md_green_700) : context.getResources().getColor(R.color.md_red_700);
            statusView.setBackgroundColor(viewColor);
        }
    }

    /**
     * Builds a new showcase sequence on every call. A single rectangle config sized to the status
     * spinner is reused for every step. Status position 0 tours the success form (manual count,
     * scan, receiver, signature, seal); position 1 tours the reason form instead.
     */
    private void showTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setShape(new uk.co.deanwild.materialshowcaseview.shape.RectangleShape(statusSpinner.getWidth(), statusSpinner.getHeight()));
        config.setDelay(500L);
        // The sequence id is the current time, so the tour is never recorded as already shown and
        // plays on each help tap.
        tutorial = new MaterialShowcaseSequence(requireActivity(), String.valueOf(System.currentTimeMillis()));

        if (statusSpinner.getSelectedItemPosition() == 0) {
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView mTarget, int tooltipNumber) {

                    // When the step numbered 11 is shown, the submit button takes focus and is
                    // appended as a further step, so the tour ends on it.
                    if (tooltipNumber == 11) {

                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.setConfig(config);
                        tutorial.addSequenceItem(submitButton, getString(R.string.sub_btn_msg),
                                getString(R.string.got_it));
                    }
                }
            });


            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.client_name), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText, getString(R.string.add_detail), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage, getString(R.string.map_view), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage, getString(R.string.call_view), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(drsIdText, getString(R.string.drs_id), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(totalShipmentLabel, getString(R.string.total_shipment_count_label),
                    getString(R.string.got_it));

            // The client row and switch steps are added only when visible; in client-wise mode the
            // recycler and the switch layout are both hidden.
            if (clientRecycler.isShown()) {
                tutorial.setConfig(config);
                tutorial.addSequenceItem(clientRecycler.getChildAt(0), getString(R.string.client_details),
                        getString(R.string.got_it));
            }
            if (clientWiseSwitch.isShown()) {
                tutorial.setConfig(config);
                tutorial.addSequenceItem(clientWiseSwitch, getString(R.string.switch_label), getString(R.string.got_it));
            }
            tutorial.setConfig(config);
            tutorial.addSequenceItem(totalText, getString(R.string.total_shipment), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(completed, getString(R.string.completed_shipment_label),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(damaged, getString(R.string.damage_shipment_label),
                    getString(R.string.got_it));

            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner, getString(R.string.sel_status), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(manualEntryEdit, getString(R.string.enter_manual), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(scanButton, getString(R.string.scan_all), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(receiverNameEdit, getString(R.string.receiver_name), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.setConfig(config);
            tutorial.addSequenceItem(signaturePlaceholder, getString(R.string.take_pod_for_showcase),
                    getString(R.string.got_it));
            tutorial.setConfig(config);

            tutorial.addSequenceItem(captureSealView, getString(R.string.capture_seal), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton, getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        } else if (statusSpinner.getSelectedItemPosition() == 1) {
            tutorial.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView mTarget, int tooltipNumber) {
                    // Same trick as the success path, triggered at step number 10 because this
                    // sequence has different steps.
                    if (tooltipNumber == 10) {
                        submitButton.setFocusable(true);
                        submitButton.setFocusableInTouchMode(true);
                        submitButton.requestFocus(View.FOCUS_DOWN);
                        tutorial.setConfig(config);
                        tutorial.addSequenceItem(submitButton, getString(R.string.sub_btn_msg),
                                getString(R.string.got_it));
                    }
                }
            });
            tutorial.setConfig(config);
            tutorial.addSequenceItem(nameText, getString(R.string.client_name), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(addressText, getString(R.string.add_detail), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(mapImage, getString(R.string.map_view), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(callImage, getString(R.string.call_view), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(drsIdText, getString(R.string.drs_id), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(totalShipmentLabel, getString(R.string.total_shipment_count_label),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            // The client list step is added only when the list is on screen; getChildAt(0)
            // is null when the list has no laid-out rows.
            if (clientRecycler.isShown()) {
                tutorial.addSequenceItem(clientRecycler.getChildAt(0), getString(R.string.client_details),
                        getString(R.string.got_it));
            }
            tutorial.setConfig(config);
            // Added without a visibility check, unlike the success path.
            tutorial.addSequenceItem(switchLayout, getString(R.string.switch_label), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(totalText, getString(R.string.total_shipment_label), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(completed, getString(R.string.completed_shipment_label),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(damaged, getString(R.string.damage_shipment_label),
                    getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(statusSpinner, getString(R.string.sel_status), getString(R.string.got_it));
            tutorial.setConfig(config);
            tutorial.addSequenceItem(reasonSpinner, getString(R.string.reason), getString(R.string.got_it));

            tutorial.setConfig(config);
            tutorial.setConfig(config);
            tutorial.addSequenceItem(cancelButton, getString(R.string.can),
                    getString(R.string.got_it));
            tutorial.start();
        }
    }

    /**
     * With the success status, the signature path and receiver name go onto the RTO model.
     * Otherwise every loaded row is marked with the chosen reason. Then the RTO model is saved,
     * and submitted is set so onDestroy keeps the saved rows.
     */
    private void saveChanges() {
        if (isSuccessStatusSelected()) {
            rtoModel.setSignUri(getSignaturePath());
            rtoModel.setReceiverName(receiverNameEdit.getText().toString());
        } else {
            markAllWithReasons();
        }
        // Checked after the rows are marked, because allShipmentsCompleted reads the saved rows
        // back from the database. When all rows of the task are marked, the task is saved with
        // pending status and a completion time.
        if (allShipmentsCompleted()) {
            shipmentTask.setStatus(ShipmentTaskModel.statusPending);
            shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
            shipmentTask.save(requireActivity());
        }
        RTOModel.save(requireActivity(), rtoModel);
        submitted = true;
    }

    /**
     * Nothing happens unless validateSubmit passes. If any row in the current selection needs a
     * damage photo, recording starts and the damage dialog opens, and submission stops there.
     * Otherwise a yes/no dialog confirms the submit.
     */
    private void submitRto() {
        if (validateSubmit()) {

            // A typed count has already been checked to equal the row count, so every loaded row
            // is marked delivered before the photo check.
            if (!TextUtils.isEmpty(manualEntryEdit.getText().toString()))
                markAllDelivered();
            if (hasNdrPhoto()) {
                try {
                    isRecording = true;
                    mediaRecorder = AudioRecorderHelper
                            .startRecording(requireActivity(), shipmentTask.getUniqueShipmentId(),
                                    shipmentTask.getShipmentType());
                } catch (IOException | IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                    LogFileHelper.writeLog("audio recording", e.getLocalizedMessage(), shipmentTask.getUniqueShipmentId(), requireActivity());
                    AppUtils.trackEvent(getString(R.string.ga_category_audio_recorder),
                            getString(R.string.ga_action_rto_exception),
                            shipmentTask.getUniqueShipmentId() + "|" +
                                    e.getLocalizedMessage(),
                            requireActivity());
                }
                RtoDamageDialogFragment damageShipmentFragment = new RtoDamageDialogFragment();
                Bundle args = new Bundle();
                // The dialog gets the task id held by the RTO model, not the id of the shipment
                // task.
                args.putString("DRS_ID", rtoModel.getShipmentTaskId());
                damageShipmentFragment.setArguments(args);
                damageShipmentFragment.show(getParentFragmentManager(), "rto_damaged");
            } else {

                DialogHelper.showSingleButtonDialog(requireActivity(), getString(R.string.submit_dialog_heading), getString(R.string.submit_dialog_msg), getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes stops any recording before saving, so the audio is closed under this
                        // task's ids.
                        if (isRecording) {
                            isRecording = false;
                            AudioRecorderHelper.stopRecording(requireActivity(), mediaRecorder,
                                    shipmentTask.getUniqueShipmentId(),
                                    shipmentTask.getClientId(), shipmentTask.getShipmentType());

                        }
                        saveChanges();
                        detailListener.onDismiss();

                        // In client-wise mode, rows of other clients in the same task may still be
                        // unmarked; then the screen pops back to the client list instead of
                        // uploading.
                        if (allShipmentsCompleted()) {
                            BaseActivity.uploadShipment(shipmentTask, requireActivity(), false);
                            NetworkUtils.clearDrsShipments(requireActivity(), shipmentTask.getUniqueShipmentId());
                            NetworkUtils.clearDrsImages(requireActivity(), shipmentTask.getUniqueShipmentId());
                            AppUtils.showToast(requireActivity(), requireActivity().getString(R.string.data_submit));
                            requireActivity().finish();
                        } else {
                            getParentFragmentManager().popBackStack();
                            Toast.makeText(requireActivity(), "Complete shipments for remaining client", Toast.LENGTH_LONG).show();


                        }
                    }
                });
            }
        }
    }

    /**
     * True when every loaded row is either completed (status 1000) or damaged (any other non-zero
     * status). Example: 5 rows with three at 1000 and two at 8 give 5 == 3 + 2; if one of the two
     * is still at 0, the sum is 5 != 4.
     */
    private boolean countsMatch() {
        Log.d("counts ", this.totalCount + " = " + countCompleted() + " + " + countDamaged());

        return this.totalCount == countCompleted() + countDamaged();
    }

    /**
     * Returns false with no message when permissions are missing or the activity reports the
     * screen as disabled. Only the success status runs the field checks; any other status passes
     * once those first two checks pass.
     */
    private boolean validateSubmit() {
        if (!app.ui2.PermissionUtils.hasPermissions(requireActivity())) {
            return false;
        } else if (!detailListener.isEnabled()) {
            return false;
        } else if (isSuccessStatusSelected()) {
            // A typed count must be all digits and equal the number of loaded rows; for example,
            // 12 rows need exactly 12.
            if (!TextUtils.isEmpty(manualEntryEdit.getText().toString())) {
                if (!TextUtils.isDigitsOnly(manualEntryEdit.getText().toString())) {
                    showErrorDialog(R.string.error_digit_validation);
                    return false;
                } else if (Long.parseLong(manualEntryEdit.getText().toString()) != shipments.size()) {
                    showErrorDialog(R.string.error_digit_validation);
                    return false;
                }

            }
            // Without a typed count, scans must account for every row. A typed count skips this
            // check because markAllDelivered will mark all rows anyway.
            if (!countsMatch() && TextUtils.isEmpty(manualEntryEdit.getText().toString())) {
                showErrorDialog(R.string.error_scan_all);
                return false;

            } else if (countDamaged() > 0) {
                showErrorDialog(R.string.RTO_damaged_selection);
                return false;

            } else if (TextUtils.isEmpty(receiverNameEdit.getText().toString())) {
                showErrorDialog(R.string.error_receiver_name);
                return false;

            }
            else if (!AppUtils.isValidName(receiverNameEdit.getText().toString())) {
                showErrorDialog(R.string.error_correct_receiver_name);
                return false;
            } else if (!hasSignature()) {
                showErrorDialog(R.string.signature_valication);
                return false;
            } else if (sealImagePath == null) {
                showErrorDialog(R.string.seal_image_validation);
                return false;
            }
        }
        return true;
    }

    /**
     * Queries every row of the task, whatever its client, and returns false at the first unmarked
     * row. An empty result or a null cursor counts as completed.
     */
    private boolean allShipmentsCompleted() {
        Cursor cursor = requireActivity().getContentResolver().query(RtoShipmentTable.CONTENT_URI, null, "drs_id = ? ", new String[]{shipmentTask.getUniqueShipmentId()}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (!RtoShipmentModel.fromCursor(cursor).isMarked()) {
                    cursor.close();
                    return false;
                }
            }
            cursor.close();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DetailActivity; any other activity makes this cast throw
        // ClassCastException.
        detailListener = (DetailActivity) requireActivity();
    }

    /**
     * Returns each loaded row to unmarked, status 0 and no damage photo needed, and saves it. Used
     * on cancel and on destroy without submit.
     */
    private void resetShipments() {
        for (RtoShipmentModel shipment : shipments) {
            shipment.setMarked(false);
            shipment.setStatusCode(0);
            shipment.setNeedDamagedImage(false);
            RtoShipmentModel.save(shipment, requireActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so any earlier signature or seal is kept.
        if (resultCode == Activity.RESULT_OK) {

            // 3: signature capture, 231: seal image capture
            if (requestCode == 3 && data != null) {
                // The signature screen returns the saved file path in the bitmapdata extra. The
                // preview is decoded at half width and height (inSampleSize 2), so it uses a
                // quarter of the pixels.
                signaturePath = data.getStringExtra("bitmapdata");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(signaturePath, options);
                signedImage.setImageBitmap(bitmap);
                signedImage.setVisibility(View.VISIBLE);
                NetworkUtils.captureLatLong(context, true);
                // clientId must be a numeric string here, because it is parsed with
                // Integer.valueOf for the record.
                new TaskRecord(shipmentTask.getUniqueShipmentId(),
                        "RTO",
                        "sign", clientId, this.signaturePath,
                        "", Integer.valueOf(clientId), false, false).
                        updateWithClientId(requireActivity(), true);
                // Each signature also saves a device event record with the user and a location
                // capture.
                EventRecord eventRecord = new EventRecord(AppUtils.getDeviceImei(requireActivity()),
                        AppUtils.getLoggedInUser(requireActivity()).getUserId(),
                        NetworkUtils.captureLatLong(requireActivity(), true));
                eventRecord.save(requireActivity());
                detailListener.onReset();
            }

            if (requestCode == 231) {
                // The path is taken before compression, and that path is what the NDR task record
                // stores.
                String imagePath = imageFile.getPath();
                NetworkUtils.compressImage(imageFile, requireActivity());
                showSealImage(true);
                new TaskRecord(shipmentTask.getUniqueShipmentId(),
                        "RTO", "NDR", clientId, imagePath,
                        "", Integer.valueOf(clientId), false, false).
                        updateWithClientId(requireActivity(), true);

            }
        }
    }

    /**
     * Only one seal photo is allowed at a time. The file comes from StorageUtils for the RTO/NDR
     * type, this task and index 0, and the camera result returns with request code 231.
     */
    private void captureSeal() {
        if (sealImagePath == null) {
            imageFile = StorageUtils.getFileForType(requireActivity(), "RTO", "NDR", shipmentTask.getUniqueShipmentId(), 0);
            StorageUtils.startBackCameraFragment(this, imageFile, 231);
        } else
            Toast.makeText(requireActivity(), getString(R.string.one_img), Toast.LENGTH_LONG).show();
    }

    /**
     * Removes the photo rows of this task for the current client from the photo table.
     */
    private void deleteSavedImages() {
        requireActivity().getContentResolver()
                .delete(PhotoIdTable.CONTENT_URI, "shipment_task_id = ? AND client_id = ? ",
                        new String[]{shipmentTask.getUniqueShipmentId(), clientId});
    }

    /**
     * Dismisses the tour and returns true only when a tutorial exists and hasFired reports true;
     * otherwise returns false.
     */
    public boolean dismissTutorial() {
        if (tutorial == null)
            return false;
        else if (tutorial.hasFired()) {
            tutorial.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Expects a SHIPMENT_TASK parcelable, is_clientwise and client_list, plus client_id and c_name
     * in client-wise mode. requireArguments throws IllegalStateException when no arguments bundle
     * was set.
     */
    private void readArguments() {
        Bundle fragArgs = requireArguments();
        shipmentTask = fragArgs.getParcelable("SHIPMENT_TASK");
        // The RTO model is looked up from the task, so it must be read before any save or scan
        // uses it.
        rtoModel = RTOModel.findByTask(requireActivity(), shipmentTask);

        isClientWise = requireArguments().getBoolean("is_clientwise");
        shipmentList = (ArrayList<ClientSummary>) requireArguments().getSerializable(clientListKey);
        if (!isClientWise) {
            whereClause = "drs_id = ? ";
            whereArgs = new String[]{shipmentTask.getUniqueShipmentId()};
        } else {
            whereClause = "client_id = ? AND drs_id = ? ";
            whereArgs = new String[]{requireArguments().getString("client_id"), shipmentTask.getUniqueShipmentId()};
        }
        // In shipment-wise mode the client id and name come from the task itself.
        if (isClientWise)
            clientId = fragArgs.getString("client_id");
        else
            clientId = shipmentTask.getClientId();
        if (isClientWise)
            clientName = fragArgs.getString("c_name");
        else
            clientName = shipmentTask.getClientName();
    }

    /**
     * Hides the preview, drops Picasso's cached copy for the file URI, and deletes the file.
     * Clearing sealImagePath allows a new capture and makes a success submit require a photo
     * again.
     */
    private void clearSealImage() {
        String imagePath = sealImagePath;
        requireActivity().findViewById(R.id.ll_img_bg).setVisibility(View.GONE);
        Picasso.with(requireContext()).invalidate("file:///" + imagePath);
        NetworkUtils.deleteFile(requireActivity(), imagePath);
        sealImagePath = null;
    }

    private String getClientIdForDisplay() {
        if (!isClientWise) {
            return shipmentTask.getClientId();
        } else {
            return clientId;
        }
    }

    /**
     * Walks the loader cursor from its current position and counts rows with status code 1000,
     * then rewinds it to -1 so the next pass starts at the first row. Returns 0 before the first
     * load.
     */
    private int countCompleted() {
        int count = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (RtoShipmentModel.fromCursor(cursor).getStatusCode() == 1000) {
                    count++;
                }
            }
            cursor.moveToPosition(-1);
        }
        return count;
    }

    /**
     * Counts rows whose status is set but not 1000. Status 0, which resetShipments writes, counts
     * as neither completed nor damaged. Example: statuses 1000, 0 and 8 give 1.
     */
    private int countDamaged() {
        int count = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RtoShipmentModel shipment = RtoShipmentModel.fromCursor(cursor);
                if (shipment.getStatusCode() != 1000 && shipment.getStatusCode() != 0) {
                    count++;
                }
            }
            cursor.moveToPosition(-1);
        }
        return count;
    }

    /**
     * Counts in-memory rows flagged as damaged; a null or empty list gives 0.
     */
    private int countChecked(ArrayList<RtoShipmentModel> shipments) {
        int count = 0;
        if (shipments != null && !shipments.isEmpty()) {
            for (RtoShipmentModel shipment : shipments) {
                if (shipment.isMarkedDamaged())
                    count++;
            }
        }
        return count;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root does not get layout params from the container.
        View view = inflater.inflate(R.layout.fragment_rto_shipment, null);
        return view;
    }

    /**
     * Returns local_uri from the first photo row tagged NDR for this task, from any client, or
     * null when there is none.
     */
    private String findNdrImageUri() {
        Cursor cursor = requireActivity().getContentResolver()
                .query(PhotoIdTable.CONTENT_URI, null, "shipment_task_id = ?  AND tag = ? ",
                        new String[]{shipmentTask.getUniqueShipmentId(), "NDR"},
                        null);
        String imagePath = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                imagePath = cursor.getString(cursor.getColumnIndex("local_uri"));
            }
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Stops any running recording. Unless submit saved the form, it also resets the loaded rows,
     * so unsubmitted scans are undone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Destroy", "Fragment destroyed");

        if (isRecording) {
            isRecording = false;
            AudioRecorderHelper.stopRecording(requireActivity(), mediaRecorder,
                    shipmentTask.getUniqueShipmentId(),
                    shipmentTask.getClientId(), shipmentTask.getShipmentType());

        }

        if (!submitted) {
            resetShipments();
        }
    }

    private String getSignaturePath() {
        return signaturePath;
    }

    /**
     * Returns the label of the selected Node, which is saved as a process or dispute code.
     */
    private String getSelectedStatusCode(Spinner spinner) {
        Node node = (Node) spinner.getSelectedItem();
        return node.getLabel();
    }

    /**
     * Scans the delivery status list for ids equal to WHHandover, ignoring case. It returns the
     * label of the last match, or null when none matches.
     */
    private String findHandoverCode() {
        ArrayList<Node> nodeArrayList = NdrReasons.getRtoDeliveryReasons(requireContext());
        String code = null;
        for (int i = 0; i < nodeArrayList.size(); i++) {
            if (nodeArrayList.get(i).getId().equalsIgnoreCase("WHHandover")) {
                code = nodeArrayList.get(i).getLabel();
            }
        }
        return code;
    }

    /** Loads the shipment list again from the database. */
    public void refreshList() {
        // Uses the same loader id as bindViews, so the query reruns and ends in onLoadFinished,
        // which recounts and refills shipments.
        getLoaderManager().restartLoader(30324, null, this);
    }

    public void showCancelDialog() {
        // Yes removes this client's photo rows for the task and resets the rows. It sets
        // cancelRequested before the back press, so the flag is already true when back handling
        // runs.
        DialogHelper.showSingleButtonDialog(requireActivity(), getString(R.string.cancel_activity),
                getString(R.string.cancel_msg),
                getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSavedImages();
                        resetShipments();
                        cancelRequested = true;
                        requireActivity().onBackPressed();
                    }
                });
    }

    /**
     * Needs readArguments to have run first, since it reads clientName, isClientWise, shipmentTask
     * and the where clause. It starts the loader last, so the loader callbacks find every view
     * bound.
     */
    private void bindViews(View view) {
        rootView = view;
        clientDetailsLayout = view.findViewById(R.id.rl_client_details);
        signatureLayout = view.findViewById(R.id.ll_signature_vp);
        scanOrEnterLayout = view.findViewById(R.id.ll_rto_scan_or_enter);
        sealImageRoot = view.findViewById(R.id.root_seal_image);
        reasonLayout = view.findViewById(R.id.ll_spn_reason);
        switchLayout = view.findViewById(R.id.ll_switch);
        LinearLayout remarksLayout = view.findViewById(R.id.ll_remarks);
        mapImage = view.findViewById(R.id.img_map);
        callImage = view.findViewById(R.id.img_call);
        drsIdText = view.findViewById(R.id.txt_drs_id);
        totalShipmentLabel = view.findViewById(R.id.txt_total_shipments);
        nameText = view.findViewById(R.id.txt_name);
        addressText = view.findViewById(R.id.txt_address);
        clientCodeText = view.findViewById(R.id.txt_client_code);
        clientNameText = view.findViewById(R.id.txt_client_name);
        signaturePlaceholder = view.findViewById(R.id.img_signature_placeholder);
        signedImage = view.findViewById(R.id.img_signed);
        clientRecycler = view.findViewById(R.id.lv_rto_client_wise);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        clientRecycler.setLayoutManager(linearLayoutManager);
        signaturePlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The signature file is keyed by the task id and the client id joined with an
                // underscore; its result comes back through onActivityResult.
                NetworkUtils
                        .captureSignature(requireActivity(), RtoShipmentFragment.this,
                                shipmentTask.getUniqueShipmentId() + "_" + getClientIdForDisplay(),
                                "RTO", "sign",
                                shipmentTask.getCustomerName(), shipmentTask.getSecurityCode());
            }
        });
        clientCodeText.setText(requireContext().getString(R.string.client_code) + " " + getClientIdForDisplay());
        clientNameText.setText(requireContext().getString(R.string.client_name) + " " + clientName);
        // Client-wise mode shows the header of one client; shipment-wise mode lists every client
        // of the task instead.
        if (isClientWise) {
            clientDetailsLayout.setVisibility(View.VISIBLE);
            clientRecycler.setVisibility(View.GONE);
        } else {
            clientDetailsLayout.setVisibility(View.GONE);
            setupRecycler(clientRecycler);
            clientRecycler.setVisibility(View.VISIBLE);
        }
        scanButton = view.findViewById(R.id.btn_scan_shipment);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The scan dialog gets the same selection and the same RTO model, so it works on
                // the rows the loader shows.
                ScanShipmentFragment sfrag = new ScanShipmentFragment();
                Bundle args = new Bundle();
                args.putString("sel", whereClause);
                args.putStringArray("args", whereArgs);
                args.putParcelable("RTO", rtoModel);
                sfrag.setArguments(args);
                sfrag.show(getParentFragmentManager(), "scanshipment");
            }
        });
        setupClientWiseSwitch(view);
        detailScroll = view.findViewById(R.id.scrollViewRToShipDetail);

        ((DetailActivity) requireActivity()).getHelpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help runs only while some row of the task is unmarked. The scroll resets to the
                // top first so the tour starts at the header.
                if (!allShipmentsCompleted()) {
                    detailScroll.scrollTo(0, 0);
                    showTutorial();
                }
            }
        });
        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                submitRto();
            }
        });
        captureSealView = view.findViewById(R.id.img_capture_seal);
        captureSealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureSeal();
            }
        });
        view.findViewById(R.id.img_cancel_rto_seal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSealImage();
            }
        });
        receiverNameEdit = view.findViewById(R.id.edt_receiver_name);
        manualEntryEdit = view.findViewById(R.id.edt_enter_manual);
        reasonSpinner = view.findViewById(R.id.spn_reason);
        statusSpinner = view.findViewById(R.id.spn_shipment_status);
        reasonList = NdrReasons.getRtoNdrReasons(requireActivity());
        statusList = NdrReasons.getRtoDeliveryReasons(requireActivity());
        setupStatusSpinner(statusSpinner, statusList);
        setupReasonSpinner(reasonSpinner, reasonList);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 1 switches to reason entry by hiding the seal, scan, receiver and
                // signature views and showing the reason spinner; any other position shows the
                // success form.
                if (i == 1) {
                    sealImageRoot.setVisibility(View.GONE);
                    scanOrEnterLayout.setVisibility(View.GONE);
                    receiverNameEdit.setVisibility(View.GONE);
                    signatureLayout.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                } else {
                    sealImageRoot.setVisibility(View.VISIBLE);
                    scanOrEnterLayout.setVisibility(View.VISIBLE);
                    receiverNameEdit.setVisibility(View.VISIBLE);
                    signatureLayout.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        TextView txtRtoShipment = (TextView) rootView.findViewById(R.id.txt_rto_shipment_type);
        if (isClientWise) {

            txtRtoShipment.setText(getString(R.string.client_wise));
        } else {
            txtRtoShipment.setText(getString(R.string.shipment_wise));

        }
        // Starts the loader whose result arrives in onLoadFinished; refreshList restarts it under
        // the same id.
        getLoaderManager().initLoader(30324, null, this);
    }

    /**
     * Only position 0 counts as success for validation, saving and the tour.
     */
    private boolean isSuccessStatusSelected() {
        return statusSpinner.getSelectedItemPosition() == 0;
    }

    private boolean hasSignature() {
        return signaturePath != null;
    }

    /**
     * Marks each loaded row as scanned, marked and completed with status 1000, sets the selected
     * status label as its process code, and saves it.
     */
    private void markAllDelivered() {
        for (RtoShipmentModel shipment : shipments) {
            shipment.setScanned(true);
            shipment.setMarked(true);
            shipment.setNeedDamagedImage(false);
            shipment.setStatusCode(1000);
            shipment.setProcessCode(getSelectedStatusCode(statusSpinner));
            RtoShipmentModel.save(shipment, requireActivity());
        }
    }

    /**
     * Rows already at 1000 keep their status and get the handover label as process code. Other
     * rows get a status from mapReasonCode and the selected status label; for example, reason
     * position 2 saves status 13. The dispute code is written only when no loaded row is flagged
     * damaged.
     */
    private void markAllWithReasons() {
        for (RtoShipmentModel model : shipments) {
            model.setMarked(true);

            if (model.getStatusCode() != 1000) {
                model.setStatusCode(mapReasonCode(reasonSpinner.getSelectedItemPosition()));
                model.setProcessCode(getSelectedStatusCode(statusSpinner));
            } else {
                model.setProcessCode(findHandoverCode());
            }
            if (countChecked(shipments) == 0) {
                model.setDisputeCode(getSelectedStatusCode(reasonSpinner));
            }
            RtoShipmentModel.save(model, requireActivity());
        }
    }

    /**
     * Positions 0 to 9 go through the fixed table, for example 3 gives 14. Any other position
     * gives position + 1, so 10 gives 11, and -1, which Spinner returns when nothing is selected,
     * gives 0.
     */
    public static int mapReasonCode(int position) {
        switch (position) {
            case 0:
                return 7;
            case 1:
                return 8;
            case 2:
                return 13;
            case 3:
                return 14;
            case 4:
                return 16;
            case 5:
                return 17;
            case 6:
                return 18;
            case 7:
                return 19;
            case 8:
                return 20;
            case 9:
                return 21;
            default:
                return position + 1;
        }
    }

    /**
     * Runs on the RTO table with the screen's selection. A null projection returns all columns,
     * and a null sort order leaves ordering to the provider.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(requireActivity(), RtoShipmentTable.CONTENT_URI, null, whereClause,
                whereArgs, null);
    }

    /**
     * Unlike allShipmentsCompleted, this uses the screen's selection, so in client-wise mode only
     * that client's rows count. Returns true at the first row that needs a damage photo.
     */
    private boolean hasNdrPhoto() {
        Cursor cursor = requireActivity().getContentResolver()
                .query(RtoShipmentTable.CONTENT_URI, null, whereClause, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (RtoShipmentModel.fromCursor(cursor).isNeedDamagedImage()) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }
        return false;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The cursor is kept for later counting and stays owned by the loader, so it is not closed
        // here.
        this.totalCount = cursor.getCount();
        this.cursor = cursor;
        // bindCounts runs first; its counting passes leave the cursor at -1, so the loop below
        // reads from the first row.
        bindCounts();
        shipments.clear();
        while (this.cursor.moveToNext()) {
            shipments.add(RtoShipmentModel.fromCursor(this.cursor));
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The adapter gets the client summaries and the task id; row clicks are given an empty
     * listener.
     */
    private void setupRecycler(RecyclerView clientRecycler) {
        RtoClientAdapter rtoClientAdapter = new RtoClientAdapter(requireActivity(), shipmentList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, shipmentTask.getUniqueShipmentId());
        clientRecycler.setAdapter(rtoClientAdapter);
    }

    /**
     * Looks up the counter views on each call from rootView. The total is the loader count, and
     * completed and damaged each take one pass over the cursor.
     */
    private void bindCounts() {
        totalShipments = (TextView) rootView.findViewById(R.id.txt_total_shipments);
        completed = (TextView) rootView.findViewById(R.id.txt_completed);
        damaged = (TextView) rootView.findViewById(R.id.txt_damaged);
        totalText = (TextView) rootView.findViewById(R.id.txt_total);
        totalShipments.setText(getString(R.string.total_shipment) + ":" + totalCount);
        totalText.setText(getString(R.string.total) + "\n" + totalCount);
        completed.setText(getString(R.string.completed) + "\n" + countCompleted());
        damaged.setText(getString(R.string.damaged) + "\n" + countDamaged());
    }

    /**
     * Sets sealImagePath to the fixed NDR file path of this task, which lets a success submit
     * pass. True loads that file; false loads the local_uri stored in the photo table.
     */
    private void showSealImage(boolean withNetwork) {
        rootView.findViewById(R.id.ll_img_bg).setVisibility(View.VISIBLE);
        SquareImageView imageView = (SquareImageView) requireActivity()
                .findViewById(R.id.sqr_image_view_rto_seal);

        sealImagePath = StorageUtils.getFileForType(requireActivity(), "RTO", "NDR", shipmentTask.getUniqueShipmentId(), 0).getPath();
        if (withNetwork) {
            imageView.setTag(sealImagePath);

            // Memory caching is off, so a new photo written to the same path shows its new
            // content.
            Picasso.with(requireActivity()).load("file:///" + sealImagePath).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
        } else {
            String path = findNdrImageUri();
            Picasso.with(requireActivity()).load("file:///" + path).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Tells the host activity this task is no longer the selected one.
        detailListener.onSelected(shipmentTask.getUniqueShipmentId(), false);
    }

    /**
     * Each Node is shown through its toString, as ArrayAdapter does.
     */
    private void setupReasonSpinner(Spinner spinner, ArrayList<Node> reasonList) {
        ArrayAdapter<Node> arrayAdapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, reasonList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    private void setupStatusSpinner(Spinner spinner, ArrayList<Node> statusList) {
        ArrayAdapter<Node> arrayAdapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, statusList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Client-wise mode hides and disables the switch and removes its listener. Shipment-wise mode
     * shows it checked, and any toggle unchecks it and navigates back.
     */
    public void setupClientWiseSwitch(View rootView) {
        clientWiseSwitch = rootView.findViewById(R.id.swt_rto_clientwise_shipmentwise);
        clientWiseSwitch.setChecked(true);
        if (isClientWise) {

            clientWiseSwitch.setEnabled(false);
            switchLayout.setVisibility(View.GONE);
            clientWiseSwitch.setOnCheckedChangeListener(null);
        } else {

            switchLayout.setVisibility(View.VISIBLE);
            clientWiseSwitch.setEnabled(true);
            clientWiseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    clientWiseSwitch.setChecked(false);
                    requireActivity().onBackPressed();
                }
            });

        }
    }

    /**
     * Becomes true only from the yes button of the cancel dialog.
     */
    private boolean cancelRequested = false;

    public boolean isCancelRequested() {
        return cancelRequested;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "ClientWiseonViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        // Arguments are read before bindViews, which depends on them, and context is set before
        // the signature result path needs it.
        readArguments();
        this.context = requireActivity();
        bindViews(view);
        bindShipmentDetails(requireActivity(), shipmentTask, view);
    }

    /**
     * Shows the given string resource in an error dialog with an OK button.
     */
    private void showErrorDialog(int message) {
        DialogHelper.showResourceDialog(requireActivity(), R.string.error, message,
                R.string.ok, -1, null);
    }
}
