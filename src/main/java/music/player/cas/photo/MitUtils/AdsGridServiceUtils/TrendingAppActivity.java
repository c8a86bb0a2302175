/*
 * Full-screen page that lists promoted apps in a grid. It creates an AdsLoader for itself, and
 * because it implements AdsLoader.AdsListener the loader calls back into onAdsLoaded. That
 * callback binds place7Ads to the grid and opens the store page for the package of a tapped cell.
 * onCreate also wires the no-internet panel, the back button and the privacy link.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import music.player.cas.photo.MitUtils.AppLinks;
import music.player.cas.photo.MitUtils.UnderlineTextView;
import music.player.cas.photo.R;

public class TrendingAppActivity extends AppCompatActivity implements AdsLoader.AdsListener{
    AdsLoader adsLoader;
    RelativeLayout adsTextLayout;
    private GridView adsGridView;
    UnderlineTextView privacyText;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trendind_app);

        activity=this;
        // Requests may start here, before the views below are found; this works because Volley
        // delivers results on the main thread only after onCreate returns.
        adsLoader = new AdsLoader(activity);

        ImageView imgBack = findViewById(R.id.btn_Adsback);


        RelativeLayout noInternetLayout = findViewById(R.id.no_internet_layout);
        adsTextLayout = findViewById(R.id.layout_adstext);
        adsGridView = findViewById(R.id.ads_gridview);

        // Checked only once, at creation; the panel does not change if connectivity comes back
        // later.
        if (ConnectivityReceiver.isConnected())
        {
            noInternetLayout.setVisibility(View.GONE);
        }
        else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrendingAppActivity.this.finish();
            }
        });

        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLinks.openPrivacyPolicy(activity);
            }
        });

    }

    @Override
    public void onAdsLoaded() {
        // place7Ads is created in the loader's constructor, so this branch runs on each callback,
        // including the one after place 4, and each run replaces the adapter.
        if (adsLoader.place7Ads != null)
        {

            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdsGridAdapter gridAdapter = new AdsGridAdapter(activity,R.layout.ads_griditem,adsLoader.place7Ads);
            adsGridView.setAdapter(gridAdapter);

            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                {
                    // The position indexes the same list the adapter shows, so it maps to the
                    // tapped cell.
                    String packagename = adsLoader.place7Ads.get(position).getPackageName();
                    AppLinks.openAppInStore(activity, packagename);
                }
            });
        }
    }
}
