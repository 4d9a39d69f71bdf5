// Stand-in for Zendesk Support (not served by any registry): HelpCenterActivity, a plain screen that says what it stands for.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Help Center (Zendesk stand-in)");
        setContentView(text);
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
