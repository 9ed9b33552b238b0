/*
 * Runs the DTO shipment handover screen for one shipment task. It reads the task and mode from the
 * fragment arguments, fills a shared header, and loads the matching DtoShipmentTable rows through
 * a CursorLoader into the data list and the count labels. The user picks a process status, scans
 * or types a shipment count, and supplies a receiver name, a signature and a seal photo; the
 * signature and camera results come back through onActivityResult and are stored as TaskRecord
 * rows. Submitting runs validateSubmit, then either opens a damage dialog while audio records or
 * asks for confirmation and calls saveDto. loadArguments must run before bindViews, because the
 * views, the client id and the loader all use the mode, task and selection it sets.
 */
package app.dto.clientwise;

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
import com.selterix.unified_new_arch.lastmile.dto.models.DTOModel;

import app.callback.CallbackListener;
import app.db.tables.DtoShipmentTable;
import app.db.tables.PhotoIdTable;
import app.attendance.model.EventRecord;
import app.base.BaseActivity;
import app.helpers.AppUtils;
import app.helpers.AudioRecorderHelper;
import app.helpers.DialogHelper;
import app.helpers.LogFileHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.dto.shipment.model.ImageAttachment;
import app.dto.shipment.model.DtoShipmentModel;
import app.ui2.PermissionUtils;
import data.Node;
import data.TaskRecord;
import shipment.dto.ui.ClientListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * Fragment for DTO type shipments
 */
public class DtoShipmentFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = DtoShipmentFragment.class.getSimpleName();
    /**
     * Static, so one recorder handle is shared by every instance of this fragment; submit assigns
     * it, and onDestroy or the confirm dialog stop it while recording is true.
     */
    public static MediaRecorder recorder;
    /**
     * Argument key under which the shipment-wise client list is passed as a Serializable in the
     * fragment's Bundle.
     */
    public static String clientListKey = "client_list";
    public ShipmentTaskModel shipmentTask;
    public DTOModel dtoModel;
    /**
     * Set only by the cancel dialog, after the seal records and row states are reset; read through
     * isCancelled.
     */
    public boolean cancelled = false;

    public TextView c_code;
    public TextView totalText;
    public TextView c_name;
    public TextView nameView;
    public TextView address;
    public TextView drs;
    public TextView total;
    public ImageView map;
    public ImageView call;

    public View root;
    public ImageView signImage;
    public ImageView sign;
    public RecyclerView clientList;
    /**
     * Comes from the client_id argument in client-wise mode and from the task otherwise. It is
     * used in signature file ids, TaskRecord rows and seal record deletion, and Integer.valueOf
     * parses it there, so it must hold an int.
     */
    public String clientId;
    public String clientName;
    public ArrayList<ImageAttachment> clientItems;
    public RelativeLayout clientId_cname_layout;
    public SwitchCompat clientWiseSwitch;
    public Spinner spn_bag_or_flight;
    public Spinner spn_process;
    public ArrayList<Node> reason;
    public ArrayList<Node> process;
    public View captureSealView;
    /**
     * Non-null while a seal image is shown. captureSeal refuses a second capture while it is set,
     * validateSubmit requires it, and clearSealImage resets it to null.
     */
    public String sealPath;
    /**
     * Models built from the loader cursor in onLoadFinished. The marking and reset methods change
     * and save these objects, so they reflect the last load.
     */
    public ArrayList<DtoShipmentModel> data = new ArrayList<>();
    /**
     * Row count of the last loaded cursor, which countsMatch compares with completed plus damaged.
     */
    public int total_size;
    public TextView txt_total_shipments;
    public TextView txt_completed;
    public TextView txt_damaged;
    public Button btn_scan;
    public Button btn_submit;
    public CallbackListener activity;
    /**
     * True from the start of audio recording in submit until it is stopped; it guards against
     * stopping a recorder that was never started.
     */
    public boolean recording;
    /**
     * Selection and arguments set in loadArguments. The loader, hasRecordedItem and the scan
     * dialog all use them, so all three see the same rows.
     */
    public String selectionQuery;
    public String[] queryArgs;
    public EditText edt_signatory_name;
    /**
     * File the camera writes the seal photo to; captureSeal sets it and it is read back when
     * request 231 returns.
     */
    public File sealFile;
    public LinearLayout sign_vp;
    public LinearLayout scan_enter;
    public View seal_vp;
    /**
     * Path taken from the signature result extra. It stays null until a signature comes back,
     * which hasSignature and validateSubmit test.
     */
    public String sign_path;
    public ScrollView scrollView;
    public boolean is_clientwise;
    /**
     * Set by saveDto. While it is false, onDestroy clears marks and status codes on the loaded
     * rows.
     */
    public boolean submitted;
    public LinearLayout reason_layout;
    public LinearLayout switch_layout;
    public Button cancel_btn;
    public Context context;
    public EditText edt_enter_manual;
    /**
     * Cursor handed over by the loader. It is not closed here, because the loader owns it and
     * closes it when it delivers a new one. The count methods rewind it after each pass.
     */
    public Cursor data_cursor;
    /**
     * Tutorial sequence from the last showTutorial run; handleBackPressed dismisses it.
     */
    public MaterialShowcaseSequence showcase;

    // Lifecycle callback: keeps the hosting activity as the callback listener.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (DetailActivity) getActivity();

    }

    /**
     * Inflates the layout without attaching it; the fragment manager adds the returned view to the
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_dto_shipment, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "ClientWiseonViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        // Arguments are read first, because bindViews and the header use the task, mode and
        // selection they set.
        loadArguments();
        context = getActivity();
        bindViews(view);
        bindShipmentHeader(getActivity(), shipmentTask, view);
    }


    /**
     * Finds views and wires listeners, chooses the client-wise or list layout, and fills both
     * spinners. It starts the loader last, after root is set, because onLoadFinished calls
     * updateCounts, which looks views up through root.
     */
    public final void bindViews(View view) {
        this.root = view;
        clientId_cname_layout = (RelativeLayout) view.findViewById(R.id.rl_client_details);
        sign_vp = (LinearLayout)view.findViewById(R.id.ll_signature_vp);
        scan_enter = (LinearLayout)view.findViewById(R.id.ll_dto_scan_or_enter);
        seal_vp = view.findViewById(R.id.root_seal_image);
        reason_layout = (LinearLayout)view.findViewById(R.id.ll_spn_reason);
        switch_layout = (LinearLayout) view.findViewById(R.id.ll_switch);
        LinearLayout remarks = (LinearLayout) view.findViewById(R.id.ll_remarks);
        map = (ImageView) view.findViewById(R.id.img_map);
        call = (ImageView) view.findViewById(R.id.img_call);
        drs = (TextView) view.findViewById(R.id.txt_drs_id);
        total = (TextView) view.findViewById(R.id.txt_total_shipments);
        nameView = (TextView) view.findViewById(R.id.txt_name);
        address = (TextView) view.findViewById(R.id.txt_address);
        c_code = (TextView) view.findViewById(R.id.txt_client_code);
        c_name = (TextView) view.findViewById(R.id.txt_client_name);
        sign = (ImageView)view.findViewById(R.id.img_signature_placeholder);
        signImage = (ImageView)view.findViewById(R.id.img_signed);
        clientList = (RecyclerView) view.findViewById(R.id.lv_dto_client_wise);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        clientList.setLayoutManager(llm);

        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file id joins the task id and client id with an underscore; for example,
                // task D7 and client 42 give D7_42. The result is handled in onActivityResult.
                NetworkUtils.captureSignature(getActivity(), DtoShipmentFragment.this, shipmentTask.getUniqueShipmentId()+"_"
                        +getClientId(), "DTO","sign",shipmentTask.getCustomerName(),shipmentTask.getSecurityCode());
            }
        });
        c_code.setText(getContext().getString(R.string.client_code) + " " + getClientId());
        c_name.setText(getContext().getString(R.string.client_name) + " " + clientName);

        // Client-wise mode shows the single client's code and name. Shipment-wise mode hides them
        // and lists every client passed in the arguments instead.
        if (is_clientwise) {
            clientId_cname_layout.setVisibility(View.VISIBLE);
            clientList.setVisibility(View.GONE);
        } else {
            clientId_cname_layout.setVisibility(View.GONE);
            setupClientList(clientList);
            clientList.setVisibility(View.VISIBLE);
        }

        btn_scan = (Button) view.findViewById(R.id.btn_scan_shipment);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan dialog gets the same selection and arguments as the loader, so it works
                // on the rows counted here.
                ShipmentScanDialogFragment dialog = new ShipmentScanDialogFragment();
                Bundle args = new Bundle();
                args.putString("sel", selectionQuery);
                args.putStringArray("args", queryArgs);
                args.putParcelable("DTO", dtoModel);
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "scanshipment");
            }
        });
        setupClientWiseSwitch(view);
        scrollView = (ScrollView)view.findViewById(R.id.scrollViewDToShipDetail);
        ((DetailActivity) getActivity()).getHelpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tutorial is offered only while some row of the task is still unmarked.
                // Scrolling to the top first puts the early targets on screen.
                if(!allShipmentsCompleted()) {

                    scrollView.scrollTo(0, 0);
                    showTutorial();
                }
            }
        });
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        captureSealView = view.findViewById(R.id.img_capture_seal);
        captureSealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureSeal();
            }
        });
        View clearSealView = view.findViewById(R.id.img_cancel_dto_seal);
        clearSealView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSealImage();
            }
        });
        edt_signatory_name = (EditText) view.findViewById(R.id.edt_receiver_name);
        edt_enter_manual = (EditText) view.findViewById(R.id.edt_enter_manual);
        spn_bag_or_flight = (Spinner) view.findViewById(R.id.spn_reason);
        spn_process = (Spinner) view.findViewById(R.id.spn_shipment_status);
        // Both spinners are filled from NdrReasons lists. Their positions drive
        // isPositiveStatusSelected, mapReasonCode and the visibility rules below.
        reason = NdrReasons.getDtoNdrStatusCodes(getActivity());
        process = NdrReasons.getDtoWarehouseHandoverReasons(getActivity());
        setupStatusSpinner(spn_process, process);
        setupReasonSpinner(spn_bag_or_flight, reason);

        cancel_btn = (Button)view.findViewById(R.id.btn_cancel);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              getActivity().onBackPressed();
            }
        });
        spn_process.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position 1 hides the seal, scan, receiver name and signature fields and
                    // shows the reason spinner. validateSubmit checks those fields only at
                    // position 0, so position 1 submits without them. Any other position shows the
                    // handover fields again.
                    if(i==1) {
                        seal_vp.setVisibility(View.GONE);
                        scan_enter.setVisibility(View.GONE);
                        edt_signatory_name.setVisibility(View.GONE);
                        sign_vp.setVisibility(View.GONE);
                        reason_layout.setVisibility(View.VISIBLE);
                    }else{
                        seal_vp.setVisibility(View.VISIBLE);
                        scan_enter.setVisibility(View.VISIBLE);
                        edt_signatory_name.setVisibility(View.VISIBLE);
                        sign_vp.setVisibility(View.VISIBLE);
                        reason_layout.setVisibility(View.GONE);
                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        TextView dto_type_txt_view = (TextView)root.findViewById(R.id.txt_dto_shipment_type);
        if(is_clientwise) {
            dto_type_txt_view.setText(getString(R.string.client_wise));
        }else {
            dto_type_txt_view.setText(getString(R.string.shipment_wise));
        }
            // start the loader for this fragment's shipment cursor
            getLoaderManager().initLoader(30324, null, this);
    }

    public final boolean hasSignature() {
       return  sign_path != null ;
    }

    public final String getSignaturePath() {
        return sign_path;
    }

    /**
     * True when each loaded row is either completed or damaged. For example, 10 rows with 7 at
     * status 1000 and 3 at another non-zero status give 10 == 7 + 3. Any row still at status 0
     * makes it false.
     */
    public final boolean countsMatch() {
        Log.d("counts ", total_size + " = " + countCompleted() + " + " +  countDamaged());
        return total_size == (countCompleted() + countDamaged());
    }


    /**
     * Returns the label, not the id, of the selected Node. The spinner needs a selected item,
     * because a null selection would throw here.
     */
    public final String getSelectedStatusId(Spinner spinner) {
        return ((Node) spinner.getSelectedItem()).getLabel();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries DtoShipmentTable with the selection built in loadArguments. The id argument is
        // not read, because this fragment runs a single loader.
        return new CursorLoader(getActivity(), DtoShipmentTable.CONTENT_URI, null, selectionQuery, queryArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // updateCounts runs before the model list is filled. The count methods walk the cursor and
        // rewind it to before the first row, so the loop below still starts at row one.
        total_size = data.getCount();
        this.data_cursor = data;
        updateCounts();
        // The list is rebuilt on every load, so a restart through refreshList replaces its
        // contents rather than appending to them.
        this.data.clear();

        while (data_cursor.moveToNext()) {
            this.data.add(DtoShipmentModel.fromCursor(data_cursor));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Counts rows whose status is neither 1000 nor 0. It walks forward from the cursor's current
     * position, then rewinds the cursor to before the first row. It returns 0 before the first
     * load.
     */
    public final int countDamaged() {
        int count = 0;
        if (data_cursor != null) {
            while (data_cursor.moveToNext()) {
                DtoShipmentModel model = DtoShipmentModel.fromCursor(data_cursor);
                if (model.getStatusCode() != 1000 && model.getStatusCode() != 0) {
                    count = count + 1;
                }
            }
            data_cursor.moveToPosition(-1);
        }

        return count;
    }

    /**
     * Counts rows at status 1000 in the same way as countDamaged, including the rewind that leaves
     * the cursor ready for the next pass.
     */
    public final int countCompleted() {
        int count = 0;
        if (data_cursor != null) {
            while (data_cursor.moveToNext()) {
                if (DtoShipmentModel.fromCursor(data_cursor).getStatusCode() == 1000) {
                    count = count + 1;
                }
            }
            data_cursor.moveToPosition(-1);
        }

        return count;
    }


    /**
     * Looks the count views up again on each call. It fills them from total_size and from fresh
     * passes over the cursor for completed and damaged.
     */
    public final void updateCounts() {
        txt_total_shipments = (TextView) root.findViewById(R.id.txt_total_shipments);
        txt_completed = (TextView) root.findViewById(R.id.txt_completed);
        txt_damaged = (TextView) root.findViewById(R.id.txt_damaged);
        totalText = (TextView)root.findViewById(R.id.txt_total);
        txt_total_shipments.setText(getString(R.string.total_shipment) + ":" + total_size);
        totalText.setText(getString(R.string.total) + "\n" + total_size);
        txt_completed.setText(getString(R.string.completed) +"\n" + countCompleted());
        txt_damaged.setText(getString(R.string.damaged) +"\n" + countDamaged());
    }

    /**
     * Used when a manual count was entered. Every loaded row is set to scanned, marked and status
     * 1000 with the selected process label, its damage-image flag is cleared, and it is saved.
     * Because the flag is cleared before submit queries hasRecordedItem, these rows no longer
     * count there.
     */
    public final void markAllDelivered() {
        for (DtoShipmentModel model : data) {
            model.setScanned(true);
            model.setMarked(true);
            model.setNeedDamagedImage(false);
            model.setStatusCode(1000);
            model.setProcessCode(getSelectedStatusId(spn_process));
            DtoShipmentModel.save(model, getActivity());
        }
    }


    /**
     * The adapter's click listener does nothing; the list only displays the clients passed in the
     * arguments, along with the task id.
     */
    public final void setupClientList(RecyclerView list) {
        ClientListAdapter adapter = new ClientListAdapter(getActivity(), clientItems, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        }, shipmentTask.getUniqueShipmentId());
        list.setAdapter(adapter);
    }

    /**
     * In client-wise mode the switch is hidden and has no listener. In shipment-wise mode it
     * starts checked, and turning it off resets it and leaves the screen through onBackPressed.
     */
    public void setupClientWiseSwitch(View view) {
        clientWiseSwitch = (SwitchCompat) view.findViewById(R.id.swt_dto_clientwise_shipmentwise);
        clientWiseSwitch.setChecked(true);
        if (is_clientwise) {
            clientWiseSwitch.setEnabled(false);
            switch_layout.setVisibility(View.GONE);
            clientWiseSwitch.setOnCheckedChangeListener(null);
        } else {
            switch_layout.setVisibility(View.VISIBLE);
            clientWiseSwitch.setEnabled(true);
            clientWiseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    clientWiseSwitch.setChecked(false);
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Needs a SHIPMENT_TASK parcelable and, in client-wise mode, the client_id and c_name strings.
     * Shipment-wise mode selects every row of the task id. Client-wise mode narrows that to one
     * client; for example, client 42 on task D7 gives the arguments [42, D7].
     */
    public final void loadArguments() {
        Bundle bundle1 = this.getArguments();
        shipmentTask = bundle1.getParcelable("SHIPMENT_TASK");
        dtoModel =  DTOModel.findByShipmentTask(getActivity(), shipmentTask);
        is_clientwise = getArguments().getBoolean("is_clientwise");
        clientItems = ( ArrayList<ImageAttachment>) getArguments().getSerializable(clientListKey);
        if (!is_clientwise) {
            selectionQuery = "drs_id = ? ";
            queryArgs = new String[] {shipmentTask.getUniqueShipmentId()};
        } else {
            selectionQuery = "client_id = ? AND drs_id = ? ";
            queryArgs = new String[] {getArguments().getString("client_id"), shipmentTask.getUniqueShipmentId()};
        }
        if (is_clientwise) {
            clientId = bundle1.getString("client_id");
        } else {
            clientId = shipmentTask.getClientId();
        }
        if (is_clientwise) {
            clientName = bundle1.getString("c_name");
        } else {
            clientName = shipmentTask.getClientName();
        }
    }

    /**
     * Static, so it can fill the shared header layout from any context. The call and map listeners
     * close over the given context and task.
     */
    public static void bindShipmentHeader(Context context, ShipmentTaskModel task, final View view) {
        TextView customerName = (TextView) view.findViewById(R.id.txt_name);
        TextView deliveryAddress = (TextView) view.findViewById(R.id.txt_address);
        final ImageView callImage = (ImageView) view.findViewById(R.id.img_call);
        ImageView mapImage = (ImageView) view.findViewById(R.id.img_map);
        TextView uniqueShipmentId = (TextView) view.findViewById(R.id.txt_drs_id);
        TextView tvTotalShipments = (TextView) view.findViewById(R.id.txt_total_shipments);
        TextView tvShipmentType = (TextView) view.findViewById(R.id.txt_shipment_type);
        TextView tvShipmentTypeText = (TextView) view.findViewById(R.id.txt_type_text);

        customerName.setText(task.getCustomerName());
        tvShipmentType.setText(task.getShipmentDisplayName());
        tvShipmentTypeText.setText(task.getTypeText());
        deliveryAddress.setText(task.getCustomerAddress());
        uniqueShipmentId.setText(context.getString(R.string.drs_id) + " : " + task.getUniqueShipmentId());

        // The mobile number is also kept as a tag on the call view.
        callImage.setTag(R.string.mobile_no, task.getMobileNumber());
        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.initiateCall(context, task.getMobileNumber(), task.getVirtualPin(),
                        task.isBelnonor(), task.getBelnonorVirtualNumber(),task.getUniqueShipmentId());
            }
        });
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Directions are requested only when the address is non-empty; otherwise an error
                // dialog is shown.
                if (!TextUtils.isEmpty(task.getCustomerAddress())) {
                    AppUtils.openMapDirections(task.getPincode(),context, task.getCustomerAddress());
                } else {
                    DialogHelper.showTwoButtonDialog(context, context.getString(R.string.error),
                            context.getString(R.string.txt_error_address_empty), context.getString(R.string.ok), null, null);
                }
            }
        });
        // The status indicator is painted green only when the task status equals statusPending;
        // any other status leaves its background as inflated.
        if (task.getStatus() == ShipmentTaskModel.statusPending) {
            ((View) view.findViewById(R.id.details_status_indicator)).setBackgroundColor(task.getStatus() == ShipmentTaskModel.statusPending ? context.getResources().getColor(R.color.md_green_700) : context.getResources().getColor(R.color.md_red_700));
        }
    }


    /**
     * Only one seal photo is allowed, so a toast is shown instead while sealPath is set. Otherwise
     * the target file (index 0 for this task) is created and the back camera is opened with
     * request code 231.
     */
    public final void captureSeal() {
        if (sealPath == null) {
            sealFile = StorageUtils.getFileForType(getActivity(),  "DTO", "dto_seal", shipmentTask.getUniqueShipmentId(), 0);
            StorageUtils.startBackCameraFragment(this, sealFile, 231);
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.one_img), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 3: signature capture result
            if(requestCode == 3 && data != null) {
                // Decoding at inSampleSize 2 halves each side of the preview; for example, an
                // 800x400 signature decodes to 400x200.
                sign_path = data.getStringExtra("bitmapdata");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap photoRec = BitmapFactory.decodeFile(sign_path, options);
                signImage.setImageBitmap(photoRec);
                signImage.setVisibility(View.VISIBLE);
                NetworkUtils.getSyncStatus(context,true);
                // The signature is recorded under the task, the DTO type, the sign tag and the
                // client; Integer.valueOf needs clientId to be numeric. An event record is then
                // saved and the activity is reset.
                new TaskRecord(shipmentTask.getUniqueShipmentId(), "DTO", "sign", clientId, sign_path,"",Integer.valueOf(clientId),false,false).updateWithClientId(getActivity(),true);
                new EventRecord(AppUtils.getDeviceImei(getActivity()), AppUtils.getLoggedInUser(getActivity()).getUserId(),NetworkUtils.getSyncStatus(getActivity(),true)).save(getActivity());
                activity.onReset();

            }
            // 231: seal image capture result
            if (requestCode == 231) {
                // Uses the sealFile set by captureSeal. The file is compressed before
                // showSealImage loads it and is then recorded with the dto_seal tag.
                String filePath = sealFile.getPath();
                NetworkUtils.saveCompressedImage(sealFile, getActivity());
                showSealImage(true);
                new TaskRecord(shipmentTask.getUniqueShipmentId(), "DTO", "dto_seal",
                        clientId, filePath,"",Integer.valueOf(clientId),false,false).updateWithClientId(getActivity(),true);

            }

        }

    }
    /**
     * Deletes every PhotoIdTable row for this task and client, whatever its tag; the cancel dialog
     * calls it.
     */
    public final void deleteSealRecords() {
        getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI, "shipment_task_id = ? AND client_id = ? ",
                new String[] {shipmentTask.getUniqueShipmentId(), clientId});
    }

    /**
     * Hides the seal container, drops Picasso's cached copy of the file URI, deletes the file and
     * nulls sealPath. That allows captureSeal to run again and makes validateSubmit require a new
     * photo. Stored PhotoIdTable rows stay until deleteSealRecords removes them.
     */
    public final void clearSealImage() {
        String key = this.sealPath;
        View seal_view = getActivity().findViewById(R.id.ll_img_bg);
        seal_view.setVisibility(View.GONE);
        Picasso.with(getContext()).invalidate("file:///"+key);
        NetworkUtils.deleteImageFile(getActivity(), key);

        this.sealPath = null;
    }

    /**
     * The path is rebuilt with the same arguments captureSeal used, so it names the file just
     * captured. Caching is disabled so that an old bitmap in memory does not replace a new photo
     * at the same path.
     */
    public final void showSealImage(boolean fromCapture) {
        root.findViewById(R.id.ll_img_bg).setVisibility(View.VISIBLE);
        ImageView sealImageView = (SquareImageView) getActivity().findViewById(R.id.sqr_image_view_dto_seal);
        String path = StorageUtils.getFileForType(getActivity(), "DTO", "dto_seal", shipmentTask.getUniqueShipmentId(), 0).getPath();
        sealPath = path;
        if (fromCapture) {
            sealImageView.setTag(path);
            Picasso.with(getActivity()).load("file:///" + path).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(sealImageView);
        } else {
            String storedUri = getSealImageUri();
            Picasso.with(getActivity()).load("file:///" + storedUri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(sealImageView);
        }
    }

    /**
     * Returns the local_uri of the first dto_seal row for this task, from any client, or null when
     * there is none or the query gives no cursor.
     */
    public final String getSealImageUri() {
        Cursor cursor = getActivity().getContentResolver().query(PhotoIdTable.CONTENT_URI, null, "shipment_task_id = ?  AND tag = ? ",
                new String[] {shipmentTask.getUniqueShipmentId(), "dto_seal"}, null);
        String localUri = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
            }
            cursor.close();
        }
        return localUri;
    }


    // Lifecycle callback: stops a running audio recording and resets unsaved item states.
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Destroy","Fragment destroyed");
        if (recording) {
            recording = false;
            AudioRecorderHelper.stopRecording(getActivity(), recorder, shipmentTask.getUniqueShipmentId(), shipmentTask.getClientId(),shipmentTask.getShipmentType());
        }
        // Rows changed during this visit but not saved through saveDto go back to unmarked with
        // status 0.
        if(!submitted){
            resetItemStates();
        }
    }

    /**
     * Clears the marked flag, status code and damage-image flag and saves each loaded row. Scanned
     * flags and process codes keep their values.
     */
    public final void resetItemStates() {
        for (DtoShipmentModel model : data) {
           model.setMarked(false);
           model.setStatusCode(0);
           model.setNeedDamagedImage(false);
           DtoShipmentModel.save(model, getActivity());
        }
    }


    // Lifecycle callback: tells the activity this shipment is no longer selected.
    @Override
    public void onResume() {
        super.onResume();
        activity.onSelected(shipmentTask.getUniqueShipmentId(), false);
    }


    /**
     * Counts the models flagged as marked damaged; a null or empty list gives 0.
     */
    public final int checkedCount(ArrayList<DtoShipmentModel> shipmentModels) {
        int count = 0;
        if(shipmentModels != null && !shipmentModels.isEmpty()){
            for (DtoShipmentModel model : shipmentModels) {
                if (model.isMarkedDamaged()) {
                    count = count + 1;
                }
            }
        }
        return count;
     }

    /**
     * Checks every row of the task across all clients, unlike the loader's selection, and returns
     * false at the first unmarked row. A task with no rows, or a query that returns no cursor,
     * counts as completed.
     */
    public final boolean allShipmentsCompleted() {

        boolean result = true;
        Cursor cursor = getActivity().getContentResolver().query(DtoShipmentTable.CONTENT_URI, null, "drs_id = ? ",
                new String[]{shipmentTask.getUniqueShipmentId()}, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                DtoShipmentModel model = DtoShipmentModel.fromCursor(cursor);
                    if (!model.isMarked()) {
                        cursor.close();
                        result = false;
                        break;
                    }
                }
                cursor.close();
            }
        return result;
    }

    /**
     * Looks up the handover reason whose id is "Shipment WHHandover", ignoring case. It returns
     * the label of the last match, or null when nothing matches.
     */
    public final String findWhHandoverId() {
        String Id = null;
        ArrayList<Node> items = NdrReasons.getDtoWarehouseHandoverReasons(getContext());
        for (int i=0; i<items.size(); i++){

            if(items.get(i).getId().equalsIgnoreCase("Shipment WHHandover")){
                Id = items.get(i).getLabel();

            }

        }
        return Id;
    }

    /**
     * Runs validateSubmit, then marks every row delivered if a manual count was entered. If any
     * selected row still needs a damage image, recording starts and the damage dialog takes over;
     * a recording failure is logged and tracked, and the dialog still opens. Otherwise a
     * confirmation dialog saves the DTO.
     */
    public final void submit() {
        if (validateSubmit()) {
            if(!TextUtils.isEmpty(edt_enter_manual.getText().toString())) {
                markAllDelivered();
            }
            if (hasRecordedItem()) {
                try {
                recording = true;
                recorder = AudioRecorderHelper.startRecording(getActivity(),shipmentTask.getUniqueShipmentId(), shipmentTask.getShipmentType());}
                catch (IOException | IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                    LogFileHelper.writeLog("audio recording",e.getLocalizedMessage(),shipmentTask.getUniqueShipmentId(),getActivity());
                    AppUtils.trackEvent(getString(R.string.ga_category_audio_recorder), getString(R.string.ga_action_rto_exception),
                            shipmentTask.getUniqueShipmentId() + "|" + e.getLocalizedMessage(), getActivity());
                }
                // The damage dialog receives the DTO model's task id under DRS_ID.
                DamageDialogFragment dialog = new DamageDialogFragment();
                Bundle args = new Bundle();
                args.putString("DRS_ID", dtoModel.getShipmentTaskId());
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), "dto_damaged");
            } else {
               DialogHelper.showTwoButtonDialog(getActivity(), getString(R.string.submit_dialog_heading), getString(R.string.submit_dialog_msg), getString(R.string.txt_yes),
                        getString(R.string.no), new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Stops any recording still running before saving.
                                if (recording) {
                                    recording = false;
                                    AudioRecorderHelper.stopRecording(getActivity(), recorder, shipmentTask.getUniqueShipmentId(), shipmentTask.getClientId(),shipmentTask.getShipmentType());
                                }
                                saveDto();
                                activity.onDismiss();
                                // Only when every client's rows of the task are marked is the task
                                // uploaded, its seal and signature images cleared and the activity
                                // finished. Otherwise the fragment pops back so the remaining
                                // clients can be done.
                                if (allShipmentsCompleted()) {

                                    BaseActivity.uploadShipment(shipmentTask, getActivity(), false);
                                    NetworkUtils.clearSealImages(getActivity(), shipmentTask.getUniqueShipmentId());
                                    NetworkUtils.clearSignatureImages(getActivity(), shipmentTask.getUniqueShipmentId());
                                    AppUtils.showToast(getActivity(), getActivity().getString(R.string.data_submit));
                                    getActivity().finish();
                                } else {
                                    getFragmentManager().popBackStack();
                                    Toast.makeText(getActivity(), "Complete shipments for remaining client", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        }
    }

    /**
     * True when any row in the current selection has the damage-image flag set. It reads fresh
     * from the database rather than from data.
     */
    public final boolean hasRecordedItem() {
        boolean result = false;
        Cursor cursor = getActivity().getContentResolver().query(DtoShipmentTable.CONTENT_URI, null, selectionQuery,
                queryArgs, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                DtoShipmentModel model = DtoShipmentModel.fromCursor(cursor);
                if (model.isNeedDamagedImage()) {
                    result = true;
                    break;
                }
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Used for non-positive statuses. Completed rows (status 1000) get the handover label. Every
     * other row takes its code from mapReasonCode for the reason position, plus the selected
     * process label. All rows become marked and are saved.
     */
    public final void markItemsByStatus() {
        for (DtoShipmentModel model : data) {
            model.setMarked(true);
            if(model.getStatusCode() != 1000){
                model.setStatusCode(mapReasonCode(spn_bag_or_flight.getSelectedItemPosition()));
                model.setProcessCode(getSelectedStatusId(spn_process));
            }else {
                model.setProcessCode(findWhHandoverId());
            }
            // checkedCount scans the whole list on each iteration, and the dispute label is set
            // only when no row is marked damaged.
            if(checkedCount(data) == 0) {
                model.setDisputeCode(getSelectedStatusId(spn_bag_or_flight));
            }
            DtoShipmentModel.save(model, getActivity());
        }
    }

    /**
     * Position 0 of the process spinner counts as the positive status throughout validation,
     * saving and the tutorial.
     */
    public final boolean isPositiveStatusSelected() {
        return spn_process.getSelectedItemPosition() == 0;
    }

    /**
     * For the positive status only the DTO model changes, taking the signature path and receiver
     * name; the rows are not touched here in that case.
     */
    public final void saveDto() {
        if (isPositiveStatusSelected()) {
            dtoModel.setSignUri(getSignaturePath());
            dtoModel.setReceiverName(edt_signatory_name.getText().toString());
        } else {
            markItemsByStatus();
        }

        // When all rows of the task are marked, the task is set to statusPending, stamped with the
        // current time and saved before the DTO model.
        if (allShipmentsCompleted()) {
            this.shipmentTask.setStatus(ShipmentTaskModel.statusPending);
            shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
            this.shipmentTask.save(getActivity());
        }


        DTOModel.save(getActivity(), dtoModel);
        // Set after saving so that onDestroy leaves the saved row states alone.
        submitted = true;

    }

    /**
     * Permissions and the activity are checked first. The rest applies only to the positive
     * status: a manual count must be digits equal to the loaded row count (12 rows need "12"),
     * without one every row must be completed or damaged, no row may be damaged, and a valid
     * receiver name, a signature and a seal photo are required. The first failing check shows its
     * error and returns false.
     */
    public final boolean validateSubmit() {
        if (!PermissionUtils.hasPermissions(getActivity())) {
            return false;
        }
        if (!activity.isEnabled()) {
            return false;
        }
        if (isPositiveStatusSelected()) {
            if (!TextUtils.isEmpty(edt_enter_manual.getText().toString())) {
                if(!TextUtils.isDigitsOnly(edt_enter_manual.getText().toString())){

                    showErrorDialog(R.string.error_digit_validation);
                    return  false;
                }else{
                    if(Long.parseLong(edt_enter_manual.getText().toString())!= data.size()){
                        showErrorDialog(R.string.error_digit_validation);

                        return false;
                    }
                }
            }
            if (!countsMatch() && TextUtils.isEmpty(edt_enter_manual.getText().toString())) {
                showErrorDialog(R.string.error_scan_all);

                return false;
            }
            // Any damaged row fails here, so without a manual count the positive status, together
            // with countsMatch, needs every row at status 1000.
            if (!(countDamaged() <= 0)) {
                showErrorDialog(R.string.DTO_damaged_selection);

                return false;

            }
            if (TextUtils.isEmpty(edt_signatory_name.getText().toString())) {
                showErrorDialog(R.string.error_receiver_name);

                return false;
            }
            if (!(AppUtils.isValidName(edt_signatory_name.getText().toString()))) {
                showErrorDialog(R.string.error_correct_receiver_name);

                return false;
            }
            else if(!hasSignature()){
                showErrorDialog(R.string.signature_valication);

                return false;
            }
            if (sealPath == null) {
                showErrorDialog(R.string.seal_image_validation);

                return false;
            }
        }
        return true;
    }

    public final void showErrorDialog(int error) {
        DialogHelper.showResourceDialog(getActivity(),R.string.error,error, R.string.ok, -1, null);
    }


    public final String getClientId() {
        if(!is_clientwise) {
            return shipmentTask.getClientId();
        }
        else {
            return clientId;
        }
    }

   /**
    * Maps a reason spinner position to the status code stored on rows. Positions 0 to 9 use the
    * table below; for example, position 3 gives 14. Any later position gives position + 1, so
    * position 12 gives 13.
    */
   public static int mapReasonCode(int position) {
        int code;
        switch (position) {
            case 0:
                code = 7;
                break;
            case 1:
                code = 8;
                break;
            case 2:
                code = 13;
                break;
            case 3:
                code = 14;
                break;
            case 4:
                code = 16;
                break;
            case 5:
                code = 17;
                break;
            case 6:
                code = 18;
                break;
            case 7:
                code = 19;
                break;
            case 8:
                code = 20;
                break;
            case 9:
                code = 21;
                break;
            default:
                code = position + 1;
        }
        return code;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Loads the shipment list again from the database. */
    public void refreshList() {
        // Uses the same loader id as bindViews, so the existing loader is restarted and
        // onLoadFinished rebuilds the list.
        getLoaderManager().restartLoader(30324, null, this);
    }

    /**
     * On yes, deletes this client's seal records, clears the row states, sets cancelled and leaves
     * through onBackPressed.
     */
    public void showCancelDialog() {
        DialogHelper.showTwoButtonDialog(getActivity(), getString(R.string.cancel_activity), getString(R.string.cancel_msg), getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSealRecords();
                resetItemStates();
                cancelled = true;
                getActivity().onBackPressed();
            }

        });
    }


    /**
     * Both spinners use the same simple adapter, and ArrayAdapter shows each Node through its
     * toString.
     */
    public final void setupReasonSpinner(Spinner spinner, ArrayList<Node> items) {
        ArrayAdapter<Node> dataAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    public final void setupStatusSpinner(Spinner spinner, ArrayList<Node> items) {
        ArrayAdapter<Node> dataAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Builds a guided tour for the current process status. Position 0 covers the handover fields,
     * position 1 covers the reason spinner, and any other position shows nothing.
     */
    public final void showTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        // One rectangle, sized from the process spinner, is reused for every target.
        config.setShape(new RectangleShape(spn_process.getWidth(), spn_process.getHeight()));
        config.setDelay(500L);
        // An id taken fresh from the clock keeps the library from treating the sequence as already
        // shown.
        showcase = new MaterialShowcaseSequence(getActivity(), String.valueOf(System.currentTimeMillis()));

        if (spn_process.getSelectedItemPosition() == 0) {
            showcase.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView tutorialTarget, int position) {

                    // When the item at position 11 is shown, the submit button is appended to the
                    // running sequence as its last target.
                    if(position == 11) {
                        btn_submit.setFocusable(true);
                        btn_submit.setFocusableInTouchMode(true);
                        btn_submit.requestFocus(View.FOCUS_DOWN);
                        showcase.setConfig(config);
                        showcase.addSequenceItem(btn_submit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
                    }
                }
            });
            showcase.setConfig(config);
            showcase.addSequenceItem(nameView, getString(R.string.client_name), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(address, getString(R.string.add_detail), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(map, getString(R.string.map_view), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(call, getString(R.string.call_view), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(drs, getString(R.string.drs_id), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(total, getString(R.string.total_shipment_count_label), getString(R.string.got_it));
            // The client list and the switch are added only when visible, so the positions of the
            // items after them shift.
            if (clientList.isShown()) {
                showcase.setConfig(config);
                showcase.addSequenceItem(clientList.getChildAt(0), getString(R.string.client_details), getString(R.string.got_it));
            }

            if (clientWiseSwitch.isShown()) {
                showcase.setConfig(config);
                showcase.addSequenceItem(clientWiseSwitch, getString(R.string.switch_label), getString(R.string.got_it));

            }
            showcase.setConfig(config);
            showcase.addSequenceItem(totalText, getString(R.string.total_shipment), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(txt_completed, getString(R.string.completed_shipment_label), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(txt_damaged, getString(R.string.damage_shipment_label), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(spn_process, getString(R.string.sel_status), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(edt_enter_manual, getString(R.string.enter_manual), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(btn_scan, getString(R.string.scan_all), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(edt_signatory_name, getString(R.string.receiver_name), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.setConfig(config);
            showcase.addSequenceItem(sign, getString(R.string.take_pod_for_showcase), getString(R.string.got_it));

            showcase.setConfig(config);
            showcase.addSequenceItem(captureSealView, getString(R.string.capture_seal), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(cancel_btn,  getString(R.string.can), getString(R.string.got_it));
            showcase.start();

        } else if (spn_process.getSelectedItemPosition() == 1) {
            showcase.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                @Override
                public void onShow(MaterialShowcaseView tutorialTarget, int position) {

                    // Appends the submit button in the same way as above, at position 10 for this
                    // shorter sequence.
                    if(position == 10) {
                        btn_submit.setFocusable(true);
                        btn_submit.setFocusableInTouchMode(true);
                        btn_submit.requestFocus(View.FOCUS_DOWN);
                        showcase.setConfig(config);
                        showcase.addSequenceItem(btn_submit, getString(R.string.sub_btn_msg), getString(R.string.got_it));
                    }
                }
            });
            showcase.setConfig(config);
            showcase.addSequenceItem(nameView, getString(R.string.client_name), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(address, getString(R.string.add_detail), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(map, getString(R.string.map_view), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(call, getString(R.string.call_view), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(drs, getString(R.string.drs_id), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(total, getString(R.string.total_shipment_count_label), getString(R.string.got_it));
            if (clientList.isShown()) {
                showcase.setConfig(config);
                showcase.addSequenceItem(clientList.getChildAt(0), getString(R.string.client_details), getString(R.string.got_it));
            }
            showcase.setConfig(config);
            showcase.addSequenceItem(switch_layout, getString(R.string.switch_label), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(totalText, getString(R.string.total_shipment_label), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(txt_completed, getString(R.string.completed_shipment_label), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(txt_damaged, getString(R.string.damage_shipment_label), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(spn_process, getString(R.string.sel_status), getString(R.string.got_it));
            showcase.setConfig(config);
            showcase.addSequenceItem(spn_bag_or_flight, getString(R.string.reason), getString(R.string.got_it));
            showcase.setConfig(config);

            showcase.setConfig(config);
            showcase.addSequenceItem(cancel_btn,  getString(R.string.can), getString(R.string.got_it));
            showcase.start();
        }
    }

    /**
     * Returns true after dismissing a tutorial that has fired, so the caller can skip its own back
     * handling; otherwise returns false.
     */
    public boolean handleBackPressed() {
        if (showcase != null) {
            if (showcase.hasFired()) {
                showcase.dismiss();
                return true;
            }
        }
        return false;
    }
}
