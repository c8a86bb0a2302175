/*
 * Fetches cross-promotion ad lists from a remote service and fills per-place lists for the hosting
 * activity. The constructor reads the network country, gets the service base URL from the native
 * LoadMakSekure call and creates each list. It adopts the activity as listener when it implements
 * AdsListener, then starts loadAds if connectivity is reported. loadAds posts form requests
 * through AppController's Volley queue. The display-ads response is parsed into place7Ads and
 * place4Ads, and the listener is told after each matching place, so callers see the lists fill
 * only once onAdsLoaded fires.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import music.player.cas.photo.MitUtils.LoadMakSekure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLoader {
    public interface AdsListener {

        void onAdsLoaded();
    }

    Activity activity;
    private String downloadUrl = "";
    private String baseUrl = "";

    private static String INSTALL_FLAG_KEY = "install_pref";
    public ArrayList<AdsItem> otherAds;
    public ArrayList<AdsItem> reserveAds;
    public ArrayList<AdsItem> extraAds;
    public ArrayList<AdsItem> fallbackAds;
    public ArrayList<AdsItem> backupAds;
    public ArrayList<AdsItem> place4Ads;
    public ArrayList<AdsItem> place7Ads;


    AdsListener listener;

    private LoadMakSekure sekureLoader;
    String countryCode = "";


    public AdsLoader(Activity activity)
    {
        this.activity = activity;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The network's ISO country code, which can be an empty string when no network is known;
        // it is sent as the country form field.
        countryCode = tm.getNetworkCountryIso();
        sekureLoader = new LoadMakSekure(this.activity);
        // The base URL is prefixed verbatim to each endpoint path, so it must carry its own
        // trailing separator.
        baseUrl = sekureLoader.MitAdsService();
        otherAds = new ArrayList<>();
        reserveAds =new ArrayList<>();
        extraAds = new ArrayList<>();
        fallbackAds = new ArrayList<>();
        backupAds = new ArrayList<>();
        place4Ads = new ArrayList<>();
        place7Ads =  new ArrayList<>();

        setListener(listener);
        // Adopting the activity here, before loadAds runs, means the listener is already in place
        // when the asynchronous responses arrive.
        if(activity instanceof AdsLoader.AdsListener){
            listener = (AdsListener )activity;
        }
        // Without connectivity nothing is requested and every list stays empty until loadAds is
        // called again.
        if (ConnectivityReceiver.isConnected()) {
            loadAds();
        }

    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }


    public void loadAds()
    {
        // Worked order: on the first launch isFirstRun records the flag and returns true, so only
        // display ads are requested; on each later launch the download URL is fetched as well.
        if(!isFirstRun())
        {
            fetchDownloadUrl();
        }
        fetchDisplayAds();

    }

    // Returns whether this is the first run (the install flag was not set yet), and sets the flag.
    private boolean isFirstRun(){

        // The flag lives in a preferences file named after the package, under INSTALL_FLAG_KEY.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean ranBefore = prefs.getBoolean(INSTALL_FLAG_KEY, false);
        if (!ranBefore) {

            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so a second call in the same process already reads true.
            prefs.edit().putBoolean(INSTALL_FLAG_KEY, true).apply();
        }
        return !ranBefore;
    }

    private void notifyPlace7Ads()
    {
        // Only an activity that implements AdsListener is told; the listener is called even when a
        // place has zero ads.
        if (this.listener !=null)
        {

            listener.onAdsLoaded();
        }
    }
    private void notifyPlace4Ads()
    {
        if (this.listener !=null)
        {

            listener.onAdsLoaded();
        }
    }
    private void fetchDisplayAds()
    {


        try {


            // The endpoint is the base URL with the path appended directly, with no separator
            // added.
            String url = baseUrl + ApiConstants.DISPLAY_ADS_PATH;

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    parseAdsResponse(response);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage()) ;
                }
            }) {
                // Volley encodes this map as the POST's form body, which is why the content type
                // below is form-urlencoded.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConstants.PARAM_PACKAGE_NAME, activity.getPackageName());
                    params.put(ApiConstants.PARAM_COUNTRY, countryCode);
                    return params;
                }
                @Override
                public String getBodyContentType() {
                    return ApiConstants.CONTENT_TYPE_FORM;
                }
            };
            // Volley delivers onResponse and onErrorResponse on the main thread, so parsing and
            // the listener call run there and may touch views.
            AppController.getInstance().addToRequestQueue(strReq);


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }



    private void parseAdsResponse(String response)
    {
        try {

            JSONObject wholeJSON = new JSONObject(response);

            // Expected shape: an object whose places array holds entries with an id and an ads
            // array of objects carrying name, package_name and icon; any missing key throws and
            // ends parsing.
            JSONArray jsonArray = wholeJSON.getJSONArray("places");

            for(int i =0;i < jsonArray.length();i++)
            {
                JSONObject singleObject = jsonArray.getJSONObject(i);

                String id =singleObject.getString("id");


                // Example: a places entry with id 7 and three ads appends three items to
                // place7Ads, then calls the listener once; the lists are not cleared first, so a
                // repeated loadAds appends to what is already there.
                if(id.equalsIgnoreCase("7"))
                {
                    JSONArray adArray = singleObject.getJSONArray("ads");
                    for(int j=0;j< adArray.length();j++)
                    {
                        JSONObject adObject = adArray.getJSONObject(j);

                        String name = adObject.getString("name");
                        String packageName = adObject.getString("package_name");
                        String iconUrl = adObject.getString("icon");


                        AdsItem adsItem = new AdsItem();
                        adsItem.setName(name);
                        adsItem.setPackageName(packageName);
                        adsItem.setIconUrl(iconUrl);

                        place7Ads.add(adsItem);

                    }
                    notifyPlace7Ads();
                }

                // An entry whose id is neither 7 nor 4 matches neither test and is skipped without
                // notice.
                if(id.equalsIgnoreCase("4"))
                {
                    JSONArray adArray = singleObject.getJSONArray("ads");
                    for(int j=0;j< adArray.length();j++)
                    {
                        JSONObject adObject = adArray.getJSONObject(j);

                        String name = adObject.getString("name");
                        String packageName = adObject.getString("package_name");
                        String iconUrl = adObject.getString("icon");


                        AdsItem adsItem = new AdsItem();
                        adsItem.setName(name);
                        adsItem.setPackageName(packageName);
                        adsItem.setIconUrl(iconUrl);

                        place4Ads.add(adsItem);
                    }
                    notifyPlace4Ads();
                }

            }

        } catch (JSONException e) {
            // The parse error is only logged; items added before it stay in the lists, and the
            // listener is not called for the place being read.
            e.printStackTrace();
        }

    }



    private void fetchDownloadUrl(){

        try {


            // Posts only the package name; the whole response body is stored as downloadUrl
            // without parsing, and a failed request leaves the earlier value.
            String url = baseUrl + "download_app";

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                     downloadUrl = response;
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConstants.PARAM_PACKAGE_NAME, activity.getPackageName());
                    return params;
                }
                @Override
                public String getBodyContentType() {
                    return ApiConstants.CONTENT_TYPE_FORM;
                }
            };
            AppController.getInstance().addToRequestQueue(strReq);


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

}
