// Stand-in for Zendesk Support (not served by any registry): RequestActivity, the new-request (contact us) screen, a plain screen that says what it stands for.
package zendesk.support.request;

import android.content.Context;
import android.content.Intent;

import zendesk.support.StandInActivity;

public class RequestActivity extends StandInActivity {

    public static Builder builder() {
        return new Builder();
    }

    public RequestActivity() {
        super("Contact us: new support request (Zendesk stand-in)");
    }

    public static class Builder {
        public Intent intent(Context context) {
            return new Intent(context, RequestActivity.class);
        }
    }
}
