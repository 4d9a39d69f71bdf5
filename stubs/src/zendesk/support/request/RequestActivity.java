// Stand-in for Zendesk Support (not served by any registry): RequestActivity, the new-request (contact us) screen, a plain screen that says what it stands for.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class RequestActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Contact us: new support request (Zendesk stand-in)");
        setContentView(text);
    }

    public static class Builder {
        public Intent intent(Context context) {
            return new Intent(context, RequestActivity.class);
        }
    }
}
