/*
 * Drives StoreActivity as opened from the menu. setUp clicks the store button, takes the intent
 * the menu started, and builds the store activity from it with Robolectric. One test buys coins
 * through the billing helper, first unpaid and then paid, and checks the server balance, the
 * header, the confirmation dialog and the saved token. Another uses the piece tab: it meets the
 * coin-needed path, then buys a piece and selects it. The last sends a purchase token through the
 * report dialog. Each test starts with 100 coins on the server.
 */
package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.click;
import static com.melratec.dooz12.store.AppDriver.dialogView;
import static com.melratec.dooz12.store.AppDriver.idle;
import static com.melratec.dooz12.store.AppDriver.text;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.StoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.myket.billingclient.IabHelper;
import unnamed.SettingsStore;

/**
 * The store opened from the menu: coins through the market's billing, pieces for coins, and the
 * report of a purchase token.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private AppDriver app;
    private StoreActivity store;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        click(app.menu.get().findViewById(R.id.btnStore));
        // Robolectric records the activity the menu starts instead of launching it. The recorded
        // intent is replayed so the store receives the same extras.
        Intent intent = shadowOf(app.menu.get()).getNextStartedActivity();
        store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void coinTabListsProductsAndOnlyAPaidPurchaseBringsCoins() throws Exception {
        View row = row(0);
        // Three rows, matching the fixed product list that the billing helper's inventory query
        // returns.
        assertEquals(3, grid().getAdapter().getCount());
        // Row 0 is coins_100, and its product title is shown unchanged.
        assertEquals("100 سکه", text(row, R.id.tvCoin));

        // The billing stand-in answers unpaid: nothing is sent, no coins.
        click(row.findViewById(R.id.btnPurchase));
        assertEquals(store.getString(R.string.purchase_not_paid), ShadowToast.getTextOfLatestToast());
        assertEquals(100, app.serverCoins());

        // Both sides must agree on the token. The billing helper returns it as paid for the next
        // purchase only, and the server is told to accept that same token.
        IabHelper.setNextPurchasePaid("market-token-1");
        app.server.setPurchasePaid("market-token-1");
        click(row.findViewById(R.id.btnPurchase));
        // coins_100 adds 100 to the starting 100, giving 200. The server balance and the header
        // must both show it before the test goes on.
        waitFor(() -> app.serverCoins() == 200 && headerCoins().equals("200"));
        waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("iab-alert") != null);
        // The dialog body starts with the number of coins added, 100.
        assertTrue(text(dialogView(store, "iab-alert"), R.id.tvBody).startsWith("100"));
        // The token is no longer kept once the server took it.
        assertNull(store.getSharedPreferences("dooz_unversioned", 0).getString(SettingsStore.unsentPurchaseTokenKey, null));
    }

    @Test
    public void pieceTabBuysAndSelectsWithCoinsAndOffersCoinsWhenShort() throws Exception {
        click(store.findViewById(R.id.btnPiece));
        // The piece list arrives after the click, so the grid is read only once its adapter is
        // set.
        waitFor(() -> grid().getAdapter() != null);
        assertEquals(3, grid().getAdapter().getCount());

        // diamond_piece costs 150 of the 100 coins: no request, the coin-needed dialog leads to the coin tab.
        click(row(2).findViewById(R.id.btnSubscribe));
        click(dialogView(store, "coin_needed_piece").findViewById(R.id.btnConfirm));
        // Confirming lands on the coin tab, whose own button is then disabled as the current tab.
        assertFalse(store.findViewById(R.id.btnCoin).isEnabled());
        assertEquals(100, app.serverCoins());

        // The piece tab is opened again after the coin-needed detour, and again the test waits for
        // its adapter.
        click(store.findViewById(R.id.btnPiece));
        waitFor(() -> grid().getAdapter() != null);
        // Row 1 is gold_piece at 60 coins: 100 - 60 leaves 40, and the row's button turns to
        // select once the piece is bought.
        click(row(1).findViewById(R.id.btnSubscribe));
        waitFor(() -> headerCoins().equals("40") && text(row(1), R.id.btnSubscribe).equals(store.getString(R.string.select)));
        assertEquals(40, app.serverCoins());

        // A second click on the owned piece selects it. The server's selectedPiece is then read
        // under the server's lock.
        click(row(1).findViewById(R.id.btnSubscribe));
        waitFor(() -> text(row(1), R.id.btnSubscribe).equals(store.getString(R.string.selected)));
        synchronized (app.server) {
            assertEquals("gold_piece", app.account().selectedPiece);
        }
    }

    @Test
    public void reportTokenRefusesAnEmptyTokenAndShowsTheServersAnswer() throws Exception {
        click(store.findViewById(R.id.btnReport));
        View dialog = dialogView(store, "report_token_dialog");
        click(dialog.findViewById(R.id.btnCheck));
        assertEquals(store.getString(R.string.token_should_not_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etToken)).setText("market-token-7");
        click(dialog.findViewById(R.id.btnCheck));
        // The server's answer arrives as a toast, and only its opening words are compared.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("گزارش شما ثبت شد"));
    }

    private GridView grid() {
        return store.findViewById(R.id.gridView);
    }

    private View row(int position) {
        // A null convertView builds a fresh row from the adapter's current data, so repeated calls
        // see updated button text.
        return grid().getAdapter().getView(position, null, grid());
    }

    private String headerCoins() {
        return text(store.findViewById(R.id.resources), R.id.tvCoin);
    }
}
