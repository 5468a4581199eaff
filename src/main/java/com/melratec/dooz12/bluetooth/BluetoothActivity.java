/*
 * Pairs two devices over Bluetooth for a local match and then hands off to GameActivity. The red
 * button makes this device discoverable and waits; the blue button opens DeviceListActivity, and
 * the address it returns is connected to as the blue side. A BluetoothManager, created once
 * Bluetooth is on, reports back through messageHandler, whose messages update the status text,
 * show toasts, or, once a device name arrives, build both players and start the game. Enabling
 * Bluetooth and picking a device both return through onActivityResult, under request codes 2 and
 * 1.
 */
package com.melratec.dooz12.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.view.DoozTextView;

import unnamed.ChatSession;
import unnamed.Color;
import unnamed.ColorSwitcher;
import unnamed.PieceFactory;

public class BluetoothActivity extends Activity implements View.OnClickListener {
    ChatSession playerData;
    private DoozTextView stateText;
    private View redButton;
    private View blueButton;
    /**
     * remoteDeviceName is appended to the status text once the handler has received it from a
     * message.
     */
    private String remotePlayerName, remoteDeviceName = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothManager bluetoothManager = null;
    /**
     * Null until a side is known; the handler treats null as red, and only the device-list path
     * sets blue.
     */
    private Color playerColor = null;

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each arg1 value gets its own status text in green, blue or red; other values
                    // leave the text unchanged.
                    switch (msg.arg1) {
                        case 3:
                            stateText.setText("اتصال برقرار شد");
                            stateText.append(remoteDeviceName);
                            stateText.setTextColor(getResources().getColor(R.color.green));
                            break;
                        case 2:
                            stateText.setText("در حال برقراری ارتباط...");
                            stateText.setTextColor(getResources().getColor(R.color.blue));
                            break;
                        case 1:
                        case 0:
                            stateText.setText("اتصال برقرار نیست");
                            stateText.setTextColor(getResources().getColor(R.color.red));
                            break;
                    }
                    break;
                case 4:
                    // save the connected device's name
                    remoteDeviceName = msg.getData().getString("device_name");
                    remotePlayerName = msg.getData().getString("player_name");
                    Toast.makeText(getApplicationContext(),
                            "ارتباط با " + remoteDeviceName, Toast.LENGTH_SHORT).show();
                    // The waiting side never sets a color, since onClick resets it to null, so it
                    // plays red here.
                    if (playerColor == null)
                        playerColor = Color.RED;

                    Intent resultIntent = new Intent(getApplicationContext(), GameActivity.class);
                    Color secondColor = ColorSwitcher.opposite(playerColor);
                    // The player name read from the message is replaced here by the label of the
                    // opponent's color string.
                    remotePlayerName = getString(secondColor == Color.RED ? R.string.red : R.string.blue);
                    resultIntent.putExtra("firstPlayer", PieceFactory.create(playerData.getChatName(), 0, playerColor));
                    resultIntent.putExtra("secondPlayer", PieceFactory.create(remotePlayerName, 2, secondColor));
                    // The active player is passed as the text of Color.RED, and the game length as
                    // 600 seconds.
                    resultIntent.putExtra("activePlayer", String.valueOf(Color.RED));
                    resultIntent.putExtra("GAME_TIME_IN_SECOND", 600);
                    startActivity(resultIntent);
                    // Clearing the reference makes onDestroy skip bluetoothManager.stop() after
                    // this finish.
                    bluetoothManager = null;
                    finish();
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), msg.getData().getString("toast"),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        getApplication();
        DoozApplication.getAppComponent().inject(this);
        stateText = findViewById(R.id.txtBluetoothState);
        redButton = findViewById(R.id.incButtonRed);
        setupButton(redButton);
        blueButton = findViewById(R.id.incButtonBlue);
        setupButton(blueButton);
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        DoozTextView tvHelpBluetooth = findViewById(R.id.tvHelpBluetooth);
        tvHelpBluetooth.setMovementMethod(new ScrollingMovementMethod());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "دستگاه بلوتوث ندارد", Toast.LENGTH_LONG).show();
            // finish() inside onCreate skips onStart, whose isEnabled call would otherwise fail on
            // the null adapter.
            finish();
            return;
        }
    }

    private void setupButton(View view) {
        DoozTextView incButtonText = view.findViewById(R.id.txtBluetoothButton);
        ImageView imgBluetoothButton = view.findViewById(R.id.imgBluetoothButton);
        // Compares against redButton's id, so redButton must be assigned before either setupButton
        // call.
        if (view.getId() == redButton.getId()) {
            incButtonText.setText("قرمز");
            imgBluetoothButton.setBackgroundResource(R.drawable.nut_red);
        } else {
            incButtonText.setText("آبی");
            imgBluetoothButton.setBackgroundResource(R.drawable.nut_blue);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        // startConnection() will then be called during onActivityResult
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 is handled in onActivityResult, which starts the manager on success
            // or closes the screen.
            startActivityForResult(enableIntent, 2);
            // Otherwise, start the session
        } else {
            // Skipped on later onStart calls once a manager exists.
            if (bluetoothManager == null) {
                startConnection();
            }
        }
    }

    private void startConnection() {
        bluetoothManager = BluetoothManager.getInstance(this, messageHandler);
    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        if (bluetoothManager != null) {
            // Only a manager whose state reads 0 is started; other states are left as they are.
            if (bluetoothManager.getState() == 0) {
                bluetoothManager.start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BluetoothDevice object
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                    // Attempt to connect to the device
                    playerColor = Color.BLUE;
                    // Setting BLUE before connecting is what lets the handler give this device
                    // blue when the connection is reported.
                    bluetoothManager.connect(device, playerColor);
                }
                break;
            case 2:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so start a session
                    startConnection();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Toast.makeText(this, R.string.dont_allow_to_enable_bluetooth, Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == redButton.getId()) {
            if (bluetoothAdapter.getScanMode() !=
                    BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                // Asks the system to keep the device discoverable for 300 seconds, and only when
                // it is not already connectable and discoverable.
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                startActivity(discoverableIntent);
            }
            stateText.setText(R.string.state_waiting);
            stateText.setTextColor(getResources().getColor(R.color.green));
            // Both buttons clear playerColor; it becomes BLUE only if a device comes back from the
            // list.
            playerColor = null;
        } else {
            Intent serverIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(serverIntent, 1);
            playerColor = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the Bluetooth session
        if (bluetoothManager != null) bluetoothManager.stop();
    }
}
