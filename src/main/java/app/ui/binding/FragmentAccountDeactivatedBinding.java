/*
 * Inflates the account-deactivated screen and exposes its scrolling root, the container for the
 * deactivation notes and the three actions as public fields set once here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** fragment_account_deactivated: the notes list and the leave / learn more / contact actions. */
public final class FragmentAccountDeactivatedBinding implements ViewBinding {
   public final ScrollView root;
   public final LinearLayout deactivationNotesContainer;
   public final TextView learnMore;
   public final TextView contact;
   public final Button leave;

   /**
    * The root must be a ScrollView or the cast throws. The children use plain findViewById, so an
    * id missing from the layout leaves that field null until a caller touches it. learnMore reads
    * the id learn_more.
    */
   private FragmentAccountDeactivatedBinding(View root) {
      this.root = (ScrollView) root;
      this.deactivationNotesContainer = root.findViewById(R.id.deactivationNotesContainer);
      this.learnMore = root.findViewById(R.id.learn_more);
      this.contact = root.findViewById(R.id.contact);
      this.leave = root.findViewById(R.id.leave);
   }

   public static FragmentAccountDeactivatedBinding inflate(LayoutInflater inflater) {
      return new FragmentAccountDeactivatedBinding(inflater.inflate(R.layout.fragment_account_deactivated, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
