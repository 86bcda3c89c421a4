/*
 * Application subclass that installs MultiDex while the base context is attached. Its onCreate
 * logs, then notifies DexBridge, and only then runs the parent onCreate through a static helper.
 */
package coloring.sticker.number.color.stickers;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.cocosh5.GameApp {
    // Runs the parent class's onCreate for the given app.
    public static void runOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This comes after super.attachBaseContext so that a base context exists when secondary
        // dex files load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcoloring/sticker/number/color/stickers/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        runOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
