/*
 * Builds the settings screen: a banner ad, an analytics event, links to the store, the rating page
 * and the privacy policy, and a grid of theme colors in a bottom sheet. onAttach must run first,
 * because it casts the context to HomeActivity, and the rest of the code reads and writes that
 * activity's themeColor, bottom-bar state and themed views. Tapping a color in ColorAdapter calls
 * applyThemeColor, which parses the color, saves it, recolors this screen and the activity,
 * notifies ThemeCallback and sets a darker status bar. onClick handles taps on the screen's own
 * buttons and rows by view id.
 */
package music.player.cas.photo.fragments.SettingsFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import music.player.cas.photo.R;
import music.player.cas.photo.activities.AppConstants;
import music.player.cas.photo.activities.EventBundles;
import music.player.cas.photo.activities.HomeActivity;
import music.player.cas.photo.activities.InternetGate;
import music.player.cas.photo.activities.PreferencesUtils;
import music.player.cas.photo.colors.ColorRepository;
import music.player.cas.photo.util.DpConverter;

/**
 * Settings screen with the theme color picker and links to the store and privacy policy.
 *
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    private FirebaseAnalytics analytics;
    HomeActivity activity;

    /*widgets*/
    ImageView backButton, closeColorPickerButton, themeColorImage;
    RelativeLayout actionContainer, themeCard, moreAppsLayout, rateUsLayout, privacyPolicyLayout;
    View bottomMarginLayout;


    GridView colorGrid;

    //bottomsheet
    LinearLayout colorPickerSheet;


    Animation fadeInAnimation, fadeOutAnimation;

    InternetGate internetGate;

    //google ads
    AdView adView;
    public RelativeLayout adsContainer;

    ThemeCallback themeCallback;

    public interface ThemeCallback{
        void onThemeChanged();
        void onColorChanged(int color);
    }

    /*overrides*/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HomeActivity) context;

        try{
            // This cast is caught, so a context that is not a ThemeCallback leaves themeCallback
            // null instead of failing attach. The HomeActivity cast above has no such guard.
            themeCallback  = (ThemeCallback) context;
        }catch (ClassCastException e){
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsContainer = view.findViewById(R.id.layout_adsview);
        adView = view.findViewById(R.id.banner_adView);

        //google ads
        if (isNetworkAvailable()) {
            // A request is made only when a network is active. The listener below is attached
            // either way and only logs whether the load succeeded or failed.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: fail");

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // Matches the current theme. applyThemeColor repaints this and the other themed views
        // later.
        adsContainer.setBackgroundColor(activity.themeColor);

        internetGate = new InternetGate(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Analytics failures are printed and ignored, so they cannot stop the rest of the screen
        // from being set up.
        try {
            Bundle bundle = EventBundles.createBundle("11", "SETTINGS", "SETTINGS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // animation
        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        colorGrid = view.findViewById(R.id.gridview_cp);

        //bottomsheets
        colorPickerSheet = view.findViewById(R.id.layout_bottomsheet_colorpicker);

        //imagebuttons
        backButton = view.findViewById(R.id.settings_back_btn);
        closeColorPickerButton = view.findViewById(R.id.btn_close_cp);

        //layouts
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);
        themeCard = view.findViewById(R.id.theme_card);
        themeColorImage = view.findViewById(R.id.theme_color_img);
        actionContainer = view.findViewById(R.id.settings_action_container);
        moreAppsLayout = view.findViewById(R.id.layout_moreapps_st);
        rateUsLayout = view.findViewById(R.id.layout_rateus_st);
        privacyPolicyLayout = view.findViewById(R.id.layout_privacypolicy_st);

        //set listeners
        backButton.setOnClickListener(this);
        closeColorPickerButton.setOnClickListener(this);
        themeCard.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        // With an empty color list the grid gets no adapter and stays blank.
        if (ColorRepository.getColors().size() != 0) {
            ColorAdapter adapter = new ColorAdapter(getActivity(), ColorRepository.getColors());
            colorGrid.setAdapter(adapter);
        }

        // Reserves 65dp under the content while the activity's bottom bar is shown, and nothing
        // while it is hidden.
        if(activity.bottomBarHidden)
            bottomMarginLayout.getLayoutParams().height = 0;
        else
            bottomMarginLayout.getLayoutParams().height = DpConverter.dpToPx(65, getContext());

        themeColorImage.setBackgroundColor(activity.themeColor);
        actionContainer.setBackgroundColor(activity.themeColor);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline. A network that is neither connected nor connecting also counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    //---------------------------------
    //  Handle UI Clicks.
    //---------------------------------
    @Override
    public void onClick(View v) {

        // Each external link first checks internetGate, so a tap while offline does nothing.
        switch (v.getId()) {

            case R.id.layout_moreapps_st:
                if (internetGate.isOnline())
                    try {
                        // Any failure to start the store activity is printed and swallowed.
                        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.STORE_URL));
                        startActivity(storeIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;

            case R.id.layout_privacypolicy_st:
                if (internetGate.isOnline()) {
                    String privacyUrl = getString(R.string.privacy_url);
                    Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
                    startActivity(privacy);
                }
                break;

            case R.id.layout_rateus_st:
                if (internetGate.isOnline())
                    try {
                        // Tries the Play Store app's market scheme first. If no app handles it,
                        // the ActivityNotFoundException branch opens the same listing on the web.
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=music.player.cas.photo"));
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=music.player.cas.photo"));
                        startActivity(rateIntent);
                    }
                break;

            case R.id.settings_back_btn:
                getActivity().onBackPressed();
                // Also hides the color sheet so it is not left open.
                colorPickerSheet.setVisibility(View.GONE);
                break;

            case R.id.btn_close_cp:
                colorPickerSheet.setVisibility(View.GONE);
                break;

            case R.id.theme_card:
                // Toggles the picker: GONE becomes VISIBLE, and any other state, including
                // INVISIBLE, becomes GONE.
                if (colorPickerSheet.getVisibility() == View.GONE)
                    colorPickerSheet.setVisibility(View.VISIBLE);
                else
                    colorPickerSheet.setVisibility(View.GONE);
                break;

        }
    }


    //-----------------------------------------------
    //          Theme Color Picker
    // ----------------------------------------------
    public class ColorAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<String> colors;

        /**
         * Holds the color list by reference. Each entry is a color string that Color.parseColor
         * must accept.
         */
        public ColorAdapter(Context context, ArrayList<String> colors) {
            this.colors = colors;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses a recycled cell when the grid offers one, and inflates a new one only when it
            // does not.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_grid_color, null);
            }


            // get image view
            ImageView image_view = convertView.findViewById(R.id.img_colorselection_row);
            image_view.setImageResource(R.drawable.img_color);

            Log.e("=======", "=========" + colors.get(position));
            // MULTIPLY tints the base drawable with the entry's color. Color.parseColor throws
            // IllegalArgumentException here for a string it cannot parse, and nothing here catches
            // it.
            image_view.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colors.get(position)), PorterDuff.Mode.MULTIPLY));

            // The listener is set again on every call, so a recycled cell always applies the color
            // of its current position and not the one it showed first.
            image_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    applyThemeColor(colors.get(position));
                }
            });

            return convertView;
        }

    }

    /**
     * Subtracts 25 from each channel and stops at 0, so (30, 10, 200) becomes (5, 0, 175). Alpha
     * is dropped because Color.rgb always returns an opaque color.
     */
    public int darkenColor(int color){
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        int dec = 25;

        int redDarken = (red- dec < 0)? 0: (red - dec);
        int greenDarken = (green- dec < 0)? 0: (green - dec);
        int blueDarken = (blue- dec < 0)? 0: (blue - dec);

        return Color.rgb(redDarken, greenDarken, blueDarken);

    }

    private void applyThemeColor(String color) {
        // Parsing comes first, so a string that cannot be parsed throws before anything is saved
        // or recolored, and the catch below leaves the theme as it was.
        try {
            //change color
            int r = Color.parseColor(color);
            // Saved as an int under pref_theme_color, so the choice outlasts this screen.
            PreferencesUtils.setIntPref("pref_theme_color", r, getActivity());
            activity.themedBar.setColor(r);
            activity.themedHeader.setBackgroundColor(r);
            activity.themeColor = r;

            adsContainer.setBackgroundColor(r);
            themeColorImage.setBackgroundColor(r);
            actionContainer.setBackgroundColor(r);

            activity.themedPanel.setBackgroundColor(r);

            // SRC_ATOP fills each icon's visible pixels with the color and keeps the icon's shape.
            activity.homeIcon.getDrawable().setColorFilter(r, PorterDuff.Mode.SRC_ATOP);
            activity.recentsIcon.getDrawable().setColorFilter(r, PorterDuff.Mode.SRC_ATOP);
            activity.trendingIcon.getDrawable().setColorFilter(r, PorterDuff.Mode.SRC_ATOP);
            activity.settingsIcon.getDrawable().setColorFilter(r, PorterDuff.Mode.SRC_ATOP);

            // Called after the activity's fields and views are updated, so a callback that reads
            // activity.themeColor sees the new value.
            themeCallback.onThemeChanged();


            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                Window window = ((Activity) getContext()).getWindow();
                // setStatusBarColor takes effect only when translucent status is cleared and the
                // window draws system bar backgrounds, so both flags are changed first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(darkenColor(r));
            }

            //hide color picker
            colorPickerSheet.setVisibility(View.GONE);

        } catch (Exception e) {
            // A failure partway through keeps the steps already applied and skips the rest,
            // including hiding the picker.
            e.printStackTrace();
        }
    }


}
