/*
 * Shows a full-size loading panel with a message and arms a Timer that runs a LoadingTimeoutTask
 * for this view after 60 seconds; detaching from the window cancels that Timer.
 */
package com.q1.platform.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

public class Q1LoadingView extends LinearLayout {

    private LayoutParams layoutParams;
    private Context context;
    private TextView messageText;
    
    Handler handler = null;
    private Timer timeoutTimer = null;
    Runnable timeoutTask = new ConnectionTimeoutTask(this);

    public Q1LoadingView(Context context) {
        super(context);
        this.context = context;
        
        // A Handler built without a looper binds to the looper of the constructing thread, so the
        // view has to be created on a thread that has one, normally the UI thread.
        handler = new Handler();
    }
    
    /**
     * Each call inflates and adds another copy of the layout and replaces timeoutTimer with a new
     * Timer, so only the latest Timer is cancelled on detach.
     */
    public final void showLoading(String message) {
        setOrientation(LinearLayout.VERTICAL);
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.weight = 1;
        View view = LayoutInflater.from(context).inflate(ViewRequest.getLayoutResource("q1_loading"), null);
        addView(view, layoutParams);
        messageText = (TextView)view.findViewById(ViewRequest.getIdResource("q1_loading"));
        messageText.setText(ViewRequest.getStringResourceFromContext(message));
        
        timeoutTimer = new Timer();
        // 60 * 1000 = 60000 ms. A java.util.Timer runs its task on the Timer's own thread, not on
        // the UI thread.
        timeoutTimer.schedule(new LoadingTimeoutTask(this), 60 * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }
}
