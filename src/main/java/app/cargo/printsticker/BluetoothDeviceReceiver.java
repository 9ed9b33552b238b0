/*
 * Collects unpaired Bluetooth devices found during discovery into a shared string list, one entry
 * per device as its name and address on two lines, and refreshes the given adapter as entries
 * arrive. When discovery finishes and the list view shows no rows, it adds a single placeholder
 * entry so the list is not blank.
 */
package app.cargo.printsticker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class BluetoothDeviceReceiver extends BroadcastReceiver {
    public ArrayAdapter<String> adapter;
    public ListView listView;
    public ArrayList<String> devices = new ArrayList<>();
    public BluetoothDeviceReceiver(ArrayList<String> devices, ArrayAdapter<String> adapter, ListView labelListView) {
        // Replaces the field's initial empty list, so entries are added to the caller's own list.
        this.devices = devices;
        this.adapter = adapter;
        this.listView = labelListView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // 발견된 장치 처리
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Paired devices are skipped, and the combined name-and-address string is the
            // duplicate check, so a device reported twice adds only one entry.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED && !devices.contains(device.getName()+"\n"+device.getAddress()) ) {
                devices.add(device.getName() + "\n" + device.getAddress());
                try{
                    adapter.notifyDataSetChanged();
                    // Any exception from these refresh calls is printed and dropped, and the new
                    // entry stays in the list.
                    listView.notify();
                }
                catch (Exception e){
                    e.printStackTrace();
                }


            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            // Counts the rows the list view shows, not the entries in the devices list.
            if (listView.getCount() == 0) {
                devices.add("nodevice are found");
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
