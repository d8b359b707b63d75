/*
 * Phone registration form built as a vertical LinearLayout. Each attach inflates the layout
 * afresh, shows the first panel and hides the second, hides the phone checkbox, web text and bind
 * checkbox, and binds RegisterClickListener instances for this view to the action-bar images,
 * email link, captcha button, resend text and phone button. updateResendText draws the resend
 * label from ViewManager's resendSeconds and shows the bind checkbox only when bindMode is 1.
 * requestCaptcha validates the phone text and then calls AccountApi.requestPhoneCaptcha. Detaching
 * clears the control fields and the handler.
 */
package com.q1.platform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

public class Q1RegisterView extends LinearLayout{
    private LayoutParams layoutParams;
    
    ImageView rightButton;
    ImageView leftImage;
    
    
    TextView emailRegisterText;
    
    EditText phoneRegisterEdit;
    Button getCaptchaButton;

    RelativeLayout phoneRegisterLayout1;
    RelativeLayout phoneRegisterLayout2;

    TextView resendText;
    
    Button phoneButton;

    private CheckBox phoneCheck;

    private TextView webText;

    CheckBox phoneBindCheck;

    EditText codeEdit;

    boolean resending = false;
    /**
     * Bound to the main looper so its tasks run on the UI thread. It is created only in the
     * constructor and set to null on detach, so after a detach and a later attach it stays null.
     */
    Handler handler = null;
    Runnable countdownTask = new ResetCountdownTask(this);

    
    /**
     * 1 makes updateResendText show the bind checkbox; any other value, including the default 0,
     * hides it.
     */
    int bindMode = 0;
    
    /**
     * Only the handler is made here; the controls are built on each attach.
     */
    public Q1RegisterView(Context context) {
        super(context);
        
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The whole body sits in a try that swallows any Exception. A call before attach or after
     * detach, when resendText is null, therefore leaves the label as it is instead of throwing.
     * With bindMode 1 and 20 seconds, the checkbox shows and the label is the countdown text with
     * 20 in black.
     */
    final void updateResendText(int seconds) {
        try {
            // -1 reads the current ViewManager.resendSeconds; if that is 0, the label switches to
            // Q1_Resend in blue.
            if (seconds == -1) {
                seconds = ViewManager.getInstance().resendSeconds;
            }
            
            if (phoneBindCheck != null) {
                if (this.bindMode == 1) {
                    phoneBindCheck.setVisibility(View.VISIBLE);
                } else {
                    phoneBindCheck.setVisibility(View.GONE);
                }
            }
            
            if (seconds > 0) {
                resendText.setText(getContext().getString(ViewRequest.getStringResource("Q1_ResendCountDown"), seconds));
                resendText.setTextColor(getResources().getColor(ViewRequest.getColorResource("black")));
            } else {
                resendText.setText(ViewRequest.getStringResource("Q1_Resend"));
                resendText.setTextColor(getResources().getColor(ViewRequest.getColorResource("kscolorBlue")));
            }
        } catch (Exception e) {
            
        }
    }

    // The seconds argument is ignored; the current countdown value is read again
    static void refreshResendText(Q1RegisterView view, int seconds) {
        view.updateResendText(-1);
    }

    // Validates the entered phone number and requests a verification code for it
    static void requestCaptcha(Q1RegisterView view) {
        // The same ViewManager.resendSeconds guards the request in Q1ForgetpwdView, so a countdown
        // started on either screen blocks both.
        if (ViewManager.getInstance().resendSeconds > 0) {
            ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PhoneRegisteringResend"));
        } else {
            String phone = view.phoneRegisterEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PhoneRegister"));
            } else if (phone.length() < 11) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PhoneRegister_len"));
            } else {
                // The CancellationTokenSource is made on each call and not kept; the reply goes to
                // a RegisterResultHandler that holds this view.
                AccountApi.requestPhoneCaptcha(phone, new RegisterResultHandler(view), new CancellationTokenSource());
            }
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        
        setOrientation(LinearLayout.VERTICAL);
        // FILL_PARENT in both directions with weight 1 lets the form fill this view.
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.weight = 1;
        View view = LayoutInflater.from(context).inflate(ViewRequest.getLayoutResource("q1_activity_phone_register_view"), null);
        removeAllViews(); // a view attached again replaces its earlier copy
        addView(view, layoutParams);
        
        leftImage = ((ImageView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_left_img")));
        leftImage.setOnClickListener(new RegisterClickListener(this));
        
        ((TextView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_title"))).setText(ViewRequest.getStringResource("Phone_Register"));
        
        rightButton = ((ImageView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_right")));
        rightButton.setOnClickListener(new RegisterClickListener(this));
        
        emailRegisterText = ((TextView)view.findViewById(ViewRequest.getIdResource("q1_email_register__text")));
        emailRegisterText.setOnClickListener(new RegisterClickListener(this));
        
        phoneRegisterEdit = ((EditText)view.findViewById(ViewRequest.getIdResource("phone_register_edit")));
        getCaptchaButton = ((Button)view.findViewById(ViewRequest.getIdResource("q1_register_phone_get_captcha_button")));
        getCaptchaButton.setOnClickListener(new RegisterClickListener(this));
        
        phoneRegisterLayout1 = (RelativeLayout)view.findViewById(ViewRequest.getIdResource("q1_relative_phone_register1"));
        // The first panel starts visible and the second hidden. Because this runs on every attach,
        // a reattach goes back to the first panel.
        phoneRegisterLayout1.setVisibility(View.VISIBLE);
        phoneRegisterLayout2 = (RelativeLayout)view.findViewById(ViewRequest.getIdResource("q1_relative_phone_register2"));
        phoneRegisterLayout2.setVisibility(View.GONE);
        resending = false;
        
        resendText = (TextView)view.findViewById(ViewRequest.getIdResource("q1_text_register_phone_resend"));
        resendText.setVisibility(View.VISIBLE);
        resendText.setOnClickListener(new RegisterClickListener(this));
        
        phoneButton = ((Button)view.findViewById(ViewRequest.getIdResource("q1_register_phone_button")));
        phoneButton.setOnClickListener(new RegisterClickListener(this));
        
        phoneCheck = (CheckBox)view.findViewById(ViewRequest.getIdResource("q1_register_phone_check"));
        // These three controls are hidden on every attach, and phoneBindCheck is also unchecked.
        // updateResendText below shows the bind checkbox again when bindMode is 1.
        phoneCheck.setVisibility(View.GONE);
        
        webText = (TextView)view.findViewById(ViewRequest.getIdResource("q1_web_text"));
        webText.setVisibility(View.GONE);
        
        phoneBindCheck = (CheckBox)view.findViewById(ViewRequest.getIdResource("q1_phone_register_bind"));
        phoneBindCheck.setVisibility(View.GONE);
        phoneBindCheck.setChecked(false);

        codeEdit = ((EditText)view.findViewById(ViewRequest.getIdResource("q1_input_phone_register_edit")));
        
        // Draws the label with the current count, so a countdown that was already running shows
        // its seconds at once.
        updateResendText(ViewManager.getInstance().resendSeconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Each control drops its drawing cache and its field is nulled. The inflated children stay
        // in the layout until the next attach removes them with removeAllViews.
        if (leftImage != null) {
            leftImage.destroyDrawingCache();
            leftImage = null;
        }
        
        if (rightButton != null) {
            rightButton.destroyDrawingCache();
            rightButton = null;
        }
        
        if (emailRegisterText != null) {
            emailRegisterText.destroyDrawingCache();
            emailRegisterText = null;
        }
        
        if (phoneRegisterEdit != null) {
            phoneRegisterEdit.destroyDrawingCache();
            phoneRegisterEdit = null;
        }
        
        if (getCaptchaButton != null) {
            getCaptchaButton.destroyDrawingCache();
            getCaptchaButton = null;
        }
        
        if (phoneRegisterLayout1 != null) {
            phoneRegisterLayout1.destroyDrawingCache();
            phoneRegisterLayout1 = null;
        }
        
        if (phoneRegisterLayout2 != null) {
            phoneRegisterLayout2.destroyDrawingCache();
            phoneRegisterLayout2 = null;
        }
        
        if (resendText != null) {
            resendText.destroyDrawingCache();
            resendText = null;
        }
        
        if (phoneButton != null) {
            phoneButton.destroyDrawingCache();
            phoneButton = null;
        }
        
        if (phoneCheck != null) {
            phoneCheck.destroyDrawingCache();
            phoneCheck = null;
        }
        
        if (webText != null) {
            webText.destroyDrawingCache();
            webText = null;
        }
        
        if (phoneBindCheck != null) {
            phoneBindCheck.destroyDrawingCache();
            phoneBindCheck = null;
        }
        
        if (phoneCheck != null) {
            phoneCheck.destroyDrawingCache();
            phoneCheck = null;
        }
        
        if (codeEdit != null) {
            codeEdit.destroyDrawingCache();
            codeEdit = null;
        }
        
        handler = null;
    }
}
