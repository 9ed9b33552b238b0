/*
 * Looks up a parent AWB or carton through network requests, shows its child MPS entries and prints
 * stickers for them on a Bluetooth printer through a bound print service. Results from
 * PrintTypesRequest and PrintMpsRequest come back to messageHandler: message 10 fills the
 * print-type spinner, and message 20 carries the looked-up model. Spinner position 0 shows a
 * selectable, searchable list whose chosen entries the print button prints; any other position
 * prints every MPS as soon as the lookup returns. The Bluetooth dialog only stores the chosen
 * device address, which each print call then receives. The service is started in onCreate, bound
 * in onStart and unbound in onDestroy, and printService is usable only while it is bound.
 */
package com.selterix.unified_new_arch.cargo.printSticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.utils.PrintBoundService;

import app.cargo.printsticker.AwbDetailAdapter;
import app.cargo.printsticker.BluetoothDeviceReceiver;
import app.cargo.printsticker.ChildMpsAdapter;
import app.cargo.printsticker.PrintMpsRequest;
import app.cargo.printsticker.PrintTypesRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.listener.CountListener;
import app.network.ApiRequest;
import cargo.upload.FeedbackUtils;

import app.printer.job.PrintJobState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class PrintStickerFragment extends VersionCheckFragment implements CountListener {
    public static final String TAG = PrintStickerFragment.class.getSimpleName();
    @BindView(R.id.edt_parent_awb)
    public AutoScanEditText edtParentAwb;
    @BindView(R.id.btn_connect_bt)
    public Button btnConnectBT;
    @BindView(R.id.txt_origin_hub)
    public TextView txtOriginHub;
    @BindView(R.id.txt_awb_no)
    public TextView txtAwbNo;
    @BindView(R.id.txt_dest_hub)
    public TextView txtDestHub;
    @BindView(R.id.btn_print)
    public Button btnPrint;
    @BindView(R.id.myLabel)
    public TextView myLabel;
    @BindView(R.id.rcy_awb_wise_mps_list)
    public RecyclerView rcyAwbWiseMpsList;
    @BindView(R.id.rcy_mps_list)
    public RecyclerView rcyMPSlist;
    @BindView(R.id.ll_awb_wise_list)
    public LinearLayout llAwbWiseList;
    /**
     * Created in onViewCreated and passed unchanged to every print call, so job state is kept
     * across prints while the view exists.
     */
    public PrintJobState printer;
    public BluetoothAdapter bluetoothAdapter;
    public TextView totalMpsText, selectedMpsText;
    public ChildMpsAdapter awbWiseAdapter;
    public Button btnSelectUnselect, btnInscanAwb;
    public Unbinder unbinder;
    public View rootView;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    public ImageView clearSearchImage;
    public TextView awbLabelText;
    @BindView(R.id.spn_print_type)
    public Spinner spnPrintType;
    /**
     * Print types from message 10, in the same order as the spinner items: getKey supplies the
     * spinner label and getValue supplies the request key in fetchParentAwb.
     */
    public ArrayList<ParentAWBModel> parentAwbList;
    public ParentAWBModel parentAwbModel;
    public ArrayList<ChildMPSModel> inscanList;
    /**
     * Refreshed from the adapter's selection in isMpsSelected and onBtnPrintClick just before a
     * selected-only print.
     */
    public ArrayList<ChildMPSModel> selectedMpsList = new ArrayList<>();
    @BindView(R.id.edt_search_string)
    public EditText edtSearchString;
    public View dialogView;
    public ArrayAdapter<String> pairedAdapter;
    public ArrayAdapter<String> foundAdapter;
    /**
     * Last 17 characters of the chosen device entry; null or empty means no printer has been
     * chosen, and both print paths check this first.
     */
    public String bluetoothAddress;
    /**
     * Handler bound to the looper of the thread that builds the fragment, which receives request
     * results. Code 10 carries print types, 20 a looked-up model and 30 only clears the entry
     * field.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bd = msg.getData();
            boolean processed = true;
            switch (msg.what) {
                case 10:
                    parentAwbList = new ArrayList<>();
                    parentAwbList = bd.getParcelableArrayList("printtype");
                    ArrayList<String> printTypeList = new ArrayList<>();

                    // Labels are added in list order, so spinner position i maps back to
                    // parentAwbList.get(i); for types [A, B], choosing the second label later
                    // sends B's value.
                    for (int i = 0; i < parentAwbList.size(); i++) {
                        printTypeList.add(parentAwbList.get(i).getKey());
                    }
                    spnPrintType.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, printTypeList));
                    break;
                case 20:
                    parentAwbModel = new ParentAWBModel();
                    parentAwbModel = bd.getParcelable("printModel");
                    inscanList = parentAwbModel.getChildMpsList();
                    Log.d(TAG, "parentAWBModel: " + parentAwbModel);
                    Log.d(TAG, "inscanList: " + inscanList);
                    rcyMPSlist.setVisibility(View.VISIBLE);
                    btnPrint.setEnabled(true);
                    // Position 0 is the AWB-wise mode with a selectable list. Every other position
                    // prints the whole MPS list straight away.
                    if (spnPrintType.getSelectedItemPosition() == 0) {
                        llAwbWiseList.setVisibility(View.VISIBLE);
                        rcyMPSlist.setVisibility(View.GONE);
                        btnPrint.setVisibility(View.VISIBLE);
                        txtAwbNo.setText(parentAwbModel.getAwbNo());
                        txtOriginHub.setText(parentAwbModel.getOriginHub());
                        txtDestHub.setText(parentAwbModel.getDestHub());
                        awbWiseAdapter = new ChildMpsAdapter(getActivity(), inscanList, PrintStickerFragment.this);
                        rcyAwbWiseMpsList.addItemDecoration
                                (new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        rcyAwbWiseMpsList.setLayoutManager(linearLayoutManager);
                        rcyAwbWiseMpsList.setAdapter(awbWiseAdapter);
                        awbWiseAdapter.setItems(inscanList);
                        // Both counters are set once at load; later selection changes reach the
                        // selected counter through onCountChanged.
                        totalMpsText.setText(String.valueOf(inscanList.size()));
                        selectedMpsText.setText(String.valueOf(awbWiseAdapter.getSelectedItems().size()));
                        edtSearchString.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Filtering runs only for non-empty text with no spaces. Deleting
                                // the text to empty, or typing a space, shows the "Please enter
                                // MPS" snackbar instead.
                                if (!TextUtils.isEmpty(edtSearchString.getText().toString()) && !edtSearchString.getText().toString().contains(" ")) {
                                    awbWiseAdapter.getFilter().filter(s.toString());
                                    // The keyboard closes when the query reaches exactly four
                                    // characters; typing "1234" hides it, and a fifth character
                                    // does not reopen it.
                                    if (s.toString().length() == 4) {
                                        InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inm.hideSoftInputFromWindow(edtParentAwb.getWindowToken(), 0);
                                    }
                                } else {
                                    FeedbackUtils.showSnackbar(rootView, getContext(), "Alert", "Please enter MPS", null, null, null, false, true);
                                }

                            }
                        });
                    } else {
                        rcyMPSlist.setVisibility(View.VISIBLE);
                        AwbDetailAdapter awbDetailAdapter;
                        llAwbWiseList.setVisibility(View.GONE);
                        btnPrint.setVisibility(View.VISIBLE);
                        awbDetailAdapter = new AwbDetailAdapter(getActivity(), parentAwbModel, inscanList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        rcyMPSlist.setLayoutManager(linearLayoutManager);
                        rcyMPSlist.setAdapter(awbDetailAdapter);
                        // In this mode printing starts on the lookup itself, without the print
                        // button, but only if a device address has already been chosen.
                        if (!TextUtils.isEmpty(bluetoothAddress)) {
                            // printService is null until the service binds in onStart, so a lookup that
                            // finishes before binding throws here.
                            printService.preparePrinter();
                            Toast.makeText(getActivity(), R.string.cargo_sticker_printing, Toast.LENGTH_SHORT).show();
                            // The print runs off the UI thread. Each progress message is posted
                            // back with runOnUiThread and is dropped if the fragment no longer has
                            // an activity.
                            AsyncTask.execute(() -> {
                                printService.printAllMps(printer, bluetoothAddress, parentAwbModel, inscanList, message -> {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(() ->
                                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                                    }
                                });
                            });
                        } else {
                            FeedbackUtils.showSnackbarForContext(getActivity(), "error", "Bluetooth not connected", null, null, null, false, true);
                        }
                    }
                    // Both modes clear the scan field and hide the keyboard so the next AWB or
                    // carton can be scanned.
                    edtParentAwb.setText("");
                    edtParentAwb.setFocusable(true);
                    InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inm.hideSoftInputFromWindow(edtParentAwb.getWindowToken(), 0);
                    break;
                case 30:
                    edtParentAwb.setText("");
                    break;
                default:
                    // Returning false for unknown codes lets the Handler go on to its own
                    // handleMessage.
                    processed = false;
            }
            return processed;
        }

    });
    public AlertDialog bluetoothDialog;
    public BluetoothDeviceReceiver discoveryReceiver;
    public List<String> pairedDevices = new ArrayList<>();
    public ArrayList<String> foundDevices = new ArrayList<>();
    public ListView pairedListView;
    public ListView foundListView;
    public LinearLayout scanLayout;
    public Button scanButton;
    public Intent printServiceIntent;
    /**
     * Set only by serviceConnection; onDestroy checks it before closing the printer and unbinding.
     */
    public boolean serviceBound = false;
    public PrintBoundService printService;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast to LocalBinder works only for a service running in the same process, where
            // the binder is the service's local binder object.
            PrintBoundService.LocalBinder binder = (PrintBoundService.LocalBinder) service;
            printService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            printService = null;
        }
    };

    /**
     * Stores the adapter's current selection in selectedMpsList and returns false, with a
     * snackbar, when nothing is selected. It relies on awbWiseAdapter, which onViewCreated
     * creates.
     */
    public final boolean isMpsSelected() {
        boolean status = true;
        selectedMpsList = awbWiseAdapter.getSelectedItems();
        if (selectedMpsList.size() == 0) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.alert), "Please select MPS", null, null, null, false, true);
            status = false;
        }
        return status;
    }

    // ask to enable bluetooth, otherwise show the device picker
    public void checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // check bluetooth is enabled or not
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // When Bluetooth is off, only the enable request (request code 1) is started and no
            // dialog opens. The device dialog appears only when the adapter is already enabled.
            startActivityForResult(enableAdapter, 1);
        } else {
            showDeviceDialog();
        }
    }

    public final void setDeviceClickListeners() {
        // The scan button only reveals the found-devices section; discovery itself was already
        // started in showDeviceDialog.
        scanButton.setOnClickListener(view -> scanLayout.setVisibility(View.VISIBLE));

        pairedListView.setOnItemClickListener((adapterView, view, i, l) -> {
            try {
                // Discovery is stopped before a device is chosen, since a running discovery scan
                // slows Bluetooth connections.
                if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                String name = pairedDevices.get(i);
                // Entries are "name\nMAC" and a MAC string is 17 characters, six hex pairs with
                // five colons, so "Printer\n00:11:22:33:44:55" yields "00:11:22:33:44:55".
                String address = name.substring(name.length() - 17);
                bluetoothDialog.cancel();
                // Only the address is stored here and no socket is opened; the print service
                // receives the address with each print call.
                bluetoothAddress = address;
                Toast.makeText(getActivity(), "Bluetooth Connected", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure, such as an entry shorter than 17 characters, is only printed, and
                // bluetoothAddress keeps its previous value.
                e.printStackTrace();
            }
        });

        foundListView.setOnItemClickListener((adapterView, view, i, l) -> {
            try {
                if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }

                // Found entries are read the same way as paired ones: the last 17 characters are
                // taken as the address.
                String dd = foundDevices.get(i);
                String name1 = dd.substring(dd.length() - 17);
                String name = dd.substring(0, dd.length() - (17 + 1));
                bluetoothDialog.cancel();
                bluetoothAddress = name1;
                Toast.makeText(getActivity(), "Bluetooth Connected", Toast.LENGTH_LONG).show();
                Log.d(TAG, "adrress: " + bluetoothAddress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    // show the paired and discovered devices dialog
    public final void showDeviceDialog() {
        // Discovery starts before the dialog is built so the found list can fill while the user is
        // still looking at paired devices.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }
        // The dialog's views and adapters are rebuilt on every call, which is why the click
        // listeners are attached again at the end.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.printer_list, null);
        pairedAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, pairedDevices);
        pairedListView = dialogView.findViewById(R.id.listView1);
        scanButton = dialogView.findViewById(R.id.btn_scan);
        scanLayout = dialogView.findViewById(R.id.ll1);
        foundListView = dialogView.findViewById(R.id.listView2);
        foundAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, foundDevices);
        pairedListView.setAdapter(pairedAdapter);
        foundListView.setAdapter(foundAdapter);
        // init dialog
        bluetoothDialog = new AlertDialog.Builder(getActivity()).setTitle("Bluetooth Device").setView(dialogView).create();
        bluetoothDialog.show();
        // discovery receiver
        if (discoveryReceiver != null) {
            getActivity().unregisterReceiver(discoveryReceiver);
        }
        // The receiver is given foundDevices, foundAdapter and foundListView, the same list the
        // found-list click handler reads.
        discoveryReceiver = new BluetoothDeviceReceiver(foundDevices, foundAdapter, foundListView);
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        IntentFilter intentFilter1 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(discoveryReceiver, intentFilter);
        getActivity().registerReceiver(discoveryReceiver, intentFilter1);

        // loadPairedDevices notifies pairedAdapter, so it has to run after the adapter above is
        // created.
        loadPairedDevices();
        setDeviceClickListeners();
    }

    //get paired devices
    public final void loadPairedDevices() {
        // The paired list is rebuilt from the adapter's bonded devices on every call, so devices
        // unpaired since the last call disappear.
        Set<BluetoothDevice> pairedDeviceInfo = bluetoothAdapter.getBondedDevices();
        pairedDevices.clear();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isDiscovering()) {
                pairedAdapter.notifyDataSetChanged();
            }
        }

        if (pairedDeviceInfo.size() > 0) {
            for (BluetoothDevice device : pairedDeviceInfo) {
                String name = device.getName();
                String mac = device.getAddress();
                // This "name\nMAC" format is what the paired click listener relies on when it
                // takes the last 17 characters.
                pairedDevices.add(name + "\n" + mac);
                pairedAdapter.notifyDataSetChanged();
            }
        } else {
            // With no bonded devices the list holds one hint line in place of a device entry.
            pairedDevices.add("Please pair device from bluetooth setting");
            pairedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The print types come back through messageHandler as message 10. A JSONException while
     * building the request is only printed.
     */
    public final void fetchPrintTypes() {
        ApiRequest request = new PrintTypesRequest(true, getActivity(), messageHandler);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is started as well as bound, so it keeps running across the unbind in onDestroy and
        // the rebind in onStart.
        printServiceIntent = new Intent(getActivity(), PrintBoundService.class);
        if (getActivity() == null) {
            return;
        }
        getActivity().startService(printServiceIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not taken
        // from the container.
        rootView = inflater.inflate(R.layout.fragment_print_sticker, null);
        return rootView;
    }

    @OnClick(R.id.btn_connect_bt)
    public void onBtnConnectBTClick() {
        checkBluetooth();
    }

    @OnClick(R.id.btn_print)
    public void onBtnPrintClick() {
        // No print starts without a chosen device. Position 0 prints only the selected MPS after
        // isMpsSelected passes, while other positions print the whole list from the last lookup
        // again.
        if (TextUtils.isEmpty(bluetoothAddress)) {
            FeedbackUtils.showSnackbarForContext(getActivity(), "error", "please connect bluetooth", null, null, null, false, true);
        } else {
            ArrayList<ChildMPSModel> slist = new ArrayList<>();
            if (spnPrintType.getSelectedItemPosition() == 0) {
                if (isMpsSelected()) {
                    selectedMpsList = awbWiseAdapter.getSelectedItems();
                    if (selectedMpsList.size() > 0) {
                        printService.preparePrinter();
                        Toast.makeText(getActivity(), R.string.cargo_sticker_printing, Toast.LENGTH_SHORT).show();
                        btnPrint.setEnabled(true);
                        AsyncTask.execute(() -> {
                            printService.printSelectedMps(printer, bluetoothAddress, selectedMpsList, parentAwbModel, inscanList, message -> {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() ->
                                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                                }
                            });
                        });
                    }

                    Log.d(TAG, "selected item: " + slist);
                }
            } else {
                printService.preparePrinter();
                Toast.makeText(getActivity(), R.string.cargo_sticker_printing, Toast.LENGTH_SHORT).show();

                AsyncTask.execute(() -> {
                    printService.printAllMps(printer, bluetoothAddress, parentAwbModel, inscanList, message -> {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() ->
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                        }
                    });
                });
            }
            Log.d(TAG, "printParentMPSArrayList: " + slist);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds every @BindView field and @OnClick method; the lines below use spnPrintType,
        // imgClear and other bound views, so they must follow it.
        unbinder = ButterKnife.bind(this, view);
        printer = new PrintJobState();
        totalMpsText = view.findViewById(R.id.text_total_mps);
        selectedMpsText = view.findViewById(R.id.text_selected_mps);
        clearSearchImage = view.findViewById(R.id.img_clear_search);
        btnSelectUnselect = view.findViewById(R.id.btn_select_unselect);
        btnInscanAwb = view.findViewById(R.id.btn_inscan_awb);
        awbLabelText = view.findViewById(R.id.txt_awb_lable);
        // Switching the print type changes the label, hides the print button until the next lookup
        // shows it, and switches which list is visible.
        spnPrintType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnPrintType.getSelectedItemPosition() == 0) {
                    awbLabelText.setText("Enter AWB");
                    btnInscanAwb.setText("Show MPS list");
                    rcyMPSlist.setVisibility(View.GONE);
                    btnPrint.setVisibility(View.GONE);
                } else {
                    awbLabelText.setText("Enter MPS");
                    btnInscanAwb.setText("Show MPS list");
                    llAwbWiseList.setVisibility(View.GONE);
                    rcyMPSlist.setVisibility(View.VISIBLE);
                    btnPrint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // An empty list and adapter let the clear-search and select-all handlers run before any
        // lookup; message 20 replaces both.
        inscanList = new ArrayList<>();
        awbWiseAdapter = new ChildMpsAdapter(getActivity(), inscanList, this);
        imgClear.setOnClickListener(view1 -> {
            edtParentAwb.setText("");
        });
        clearSearchImage.setOnClickListener(view1 -> {
            edtSearchString.setText("");
            awbWiseAdapter.setItems(inscanList);
        });
        // The print types are requested again each time the view is created.
        fetchPrintTypes();

        edtParentAwb.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean mFlagFor) {
                // A scan starts a lookup only when the listener's flag is true.
                if (mFlagFor) {
                    fetchParentAwb(barcode);
                }
            }
        });
        btnSelectUnselect.setOnClickListener(view1 -> {
            // nothing to toggle before an AWB is loaded
            if (inscanList.isEmpty()) {
                return;
            }
            // The first item's state decides the toggle: with [checked, unchecked] everything is
            // cleared, and with [unchecked, checked] everything is selected.
            if (inscanList.get(0).isChecked()) {
                awbWiseAdapter.selectAll(false);
            } else {
                awbWiseAdapter.selectAll(true);
            }
            awbWiseAdapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.btn_inscan_awb)
    public void onBtnInscanAwbClick() {
        if (TextUtils.isEmpty(edtParentAwb.getText().toString())) {
            // Empty input gets a prompt that depends on the mode: an AWB number for position 0,
            // otherwise a carton number.
            FeedbackUtils.showSnackbar(rootView, getContext(), "Alert", spnPrintType.getSelectedItemPosition() == 0 ? "Please enter AWB No" : "Please enter Carton No", null, null, null, false, true);
        } else {
            fetchParentAwb(edtParentAwb.getText().toString());
        }
    }

    public final void fetchParentAwb(String parentAWB) {
        ParentAWBModel parentAWBModel = new ParentAWBModel();
        parentAWBModel.setParentAWB(parentAWB);
        // The request key comes from the print-type list at the spinner's position. This relies on
        // the spinner items being in the same order as parentAwbList, as built in message 10. If
        // the print types have not loaded yet, parentAwbList is null and no lookup is made.
        if (parentAwbList == null) {
            return;
        }
        parentAWBModel.setKey(parentAwbList.get(spnPrintType.getSelectedItemPosition()).getValue());
        // The result comes back through messageHandler, where message 20 reads a "printModel"
        // parcelable.
        ApiRequest request = new PrintMpsRequest(true, getActivity(), messageHandler);
        try {
            request.execute(parentAWBModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; view fields must not be used after this until
        // onViewCreated binds again.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) {
            return;
        }
        // BIND_AUTO_CREATE creates the service if needed. printService is set later, in
        // onServiceConnected, not when this call returns.
        getActivity().bindService(printServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // The discovery receiver is unregistered and cleared here so a later dialog starts from a
        // null receiver.
        if (discoveryReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(discoveryReceiver);
            discoveryReceiver = null;
        }
        // The printer is closed while printService is still set, before unbinding; both steps run
        // only while a connection is recorded.
        if (serviceBound && getActivity() != null) {
            printService.closePrinter();
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void onCountChanged(int count) {
        // Called by ChildMpsAdapter, which is given this fragment as its CountListener; it shows
        // the new selected count.
        selectedMpsText.setText(String.valueOf(count));
    }
}
