/*
 * Checks the menu's free-coin dialog against the server's own coin count: the daily coin and the
 * rewarded ad. Each test gets a fresh driver, meaning a new server and a new account, and opens
 * the dialog in setUp. Both tests start from 100 coins. A claim is judged done only when the
 * server's count and the menu header agree.
 */
package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.click;
import static com.melratec.dooz12.store.AppDriver.dialogView;
import static com.melratec.dooz12.store.AppDriver.text;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.tapsell.sdk.Tapsell;

/**
 * The menu's free-coin dialog: the daily coin and the rewarded ad, each claimed through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeCoinTest {
    private AppDriver app;
    private FirstActivity menu;
    private View dialog;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        menu = app.menu.get();
        // The dialog is looked up by its tag right after the click; dialogView fails the test if
        // it is not showing.
        click(menu.findViewById(R.id.btnFreeCoin));
        dialog = dialogView(menu, "free_coin_dialog");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void dailyCoinIsClaimedWhenDueThenTheButtonCountsDown() throws Exception {
        View daily = dialog.findViewById(R.id.btnDailyCoin);
        // A new account's daily coin is due: the countdown is over at once.
        assertEquals(menu.getString(R.string.free_coin), text(dialog, R.id.btnDailyCoin));
        click(daily);
        waitFor(() -> menu.getSupportFragmentManager().findFragmentByTag("free_coin_alert") != null);
        // A daily claim adds 20 to a new account's 100, giving 120 on the server.
        assertEquals(120, app.serverCoins());
        // Just after a claim, the countdown reads close to 24 hours; the first rendered value can
        // still show 24 before a tick turns it to 23, so both are accepted.
        waitFor(() -> headerCoins().equals("120") && text(dialog, R.id.btnDailyCoin).matches("2[34]:\\d\\d:\\d\\d"));

        // A claim while it counts down sends nothing.
        click(daily);
        // A second tick proves the countdown is still running; the coins staying at 120 then shows
        // the click reached nothing on the server.
        waitFor(() -> text(dialog, R.id.btnDailyCoin).matches("23:\\d\\d:\\d\\d"));
        assertEquals(120, app.serverCoins());
    }

    @Test
    public void onlyACompletedAdClaimsTheReward() throws Exception {
        View ad = dialog.findViewById(R.id.btnAdCoin);
        click(ad);
        // With no ad available, the click only shows the error message, and the server count stays
        // at 100.
        assertEquals(menu.getString(R.string.error_showing_ad_video), text(dialog, R.id.tvFreeCoinMessage));
        assertEquals(100, app.serverCoins());

        // Makes ad "ad-1" available so that the second click can complete it.
        Tapsell.makeAdAvailable("ad-1");
        click(ad);
        // A completed ad adds 10, giving 100 + 10 = 110, which must show both on the server and in
        // the header.
        waitFor(() -> app.serverCoins() == 110 && headerCoins().equals("110"));
        // The new request cleared the last one's "no ad".
        assertEquals(View.GONE, dialog.findViewById(R.id.tvFreeCoinMessage).getVisibility());
        waitFor(() -> menu.getSupportFragmentManager().findFragmentByTag("free_coin_alert") != null);
        // The reward is confirmed by the congratulation alert, found by its tag, once it appears.
        assertEquals(menu.getString(R.string.congratulation), text(dialogView(menu, "free_coin_alert"), R.id.tvTitle));
    }

    private String headerCoins() {
        // The header's coin text sits inside the menu's resources view, not inside the dialog.
        return text(menu.findViewById(R.id.resources), R.id.tvCoin);
    }
}
