/*
 * Builds one AppOpenManager in onCreate and exposes it as a public field, which stays null until
 * onCreate runs.
 */
package rr.open.vpn;

import android.app.Application;

import rr.open.vpn.utils.AppOpenManager;

/** Creates the AppOpenManager when the application starts. */
public class App extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
