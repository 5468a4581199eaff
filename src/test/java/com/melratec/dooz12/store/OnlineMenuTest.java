/*
 * Covers the online tab of the menu. Each test opens the online section and then works on a dialog
 * found by its fragment tag. The leaderboard test waits for the server's rows to reach the list
 * adapter and checks that the first row is the player's own, highlighted. The chat test buys a
 * phrase group with coins. It then lowers the server's coins, reloads the session by posting
 * AuthFailedEvent, and checks that a group the player cannot afford is refused on the client.
 */
package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.click;
import static com.melratec.dooz12.store.AppDriver.dialogView;
import static com.melratec.dooz12.store.AppDriver.text;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AuthFailedEvent;

/**
 * The online tab's leaderboard and chat-phrase subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMenuTest {
    private AppDriver app;
    private FirstActivity menu;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        menu = app.menu.get();
        // Every test starts from the online section, so the buttons clicked below are reachable.
        click(menu.findViewById(R.id.btnOnline));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void leaderboardListsTheServersRowsWithTheOwnRowMarked() throws Exception {
        click(menu.findViewById(R.id.btnLeaderboard));
        ListView list = dialogView(menu, "leaderboard-dialog").findViewById(R.id.lvLeaderboard);
        // The adapter fills only after the server answers, so rows are read only once it holds at
        // least one item.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // A null convertView makes the adapter build a fresh row from its current data rather than
        // reuse one.
        View row = list.getAdapter().getView(0, null, list);
        // The server account is read while holding the server's monitor, the same lock the tests
        // take whenever they touch app.account().
        synchronized (app.server) {
            assertEquals(app.account().nickname, text(row, R.id.tvName));
        }
        assertEquals("1", text(row, R.id.tvPosition));
        // The own row is marked by a ColorDrawable background in active_player_row; any other
        // background type makes this cast fail.
        assertEquals(menu.getColor(R.color.active_player_row), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void chatGroupsAreBoughtWithCoinsAndRefusedWhenShort() throws Exception {
        click(menu.findViewById(R.id.btnChatSubscribe));
        View dialog = dialogView(menu, "chat_subscribe_dialog");
        LinearLayout tabs = dialog.findViewById(R.id.llChatTabs);
        // Tab and page index is the group number minus one: page 0 is group 1 and page 2 is group
        // 3.
        assertEquals(3, tabs.getChildCount());
        // Group 1 is the player's already: no subscribe button.
        assertFalse(page(dialog, 0).findViewById(R.id.btnSubscribe).isShown());

        click(tabs.getChildAt(2));
        View page = page(dialog, 2);
        // Group 3 costs 60. Starting from 100 coins, buying it leaves 100 - 60 = 40, which is
        // checked on the server and in the header.
        assertEquals(menu.getString(R.string.chat_subscribe, "60"), text(page, R.id.btnSubscribe));
        click(page.findViewById(R.id.btnSubscribe));
        // The subscribe button hides only once the purchase is confirmed, so its hiding marks the
        // server's answer.
        waitFor(() -> !page.findViewById(R.id.btnSubscribe).isShown());
        assertEquals(menu.getString(R.string.subscribe_success), ShadowToast.getTextOfLatestToast());
        assertEquals(40, app.serverCoins());
        assertEquals("40", text(menu.findViewById(R.id.resources), R.id.tvCoin));

        // With 10 coins (a new session load) group 2's 40 are refused before any request.
        synchronized (app.server) {
            // Coins are changed on the server account directly, so the client still shows 40 until
            // the session is loaded again.
            app.account().coins = 10;
        }
        // Posting AuthFailedEvent makes the menu reload the session. The header reading 10 proves
        // the new balance reached the client before the next click.
        EventBus.getDefault().post(new AuthFailedEvent());
        waitFor(() -> text(menu.findViewById(R.id.resources), R.id.tvCoin).equals("10"));
        click(tabs.getChildAt(1));
        // Group 2 costs 40 and only 10 are held, so the refusal toast is expected immediately,
        // with no waiting.
        click(page(dialog, 1).findViewById(R.id.btnSubscribe));
        assertEquals(menu.getString(R.string.your_coins_is_not_enough), ShadowToast.getTextOfLatestToast());
        synchronized (app.server) {
            // Group 2 is absent from subscribedQuotes and coins are still 10, so no purchase
            // reached the server.
            assertTrue(!app.account().subscribedQuotes.contains(2) && app.account().coins == 10);
        }
    }

    /** The view of the chat dialog's page at a position, from its pager. */
    private static View page(View dialog, int position) {
        ViewPager pager = dialog.findViewById(R.id.chatPage);
        // Asks the pager's adapter for the fragment at that position and returns its root view;
        // Fragment.getView is null if that fragment has not created its view yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
