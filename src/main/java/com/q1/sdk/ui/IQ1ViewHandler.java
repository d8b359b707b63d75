/*
 * Contract for one screen of the main dialog: its layout, its toolbar button visibility, and
 * attach and detach hooks driven by window attach events.
 */
package com.q1.sdk.ui;

import android.view.View;

interface IQ1ViewHandler extends View.OnAttachStateChangeListener {

    String TAG = "com.q1.sdk.ui.IQ1ViewHandler.TAG";

    int layoutId();

    boolean showBack();

    boolean showClose();

    void attach(View view);

    void detach();

}
