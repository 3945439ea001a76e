package com.garsano.chaorenyongche.section.ztc;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsano.chaorenyongche.AppTestCase;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowDialog;

/** What the ZTC tests share: a logged-in user whose account passes the checks, and finding dialogs and texts. */
public abstract class ZTCTestCase extends AppTestCase {

    /** Logged in, identity approved, ZTC deposit paid, no blacklist. */
    protected static void loggedInUser() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveInt("approveStatus", 3);
        SharedPreferencesUtil.saveInt("ztcDepositStatus", 2);
        SharedPreferencesUtil.saveInt("isBlack", 0);
        SharedPreferencesUtil.saveString("serviceTel", "400-000-0000");
    }

    /** The newest dialog on screen that holds a view with this id, or null. */
    protected static Dialog shownDialog(int viewId) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The first view under root whose text is text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
