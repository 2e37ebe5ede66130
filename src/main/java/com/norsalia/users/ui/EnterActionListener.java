/*
 * Runs one callback on the keyboard's search action or on a key-down event, and consumes that
 * action.
 */
package com.norsalia.users.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EnterActionListener implements TextView.OnEditorActionListener {

    public interface Callback {
        void onEnter();
    }

    private final Callback callback;

    public EnterActionListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft-keyboard actions bring no event, so only IME_ACTION_SEARCH triggers then; with a
        // key event, only its ACTION_DOWN triggers.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            callback.onEnter();
            return true;
        }
        return false;
    }
}
