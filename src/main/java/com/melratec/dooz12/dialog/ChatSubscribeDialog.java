/*
 * Builds a ViewPager of subscription pages and a row of tab buttons made in code, one per page,
 * and keeps them in step: a tab click moves the pager, and a page change selects the matching tab.
 */
package com.melratec.dooz12.dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButton;

import unnamed.ChatPagerAdapter;
import unnamed.SubscriptionList;

/**
 * The chat phrase groups, one tab per group; a tab shows its group's page (ChatSubscribeFragment),
 * where the group can be subscribed to.
 */
public class ChatSubscribeDialog extends BaseDialog {

    /**
     * Package-private so ChatSubscribeDialogInjector can assign it.
     */
    SubscriptionList chatProvider;
    private LinearLayout tabs;
    private ViewPager pager;
    private ChatPagerAdapter adapter;

    public static ChatSubscribeDialog newInstance() {
        return new ChatSubscribeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after BaseDialog's call with this class as the static type, so Java picks the
        // most specific inject overload available for it.
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        tabs = (LinearLayout) containerView.findViewById(R.id.llChatTabs);
        pager = (ViewPager) containerView.findViewById(R.id.chatPage);
        // The child fragment manager is used because the pages are fragments nested in this
        // dialog.
        adapter = new ChatPagerAdapter(getChildFragmentManager(), chatProvider.getSubscriptions());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each listener keeps its own index; e.g. the third tab
            // always moves to page 2.
            final int position = i;
            DoozButton tab = new DoozButton(getContext(), null);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab);
        }
        // Marks the tab of the starting page, since the listener reacts only to later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Selects only the tab at position and clears the rest; a position past the last tab
        // clears them all.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_subscribe_dialog;
    }
}
