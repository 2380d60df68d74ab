// Stand-in for androidx.appcompat's ActionBar: hands each call to the platform action bar.
package androidx.appcompat.app;

import android.view.View;

public class ActionBar {

    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public void setCustomView(int layoutId) {
        bar.setCustomView(layoutId);
    }

    public View getCustomView() {
        return bar.getCustomView();
    }
}
