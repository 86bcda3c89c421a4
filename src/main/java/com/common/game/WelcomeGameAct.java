package com.common.game;

import android.app.Activity;
import android.os.Bundle;

import com.common.common.UserApp;

/**
 * The launcher screen: its creation records that the launcher ran (UserApp's lifecycle callbacks),
 * then the start-up check leads to initSuccess or initFail.
 */
public abstract class WelcomeGameAct extends Activity {
    public abstract void initSuccess();

    public abstract void initFail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof UserApp && ((UserApp) getApplication()).isCreated()) {
            initSuccess();
        } else {
            initFail();
        }
    }
}
