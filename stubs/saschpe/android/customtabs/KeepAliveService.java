// Stand-in for the saschpe Custom Tabs helper library (not served here): a service that a Custom Tabs
// browser binds while a tab is open, so that this app's process is kept.
package saschpe.android.customtabs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepAliveService extends Service {
    private static final Binder BINDER = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
