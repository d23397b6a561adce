// Stand-in for the multidex library's MultiDexApplication (nothing to install on this host).
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library class, this never calls MultiDex.install from attachBaseContext.
 */
public class MultiDexApplication extends Application {
}
