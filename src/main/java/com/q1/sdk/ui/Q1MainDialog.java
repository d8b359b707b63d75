package com.q1.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.sdk.internal.ResUtils;
import com.q1.sdk.internal.SdkLogger;

class Q1MainDialog extends DefaultDialog {

    public Q1MainDialog(Context context) {
        super(context, ResUtils.getStyle("Q1MainDialog"));
    }

    public void jumpTo(IQ1ViewHandler handler) {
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
        SdkLogger.i(Q1MainDialog.class.getSimpleName(), "onStart");
        resize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkLogger.i(Q1MainDialog.class.getSimpleName(), "onStop");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkLogger.i(Q1MainDialog.class.getSimpleName(), "onDetach");
    }


    @Override
    public void onBackPressed() {
        Q1ViewManagerEx.goBack();
    }

}
