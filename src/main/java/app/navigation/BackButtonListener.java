/*
 * Click listener that forwards any view click to the held activity's onBackPressed(), so a button
 * acts like the system back key.
 */
package app.navigation;

import android.view.View;

import com.miroza.ptandroid.bases.BaseFragmentActivity;

public final class BackButtonListener implements View.OnClickListener {
    public final BaseFragmentActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackButtonListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }
}
