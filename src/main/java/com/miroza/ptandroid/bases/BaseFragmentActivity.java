/*
 * Hosts one fragment at a time in a container frame under a custom title bar, and swaps fragments
 * on request through NavigationListener callbacks. On a fresh start, onCreate reads the fragment
 * class name from the intent extra "fragment" and its arguments from "arg" and adds that fragment;
 * on restore the fragment manager re-creates it instead. onNavigate replaces the shown fragment
 * and can push it on the back stack under its canonical class name, which instantiateFragment
 * later uses to find a target fragment. Activity results and saved state go to the fragment in the
 * container, and back presses go to it when it is a NavigationFragment.
 */
package com.miroza.ptandroid.bases;

import app.util.AppExtensions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miroza.ptandroid.R;

import app.account.link.fragment.LinkProvidersFragment;
import app.dialog2.NavigationFragment;
import app.navigation.BackButtonListener;
import app.request.FontType;


import androidx.fragment.app.FragmentTransaction;

public class BaseFragmentActivity extends BaseActivity implements NavigationFragment.NavigationListener {
    public FrameLayout fragmentContainer;
    public TextView titleView;
    public ImageView titleIcon;

    /*
     * Instantiate the fragment and set its target fragment when requested
     */
    public final Fragment instantiateFragment(String fragmentClass, Bundle args) {
        // The title icon is hidden on every instantiation, so a fragment that wants it must show
        // it again.
        titleIcon.setVisibility(View.GONE);
        Fragment fragment = Fragment.instantiate(this, fragmentClass, args);
        // A target is set only when args carry set_target true and a code other than -1; for
        // example, set_target true with code 5 makes the fragment tagged by the top back stack
        // entry the target, with request code 5. This needs at least one back stack entry.
        if (args != null && args.getBoolean("set_target", false) && args.getInt("code", -1) != -1) {
            int code = args.getInt("code");
            // onNavigate uses the canonical class name as both the tag and the back stack name, so
            // the top entry's name finds the fragment that was pushed last.
            String id = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            fragment.setTargetFragment(getSupportFragmentManager().findFragmentByTag(id), code);
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to whichever fragment currently fills the container.
        if (fragmentContainer != null)
            getSupportFragmentManager().findFragmentById(fragmentContainer.getId()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // A NavigationFragment handles back navigation itself, other fragments get the default
        // behaviour, and when the container is empty Back does nothing.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
        if (topFragment != null) {
            if (topFragment instanceof NavigationFragment)
                ((NavigationFragment) topFragment).navigateBack();
            else super.onBackPressed();
        }
    }

    /*
    * Called on activity start up
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and blanks the window in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up_without_fade);

        // Android requires requestWindowFeature before setContentView and setFeatureInt after it,
        // so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_fragment);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_fragment_container);

        titleView = findViewById(R.id.title_view);
        titleIcon = findViewById(R.id.title_icon);

        titleView.setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));

        findViewById(R.id.image_exit_around).setOnClickListener(new BackButtonListener(this));

        fragmentContainer = findViewById(R.id.fragment_container_frame_layout);
        if (fragmentContainer != null) {
            // On restore the fragment manager re-creates the fragments, so adding one again would
            // show a duplicate.
            if (savedInstanceState != null) {
                // restored activity - no need to readd fragments
                return;
            }

            // get the fragment class and params to display

            Intent intent = getIntent();
            String fragmentClassName = intent.getStringExtra("fragment");
            Bundle args = intent.getBundleExtra("arg");
            // Only the link-providers fragment gets a fixed title here; others keep the layout's
            // title until a change_title arrives.
            if(LinkProvidersFragment.class.getCanonicalName().equals(fragmentClassName)){
                titleView.setText("Linked Accounts");
            }
            //get the fragment and bind the arguments
            Fragment fragment = instantiateFragment(fragmentClassName, args);
            // This replaces the arguments given at instantiation with all intent extras, so the
            // fragment sees "fragment", "arg" and every other extra, with "arg" nested rather than
            // flattened.
            fragment.setArguments(intent.getExtras());

            // Add the fragment to the 'fragment_container' FrameLayout
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(fragmentContainer.getId(), fragment);
            transaction.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Plays the slide-down exit animation whenever the activity pauses.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down_without_fade);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (fragmentContainer != null) {
            // The fragment writes into the activity's own bundle, so its keys share one namespace
            // with the activity's keys.
            getSupportFragmentManager().findFragmentById(fragmentContainer.getId()).onSaveInstanceState(outState);
        }
    }

    /** A value chosen in a hosted fragment; the subclasses that listen for one need nothing more done. */
    public void onSelected(String selectedValue) {
    }

    /*
     * NavigationListener
     */

    @Override
    public void onNavigate(Bundle data) {
        // if there is a fragment to navigate to
        if (data.getString("fragment", null) != null) {
            // extract data
            Bundle args = data.getBundle("arg");
            // Pushing onto the back stack is the default when "backstack" is absent.
            boolean addToStack = data.getBoolean("backstack", true);
            Fragment fragment = instantiateFragment(data.getString("fragment"), args);
            if (fragment != null) {
                // start the transaction
                FragmentManager manager = getSupportFragmentManager();   // finding manager of activity that presents fragment
                String backStackName = fragment.getClass().getCanonicalName(); // use class name for back stack identifier
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // enter, exit, pop enter and pop exit animations
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_right_without_fade,
                        R.animator.slide_out_left_without_fade,
                        R.animator.slide_in_left_without_fade,
                        R.animator.slide_out_right_without_fade);
                fragmentTransaction.replace(fragmentContainer.getId(), fragment, backStackName);
                // Without a stack entry, the replaced fragment cannot be brought back by popping.
                if (addToStack)
                    fragmentTransaction.addToBackStack(backStackName);      // add to back stack
                fragmentTransaction.commit();
            }
        }

        // update the title
        String titleStr = data.getString("change_title", null);
        // The title is updated even when no fragment is named, so a bundle holding only
        // change_title just renames the screen.
        if (titleStr != null)
            titleView.setText(titleStr);

    }
}
