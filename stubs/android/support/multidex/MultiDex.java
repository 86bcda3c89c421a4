// Stand-in for the Android support library's MultiDex, which ships only as an AAR. Android 5 and
// later load every dex file of an app themselves, so install only logs that it was reached.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {
    public static void install(Context context) {
        Log.i("MultiDex", "install: " + context.getPackageName() + ", secondary dex files are loaded by the runtime");
    }
}
