/*
 * Lets the user pick a Bluetooth device and returns its address to the caller. Bonded devices are
 * listed at once, and the scan button starts discovery, whose broadcasts add unbonded devices to a
 * second list and restore the title when it ends. Each row is the device name, a newline and the
 * address, and tapping a real row returns the address under EXTRA_DEVICE_ADDRESS with RESULT_OK;
 * any other exit leaves RESULT_CANCELED.
 */
package com.melratec.dooz12.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

import java.util.Set;

public class DeviceListActivity extends Activity {

    /**
     * Key under which the chosen address is returned; BluetoothActivity reads it with the same
     * constant.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> pairedDevicesAdapter;
    private ArrayAdapter<String> newDevicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this line has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.device_list);
        // Set first so that backing out, or any exit without a tap on a device, reports a cancel.
        setResult(Activity.RESULT_CANCELED);

        DoozButton scanButton = findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setProgressBarIndeterminateVisibility(true);
                setTitle(R.string.scanning);
                findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

                // A running discovery is cancelled so the new one starts fresh; the button then
                // hides, allowing one scan per instance of this screen.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                bluetoothAdapter.startDiscovery();
                v.setVisibility(View.GONE);
            }
        });

        pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

        ListView pairedListView = findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(itemClickListener);

        ListView newDevicesListView = findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(itemClickListener);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver is registered twice, for found devices and for discovery end, and the
        // single unregister in onDestroy removes both.
        this.registerReceiver(discoveryReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, filter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // With no bonded devices, the list gets the none-paired text as a row, which the click
        // listener ignores.
        if (pairedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            String noDevices = getResources().getText(R.string.none_paired).toString();
            pairedDevicesAdapter.add(noDevices);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bluetoothAdapter != null) {
            // Cancelling here stops a scan started by this screen from running on after it closes.
            bluetoothAdapter.cancelDiscovery();
        }

        this.unregisterReceiver(discoveryReceiver);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Get the device MAC address, which is the last 17 chars in the View
            String info = ((DoozTextView) v).getText().toString();
            // Placeholder rows carry no address, so a tap on them does nothing.
            if (info.equals(getResources().getString(R.string.none_found))
                    || info.equals(getResources().getString(R.string.none_paired))) {
                return;
            }
            bluetoothAdapter.cancelDiscovery();

            // Rows are built as name, newline, address, so the address is the suffix: six
            // two-digit hex pairs and five colons make its 17 characters.
            String address = info.substring(info.length() - 17);

            // Create the result Intent and include the MAC address
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);

            // Set result and finish this Activity
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Bonded devices already appear in the paired list, so discovery adds only
                // unbonded ones.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_device);
                // If discovery found nothing new, a none-found row is added, which the click
                // listener ignores.
                if (newDevicesAdapter.getCount() == 0) {
                    String noDevices = getResources().getText(R.string.none_found).toString();
                    newDevicesAdapter.add(noDevices);
                }
            }
        }
    };
}
