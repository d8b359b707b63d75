/*
 * Base dialog that the back key and outside touches cannot dismiss, and that only shows when built
 * on an Activity that is not finishing; with any other context, show() does nothing.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

class DefaultDialog extends Dialog {

    /**
     * Kept so show() can check the host Activity.
     */
    protected Context ctx;

    public DefaultDialog(Context context) {
        super(context);
        init(context);
    }

    public DefaultDialog(Context context, final int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        this.ctx = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (!finishing()) {
            //do nothing if acitivty is finished.
            super.show();
        }
    }

    /**
     * 判断宿主对象是否不可用（非activity，或activity已finish时返回真）
     */
    private boolean finishing() {
        return ctx instanceof Activity ? ((Activity) ctx).isFinishing()
                : true;
    }

}
