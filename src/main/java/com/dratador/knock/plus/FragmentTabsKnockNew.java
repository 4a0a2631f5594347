/*
 * Hosts a three-page ViewPager of splash fragments and records which apps the user has switched on
 * in a list. Toggle buttons in app-list rows call onButtonClick, which reads the comma-separated
 * "KnockActiveApps" string from the "NotDream_settings" preferences, adds or removes the row's
 * title text, marks AppListAdapter.checkedItems for that row, and writes the string back. Page
 * changes reach onPageSelected, which looks up views from all three splash pages and fades the
 * selected page's views in and the others out. The preferences and editor fields are reassigned on
 * each onCreate and each button click.
 */
package com.dratador.knock.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FragmentTabsKnockNew extends FragmentActivity implements
        ViewPager.OnPageChangeListener {

    private TabHost mTabHostKnock;
    private ViewPager mViewPagerKnock;
    private HashMap<String, TabInfo> mapTabInfoKnock = new HashMap<String, TabInfo>();

    private PagerAdapter mPagerAdapter;
    SharedPreferences NDPrefs;
    SharedPreferences.Editor prefedit;
    String activeappssaved;
    ArrayList APPS_ACTIVE = new ArrayList();
    String itemx;

    /**
     * Expects the clicked toggle to sit directly in a RelativeLayout row whose child at index 1 is
     * a TextView, since that text is what gets stored.
     */
    public void onButtonClick(View V) {
        ToggleButton sw = (ToggleButton) V;
        ListView appListItems = (ListView) findViewById(R.id.srListView);
        RelativeLayout vwParentRow = (RelativeLayout) V.getParent();
        NDPrefs = getSharedPreferences("NotDream_settings",
                Context.MODE_PRIVATE);
        prefedit = NDPrefs.edit();
        activeappssaved = NDPrefs.getString("KnockActiveApps", "");
        // Example: a saved "Mail,Maps," splits to ["Mail","Maps"], because String.split drops
        // trailing empty strings.
        APPS_ACTIVE = new ArrayList(Arrays.asList(activeappssaved.split(",")));
        final TextView child1 = (TextView) vwParentRow.getChildAt(1);
        if (sw.isChecked()) {
            // getPositionForView gives the row index, which must be below the length
            // AppListAdapter gave checkedItems.
            AppListAdapter.checkedItems[appListItems.getPositionForView(V)] = true;
            // The title is appended without checking for an existing entry, so a title already in
            // the saved string ends up in the list twice.
            APPS_ACTIVE.add("" + child1.getText());
        } else {
            AppListAdapter.checkedItems[appListItems.getPositionForView(V)] = false;
            // Walks the list and removes entries equal to the row's title text.
            for (int i = 0; i < APPS_ACTIVE.size(); i++) {
                itemx = (String) APPS_ACTIVE.get(i);
                if (itemx.equals(child1.getText())) {
                    APPS_ACTIVE.remove(i);
                }
            }
        }
        // Rebuilds the string with a comma after every entry, e.g. ["Mail","Maps"] becomes
        // "Mail,Maps,", the same format the split above reads.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < APPS_ACTIVE.size(); j++) {
            sb.append(APPS_ACTIVE.get(j) + ",");
        }
        prefedit.putString("KnockActiveApps", sb.toString());
        // commit writes synchronously, so the new value is stored before this method returns and
        // the next click rereads it.
        prefedit.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.viewpager, which intialiseViewPager looks up.
        this.setContentView(R.layout.tabbedui);
        NDPrefs = getSharedPreferences("NotDream_settings",
                Context.MODE_PRIVATE);

        prefedit = NDPrefs.edit();

        // onButtonClick rereads this key from preferences before each use, so this value is not
        // what later clicks work from.
        activeappssaved = NDPrefs.getString("KnockActiveApps", "");

        // Intialise ViewPager
        this.intialiseViewPager();

    }

    // Add the splash fragments to the ViewPager
    private void intialiseViewPager() {
        // The order of adding fixes page positions 0, 1 and 2, which onPageSelected switches on.
        List<Fragment> fragmentsKnock = new Vector<Fragment>();
        fragmentsKnock.add(Fragment.instantiate(this,
                splashScreenV2.class.getName()));
        fragmentsKnock.add(Fragment.instantiate(this,
                splashScreen2V2.class.getName()));
        fragmentsKnock.add(Fragment.instantiate(this,
                splashScreen3V2.class.getName()));
        mPagerAdapter = new Pager_AdapterKnock(
                super.getSupportFragmentManager(), fragmentsKnock);
        mViewPagerKnock = (ViewPager) super.findViewById(R.id.viewpager);
        mViewPagerKnock.setAdapter(mPagerAdapter);
        // Registers this activity so onPageSelected runs on every page change.
        mViewPagerKnock.setOnPageChangeListener(this);
    }

    public void onPageScrolled(int position, float fractionScrolledOffset,
            int scrolledPixalOffset) {

    }

    /**
     * findViewById searches the whole activity, so views on pages the pager has not created may
     * come back null; the try blocks catch the exceptions such calls raise.
     */
    public void onPageSelected(int position) {
        Log.v("Knock-Fragment", "Page Changed, position:" + position);
        ImageView splashHelp1 = (ImageView) findViewById(R.id.splashHelp1);
        Animation splashAnimationHelp1 = AnimationUtils.loadAnimation(this,
                R.anim.splashanimationhelp1);
        Animation splashAnimationHelp2 = AnimationUtils.loadAnimation(this,
                R.anim.splashanimationhelp2);
        TextView textViewWelcome = (TextView) findViewById(R.id.textViewWelcome);
        TextView textViewKnock = (TextView) findViewById(R.id.textViewKnock);
        TextView textViewWelcomeHi = (TextView) findViewById(R.id.textViewWelcomeHi);
        TextView textViewKnockHi = (TextView) findViewById(R.id.textViewKnockHi);
        TextView splash2text = (TextView) findViewById(R.id.splash2text);
        RelativeLayout splash1 = (RelativeLayout) findViewById(R.id.splash1);
        RelativeLayout splash2 = (RelativeLayout) findViewById(R.id.splash2);
        RelativeLayout splash3 = (RelativeLayout) findViewById(R.id.splash3);
        Animation splashAnimation1 = AnimationUtils.loadAnimation(this,
                R.anim.splashanimation1);
        Animation splashAnimation2 = AnimationUtils.loadAnimation(this,
                R.anim.splashanimation2);
        Animation hideout = AnimationUtils.loadAnimation(this, R.anim.hideout);
        // Page 1 shows the second page's help image and text and hides both greeting pairs and the
        // third page.
        if (position == 1) {
            splash2.setAlpha(1);
            splash2text.setAlpha(1);
            splashHelp1.startAnimation(splashAnimationHelp1);
            splash2text.startAnimation(splashAnimationHelp2);
            try {
                textViewWelcome.startAnimation(hideout);
                textViewKnock.startAnimation(hideout);
                textViewKnockHi.startAnimation(hideout);
                textViewWelcomeHi.startAnimation(hideout);
            } catch (Exception e) {
            }
            try {
                splash3.startAnimation(hideout);
            } catch (Exception e) {
            }
        }
        // Page 0 hides the second page's help views and animates the first greeting back in at
        // full opacity.
        if (position == 0) {
            try {
                splashHelp1.startAnimation(hideout);
                splash2text.startAnimation(hideout);
            } catch (Exception e) {
            }
            textViewWelcome.startAnimation(splashAnimation2);
            textViewKnock.startAnimation(splashAnimation1);
            textViewWelcome.setAlpha(1);
            textViewKnock.setAlpha(1);
        }
        // Page 2 hides the first two pages and animates the alternate greeting pair in.
        if (position == 2) {
            try {
                splash2.startAnimation(hideout);
                splash2text.startAnimation(hideout);
                splash1.startAnimation(hideout);
            } catch (Exception e) {
            }
            textViewWelcomeHi.startAnimation(splashAnimation2);
            textViewKnockHi.startAnimation(splashAnimation1);
            splash3.setAlpha(1);
        }

        // Once the hide animation ends, make the hidden views transparent
        hideout.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            // Runs when the shared hideout animation finishes and sets alpha to zero on views
            // hidden for the page chosen, using the position captured from the enclosing call.
            public void onAnimationEnd(Animation a) {
                if (position == 1) {
                    try {
                        textViewKnock.setAlpha(0);
                        textViewWelcome.setAlpha(0);
                    } catch (Exception e) {
                    }
                    try {
                        splash3.setAlpha(0);
                    } catch (Exception e) {
                    }
                }
                if (position == 0) {
                    splash2.setAlpha(0);
                    splash2text.setAlpha(0);
                }
                if (position == 2) {
                    splash2.setAlpha(0);
                    splash2text.setAlpha(0);
                }
            }
        });

    }

    /**
     * Selects the tab, then scrolls the tab strip so the middle of the tab lines up with the
     * middle of the screen.
     */
    public void centerTabItem(int position) {
        mTabHostKnock.setCurrentTab(position);

        final HorizontalScrollView scrollviewtab = (HorizontalScrollView) super
                .findViewById(R.id.scrollviewtabs);
        final TabWidget tabWidget = mTabHostKnock.getTabWidget();
        // Display.getWidth gives the screen width in pixels.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int leftX = tabWidget.getChildAt(position).getLeft();
        // Example: a tab with left 600 and width 200 on a 720-pixel screen gives 600 + 100 - 360 =
        // 340.
        int newX = (leftX
                + tabWidget.getChildAt(position).getWidth() / 2 - screenWidth / 2);
        // Check to avoid negative values for newX
        if (newX < 0) {
            newX = 0;
        }
        // Scroll the scrollview to centre the new item
        scrollviewtab.scrollTo(newX, 0);
    }

    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Per-tab record of fragment class, arguments and tag; mapTabInfoKnock is declared to map tags
     * to these records.
     */
    private class TabInfo {
        private Fragment fragmentKnock;
        private String tag;
        private Class<?> clssKnock;
        private Bundle argsKnock;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clssKnock = clazz;
            this.argsKnock = args;
        }
    }
}
