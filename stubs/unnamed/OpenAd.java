// Stand-in for the ad network's SDK: load hands a new ad to the callback, show logs the activity.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class OpenAd {
    public static void load(Context context, String adUnitId, AdLoadRequest request, int orientation, LoadCallback callback) {
        callback.onAdLoaded(new OpenAd());
    }

    public void show(Activity activity) {
        Log.d("OpenAd", "show in " + activity);
    }

    public interface LoadCallback {
        void onAdLoaded(OpenAd ad);

        void onAdFailedToLoad(AdLoadFailure loadAdError);
    }
}
