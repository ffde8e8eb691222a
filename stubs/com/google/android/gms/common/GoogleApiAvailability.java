// Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms:play-services-base),
// which Maven Central does not serve. It tells whether the Play services app is installed on the
// device; a missing one is reported as SERVICE_MISSING, which the user can resolve by installing
// it, and the error notification is a plain notification saying so.
package com.google.android.gms.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final String PACKAGE = "com.google.android.gms";
    private static final String CHANNEL_ID = "google_play_services";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    public void showErrorNotification(Context context, int errorCode) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(errorCode, new android.app.Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("Google Play services")
                .setContentText("Install Google Play services to use all of the app's features.")
                .build());
    }
}
