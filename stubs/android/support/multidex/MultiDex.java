// Stand-in for the multidex library's MultiDex: the host loads every class already, so install does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    /**
     * Does nothing here, unlike MultiDex, which loads secondary dex files on old platforms.
     */
    public static void install(Context context) {
    }
}
