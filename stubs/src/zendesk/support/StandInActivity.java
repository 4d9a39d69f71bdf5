// Stand-in for Zendesk Support (not served by any registry): the plain screen each of its activities shows, saying what it stands for.
package zendesk.support;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class StandInActivity extends Activity {
    private final String label;

    protected StandInActivity(String label) {
        this.label = label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(label);
        setContentView(text);
    }
}
