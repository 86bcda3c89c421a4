package com.common.common;

public class UserAppHelper {
    static volatile boolean background;

    public static UserApp curApp() {
        return UserApp.curApp();
    }

    /** True while no screen of the app is started. */
    public static boolean isBackground() {
        return background;
    }
}
