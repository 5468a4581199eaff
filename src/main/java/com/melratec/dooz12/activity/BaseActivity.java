/*
 * Shared base for the app's screens that reacts to app-wide bus events. Forced-update and
 * maintenance events raise dialogs that cannot be cancelled, resource-update and hide-loading
 * events show and dismiss a loading dialog, and slow-connection events show a toast. The
 * subscription spans onStart to onStop, so only started activities receive events. Subclass
 * @Subscribe methods are delivered through the same registration.
 */
package com.melratec.dooz12.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiClient;
import unnamed.DeviceInfo;
import unnamed.HideLoadingEvent;
import unnamed.ResourceUpdateEvent;
import unnamed.SlowConnectionText;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the dialog from the latest ResourceUpdateEvent. A HideLoadingEvent dismisses only this
     * one, and does nothing if none was ever shown.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onStart() {
        super.onStart();
        // Registering this instance also picks up the subscriber methods that subclasses declare.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplication();
        DoozApplication.getAppComponent();
    }

    @Subscribe
    public void onEvent(ApiClient.UpgradeRequiredEvent event) {
        showForceUpdateDialog();
    }

    @Subscribe
    public void onEvent(HideLoadingEvent event) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe
    public void onEvent(ResourceUpdateEvent event) {
        // Each event builds a new dialog and overwrites the field. The dialog is shown through
        // showDelayed with a delay argument of 400.
        loadingDialog = LoadingDialog.newInstance(getString(R.string.update_resource));
        loadingDialog.setCloseButtonVisible(false);
        loadingDialog.showDelayed(getSupportFragmentManager(), "loading-updating", 400);
    }

    /**
     * Back presses and outside taps cannot cancel this dialog. The user must choose Update, which
     * opens the store page, or Exit, which finishes the activity.
     */
    private void showForceUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.force_update_desc));
        builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                openMarketPage();
            }
        });
        builder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        final AlertDialog dialog = builder.create();
        applyDialogButtonColors(dialog);
        dialog.show();
    }

    protected final void openMarketPage() {
        // If the store package is installed, its details page for this app opens through an
        // explicit VIEW intent. Otherwise a toast names the store and the force-update dialog is
        // shown again, leaving the user at the same choice.
        if (DeviceInfo.isPackageInstalled(this, "ir.mservices.market")) {
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("myket://details?id=com.melratec.dooz12"));
            intent.setPackage("ir.mservices.market");
            startActivity(intent);
        } else {
            Toast.makeText(this, getString(R.string.install_market, DeviceInfo.getStoreName(this)), Toast.LENGTH_SHORT).show();
            showForceUpdateDialog();
        }
    }

    /**
     * Button colors are set in the show listener because AlertDialog.getButton returns null until
     * the dialog has been shown.
     */
    private void applyDialogButtonColors(final AlertDialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.wood));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.wood));
            }
        });
    }

    @Subscribe
    public void onEvent(SlowConnectionText event) {
        Toast.makeText(getApplicationContext(), getString(event.getMessageRes()), Toast.LENGTH_SHORT).show();
    }

    /**
     * A maintenance event offers only Exit, so from this dialog the user can only finish the
     * activity.
     */
    @Subscribe
    public void onEvent(ApiClient.MaintenanceEvent event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.service_unavailable));
        builder.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        final AlertDialog dialog = builder.create();
        applyDialogButtonColors(dialog);
        dialog.show();
    }
}
