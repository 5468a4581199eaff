package com.melratec.dooz12.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
    private ChatPagerAdapter adapter;

    public static ChatSubscribeDialog newInstance() {
        return new ChatSubscribeDialog();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    protected void bindContent(ViewGroup containerView) {
        tabs = (LinearLayout) containerView.findViewById(R.id.llChatTabs);
        adapter = new ChatPagerAdapter(new FragmentManager(getChildFragmentManager()), chatProvider.getSubscriptions());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            DoozButton tab = new DoozButton(p(), null);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(position);
                }
            });
            tabs.addView(tab);
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        if (adapter.getCount() > 0) {
            showPage(0);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        new FragmentManager(getChildFragmentManager()).a()
                .replace(R.id.chatPage, adapter.getItem(position), "chat_page_" + position).b();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_subscribe_dialog;
    }
}
