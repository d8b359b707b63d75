/*
 * Dialog that is neither cancelable nor closed by outside touches by default, and only shows over
 * an activity that is not finishing.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

class SafeDialog extends Dialog {
    private Context context;

    public SafeDialog(Context _context) {
        super(_context);
        this.context = _context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Stays false for any non-Activity context, so such a dialog is never shown.
        boolean validActivity = false;

        // Only show while the owning activity is still alive
        if (this.context instanceof Activity) {
            validActivity = !((Activity) this.context).isFinishing();
        }

        if (validActivity) {
            super.show();
        }
    }
}
