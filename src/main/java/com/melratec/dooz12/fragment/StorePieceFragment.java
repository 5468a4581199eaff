/*
 * Piece store screen that a PiecesContract presenter drives through the PiecesView callbacks.
 * onCreate injects the presenter and onActivityCreated attaches it. After that the presenter
 * pushes data: showPieces turns each ShopItemDto into a PieceStoreRow and installs a
 * CountdownAdapter whose events call back into the presenter. showOwnedPieces and showCount update
 * that adapter, and showEmpty and hideEmpty drive one shared loading dialog. Clicking a piece
 * opens a help popup, and a coin shortfall opens a dialog that sends the user to the store's coin
 * tab.
 */
package com.melratec.dooz12.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.StoreActivity;
import com.melratec.dooz12.dialog.CoinNeededDialog;
import com.melratec.dooz12.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionPopup;
import unnamed.CountdownAdapter;
import unnamed.EmojiResolver;
import unnamed.PiecesContract;
import unnamed.PiecesDto;
import unnamed.PiecesView;
import unnamed.PieceStoreRow;
import unnamed.ShopItemDto;

/**
 * Piece store grid. presenter is set only by StorePieceFragmentInjector and is detached in
 * onDestroy().
 */
public class StorePieceFragment extends Fragment implements PiecesView {
    private GridView gridView;
    private LinearLayout loadingView;
    private LoadingDialog loadingDialog;
    /**
     * Null until the first showPieces. showOwnedPieces checks for null but showCount does not, so
     * showCount must come after showPieces.
     */
    private CountdownAdapter adapter;
    ActionPopup helpPopup;

    public static StorePieceFragment newInstance() {
        return new StorePieceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onActivityCreated calls presenter.attachView, or that call
        // finds a null presenter.
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_piece, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        loadingView = (LinearLayout) view.findViewById(R.id.loadingView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attached here because the grid and loading views from onCreateView already exist, and
        // presenter callbacks touch them.
        presenter.attachView(this);
    }

    @Override
    public void clearPieces() {
        // Shows the grid and hides the loading view. The adapter and its rows are left as they
        // are.
        gridView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showPieces(PiecesDto piecesDto) {
        // Each call builds a new adapter from the DTO and replaces the grid's adapter, so the
        // previous adapter is dropped.
        adapter = new CountdownAdapter(getContext(), buildPieceList(piecesDto),
                new CountdownAdapter.CountdownListener() {
                    @Override
                    public void onFinished() {
                        // A finished countdown makes the presenter refresh, and onMessage forwards
                        // its text to requestPieces.
                        presenter.refresh();
                    }

                    @Override
                    public void onMessage(String text) {
                        presenter.requestPieces(text);
                    }

                    @Override
                    public void onItemClick(View view, PieceStoreRow piece) {
                        // A new popup is made on every click. Only the latest one is kept in
                        // helpPopup, so onDestroy() can dismiss only that one.
                        helpPopup = new ActionPopup(getContext(), false);
                        // piece_help_desc is formatted with the price and the piece id as its two
                        // arguments, in that order.
                        String message = getContext().getString(R.string.piece_help_desc, piece.getPrice(), piece.getPieceId());
                        ActionItem pieceCardContent = new ActionItem(message);
                        helpPopup.addItem(pieceCardContent);
                        helpPopup.showAnchoredTo(view);
                    }
                });
        gridView.setAdapter(adapter);
    }

    private List<PieceStoreRow> buildPieceList(PiecesDto piecesDto) {
        List<PieceStoreRow> list = new ArrayList<>();
        // Rows follow the DTO's order. An empty pieces list gives an empty grid.
        for (ShopItemDto item : piecesDto.getPieces()) {
            // The image resource id is looked up from the piece name through EmojiResolver.
            int role = EmojiResolver.getResourceId(getContext(), item.getPiece().getName());
            // Argument order must match PieceStoreRow: piece coin, piece score, duration text, price,
            // resolved image, piece name, subscribed, selected, remaining time.
            list.add(new PieceStoreRow(item.getPiece().getCoin(), item.getPiece().getScore(),
                    item.getSubscribed().getDurationDescription(), item.getPrice(), role,
                    item.getPiece().getName(), item.getSubscribed().isSubscribed(),
                    item.isSelected(), item.getSubscribed().getRemainingTime()));
        }
        return list;
    }

    @Override
    public void showError(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNotEnoughCoins() {
        // A new dialog is made on each call. Confirming casts getActivity() to StoreActivity, so any
        // other host throws ClassCastException.
        CoinNeededDialog dialog = CoinNeededDialog.newInstance();
        dialog.setConfirmListener(new CoinNeededDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                ((StoreActivity) getActivity()).openCoinTab();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "coin_needed_piece");
    }

    @Override
    public void showOwnedPieces(PiecesDto piecesDto) {
        // With no adapter yet, owned pieces are ignored. Otherwise the rows are rebuilt and set on
        // the existing adapter, which keeps its listener.
        if (adapter != null){
            adapter.setItems(buildPieceList(piecesDto));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        // One LoadingDialog is created on first use and then reused by later calls and by
        // hideEmpty.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getString(R.string.please_wait));
        }
        loadingDialog.showDelayed(getActivity().getSupportFragmentManager(), "piece_waiting_dialog", 500);
    }

    @Override
    public void hideEmpty() {
        // There is nothing to dismiss if showEmpty never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showCount(int count) {
        // Passes the count to the current adapter and redraws the grid. This needs the adapter
        // created by showPieces.
        adapter.countDown(count);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // An open help popup is dismissed and the presenter detached before super.onDestroy() runs.
        if (helpPopup != null) {
            helpPopup.dismiss();
        }
        // detach runs on every destroy, matching the attachView call in onActivityCreated.
        presenter.detach();
        super.onDestroy();
    }

    PiecesContract presenter;
}
