/*
 * Themed dialog that hosts one handler's screen. jumpTo inflates the handler's layout and
 * registers the handler as the view's attach listener, so the handler's attach and detach follow
 * the dialog's window.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.platform.view.ViewRequest;

class Q1MainDialog extends DefaultDialog {

    public Q1MainDialog(Context context) {
        super(context, ViewRequest.getStyleResource("Q1MainDialog"));
    }

    public void jumpTo(IQ1ViewHandler handler) {
        // The decor view is only a parent for layout params; attachToRoot is false, and
        // setContentView adds the view.
        View view = LayoutInflater.from(getContext())
                .inflate(handler.layoutId(),
                        (ViewGroup) getWindow().getDecorView(), false);
        view.addOnAttachStateChangeListener(handler);
        view.setTag(handler);
        setContentView(view);
    }

    private void resize() {
    }

    protected void onStart() {
        super.onStart();
        ViewRequest.logDebug(Q1MainDialog.class.getSimpleName(), "onStart");
        resize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewRequest.logDebug(Q1MainDialog.class.getSimpleName(), "onStop");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewRequest.logDebug(Q1MainDialog.class.getSimpleName(), "onDetach");
    }


    @Override
    public void onBackPressed() {
        // Back goes to the previous screen instead of dismissing; with one screen open nothing
        // happens.
        Q1ViewManagerEx.goBack();
    }

}
