/*
 * Inflates one notification-centre row and binds its icon, type label, content, extra text and
 * time. The parent and attach flag let a list create a row sized by its container without
 * attaching it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of res/layout/list_item_notification.xml. */
public final class ListItemNotificationBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView iconImage;
    public final TextView typeLabelText;
    public final TextView notificationCenterItemContent;
    public final TextView notificationCenterItemExtraText;
    public final TextView notificationCenterItemTime;

    /**
     * The LinearLayout cast throws if the row's root changes type. Child lookups are plain
     * findViewById, so a missing id leaves its field null.
     */
    private ListItemNotificationBinding(View root) {
        this.root = (LinearLayout) root;
        iconImage = root.findViewById(R.id.iconImage);
        typeLabelText = root.findViewById(R.id.typeLabelText);
        notificationCenterItemContent = root.findViewById(R.id.notificationCenterItemContent);
        notificationCenterItemExtraText = root.findViewById(R.id.notificationCenterItemExtraText);
        notificationCenterItemTime = root.findViewById(R.id.notificationCenterItemTime);
    }

    /**
     * Inflation passes attachToRoot false so the returned view is the row itself and not the
     * parent. When attach is true the row is appended with addView, which requires a non-null
     * parent.
     */
    public static ListItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.list_item_notification, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return new ListItemNotificationBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
