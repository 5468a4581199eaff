/*
 * Pages through a list of chat groups, with one subscription fragment per group and the group's
 * name as its tab title; the given list is stored as is, and count and titles read it directly.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melratec.dooz12.fragment.ChatSubscribeFragment;

import java.util.List;

public final class ChatPagerAdapter extends FragmentStatePagerAdapter {

    private final List<QuoteGroup> chats;

    public ChatPagerAdapter(FragmentManager fm, List<QuoteGroup> chats) {
        super(fm);
        this.chats = chats;
    }

    @Override
    public final Fragment getItem(int position) {
        // A fresh fragment is built each time the pager asks for a position.
        return ChatSubscribeFragment.newInstance( chats.get(position));
    }

    @Override
    public final int getCount() {
        return chats.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return chats.get(position).getName();
    }

}
