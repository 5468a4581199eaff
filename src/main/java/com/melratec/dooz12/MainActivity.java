/*
 * Runs one game screen. onCreate builds the players from the launching intent (a test game, a
 * Bluetooth game, or a GameConfig), puts the first player on the blue panel and the second on the
 * red, and builds a GameBoard that reports back through the GameEventListener callbacks. In
 * Bluetooth games a Handler turns received bytes into moves applied for the LAN side, and sendMove
 * writes local moves out. Results and back presses open MyDialogActivity for a result, and
 * onActivityResult then restarts or leaves the game. Counted modes take one free game at start and
 * one more on every restart.
 */
package com.melratec.dooz12;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melratec.dooz12.bluetooth.BluetoothConnection;

public class MainActivity extends Activity implements GameEventListener {
    /**
     * Assigned in every onCreate branch, then used by the Bluetooth handler, the dialog result
     * path and onDestroy.
     */
    GameBoard game;
    private View redIncludeView, blueIncludeView;

    BluetoothConnection bluetoothConnection;

    private AppPrefs gameCounter;
    /**
     * Set only by consumeGameSlot, so restarts are charged only in Bluetooth and TowPlayerLAN
     * games, and never when the counter is unlimited.
     */
    private boolean countsGame = false;
    /**
     * Stops a second result or pause dialog from opening while one is already up; it is cleared
     * when request 1201 returns.
     */
    private boolean dialogShown = false;
    @Override
    public void onBackPressed() {
        // Back does not leave the screen; it opens the same end-of-game dialog with a pause text,
        // and the screen is left only through that dialog's result.
        showGameDialog("بازی متوقف شده است\n برای ادامه دوباره کلید بازگشت را فشار دهید");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        gameCounter = new AppPrefs(this);

        blueIncludeView = findViewById(R.id.incBlue);
        redIncludeView = findViewById(R.id.incRed);


        String type = getIntent().getStringExtra("Type");
        // Any Type other than Test or Bluetooth, including no Type at all, falls to the last
        // branch, which needs a GameConfig under "gamePlay".
        if (type != null && type.equals("Test"))
            startTestGame();
        else if (type != null && type.equals("Bluetooth")) {
            startBluetoothGame(getIntent().getStringExtra("Color"));
            // Charged after the board exists; with 3 free games left, starting leaves 2.
            consumeGameSlot();
        } else {
            if (type != null && type.equals("TowPlayerLAN"))
                consumeGameSlot();

            GameConfig gameConfig = (GameConfig) getIntent().getSerializableExtra("gamePlay");

            Player firstPlayer = gameConfig.getFirstPlayer();
            firstPlayer.setView(blueIncludeView);
            Player secondPlayer = gameConfig.getSecondPlayer();
            secondPlayer.setView(redIncludeView);

            View view = findViewById(R.id.flDooz);
            ImageView tempView = (ImageView) findViewById(R.id.ivTempAnim);
            // These fields are static, so each start replaces the players of any earlier board.
            GameBoard.firstPlayer = firstPlayer;
            GameBoard.secondPlayer = secondPlayer;

            game = new GameBoard(view, this, tempView, this, Boolean.FALSE);
        }
    }

    private void consumeGameSlot() {
        if (gameCounter.isUnlimited())
            return;
        countsGame = true;
        gameCounter.addFreeGames(-1);
    }

    private void startBluetoothGame(String color) {
        connectBluetooth();
        Player firstPlayer, secondPlayer;
        // The local player is always firstPlayer on the blue panel, even when it plays red; the
        // opponent takes the other color and the LAN type.
        if (PieceColor.valueOf(color) == PieceColor.Blue) {
            firstPlayer = new Player(false, PlayerType.LOCAL, "من", PieceColor.Blue, false, 10);
            secondPlayer = new Player(true, PlayerType.LAN, "قرمز", PieceColor.Red, false, 10);

        } else {
            firstPlayer = new Player(true, PlayerType.LOCAL, "من", PieceColor.Red, false, 10);
            secondPlayer = new Player(false, PlayerType.LAN, "آبی", PieceColor.Blue, false, 10);
        }

        secondPlayer.setView(redIncludeView);
        firstPlayer.setView(blueIncludeView);

        View view = findViewById(R.id.flDooz);
        ImageView tempView = (ImageView) findViewById(R.id.ivTempAnim);
        GameBoard.firstPlayer = firstPlayer;
        GameBoard.secondPlayer = secondPlayer;

        game = new GameBoard(view, this, tempView, this, Boolean.FALSE);

    }


    private void connectBluetooth() {
        // One GameMessage is reused for every incoming message and re-parsed each time.
        final GameMessage gameState = new GameMessage();
        bluetoothConnection = BluetoothConnection.create(this, new Handler() {


            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // Code 2 carries the received bytes in obj and the count of valid bytes in
                    // arg1, so only that prefix is decoded.
                    case 2:

                        byte[] buffer = (byte[]) msg.obj;
                        String strMessage = new String(buffer, 0, msg.arg1);
                        // The pipe is wrapped in a character class because a bare | means
                        // alternation in a regex.
                        String[] arr = strMessage.split("[|]");
                        // the opponent's app sends an older message format
                        if(arr.length <=2)
                        {
                            Intent i = new Intent(MainActivity.this, MyDialogActivity.class);
                            i.putExtra(String.valueOf(DialogFragmentType.FRAGMENT_NAME), String.valueOf(DialogFragmentType.OPPONENT_OLD_VERSION_FRAGMENT));
                            MainActivity.this.startActivityForResult(i, 1202);

                            // The screen closes right away, so no move from this message is
                            // applied.
                            MainActivity.this.finish();

                            return;

                        }

                        gameState.parse(arr);
                        // Both moves in one message come from the opponent, so each is applied for
                        // the LAN player on the side the message names.
                        game.applyMove(gameState.getFirstMove(), PlayerType.LAN, gameState.getSide());

                        if (gameState.hasSecondMove())
                            game.applyMove(gameState.getSecondMove(), PlayerType.LAN, gameState.getSide());

                        break;

                    case 3:
                        byte[] name;
                        name = (byte[]) msg.obj;
                        String deviceName = new String(name);
                        break;

                    case 0:
                    // Codes 0 and 1 both end the link; nulling the field makes sendMove drop later
                    // moves, shows the notice only once and keeps onDestroy from stopping the link
                    // again.
                    case 1:
                        if (bluetoothConnection != null) {
                            Toast.makeText(MainActivity.this, "ارتباط با حریف قطع شد", Toast.LENGTH_SHORT).show();
                            bluetoothConnection.stop();
                            bluetoothConnection = null;
                        }

                        break;
                }
            }


        });
    }


    private void startTestGame() {
        Player firstPlayer, secondPlayer;

        firstPlayer = new Player(true, PlayerType.ANDROID, "android", PieceColor.Red, false, 10);
        secondPlayer = new Player(false, PlayerType.ANDROID, "android2", PieceColor.Blue, false, 10);
        // Two computer players at different levels play each other with no human input.
        secondPlayer.setLevel(4);
        firstPlayer.setLevel(5);

        secondPlayer.setView(redIncludeView);
        firstPlayer.setView(blueIncludeView);

        View view = findViewById(R.id.flDooz);
        ImageView tempView = (ImageView) findViewById(R.id.ivTempAnim);
        GameBoard.firstPlayer = firstPlayer;
        GameBoard.secondPlayer = secondPlayer;

        game = new GameBoard(view, this, tempView, this, Boolean.FALSE);
    }


    @Override
    public void showGameResult(boolean tie, String colorName) {

        // colorName is ignored when the game is a tie.
        showGameDialog((!tie) ? "برنده : " + colorName : "مساوی");
    }

    @Override
    public void sendMove(GameMessage move) {

        // Nothing is sent unless a Bluetooth link is open, so local and test games keep their
        // moves on the device.
        if (bluetoothConnection != null) {
            byte[] send = move.toString().getBytes();
            bluetoothConnection.write(send);
        }
    }

    private void showGameDialog(String text) {
        //پیغام بازی پایان یافت نمایش داده شود
        // در صورت اعلام آمادگی برای بازی مجدد بازی سِت شود
        if(!dialogShown) {
            dialogShown = true;
            Intent i = new Intent(this, MyDialogActivity.class);
            i.putExtra(String.valueOf(DialogFragmentType.FRAGMENT_NAME), String.valueOf(DialogFragmentType.GAME_ENDED_FRAGMENT));
            i.putExtra(String.valueOf(DialogFragmentType.TEXT_DIALOG), text);

            startActivityForResult(i, 1201);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1201) {
            // A result other than OK or CANCELED, such as the 9 that MyDialogActivity sets on
            // back, only clears this flag and leaves the board as it is.
            dialogShown = false;
            if (resultCode == Activity.RESULT_OK) {
                // Example: with 1 free game left, a restart drops it to 0 and plays; the next
                // restart finds 0, shows the notice and closes the screen.
                if (isCountingGame() && !gameCounter.isUnlimited()) {
                    if (gameCounter.getFreeGames() <= 0) {
                        Toast.makeText(this, "تعداد بازیهای رایگان شما تمام شده است", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    } else{
                        gameCounter.addFreeGames(-1);
                    }
                }
                game.restart();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                game.stop();
                finish();
            }

        }
    }

    private boolean isCountingGame() {
        return countsGame;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bluetoothConnection != null) {
            bluetoothConnection.stop();
        }
        // Guarded because game is assigned only at the end of onCreate's branches.
        if(game!=null)
            game.stop();
    }
}
