package unnamed;

import com.miroza.ptandroid.ui.user.account.settings.notification.EmailNotificationsSettingsScreen;

import java.util.Objects;

import app.presentation.account.email.settings.EmailNotificationSettingsViewModel;
import app.presentation.account.email.settings.LoadNotificationSettingsCoroutine;
import app.ui.dialog.state.DialogViewModel;

public final class NotificationSettingsAction extends t.u.c.l implements t.u.b.a {
    public final int mode;
    public final Object screen;

    public NotificationSettingsAction(int mode, Object screen) {
        super(0);
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public Object a() {
        switch (mode) {
            case 0: {
                EmailNotificationsSettingsScreen settingsScreen = (EmailNotificationsSettingsScreen) screen;
                int i = EmailNotificationsSettingsScreen.DEFAULT_CODE;
                EmailNotificationSettingsViewModel viewModel = settingsScreen.getSettingsViewModel();
                // A null view model fails here with NullPointerException, before the load starts
                // or the dialog closes.
                Objects.requireNonNull(viewModel);
                // Mode 0 starts the settings load through J1 and then dismisses the dialog.
                j.i.c.x.n.J1(p.a.b.a.a.d0(viewModel), null, null, new LoadNotificationSettingsCoroutine(viewModel, null), 3, null);
                ((DialogViewModel) ((EmailNotificationsSettingsScreen) screen).dialogViewModelLazy.getValue()).dismiss();
                return t.o.a;
            }
            case 1: {
                ((DialogViewModel) ((EmailNotificationsSettingsScreen) screen).dialogViewModelLazy.getValue()).dismiss();
                ((EmailNotificationsSettingsScreen) screen).finish();
                return t.o.a;
            }
            default: {
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
            }
        }
    }
}
