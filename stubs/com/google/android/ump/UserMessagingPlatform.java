// Stand-in for the User Messaging Platform's entry point: one ConsentInformation per process,
// UNKNOWN until updated, then the user's consent state: NOT_REQUIRED (no choice asked for) unless
// the user's answer says otherwise. There is no form to load here; while consent is REQUIRED a form
// is due, and the user's answer comes only from a test's own call (setConsentStatus).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Information information = new Information();

    private static volatile int answer = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    private UserMessagingPlatform() {}

    /** For tests only: the user's consent state, kept (as the SDK keeps it) and given by each update. */
    public static void setConsentStatus(int status) {
        answer = status;
        information.status = status;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    /** The stand-in has no form to build, so the load answers through the failure listener. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentFormLoadFailure(
                new FormError(FormError.ErrorCode.INVALID_OPERATION, "No available form can be built.")));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static final class Information implements ConsentInformation {
        private volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                status = answer;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() { return status; }

        @Override
        public boolean isConsentFormAvailable() { return status == ConsentStatus.REQUIRED; }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }
    }
}
