/*
 * Five-page tow helper walkthrough in a ViewPager linked to tabs. The adapter inflates one page
 * per OnboardPage constant and fills its image, white HTML title and detail text by position. A
 * page listener fades the proceed button in only on the last page and switches the side label
 * between Skip and Back. onClick reads that label to either jump to the last page or finish with
 * result 0. Proceed finishes with result -1, and back presses set 0.
 */
package com.miroza.ptandroid;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import com.google.android.material.tabs.TabLayout;
import com.miroza.ptandroid.bases.BaseActivity;

import app.util.AppExtensions;
import app.request.FontType;

public class TowHelperActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Inner class, so Glide can be bound to the enclosing activity while inflation uses the given
     * context.
     */
    public class OnboardPagerAdapter extends PagerAdapter {
        public final Context context;

        public OnboardPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // One page per enum constant. Positions above 4 would fall back to tow_helper_one, an
            // empty title and onboard_default_details.
            return OnboardPage.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the inflated view itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                OnboardPage onboardPage = OnboardPage.values()[position];
                // Inflated with attachToRoot false and added to the container by hand further
                // down.
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.context).inflate(onboardPage.layoutRes, container, false);
                ImageView illustration = (ImageView) viewGroup.findViewById(R.id.gif_item);
                TextView title = (TextView) viewGroup.findViewById(R.id.title);
                TextView content = (TextView) viewGroup.findViewById(R.id.details);
                Glide.with(TowHelperActivity.this)
                        .load(position != 1 ? position != 2 ? position != 3 ? position != 4 ? R.drawable.tow_helper_one : R.drawable.tow_helper_five : R.drawable.tow_helper_four : R.drawable.tow_helper_three
                        : R.drawable.tow_helper_two).into(illustration);
                String htmlString;
                if (position == 0) {
                    htmlString = "<font color='#FFFFFF'>Towing with Roadwise</font>";
                } else if (position == 1) {
                    htmlString = "<font color='#FFFFFF'>First Select the vehicle<br/>that will be towing</font>";
                } else if (position == 2) {
                    htmlString = "<font color='#FFFFFF'>Then select what you<br/>are towing</font>";
                } else if (position == 3) {
                    htmlString = "<font color='#FFFFFF'>Bazinga!<br/> You're ready to go!</font>";
                } else if (position == 4) {
                    htmlString = "<font color='#FFFFFF'>To detach a vehicle<br/>swipe left to edit</font>";
                } else {
                    htmlString = "";
                }
                title.setText(Html.fromHtml(htmlString));
                // Detail strings do not follow page order: 0 gets text_three, 1 text_five, 2
                // text_four, 3 text_two, 4 text_one, and others the default details.
                content.setText(position != 0
                        ? position != 1 ? position != 2 ? position != 3 ? position != 4 ? R.string.onboard_default_details : R.string.tow_helper_text_one : R.string.tow_helper_text_two : R.string.tow_helper_text_four
                        : R.string.tow_helper_text_five : R.string.tow_helper_text_three);
                title.setTypeface(AppExtensions.getTypeface(this.context, FontType.CAVIAR_CONTENT_FONT));
                container.addView(viewGroup);
                // A tag such as onboard2 for position 2 lets a page be found in the pager by tag.
                viewGroup.setTag("onboard" + position);
                return viewGroup;
            } catch (InflateException e) {
                e.printStackTrace();
                Toast.makeText(this.context, "Error loading page", Toast.LENGTH_SHORT).show();
                // On inflation failure, a toast is shown and a plain Object is returned in place
                // of a page view.
                return new Object();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            OnboardPage onboardPage = OnboardPage.values()[position];
            // Titles come from the enum, though onCreate blanks every tab's text after linking.
            return this.context.getString(onboardPage.titleRes);
        }
    }

    public enum OnboardPage {
        OB_ONE(R.string.onboard_tab_one, R.layout.onboard_item),
        OB_TWO(R.string.onboard_tab_two, R.layout.onboard_item),
        OB_THREE(R.string.onboard_tab_three, R.layout.onboard_item),
        OB_FOUR(R.string.onboard_tab_four, R.layout.onboard_item),
        OB_FIVE(R.string.onboard_tab_five, R.layout.onboard_item);

        public final int titleRes;
        public final int layoutRes;

        OnboardPage(int titleRes, int layoutRes) {
            this.titleRes = titleRes;
            this.layoutRes = layoutRes;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.slide_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_onboard);
        final TextView skipPrevious = (TextView) findViewById(R.id.skip_text);
        final Button proceedButton = (Button) findViewById(R.id.btnContinue);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        skipPrevious.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT));
        proceedButton.setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));
        proceedButton.setText("Proceed");
        OnboardPagerAdapter adapter = new OnboardPagerAdapter(this);
        this.viewPager.setAdapter(adapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking creates one tab per page from getPageTitle; the loop then clears their text so
        // the tabs show no titles.
        this.tabLayout.setupWithViewPager(this.viewPager, true);
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText("");
            }
        }
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last page, the button fades in, becomes clickable and is made visible if
                // it is invisible (4) or not fully opaque. Any other page fades it out and makes
                // it unclickable without changing visibility, so alpha and clickability alone hide
                // it.
                if (position == TowHelperActivity.this.tabLayout.getTabCount() - 1
                        && (proceedButton.getVisibility() == 4 | proceedButton.getAlpha() < 1.0F)) {
                    proceedButton.animate().alpha(1.0F).setDuration(200L);
                    proceedButton.setClickable(true);
                    proceedButton.setVisibility(0);
                    skipPrevious.setText("Back");
                } else {
                    proceedButton.animate().alpha(0.0F).setDuration(200L);
                    proceedButton.setClickable(false);
                    skipPrevious.setText("Skip");
                }
            }
        });
        proceedButton.setOnClickListener(this);
        skipPrevious.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btnContinue) {
            if (id == R.id.skip_text) {
                // The label doubles as state: Skip jumps to the last page with a smooth scroll,
                // while Back, set on the last page, finishes with result 0.
                if (((TextView) v).getText().toString().trim().equals("Skip")) {
                    this.viewPager.setCurrentItem(this.tabLayout.getTabCount() - 1, true);
                } else {
                    setResult(0);
                    finish();
                }
            }
        } else {
            // Proceed is the only exit that returns -1 to the caller.
            setResult(-1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Result 0 is set before super, so the default back handling finishes with it.
        setResult(0);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
