/*
 * Shows the MPS labels of one AWB and prints them on a Bluetooth printer picked from a dialog,
 * through PrintBoundService. onCreate starts the service, onStart binds it, and the connection
 * stores it in mService. onViewCreated fills the screen through PrintMpsViewBinder and makes this
 * fragment the button listener. Print goes through connectPrinter to the device dialog; tapping a
 * device stores its MAC and calls printStickers, which runs the print job off the main thread.
 * Printing uses mService, so it works only after the binding has completed.
 */
package app.cargo.fragments;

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
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;
import com.selterix.unified_new_arch.cargo.utils.PrintBoundService;

import app.printer.job.PrintJobState;
import app.cargo.printsticker.BluetoothDeviceReceiver;
import app.helpers.AnalyticsHelper;
import app.helpers.FragmentHelper;
import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrintMpsFragment extends VersionCheckFragment implements View.OnClickListener {
    public final static String TAG = PrintMpsFragment.class.getSimpleName();
    /**
     * Stores the print list under "printList" and the shipment under "ChildList", the keys that
     * onViewCreated and openReprintFragment use.
     */
    public static PrintMpsFragment newInstance(ArrayList<PrintMpsDetailModel> mPrintList, CargoPickupChildModel mChildList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("printList", mPrintList);
        args.putParcelable("ChildList", mChildList);
        PrintMpsFragment fragment = new PrintMpsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created anew in each onCreateView and handed to every print call.
     */
    public PrintJobState printJobState;
    public BluetoothAdapter adapter;
    public AlertDialog deviceDialog;
    public ArrayAdapter<String> pairedDevicesAdapter;
    public ListView lv_paired, lv_new;
    /**
     * Backing list of the paired-device list view; each entry is a name, a newline and a MAC
     * address.
     */
    public final List<String> pairedDeviceNames = new ArrayList<>();
    public final ArrayList<String> newDeviceNames = new ArrayList<>();
    public CargoPickupChildModel mChildList;
    public PrintBoundService mService;
    public ArrayList<PrintMpsDetailModel> mPrintList;
    public String macAddress;
    public Intent service;
    public boolean serviceBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Intent starts the service here and binds it in onStart, so the started service
        // keeps running after the fragment unbinds.
        service = new Intent(getActivity(), PrintBoundService.class);
        if (getActivity() == null) return;
        getActivity().startService(service);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_print_mps, container, false);
        printJobState = new PrintJobState();
        AnalyticsHelper.trackScreen(getContext(),TAG);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            // Acting on the back key only on ACTION_UP keeps one press from popping
            // twice, and popping inclusively with a null name clears the whole back stack.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
            return false;
        });
        return view;
    }

    /**
     * The cast to LocalBinder works only when the service runs in this process and returns that
     * binder type.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PrintBoundService.LocalBinder binder = (PrintBoundService.LocalBinder) service;
            mService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mService is cleared here and set again on the next onServiceConnected.
            serviceBound = false;
            mService = null;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) return;
        getActivity().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        // updateForeground runs while still bound, because mService is only reachable through the
        // binding; resetting serviceBound keeps a second call from unbinding again.
        if (serviceBound && getActivity() !=null) {
            mService.updateForeground();
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            mPrintList = mBundle.getParcelableArrayList("printList");
            mChildList = mBundle.getParcelable("ChildList");
            PrintMpsView printMpsView = new PrintMpsViewBinder();
            printMpsView.bindPrintMps(view, mPrintList, mChildList);
            printMpsView.setClickListeners(this);
        }
    }

    /**
     * addJob is called on the main thread before the work starts; label printing then runs on
     * AsyncTask's background executor with the MAC stored by the device dialog.
     */
    public final void printStickers(ArrayList<PrintMpsDetailModel> mPrintList) {
        mService.addJob();
        Toast.makeText(getActivity(), R.string.cargo_sticker_printing, Toast.LENGTH_SHORT).show();
        AsyncTask.execute(() ->
        {
            // Messages from the print call arrive on the background thread, so each toast is
            // posted to the UI thread, and only while the fragment still has an activity.
            mService.printMpsLabels(printJobState, mPrintList, macAddress, message -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
                }
            }, mChildList);
        });
    }

    public void connectPrinter() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the user is asked to enable it under request code 1 and no dialog is
        // shown; the dialog opens only when the adapter is already enabled.
        if (!adapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, 1);
        } else {
            showDeviceDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the print and reprint buttons are routed here; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_print:
                connectPrinter();
                break;
            case R.id.btn_re_print:
                openReprintFragment();
                break;
        }
    }

    /**
     * Opens ScanMpsFragment with the same shipment and print list under the same keys, passing
     * true to FragmentHelper.
     */
    public final void openReprintFragment() {
        Bundle args = new Bundle();
        args.putParcelable("ChildList", mChildList);
        args.putParcelableArrayList("printList", mPrintList);
        Fragment fragment = new ScanMpsFragment();
        fragment.setArguments(args);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
    }

    public final void showDeviceDialog() {
        // Discovery is started only if it is not already running, so reopening the dialog during a
        // scan does not restart it.
        if (!adapter.isDiscovering()) {
            adapter.startDiscovery();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.printer_list, null);
        // Both adapters wrap the field lists directly, so later changes to those lists appear
        // after notifyDataSetChanged.
        pairedDevicesAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, pairedDeviceNames);
        lv_paired = view.findViewById(R.id.listView1);
        LinearLayout ll1 = view.findViewById(R.id.ll1);
        lv_new = view.findViewById(R.id.listView2);
        ArrayAdapter<String> foundDevicesAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, newDeviceNames);
        lv_paired.setAdapter(pairedDevicesAdapter);
        lv_new.setAdapter(foundDevicesAdapter);
        deviceDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Bluetooth Device")
                .setView(view).create();
        deviceDialog.show();

        // One receiver handles both the found-device and the discovery-finished broadcasts,
        // filling newDeviceNames and the new-device list.
        BluetoothDeviceReceiver broadcastReceiver = new BluetoothDeviceReceiver(newDeviceNames, foundDevicesAdapter, lv_new);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(broadcastReceiver, filter);
        getActivity().registerReceiver(broadcastReceiver, filter1);
        // The host activity is captured now so that dismissing the dialog unregisters the
        // receiver, with both its filters, from the same activity that registered it.
        Activity host = getActivity();
        deviceDialog.setOnDismissListener(d -> host.unregisterReceiver(broadcastReceiver));
        loadBondedDevices();
        setDeviceClickListeners();
    }

    public final void loadBondedDevices() {
        // Rebuilds the paired list from the bonded devices each time the dialog opens.
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        pairedDeviceNames.clear();
        if (adapter != null && adapter.isDiscovering()) {
            pairedDevicesAdapter.notifyDataSetChanged();
        }
        // With no bonded devices, a single hint line is listed instead of a device.
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                pairedDeviceNames.add(device.getName() + "\n" + device.getAddress());
                pairedDevicesAdapter.notifyDataSetChanged();
            }
        } else {
            pairedDeviceNames.add("Please pair device from bluetooth setting");
            pairedDevicesAdapter.notifyDataSetChanged();
        }
    }

    public final void setDeviceClickListeners() {
        // Tapping a device cancels discovery, takes the MAC from the end of the entry, closes the
        // dialog and starts printing; no connection is opened in this fragment.
        lv_paired.setOnItemClickListener((parent, view, position, id) -> {
            try {
                if (adapter != null && adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                // For "Printer\n00:11:22:33:44:55", the last 17 characters give
                // "00:11:22:33:44:55".
                final String paired_info = pairedDeviceNames.get(position);
                // each entry ends with the 17-character MAC address
                String deviceABN = paired_info.substring(paired_info.length() - 17);
                deviceDialog.cancel();
                macAddress = deviceABN;
                Toast.makeText(getActivity(), "Bluetooth Connected", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "deviceMACAddress: " + macAddress);
                Toast.makeText(getActivity(),R.string.cargo_sticker_printing,Toast.LENGTH_SHORT).show();
                printStickers(mPrintList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // New devices follow the same steps, and their entries must have the same name, newline,
        // MAC form for both substrings to work.
        lv_new.setOnItemClickListener((parent, view, position, id) -> {
            try {
                if (adapter != null && adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                final String paired_info = newDeviceNames.get(position);
                String deviceABN = paired_info.substring(paired_info.length() - 17);
                // Length minus 18 drops the newline and the MAC, so "Printer\n00:11:22:33:44:55"
                // gives "Printer".
                String deviceName = paired_info.substring(0, paired_info.length() - 18);
                deviceDialog.cancel();
                // Choosing a newly found device stores its MAC and starts printing at once.
                macAddress = deviceABN;
                Toast.makeText(getActivity(), "Bluetooth Connected", Toast.LENGTH_LONG).show();
                Log.d(TAG, "adrress: " + macAddress);
                printStickers(mPrintList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
