// Stand-in for the Vungle SDK's media view: a plain View.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }
}
