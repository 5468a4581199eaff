/*
 * onActivityCreated injects playerData, sets the defaults (red piece, level 2, five minutes),
 * finds the buttons, labels them in Persian digits and sends every click to this fragment. onClick
 * either flips the piece color, launches the game, or updates the time or level choice, keeping
 * exactly one button selected in each group. The choices live in timeLimit, level and pieceColor
 * until play is pressed, and are then written as Intent extras.
 */
package com.melratec.dooz12.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.PieceView;

import unnamed.ChatSession;
import unnamed.Color;
import unnamed.ColorSwitcher;
import unnamed.PersianDigits;
import unnamed.Piece;
import unnamed.PieceFactory;
import unnamed.SearchNode;

/**
 * Setup screen for a game against a SearchNode. It picks level, time limit and piece color, then
 * opens GameActivity.
 */
public class OnePlayerFragment extends Fragment implements View.OnClickListener {

    /**
     * Injected in onActivityCreated; its chat name becomes the first player's name.
     */
    ChatSession playerData;

    /**
     * Seconds: 2, 5 or 10 minutes times 60 gives 120, 300 or 600.
     */
    private int timeLimit;
    /**
     * 1 to 5, passed on as the second player's search depth.
     */
    private int level;
    /**
     * Mirrors the color shown by pieceView; every piece click updates both.
     */
    private Color pieceColor;

    private DoozButton time2Button;

    private DoozButton time5Button;

    private DoozButton time10Button;

    private DoozButton level1Button;
    private DoozButton level2Button;
    private DoozButton level3Button;
    private DoozButton level4Button;
    private DoozButton level5Button;

    private PieceView pieceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_player, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getContext().getApplicationContext();
        // Injection runs before any listener is set, so playerData is already filled when play is
        // clicked.
        DoozApplication.getAppComponent().inject(this);

        pieceColor = Color.RED;
        level = 2;

        level1Button = (DoozButton) getView().findViewById(R.id.btnLevel1);
        level2Button = (DoozButton) getView().findViewById(R.id.btnLevel2);
        level3Button = (DoozButton) getView().findViewById(R.id.btnLevel3);
        level4Button = (DoozButton) getView().findViewById(R.id.btnLevel4);
        level5Button = (DoozButton) getView().findViewById(R.id.btnLevel5);

        time2Button  = (DoozButton) getView().findViewById(R.id.btnTime2);
        time5Button  = (DoozButton) getView().findViewById(R.id.btnTime5);
        time10Button = (DoozButton) getView().findViewById(R.id.btnTime10);

        level1Button.setOnClickListener(this);
        level2Button.setOnClickListener(this);
        level3Button.setOnClickListener(this);
        level4Button.setOnClickListener(this);
        level5Button.setOnClickListener(this);

        time2Button.setOnClickListener(this);
        time10Button.setOnClickListener(this);
        time5Button.setOnClickListener(this);

        // Only the labels are in Persian digits; onClick tells buttons apart by view id.
        level1Button.setText(PersianDigits.toPersianDigits("1"));
        level2Button.setText(PersianDigits.toPersianDigits("2"));
        level3Button.setText(PersianDigits.toPersianDigits("3"));
        level4Button.setText(PersianDigits.toPersianDigits("4"));
        level5Button.setText(PersianDigits.toPersianDigits("5"));

        time2Button.setText(PersianDigits.toPersianDigits("2"));
        time5Button.setText(PersianDigits.toPersianDigits("5"));
        time10Button.setText(PersianDigits.toPersianDigits("10"));

        // These selections must match the defaults set in the fields: level 2 above, and 5
        // minutes, which is 300 seconds, below.
        level2Button.setSelected(true);
        time5Button.setSelected(true);
        timeLimit = 5 * 60;

        pieceView = (PieceView) getView().findViewById(R.id.pieceView);
        pieceView.setOnClickListener(this);
        // Starts red, matching pieceColor.
        pieceView.setImageResource(Color.RED, R.drawable.free_piece);

        ImageView playButton = (ImageView) getView().findViewById(R.id.ivPlay);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (R.id.pieceView == view.getId()) {
            // BLUE becomes RED; any other value becomes BLUE.
            pieceColor = pieceColor == Color.BLUE ? Color.RED : Color.BLUE;
            pieceView.setColor(pieceColor);

        } else if (R.id.ivPlay == view.getId()) {
            Intent intent = new Intent(getContext(), GameActivity.class);

            // Read from pieceView rather than pieceColor; the two stay equal because each toggle
            // sets both.
            Color first = pieceView.getColor();
            // The first piece gets the player's chat name and 0; the second gets the android
            // string, 1 and the opposite color.
            Piece player1 = PieceFactory.create(playerData.getChatName(),
                    0,
                    first);

            Piece player2 = PieceFactory.create(getString(R.string.android),
                    1,
                    ColorSwitcher.opposite(first));
            ((SearchNode) player2).setDepth(level);

            // putExtra has to accept Piece here, so Piece is passed through one of its Parcelable
            // or Serializable overloads.
            intent.putExtra("firstPlayer", player1);
            intent.putExtra("secondPlayer", player2);

            // Always BLUE, whichever color the player picked, and sent as the enum's string form.
            intent.putExtra("activePlayer", String.valueOf(Color.BLUE));
            // The value is in seconds, for example 300 for the default.
            intent.putExtra("GAME_TIME_IN_SECOND", timeLimit);
            startActivity(intent);
        } else {
            boolean timeChanged = false;
            switch (view.getId()) {
                case R.id.btnTime2:
                    timeLimit = 2 * 60;
                    timeChanged = true;
                    break;
                case R.id.btnTime5:
                    timeLimit = 5 * 60;
                    timeChanged = true;
                    break;
                case R.id.btnTime10:
                    timeLimit = 10 * 60;
                    timeChanged = true;
                    break;
            }
            // Clears all three time buttons, then selects the clicked one.
            if (timeChanged) {
                time5Button.setSelected(false);
                time10Button.setSelected(false);
                time2Button.setSelected(false);
                view.setSelected(true);
            }

            // A time click returns here, so the level selection is left untouched.
            if (timeChanged) return;

            // Only level buttons reach this point, because every other view with this listener is
            // handled earlier.
            level1Button.setSelected(false);
            level2Button.setSelected(false);
            level3Button.setSelected(false);
            level4Button.setSelected(false);
            level5Button.setSelected(false);

            switch (view.getId()) {
                case R.id.btnLevel1:
                    level = 1;
                    break;
                case R.id.btnLevel2:
                    level = 2;
                    break;
                case R.id.btnLevel3:
                    level = 3;
                    break;
                case R.id.btnLevel4:
                    level = 4;
                    break;
                case R.id.btnLevel5:
                    level = 5;
                    break;
            }

            // After all five are cleared, only the clicked level stays selected.
            view.setSelected(true);
        }
    }
}
