/*
 * Application subclass that exposes itself as a process-wide singleton owning one lazily created
 * Volley request queue and one image loader with a bitmap memory cache.
 */
package music.player.cas.photo.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

	public static final String TAG = "AppController";

	private RequestQueue requestQueue;
	private  ImageLoader mImageLoader;
	private  static AppController mInstance;
	/**
	 * Returns null until this application's onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return requestQueue;
	}



	public  ImageLoader getImageLoader() {
		// Called first so that requestQueue is non-null before the ImageLoader is built from the
		// field directly.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.requestQueue,new BitmapLruCache());

		}
		return this.mImageLoader;
	}
	public <T> void addToRequestQueue(Request<T> req,String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}
	public <T> void addToRequestQueue(Request<T> req) {
		// Every request added here gets the default tag, so cancelPendingRequests(TAG) cancels all
		// of them.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}
	public void cancelPendingRequests(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
