/*
 * Drives the start screen. It paints one theme colour over the action bar, header, panel and the
 * four bottom icons. It loads the recents file into a store kept in a static field and copies up
 * to ten entries into a static preview that the home list shows. Icon clicks either replace the
 * container with a fragment on the back stack or open the trending apps screen. Fragments read the
 * static store and preview, and the nested task writes the store to disk off the main thread.
 */
package music.player.cas.photo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import music.player.cas.photo.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import music.player.cas.photo.R;
import music.player.cas.photo.colors.ColorRepository;
import music.player.cas.photo.fragments.MainFragment.MainFragment;
import music.player.cas.photo.fragments.RecentsFragment.RecentsFragment;
import music.player.cas.photo.fragments.SettingsFragment.SettingsFragment;
import music.player.cas.photo.model.QueueEntry;
import music.player.cas.photo.model.RecentsStore;

/**
 * The start screen: a themed header, the fragment container (home list first) and a bottom bar
 * of four icons for home, recents, trending apps and settings.
 */
public class HomeActivity extends AppCompatActivity implements SettingsFragment.ThemeCallback, View.OnClickListener {

    /**
     * Static so that fragments and the save task reach the same store without an activity
     * reference. Each onCreate replaces it with a fresh store read from disk.
     */
    public static RecentsStore recentsSource;
    /** The first ten recents, listed by the home fragment. */
    public static List<QueueEntry> recentPreview = new ArrayList<>();

    /**
     * Stored theme colour, falling back to the palette's sixth entry. onThemeChanged repaints with
     * this field, so it must hold the new colour before that call.
     */
    public int themeColor;
    public boolean bottomBarHidden;
    /**
     * A single drawable used as the action bar background. Changing its colour in onColorChanged
     * recolours the bar without setting the background again.
     */
    public ColorDrawable themedBar = new ColorDrawable();
    public View themedHeader, themedPanel;
    public ImageView homeIcon, recentsIcon, trendingIcon, settingsIcon;
    public MainFragment mainFragment;

    /**
     * The order matters. The views are looked up before onColorChanged paints them, and the
     * preview is filled before the home fragment is created, because that fragment's list wraps
     * the preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().setBackgroundDrawable(themedBar);

        themedHeader = findViewById(R.id.home_header);
        themedPanel = findViewById(R.id.home_panel);
        homeIcon = findViewById(R.id.home_icon_home);
        recentsIcon = findViewById(R.id.home_icon_recents);
        trendingIcon = findViewById(R.id.home_icon_trending);
        settingsIcon = findViewById(R.id.home_icon_settings);
        // A single listener serves all four icons; onClick tells them apart by identity.
        for (View icon : new View[]{homeIcon, recentsIcon, trendingIcon, settingsIcon}) {
            icon.setOnClickListener(this);
        }

        themeColor = PreferencesUtils.getIntPref("pref_theme_color",
                Color.parseColor(ColorRepository.getColors().get(5)), this);
        onColorChanged(themeColor);

        recentsSource = new RecentsStore(this);
        // The preview is static and outlives this activity, so without this clear a second
        // HomeActivity would append a duplicate set of entries.
        recentPreview.clear();
        // Caps the preview at ten. For example, 12 stored recents give 10 preview entries, and 3
        // give 3.
        for (int i = 0; i < Math.min(10, recentsSource.getItems().size()); i++) {
            recentPreview.add(recentsSource.getItems().get(i));
        }
        mainFragment = new MainFragment();
        // The home fragment is not put on the back stack. Popping the whole stack therefore always
        // lands back on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v == homeIcon) {
            // Popping with a null name and the inclusive flag removes every back-stack entry,
            // leaving the home fragment that was added without one.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (v == recentsIcon) {
            showFragment(new RecentsFragment());
        } else if (v == trendingIcon) {
            startActivity(new Intent(this, TrendingAppActivity.class));
        } else {
            showFragment(new SettingsFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // Each opened fragment goes on the back stack, so Back or the home icon returns to the
        // home list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    /** Paints the themed views in the current colour again. */
    @Override
    public void onThemeChanged() {
        onColorChanged(themeColor);
    }

    @Override
    public void onColorChanged(int color) {
        // The drawables are recoloured in place, so nothing needs to be set on the views again.
        themedBar.setColor(color);
        themedHeader.setBackgroundColor(color);
        themedPanel.setBackgroundColor(color);
        for (ImageView icon : new ImageView[]{homeIcon, recentsIcon, trendingIcon, settingsIcon}) {
            // SRC_ATOP keeps each icon's shape and replaces its colour with the theme colour.
            icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /** Saves the recents list as it is now. */
    public static class RecentsRefreshTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // save throws IOException or JSONException. These and any runtime failure are logged
            // here, so the task always ends normally.
            try {
                recentsSource.save();
            } catch (Exception e) {
                Log.e("RecentsRefreshTask", "recents not saved", e);
            }
            return null;
        }
    }
}
