/*
 * Subscription screen built around a grid and a subscribe button for a quote group passed in the
 * arguments. onCreateView inflates the layout and finds both views. onActivityCreated builds a
 * StoreModelImpl from the group, creates a ChatSubscribePresenterImpl, attaches it with the
 * context, this fragment and the model, and wires the button to subscribe. Through BoardContract
 * the presenter receives the grid, shows or hides a shared loading dialog, hides or shows the
 * button, relabels the button with messages and toasts errors.
 */
package com.melratec.dooz12.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.LoadingDialog;
import com.melratec.dooz12.mvp.model.StoreModel;
import com.melratec.dooz12.mvp.model.StoreModelImpl;
import com.melratec.dooz12.view.DoozButton;

import unnamed.BoardContract;
import unnamed.ChatSubscribePresenter;
import unnamed.ChatSubscribePresenterImpl;
import unnamed.QuoteGroup;

/**
 * Subscription screen. A presenter created in onActivityCreated drives it through BoardContract.
 */
public class ChatSubscribeFragment extends Fragment implements BoardContract {

    private GridView gridView;
    private DoozButton subscribeButton;
    private LoadingDialog loadingDialog;

    public static ChatSubscribeFragment newInstance(QuoteGroup quotes) {
        ChatSubscribeFragment fragment = new ChatSubscribeFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onActivityCreated.
        args.putParcelable("BUNDLE_KEY_QUOTES", quotes);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().getApplicationContext();
        DoozApplication.getAppComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid and button fields are assigned here, so onActivityCreated and every callback
        // that runs afterwards can use them.
        View view = inflater.inflate(R.layout.fragment_subscribe_chat, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        subscribeButton = (DoozButton) view.findViewById(R.id.btnSubscribe);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the key is missing, this is null and gets passed to the model as it is.
        QuoteGroup quotes = getArguments().getParcelable("BUNDLE_KEY_QUOTES");
        StoreModel model = new StoreModelImpl(getContext(), quotes);
        // Each onActivityCreated creates a new model and presenter. No field keeps them; the click
        // listener captures both.
        ChatSubscribePresenter presenter = new ChatSubscribePresenterImpl();
        presenter.attach(getContext(), this, model);

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is read when the button is clicked, not when the listener is
                // set.
                presenter.subscribe(model.getQuoteGroupId());
            }
        });
    }

    @Override
    public GridView getGridView() {
        return gridView;
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Created once and reused, so repeated showLoading calls all go to the same dialog
        // instance.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getString(R.string.please_wait));
        }
        // Shown through showDelayed with the argument 400 under the tag subscribe-loading, rather
        // than with an immediate show.
        loadingDialog.showDelayed(getActivity().getSupportFragmentManager(), "subscribe-loading", 400);
    }

    @Override
    public void hideLoading() {
        // The guard covers hideLoading being called before any showLoading has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setInteractive(boolean enabled) {
        // Disabling removes the button entirely with GONE instead of greying it out.
        if (enabled) {
            subscribeButton.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages replace the button label, while errors go to a toast.
        subscribeButton.setText(message);
    }
}
