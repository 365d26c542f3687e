// Stand-in for the saschpe Custom Tabs helper library (not served here): opens the URL in WebViewActivity.
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebViewFallback implements CustomTabsHelper.CustomTabFallback {
    @Override
    public void openUri(Activity activity, Uri uri) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, uri.toString()));
    }
}
