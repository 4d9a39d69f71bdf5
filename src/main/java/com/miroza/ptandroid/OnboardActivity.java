/*
 * Runs a six-page onboarding tutorial in a ViewPager with a TabLayout indicator, playing one
 * animated GIF per page. OnboardPagerAdapter inflates each page and tags it "onboard" plus its
 * position. PageChangeListener finds the selected page by that tag, starts its GIF and stops the
 * others. Both share the gifDrawables array and currentPage. Each page shown is added to
 * visitedPages, which survives recreation through the saved instance state. Leaving by back or
 * continue sends a completion event once every page has been seen. On a first onboarding, continue
 * opens SignUpScreen and forwards any deeplink; otherwise it just finishes.
 */
package com.miroza.ptandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.OnboardAnimationListener;
import app.callbacks.OnboardClickListener;
import analytics.core.AnalyticsEvent;
import app.request.FontType;
import app.onboarding2.OnboardingAnalytics;
import app.onboarding2.OnboardingViewModelHolder;
import app.util.AppExtensions;

import com.google.android.material.tabs.TabLayout;
import com.miroza.ptandroid.bases.BaseActivity;

import java.util.Arrays;
import java.util.HashSet;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class OnboardActivity extends BaseActivity implements View.OnClickListener {
    public static final int START_PAGE = 0;
    /**
     * One slot per page, indexed by pager position, filled lazily when a page is the current one
     * at inflation or when it is selected. Empty slots stay null.
     */
    public final GifDrawable[] gifDrawables = new GifDrawable[OnboardPage.values().length];
    /**
     * Updated on each page selection and read by instantiateItem to decide which freshly inflated
     * page gets its drawable stored.
     */
    public int currentPage = 0;
    public boolean firstOnboarding;
    public OnboardingViewModelHolder tracker;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public HashSet<OnboardPage> visitedPages = new HashSet<>(OnboardPage.values().length);
    public String deeplink;

    /**
     * Fires on every call once all six pages are in the set. A user who saw every page and then
     * presses continue and later back sends the event twice.
     */
    public final void checkTutorialComplete() {
        if (visitedPages.containsAll(Arrays.asList(OnboardPage.values()))) {
            OnboardingAnalytics viewModel = tracker.getViewModel();
            viewModel.getAnalytics().notifyEvent(new AnalyticsEvent.UserAction(viewModel.buildEventName("tutorial_complete"), "v1"));
        }
    }

    @Override
    public void onBackPressed() {
        // Checked before super.onBackPressed so the event is sent while the activity is still
        // running.
        checkTutorialComplete();
        OnboardingAnalytics viewModel = tracker.getViewModel();
        viewModel.getAnalytics().notifyEvent(new AnalyticsEvent.ViewClicked(viewModel.buildEventName("clicked_tutorial_back"), "v1"));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                this.onBackPressed();
                break;
            case R.id.skip_text: {
                OnboardingAnalytics viewModel = tracker.getViewModel();
                viewModel.getAnalytics().notifyEvent(new AnalyticsEvent.ViewClicked(viewModel.buildEventName("clicked_skip"), "v1"));
                // Jumps to the last tab index, which is 5 with six pages. The resulting
                // onPageSelected then reveals the continue button.
                viewPager.setCurrentItem(tabLayout.getTabCount() - 1, true);
                break;
            }
            case R.id.btnContinue: {
                checkTutorialComplete();
                OnboardingAnalytics viewModel = tracker.getViewModel();
                viewModel.getAnalytics().notifyEvent(new AnalyticsEvent.ViewClicked(viewModel.buildEventName("clicked_tutorial_done"), "v1"));
                // SignUpScreen is started without finishing this activity, so back from sign-up
                // returns here. Outside a first onboarding, the button simply closes the tutorial.
                if (firstOnboarding) {
                    Intent signUpScreen = new Intent(OnboardActivity.this, SignUpScreen.class);
                    if (deeplink != null) {
                        signUpScreen.putExtra("deeplink", deeplink);
                    }
                    startActivity(signUpScreen);
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
        setContentView(R.layout.activity_onboard);

        // deeplink stays null when the extra is absent, and the null check in onClick then skips
        // forwarding it.
        if (getIntent().hasExtra("deeplink")) {
            deeplink = getIntent().getStringExtra("deeplink");
        }

        TextView btnFinish = findViewById(R.id.skip_text);
        Button btnContinue = findViewById(R.id.btnContinue);

        viewPager = findViewById(R.id.view_pager);

        btnFinish.setTypeface(AppExtensions.getTypeface(OnboardActivity.this, FontType.CONTENT_FONT));
        btnContinue.setTypeface(AppExtensions.getTypeface(OnboardActivity.this, FontType.TITLE_FONT));

        // Defaults to false, so a launch without the extra behaves as a revisit: the button reads
        // "complete" and skip is hidden.
        firstOnboarding = getIntent().getBooleanExtra("FIRST_ONBOARDING", false);

        tracker = new OnboardingViewModelHolder(this, firstOnboarding);

        if (!firstOnboarding) {
            btnContinue.setText(R.string.complete);
            btnFinish.setVisibility(View.INVISIBLE);
        }

        OnboardPagerAdapter onboardPagerAdapter = new OnboardPagerAdapter(this);
        viewPager.setAdapter(onboardPagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        // Tabs are created from the adapter's page titles. The loop below blanks their text so
        // only the indicator shows.
        tabLayout.setupWithViewPager(viewPager, true);


        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText("");
            }
        }

        viewPager.addOnPageChangeListener(new PageChangeListener(btnContinue, btnFinish));

        btnContinue.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        OnboardingAnalytics viewModel = tracker.getViewModel();
        // Only on a fresh start, so a recreation, for example after rotation, does not report a
        // second tutorial begin.
        if (savedInstanceState == null) {
            viewModel.trackTutorialBegin();
        }

        if (savedInstanceState == null) {
            // onPageSelected does not fire for the initial page, so the first page is tracked and
            // marked visited here. Page numbers are 1-based: START_PAGE 0 is reported as 1.
            tracker.getViewModel().trackPageTutorial(START_PAGE + 1);
            visitedPages.add(OnboardPage.values()[START_PAGE]);
        } else {
            // Replaces the set with the copy written in onSaveInstanceState, keeping pages seen
            // before recreation.
            visitedPages = (HashSet<OnboardPage>) savedInstanceState.getSerializable(VISITED_PAGES_STATE_KEY);

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private static final String VISITED_PAGES_STATE_KEY = "VISITED_PAGES_STATE_KEY";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(VISITED_PAGES_STATE_KEY, visitedPages);
    }

    /**
     * The declaration order fixes the page order and count: getCount and the gifDrawables and
     * visitedPages sizes all come from values().length.
     */
    public enum OnboardPage {
        OB_ONE(R.string.onboard_tab_one),
        OB_TWO(R.string.onboard_tab_two),
        OB_THREE(R.string.onboard_tab_three),
        OB_FOUR(R.string.onboard_tab_four),
        OB_FIVE(R.string.onboard_tab_five),
        OB_SIX(R.string.onboard_tab_six);

        public final int titleResId;

        OnboardPage(int titleResId){
            this.titleResId = titleResId;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public final Button actionButton;
        public final TextView skipText;

        public PageChangeListener(Button actionButton, TextView skipText) {
            this.actionButton = actionButton;
            this.skipText = skipText;
        }

        @Override
        public void onPageSelected(int i) {
            // Reported 1-based to match the first page's tracking in onCreate.
            tracker.getViewModel().trackPageTutorial(i + 1);

            // Keep track of which pages we have visited.
            visitedPages.add(OnboardPage.values()[i]);

            currentPage = i;

            int viewPagerCurrItem = viewPager.getCurrentItem();
            // The lookup uses the tag set in instantiateItem. It returns null if the page view is
            // not attached yet, and the GIF handling is then skipped.
            View currView = viewPager.findViewWithTag("onboard" + viewPagerCurrItem);
            if (currView != null) {
                GifImageView gifImage = currView.findViewById(R.id.gif_item);
                gifDrawables[i] = (GifDrawable) gifImage.getDrawable();
                // Stops any other page's GIF that is still running, so only the selected page
                // animates.
                for (int j = 0; j < gifDrawables.length; j++) {
                    if (gifDrawables[j] != null && j != i && gifDrawables[j].isRunning()) {
                        gifDrawables[j].stop();
                        gifDrawables[j].removeAnimationListener(new OnboardAnimationListener(gifDrawables[j]));
                    }
                }
                // reset rewinds to the first frame, so returning to a page replays its animation
                // from the start.
                gifDrawables[i].reset();
                gifDrawables[i].start();
                gifDrawables[i].addAnimationListener(new OnboardAnimationListener(gifDrawables[i]));
            }

            // True only on the last page while the button is invisible or partly faded. For
            // example, reaching index 5 with alpha 0 shows it.
            boolean shouldShowBtn = i == tabLayout.getTabCount() - 1 &&
                    (actionButton.getVisibility() == View.INVISIBLE | actionButton.getAlpha() < 1);

            if (shouldShowBtn) {
                actionButton.animate()
                        .alpha(1)
                        .setDuration(200);
                actionButton.setClickable(true);
                actionButton.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.INVISIBLE);
            } else {
                actionButton.animate()
                        .alpha(0)
                        .setDuration(200);
                // The button keeps its visibility but is made transparent and unclickable, so it
                // cannot be tapped while hidden.
                actionButton.setClickable(false);
                // The skip label is restored only during first onboarding. Otherwise it stays
                // invisible as set in onCreate.
                if (firstOnboarding) {
                    skipText.setVisibility(View.VISIBLE);
                    skipText.setText(R.string.skip);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int pos) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }


    }

    public class OnboardPagerAdapter extends PagerAdapter {

        public final Context context;

        public OnboardPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return OnboardPage.values().length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each inflated layout is itself returned as the page key, so identity comparison
            // matches view to page.
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            OnboardPage obPage = OnboardPage.values()[position];
            return context.getString(obPage.titleResId);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OnboardPage obPage = OnboardPage.values()[position];
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.onboard_item, container, false);
            GifImageView gifImageView = layout.findViewById(R.id.gif_item);
            TextView titleText = layout.findViewById(R.id.title);
            TextView contentText = layout.findViewById(R.id.details);

            String title;
            // Title markup is turned into styled text by Html.fromHtml. Positions outside 0 to 5
            // get an empty title.
            switch (position) {
                case 0:
                    title = "<font color='#FFFFFF'>The Mobile App to</font><font color='#faa73f'><br/>Pay For Tolls</font>";
                    break;
                case 1:
                    title = "<font color='#FFFFFF'>No Cash Lane Wait<br/>Take the</font><font color='#faa73f'> Easy Lanes</font>";
                    break;
                case 2:
                    title = "<font color='#FFFFFF'>Wayvo Now\u2122<br/>to</font><font color='#faa73f'> Earn Discounts</font>";
                    break;
                case 3:
                    title = "<font color='#FFFFFF'>Select </font><font color='#faa73f'>Recharge Amount <br/></font><font color='#FFFFFF'>and You Are Set!</font>";
                    break;
                case 4:
                    title = "<font color='#FFFFFF'>Sharing is Caring...</font><font color='#faa73f'><br/>Invite Your Friends</font>";
                    break;
                case 5:
                    title = "<font color='#FFFFFF'>Activation is</font><font color='#faa73f'><br/>Simple and Easy</font>";
                    break;
                default:
                    title = "";
                    break;
            }

            // Detail text string resource for each page
            int detailsResId;
            // Position 5, the last page, has no case of its own and uses onboard_default_details.
            switch (position) {
                case 0:
                    detailsResId = R.string.onboard_tab_one_details;
                    break;
                case 1:
                    detailsResId = R.string.onboard_tab_two_details;
                    break;
                case 2:
                    detailsResId = R.string.onboard_tab_three_details;
                    break;
                case 3:
                    detailsResId = R.string.onboard_tab_four_details;
                    break;
                case 4:
                    detailsResId = R.string.onboard_tab_five_details;
                    break;
                default:
                    detailsResId = R.string.onboard_default_details;
                    break;
            }

            titleText.setText(Html.fromHtml(title));
            contentText.setText(detailsResId);
            titleText.setTypeface(AppExtensions.getTypeface(context, FontType.CAVIAR_CONTENT_FONT));

            int drawableID = 0;

            // drawableID stays 0 for any position outside 0 to 5.
            switch (position) {
                case 0:
                    drawableID = R.drawable.pt_onboard_one;
                    break;
                case 1:
                    drawableID = R.drawable.pt_onboard_two;
                    break;
                case 2:
                    drawableID = R.drawable.pt_onboard_three;
                    break;
                case 3:
                    drawableID = R.drawable.pt_onboard_four;
                    break;
                case 4:
                    drawableID = R.drawable.pt_onboard_six;
                    break;
                case 5:
                    drawableID = R.drawable.pt_onboard_five;
                    break;
            }

            gifImageView.setImageResource(drawableID);
            GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();

            // Only the page matching currentPage is stored here, because no selection event fires
            // for the initial page. Other pages are stored when selected.
            if (position == currentPage) {
                gifDrawables[position] = drawable;
                gifDrawables[position].addAnimationListener(new OnboardAnimationListener(gifDrawables[position]));
            }

            gifImageView.setOnClickListener(new OnboardClickListener(drawable));

            container.addView(layout);
            // Must match the "onboard" plus position string that onPageSelected searches for.
            layout.setTag("onboard" + position);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            GifImageView gifImage = view.findViewById(R.id.gif_item);
            GifDrawable drawable = (GifDrawable) gifImage.getDrawable();

            // Releases the GIF's decoded frames when the pager drops the page. The null check
            // covers a view whose drawable is absent.
            if (drawable != null) {
                drawable.recycle();
            }

            container.removeView(view);
        }

    }
}
