// Stand-in for Zendesk Support (not served by any registry): RequestListActivity, a plain screen that says what it stands for.
package zendesk.support.requestlist;

import android.content.Context;
import android.content.Intent;

import zendesk.support.StandInActivity;

public class RequestListActivity extends StandInActivity {

    public static Builder builder() {
        return new Builder();
    }

    public RequestListActivity() {
        super("My support requests (Zendesk stand-in)");
    }

    public static class Builder {
        public Intent intent(Context context) {
            return new Intent(context, RequestListActivity.class);
        }
    }
}
