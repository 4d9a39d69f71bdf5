// Stand-in for Zendesk Support (not served by any registry): HelpCenterActivity, a plain screen that says what it stands for.
package zendesk.support.guide;

import android.content.Context;
import android.content.Intent;

import zendesk.support.StandInActivity;

public class HelpCenterActivity extends StandInActivity {

    public static Builder builder() {
        return new Builder();
    }

    public HelpCenterActivity() {
        super("Help Center (Zendesk stand-in)");
    }

    public static class Builder {
        /** This screen has no contact button, so the setting changes nothing. */
        public Builder withContactUsButtonVisible(boolean visible) {
            return this;
        }

        public Intent intent(Context context) {
            return new Intent(context, HelpCenterActivity.class);
        }
    }
}
