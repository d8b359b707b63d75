package com.q1.sdk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.q1.platform.view.ViewRequest;
import bolts.CancellationTokenSource;

/**
 * Custom dialog that shows a loading message.
 */
public final class LoadingDialog extends SafeDialog implements DialogInterface.OnCancelListener {
    private CancellationTokenSource source;
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);

        // requestFeature must run before setContentView, or the window throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.setContentView(ViewRequest.getLayoutResource("q1_loading"));

        this.messageView = (TextView) findViewById(ViewRequest.getIdResource("q1_loading"));

        // Overrides SafeDialog's non-cancelable default so back-press cancels and reaches
        // onCancel.
        this.setCancelable(true);
        this.setOnCancelListener(this);
    }

    /**
     * Displays a specific message.
     */
    public final void showMessage(final int messageId) {
        this.messageView.setText(messageId);
        // Goes through SafeDialog's activity check, so the text may be set while nothing appears.
        this.show();
    }

    /**
     * Displays a message given as text.
     */
    public final void showMessage(final String message) {
        this.messageView.setText(message);
        this.show();
    }

    /**
     * Sets the source that is cancelled when the dialog is cancelled.
     */
    public final void setSource(final CancellationTokenSource source) {
        this.source = source;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The source is optional; without one a cancel goes unreported.
        if (this.source != null) {
            this.source.cancel();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    @Override
    public final void show() {
        super.show();
    }
}
