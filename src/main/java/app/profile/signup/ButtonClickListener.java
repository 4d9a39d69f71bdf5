/*
 * Dialog button handler that continues the signup flow when pressed: it passes its stored info
 * message, account id and overlay flag to the signup listener's navigation step, and ignores which
 * button was pressed.
 */
package app.profile.signup;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {

    public final SignupResponseListener signupListener;
    public final String infoMessage;
    public final String accountId;
    public final String overlayFlag;

    public ButtonClickListener(SignupResponseListener signupListener, String infoMessage, String accountId, String overlayFlag) {
        this.signupListener = signupListener;
        this.infoMessage = infoMessage;
        this.accountId = accountId;
        this.overlayFlag = overlayFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        signupListener.navigateAfterSignup(infoMessage, accountId, overlayFlag);
    }
}
