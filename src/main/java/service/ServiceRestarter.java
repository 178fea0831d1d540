package service;

import android.content.Context;

/** Another name for app.util2.ServiceRestarter. */
public class ServiceRestarter extends app.util2.ServiceRestarter {
    public void launchService(Context context) {
        startService(context);
    }
}
