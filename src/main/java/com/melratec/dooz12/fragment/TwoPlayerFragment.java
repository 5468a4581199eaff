/*
 * Sets up a local two-player game. It fills two name fields with fixed text and, when play is
 * pressed, checks the names and starts GameActivity with both players, a randomly chosen starting
 * color and a game time. A second button opens BluetoothActivity instead. The views are looked up
 * in onActivityCreated, after onCreateView has inflated fragment_two_player.
 */
package com.melratec.dooz12.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.bluetooth.BluetoothActivity;

import java.util.Random;

import unnamed.Color;
import unnamed.InfoPreferences;
import unnamed.PieceFactory;

public class TwoPlayerFragment extends Fragment {
    private EditText blueNameInput;
    private EditText redNameInput;
    private InfoPreferences helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two_player, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper = new InfoPreferences(getActivity());
        // getView() is non-null here because onCreateView returned the inflated layout.
        redNameInput = (EditText) getView().findViewById(R.id.etRed);
        redNameInput.setText("\u0642\u0631\u0645\u0632");
        blueNameInput = (EditText) getView().findViewById(R.id.etBlue);
        blueNameInput.setText("\u0622\u0628\u06cc");
        ImageView start = (ImageView) getView().findViewById(R.id.ivPlay);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are trimmed only for this check. A name of only spaces is rejected with a
                // fixed toast, but a valid name is sent with its surrounding spaces kept.
                if (blueNameInput.getText().toString().trim().equals("") ||
                        redNameInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(),
                            "\u0646\u0627\u0645 \u0628\u0627\u0632\u06cc\u06a9\u0646 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // the starting side is picked at random
                boolean blue = new Random().nextBoolean();
                Intent intent = new Intent(getContext(), GameActivity.class);
                // Blue is always firstPlayer and red is always secondPlayer. Only activePlayer
                // depends on the random draw.
                intent.putExtra("firstPlayer", PieceFactory.create(blueNameInput.getText().toString(),
                        0, Color.BLUE));
                intent.putExtra("secondPlayer", PieceFactory.create(redNameInput.getText().toString(),
                        0, Color.RED));
                // activePlayer is sent as a String from String.valueOf, not as the Color value.
                intent.putExtra("activePlayer", String.valueOf(blue ? Color.BLUE : Color.RED));
                // The game time is fixed at 600 and sent under the GAME_TIME_IN_SECOND key.
                intent.putExtra("GAME_TIME_IN_SECOND", 600);
                startActivity(intent);
            }
        });
        // Opens BluetoothActivity without checking the names.
        getView().findViewById(R.id.btnBluetooth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BluetoothActivity.class));
            }
        });
    }
}
