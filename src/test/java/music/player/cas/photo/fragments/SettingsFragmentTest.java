/*
 * Opens settings from HomeActivity and checks the colour picker, which themes every painted view
 * and keeps the choice across starts. It checks the links, which open only with a network, the
 * bottom spacer height and the colour darkening rule.
 */
package music.player.cas.photo.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import music.player.cas.photo.R;
import music.player.cas.photo.activities.AppConstants;
import music.player.cas.photo.activities.HomeActivity;
import music.player.cas.photo.fragments.SettingsFragment.SettingsFragment;
import music.player.cas.photo.util.DpConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Running the pending transaction first makes the container hold the new settings fragment
     * when it is looked up.
     */
    private static SettingsFragment openSettings(HomeActivity home) {
        home.settingsIcon.performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        return (SettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aPickedColourThemesTheAppAndIsKeptAcrossStarts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SettingsFragment settings = openSettings(home);
        View screen = settings.getView();
        View sheet = screen.findViewById(R.id.layout_bottomsheet_colorpicker);
        assertEquals(DpConverter.dpToPx(65, home), screen.findViewById(R.id.bottom_margin_layout).getLayoutParams().height);

        screen.findViewById(R.id.theme_card).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        GridView grid = screen.findViewById(R.id.gridview_cp);
        // The grid offers all 12 palette colours, and tapping the first one picks "#E53935".
        assertEquals(12, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_colorselection_row).performClick();

        int red = Color.parseColor("#E53935");
        // The pick must close the sheet, store the colour on the activity, paint the header and
        // action bar with it, and darken it for the status bar.
        assertEquals(View.GONE, sheet.getVisibility());
        assertEquals(red, home.themeColor);
        assertEquals(red, ((ColorDrawable) home.themedHeader.getBackground()).getColor());
        assertEquals(red, home.themedBar.getColor());
        assertEquals(settings.darkenColor(red), home.getWindow().getStatusBarColor());

        // Back from settings must return the container to the home fragment.
        screen.findViewById(R.id.settings_back_btn).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(home.mainFragment, home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        // A new activity must read the stored colour back and paint the panel with it.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(red, again.themeColor);
        assertEquals(red, ((ColorDrawable) again.themedPanel.getBackground()).getColor());
    }

    @Test
    public void linksOpenOnlyWhenOnline() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View screen = openSettings(home).getView();
        screen.findViewById(R.id.layout_moreapps_st).performClick();
        // Each getNextStartedActivity call takes the next started intent. The three online clicks
        // must open the store page, this app's store link and the privacy page.
        assertEquals(AppConstants.STORE_URL, shadowOf(home).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.layout_rateus_st).performClick();
        assertEquals("market://details?id=music.player.cas.photo", shadowOf(home).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.layout_privacypolicy_st).performClick();
        assertEquals(home.getString(R.string.privacy_url), shadowOf(home).getNextStartedActivity().getDataString());

        // With no active network none of the three clicks may start an activity, so the next
        // started intent is null.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.layout_moreapps_st).performClick();
        screen.findViewById(R.id.layout_rateus_st).performClick();
        screen.findViewById(R.id.layout_privacypolicy_st).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void spacerIsZeroWhenTheBottomBarIsHidden() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The flag is set before settings opens, so the spacer is sized with the bar hidden.
        home.bottomBarHidden = true;
        assertEquals(0, openSettings(home).getView().findViewById(R.id.bottom_margin_layout).getLayoutParams().height);
    }

    @Test
    public void darkenColorTakes25FromEachChannelDownToZero() {
        // Each channel loses 25 and stops at zero: 30 becomes 5, 200 becomes 175, and 10 becomes
        // 0.
        assertEquals(Color.rgb(5, 175, 0), new SettingsFragment().darkenColor(Color.rgb(30, 200, 10)));
    }
}
