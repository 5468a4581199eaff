/*
 * Coin store screen that a SocialLoginContract presenter drives through the SocialLoginView
 * callbacks. onCreate injects the presenter, and onActivityCreated attaches it with the host
 * activity once onCreateView has bound the grid and loading views. From then on the presenter sets
 * the grid adapter, toggles the two views, shows a toast for each error and shows a non-cancelable
 * text dialog for details.
 */
package com.melratec.dooz12.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.TextDialogFragment;

import unnamed.ListenerItemAdapter;
import unnamed.SocialLoginContract;
import unnamed.SocialLoginView;

public class StoreCoinFragment extends Fragment implements SocialLoginView {
    private GridView gridView;
    private LinearLayout loadingView;

    public static StoreCoinFragment newInstance() {
        return new StoreCoinFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().getApplicationContext();
        // Injection has to run before onActivityCreated calls presenter.attachView, or that call
        // throws NullPointerException.
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the fragment_subscribe_piece layout, which holds the gridView and loadingView ids
        // this screen looks up.
        View view = inflater.inflate(R.layout.fragment_subscribe_piece, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the grid and loading view fields are set before the
        // presenter can call back into them.
        presenter.attachView(this, getActivity());
    }

    @Override
    public void showProgress() {
        // Only makes the grid visible. The loading view stays until hideProgress hides it.
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // When getContext() gives null the toast is skipped, so a late message is dropped instead of
        // crashing.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDetails(String title, String text) {
        // Without getActivity() there is nowhere to show the dialog, so the details are dropped.
        if (getActivity() == null) return;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        TextDialogFragment alert = TextDialogFragment.newInstance(title, text);
        // setCancelable(false) keeps back presses and outside touches from closing the dialog.
        alert.setCancelable(false);
        alert.show(fm, "iab-alert");
    }

    @Override
    public void hideProgress() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(ListenerItemAdapter mAdapter) {
        // The adapter passed here fills the grid, and no dialog is opened.
        gridView.setAdapter(mAdapter);
    }

    SocialLoginContract presenter;
}
