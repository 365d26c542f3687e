// Stand-in for the saschpe Custom Tabs helper library (not served here): opens a Custom Tab in a browser
// that supports them, or hands the URL to a fallback.
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabsHelper {
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /** Opens a URI when no browser that supports Custom Tabs is installed. */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    /** Asks the browser to keep this app alive, by binding KeepAliveService, while the tab is open. */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAlive = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive);
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) fallback.openUri(activity, uri);
        } else {
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }
}
