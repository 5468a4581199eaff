/*
 * Base for suggestions that Gson fills with text, an icon, a tracker, a validation rule, an id, an
 * expiry and a typed creative. Each of the three report methods sends one status request through
 * RequestSender (5 filled, 2 doing, 4 done) at most once per object. Serialized flags enforce
 * this, and failed or unsent reports go to PendingReportStore. isEligible checks installed
 * packages against the rule. Subclasses supply only getCreativeType, which goes with every status
 * request.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.TrackerReporter;
import ir.tapsell.sdk.network.remote.PendingReportStore;
import ir.tapsell.sdk.network.remote.RequestSender;
import ir.tapsell.sdk.network.requestmodels.SuggestionStatusRequest;
import unnamed.TaskExecutor;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public abstract class Suggestion<T extends Creative> implements Serializable {


    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("tracker")
    private Tracker tracker;

    @SerializedName("callToActionId")
    private UUID callToActionId;

    @SerializedName("expirationTimeInMillis")
    private Long expirationTimeInMillis;

    @SerializedName("suggestionValidationRule")
    private ValidationRule validationRule;

    @SerializedName("suggestionId")
    private UUID suggestionId;

    @SerializedName("creative")
    private T creative;



    /**
     * The flags are primitives with SerializedName, so they travel through JSON with the object; a
     * missing key reads as false.
     */
    @SerializedName("filledIsReported")
    private boolean filledIsReported = false;

    @SerializedName("doingIsReported")
    private boolean doingIsReported = false;

    @SerializedName("doneIsReported")
    private boolean doneIsReported = false;

    /**
     * The flag is set before the id check. A suggestion with a null id is therefore marked filled
     * without any request, and any later call does nothing.
     */
    public final void reportFilled(Context context) {
        if (!filledIsReported) {
            filledIsReported = true;

            if (suggestionId != null) {
                RequestSender.send(context, new SuggestionStatusRequest(suggestionId, 5, getCreativeType()), new RequestSender.Callback() {
                    @Override
                    public void onFailure(int statusCode, Throwable e) {
                        Log.getStackTraceString(e);
                        // The id is non-null here because of the outer check. The id string and
                        // status 5 go to PendingReportStore with the application context, which
                        // outlives the passed context.
                        ErrorReporter.report();
                        PendingReportStore.save(context.getApplicationContext(), getSuggestionId().toString(), 5);
                    }

                    @Override
                    public void onNotSent() {
                        // A request that is not sent is stored the same way, but without an error
                        // report.
                        PendingReportStore.save(context.getApplicationContext(), getSuggestionId().toString(), 5);
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }
                });
            }
        }
    }

    /**
     * Status 2 path. Native suggestions first update NativeSuggestionStats, and tracker type 1
     * hands a task to TaskExecutor before the status request is sent. All of this needs a non-null
     * suggestionId, but the flag is set either way.
     */
    public final void reportDoing(final Context context) {
        if (!doingIsReported) {
            doingIsReported = true;

            if (suggestionId != null) {
                if (this instanceof NativeSuggestion)
                    ir.tapsell.sdk.utils.NativeSuggestionStats.onDoing(context.getApplicationContext());

                // The null checks come first so that unboxing getType never meets null.
                if (tracker != null && tracker.getType() != null && tracker.getType() == 1)
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The payload is built inside run, so it reads this suggestion's
                            // fields when the task executes.
                            TrackerPayload payload = TrackerPayload.from(Suggestion.this);
                            TrackerReporter.getInstance().report(context.getApplicationContext(), payload);
                            TrackerSync.sync(context.getApplicationContext());
                        }
                    });

                RequestSender.send(context, new SuggestionStatusRequest(suggestionId, 2, getCreativeType()), new RequestSender.Callback() {
                    @Override
                    public void onFailure(int statusCode, Throwable e) {
                        Log.getStackTraceString(e);
                        ErrorReporter.report();
                        PendingReportStore.save(context.getApplicationContext(), getSuggestionId().toString(), 2);
                    }

                    @Override
                    public void onNotSent() {
                        PendingReportStore.save(context.getApplicationContext(), getSuggestionId().toString(), 2);
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }
                });
            }
        }
    }

    /**
     * Status 4 path, which calls NativeSuggestionStats.onDone for native suggestions. Unlike
     * reportDoing, the tracker task sits outside the id check. It runs for tracker type 1 even
     * when suggestionId is null, and it starts after the status send returns.
     */
    public final void reportDone(final Context context) {
        if (!doneIsReported) {
            doneIsReported = true;

            if (suggestionId != null) {
                if (this instanceof NativeSuggestion)
                    ir.tapsell.sdk.utils.NativeSuggestionStats.onDone(context.getApplicationContext());

                RequestSender.send(context, new SuggestionStatusRequest(suggestionId, 4, getCreativeType()), new RequestSender.Callback() {
                    @Override
                    public void onFailure(int statusCode, Throwable e) {
                        Log.getStackTraceString(e);
                        ErrorReporter.report();
                        PendingReportStore.save(context.getApplicationContext(), getSuggestionId().toString(), 4);
                    }

                    @Override
                    public void onNotSent() {
                        PendingReportStore.save(context.getApplicationContext(), getSuggestionId().toString(), 4);
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }
                });
            }

            if (tracker != null && tracker.getType() != null && tracker.getType() == 1)
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        TrackerPayload payload = TrackerPayload.from(Suggestion.this);
                        TrackerReporter.getInstance().report(context.getApplicationContext(), payload);
                        TrackerSync.sync(context.getApplicationContext());
                    }
                });
        }
    }

    public final UUID getSuggestionId() {
        return suggestionId;
    }

    /**
     * Defaults to eligible: a null rule, a null type, type 1 or any type other than 2 and 3
     * returns true. Each check scans the installed applications and stops at the first name match.
     */
    public final boolean isEligible(Context context) {
        boolean isEligible = true;
        if (validationRule != null && validationRule.getType() != null)
            switch (validationRule.getType()) {
                case 1:
                    break;
                case 2:
                    // the package must be installed, at least at the minimum version
                    if (validationRule.getPackageName() != null) {
                        // With a name given, absence now means ineligible. With minVersion 10, the
                        // result is false when the package is missing or at versionCode 8, and
                        // true at 12.
                        isEligible = false;
                        PackageManager pm = context.getPackageManager();
                        List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                        for (ApplicationInfo packageInfo : installedPackages) {
                            if (validationRule.getPackageName().equals(packageInfo.packageName)) {
                                isEligible = true;
                                try {
                                    // ApplicationInfo has no version code, so getPackageInfo is
                                    // queried for it. A null minVersion accepts any installed
                                    // version.
                                    if (validationRule.getMinVersion() != null && pm.getPackageInfo(packageInfo.packageName, 0).versionCode < validationRule.getMinVersion())
                                        isEligible = false;
                                } catch (PackageManager.NameNotFoundException e) {
                                    // A package that disappears between the scan and this lookup
                                    // counts as not installed.
                                    Logger2.error(e);
                                    isEligible = false;
                                }
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    // the package must be missing (a null name always is) or older than the minimum version
                    isEligible = true;
                    PackageManager pm = context.getPackageManager();
                    List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                    for (ApplicationInfo packageInfo : installedPackages) {
                        // Calling equals on the installed name keeps a null rule name from
                        // throwing.
                        if (packageInfo.packageName.equals(validationRule.getPackageName())) {
                            isEligible = false;
                            try {
                                // An installed package makes the suggestion ineligible unless
                                // minVersion is set, is not -1 and exceeds the installed code.
                                // With minVersion 10, versionCode 8 gives true and 12 gives false;
                                // minVersion -1 gives false at any version.
                                if (validationRule.getMinVersion() != null && validationRule.getMinVersion() != -1 && pm.getPackageInfo(packageInfo.packageName, 0).versionCode < validationRule.getMinVersion())
                                    isEligible = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                // A failed lookup counts as missing, so the result is true.
                                Logger2.error(e);
                                isEligible = true;
                            }
                            break;
                        }
                    }
                    break;
            }
        return isEligible;
    }

    public final UUID getCallToActionId() {
        return callToActionId;
    }

    public final String getTitle() {
        return title;
    }

    public final Tracker getTracker() {
        return tracker;
    }

    /**
     * Sent in every status request: banner returns 6, video returns 5, and native returns its
     * ctaType 1 to 3 or -1.
     */
    abstract int getCreativeType();

    public final String getIconUrl() {
        return iconUrl;
    }

    public final Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    public final T getCreative() {
        return creative;
    }

    public final String getDescription() {
        return description;
    }
}
