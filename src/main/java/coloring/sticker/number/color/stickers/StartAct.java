/*
 * Launch screen that opens GameAct whether startup initialization succeeds or fails.
 */
package coloring.sticker.number.color.stickers;

import com.common.common.UserApp;
import com.common.game.WelcomeGameAct;

public class StartAct extends WelcomeGameAct {
    @Override
    public void initFail() {
        // On failure the activity may already be closing, and then no game is started.
        if (isFinishing()) {
            return;
        }
        UserApp.startActivity(StartAct.this, GameAct.class, true, null);
    }

    @Override
    public void initSuccess() {
        UserApp.startActivity(StartAct.this, GameAct.class, true, null);
    }
}
