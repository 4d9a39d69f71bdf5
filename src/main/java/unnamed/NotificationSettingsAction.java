/*
 * Handles dialog buttons for EmailNotificationsSettingsScreen, chosen by mode. Mode 0 starts a
 * coroutine that loads notification settings in the view model's scope, then dismisses the dialog.
 * Mode 1 dismisses the dialog and finishes the screen. Both return Unit, and any other mode throws
 * NullPointerException.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.miroza.ptandroid.ui.user.account.settings.notification.EmailNotificationsSettingsScreen;

import java.util.Objects;

import app.presentation.account.email.settings.EmailNotificationSettingsViewModel;
import app.presentation.account.email.settings.LoadNotificationSettingsCoroutine;
import app.ui.dialog.state.DialogViewModel;

public final class NotificationSettingsAction extends Lambda implements Function0 {
    public final int mode;
    public final Object screen;

    public NotificationSettingsAction(int mode, Object screen) {
        super(0);
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // screen must be an EmailNotificationsSettingsScreen, or this cast throws
                // ClassCastException.
                EmailNotificationsSettingsScreen settingsScreen = (EmailNotificationsSettingsScreen) screen;
                int i = EmailNotificationsSettingsScreen.DEFAULT_CODE;
                // launch returns without waiting, so the dialog is dismissed while the load may
                // still be running; the coroutine is cancelled along with the view model's scope.
                EmailNotificationSettingsViewModel viewModel = settingsScreen.getSettingsViewModel();
                // A null view model throws here, before any coroutine is launched or the dialog
                // closes.
                Objects.requireNonNull(viewModel);
                // Mode 0 starts the settings load through launch and then dismisses the dialog.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNotificationSettingsCoroutine(viewModel, null));
                ((DialogViewModel) ((EmailNotificationsSettingsScreen) screen).dialogViewModelLazy.getValue()).dismiss();
                return Unit.INSTANCE;
            }
            // The dialog is dismissed before finish(), so it is closed while the screen still
            // exists.
            case 1: {
                ((DialogViewModel) ((EmailNotificationsSettingsScreen) screen).dialogViewModelLazy.getValue()).dismiss();
                ((EmailNotificationsSettingsScreen) screen).finish();
                return Unit.INSTANCE;
            }
            default: {
                // Only a mode other than 0 or 1 reaches this, and it throws NullPointerException.
                throw null;
            }
        }
    }
}
