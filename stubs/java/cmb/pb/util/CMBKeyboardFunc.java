package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the CMB (China Merchants Bank) secure keyboard (vendor jar, not served here): it
 * handles no URL, so the WebView loads every page itself.
 */
public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    /** @return whether the keyboard took the URL: never */
    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
