/*
 * Sends the PIN verification request once it is given the entered code. It builds a
 * NativeVerifyRequest from the phone, code and email and posts it to the sign-in URL through the
 * shared RequestManager queue. A ForwardingListener pairs PinVerifiedListener for success with
 * PinErrorLogListener for failure. The JSON response is handed to ApiRequests.verifyUser with that
 * listener, and errors pass through the queue's wrapped error listener.
 */
package app.callbacks;

import com.miroza.ptandroid.PinVerificationScreen;

import app.location.base.ServerUrls;
import app.geofence.log.net.HeaderObjectRequest;
import app.network.listeners.ForwardingListener;
import app.notification.RequestManager;
import app.permission.location.LocationPermissionHandler;
import app.request.ApiRequests;
import app.request.verify.NativeVerifyRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PinRequestLambda implements Function1 {
    public final PinVerificationScreen screen;
    public final String phone;
    public final String email;
    public final LocationPermissionHandler callback;

    public PinRequestLambda(PinVerificationScreen screen,
                             String phone,
                             String email,
                             LocationPermissionHandler callback) {
        this.screen = screen;
        this.phone = phone;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object input) {
        // The input must be a String code; any other type fails this cast with a
        // ClassCastException.
        String code = (String) input;

        NativeVerifyRequest nativeRequest = new NativeVerifyRequest(phone, code, email);
        ApiRequests requestQueue = screen.requestQueue;
        ForwardingListener listener = new ForwardingListener(
                new PinVerifiedListener(screen, callback),
                new PinErrorLogListener(screen)
        );

        RequestManager requestManager = RequestManager.Instance;
        String verifyUrl = ServerUrls.signInUrl();

        // method 1 is POST
        HeaderObjectRequest headerRequest = new HeaderObjectRequest(
                1,
                verifyUrl,
                nativeRequest,
                jsonObject -> requestQueue.verifyUser(listener, jsonObject),
                requestQueue.wrapListener(listener.errorListener)
        );
        // Reuses the retry policy configured on ApiRequests.
        headerRequest.setRetryPolicy(requestQueue.getRetryPolicy());
        // Tagging lets Volley cancel all requests of this screen at once with cancelAll on that
        // tag.
        headerRequest.setTag("PinVerificationScreen");
        requestManager.requestQueue.add(headerRequest);
        return Unit.INSTANCE;
    }
}
