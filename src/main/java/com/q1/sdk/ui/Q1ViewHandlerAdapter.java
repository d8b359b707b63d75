/*
 * Base screen handler that wires the shared toolbar and owns the cancellation source for a
 * screen's requests. The view's attach event calls attach, which finds the optional back and close
 * buttons, sets their visibility from showBack and showClose, and routes clicks to
 * Q1ViewManagerEx. By default the detach event cancels the source.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.platform.view.ViewRequest;
import bolts.CancellationTokenSource;

abstract class Q1ViewHandlerAdapter implements IQ1ViewHandler {

    private View close;
    private View back;

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public boolean showClose() {
        return true;
    }

    @Override
    public void detach() {
        source.cancel();
    }

    /**
     * Replaced on demand by getSource after a cancel, so a request started after detach gets a
     * live token instead of one already cancelled.
     */
    private CancellationTokenSource source = new CancellationTokenSource();
    protected CancellationTokenSource getSource(){
        if(source.isCancellationRequested()){
            source = new CancellationTokenSource();
        }
        return source;
    }

    @Override
    public void attach(View view) {
        close = view.findViewById(ViewRequest.getIdResource("q1toolbar_close"));
        back = view.findViewById(ViewRequest.getIdResource("q1toolbar_back"));

        // Layouts without this toolbar button skip it.
        if(back != null) {
            back.setVisibility(showBack() ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Q1ViewManagerEx.goBack();
                }
            });
        }

        if(close != null) {
            close.setVisibility(showClose() ? View.VISIBLE : View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Q1ViewManagerEx.close();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attach(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        detach();
    }

}
