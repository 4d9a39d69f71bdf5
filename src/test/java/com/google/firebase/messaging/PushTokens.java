package com.google.firebase.messaging;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * The push token that Play services would have given the device: kept where the SDK keeps the
 * token it got, so FirebaseMessaging.getToken() answers with it (there are no Play services under
 * Robolectric to ask).
 */
public final class PushTokens {
    public static void store(Context context, String token) {
        new Store(context).saveToken("", Metadata.getDefaultSenderId(FirebaseApp.getInstance()), token,
                new Metadata(context).getAppVersionCode());
    }
}
