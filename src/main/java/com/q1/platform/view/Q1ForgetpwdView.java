/*
 * Builds a two-step password-reset form as a vertical LinearLayout. The constructor inflates the
 * layout, finds its controls, shows the first step and hides the second, and gives each clickable
 * control its own ForgetpwdClickListener bound to this view. The resend label follows a countdown
 * kept in ViewManager: updateResendText draws it, and refreshResendText redraws it by passing -1
 * so the stored value is read. requestCaptcha refuses while ViewManager's resendSeconds is
 * positive, then checks the phone text before asking AccountApi for a reset code.
 */
package com.q1.platform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.api.AccountApi;
import bolts.CancellationTokenSource;

public class Q1ForgetpwdView extends LinearLayout{
    private LayoutParams layoutParams;
    
    View leftImage;
    View rightButton;
    
    View forgetPwdButton;
    View forgetPwdStepOne;
    
    View forgetPwdStepTwo;

    TextView resendText;

    EditText codeEdit;
    View resetButton;

    EditText phoneEdit;
    
    boolean resending = false;
    /**
     * Posts to the main looper, so its tasks run on the UI thread. onDetachedFromWindow sets it to
     * null, and nothing here creates it again.
     */
    Handler handler = null;
    Runnable countdownTask = new ForgetpwdCountdownRunnable(this);
    
    public Q1ForgetpwdView(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        
        setOrientation(LinearLayout.VERTICAL);
        // FILL_PARENT in both directions with weight 1 lets the inflated form take all the space
        // this view is given.
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layoutParams.weight = 1;
        // Inflating with a null parent leaves the root without layout params from a parent, so the
        // ones set just above are the ones addView applies.
        View view = LayoutInflater.from(context).inflate(ViewRequest.getLayoutResource("q1_activity_forgetpwd_view"), null);
        addView(view, layoutParams);
        
        leftImage = ((ImageView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_left_img")));
        leftImage.setOnClickListener(new ForgetpwdClickListener(this));
        
        ((TextView)view.findViewById(ViewRequest.getIdResource("ks_actionbar_title"))).setText(ViewRequest.getStringResource("ForgetPwd"));
        
        rightButton = view.findViewById(ViewRequest.getIdResource("ks_actionbar_right"));
        rightButton.setOnClickListener(new ForgetpwdClickListener(this));
        
        forgetPwdButton = view.findViewById(ViewRequest.getIdResource("q1_passport_forget_pwd_button"));
        forgetPwdButton.setOnClickListener(new ForgetpwdClickListener(this));
        
        forgetPwdStepOne = view.findViewById(ViewRequest.getIdResource("q1_forget_pwd_view1"));
        forgetPwdStepOne.setVisibility(View.VISIBLE);
        
        forgetPwdStepTwo = view.findViewById(ViewRequest.getIdResource("q1_forget_pwd_view2"));
        forgetPwdStepTwo.setVisibility(View.GONE);

        resending = false;
        
        phoneEdit = (EditText)view.findViewById(ViewRequest.getIdResource("passport_fogetpwd_edit"));
        
        resendText = (TextView)view.findViewById(ViewRequest.getIdResource("q1_text_register_phone_resend"));
        resendText.setOnClickListener(new ForgetpwdClickListener(this));
        
        codeEdit = (EditText)view.findViewById(ViewRequest.getIdResource("q1_input_phone_register_edit"));
        
        resetButton = view.findViewById(ViewRequest.getIdResource("q1_register_phone_button"));
        resetButton.setOnClickListener(new ForgetpwdClickListener(this));
        
        // Draws the label once at construction, so a countdown that is already running shows at
        // once; with 45 seconds left, Q1_ResendCountDown is formatted with 45 in black.
        updateResendText(ViewManager.getInstance().getForgetResendSeconds());
    }
    
    /**
     * -1 means read the current count from ViewManager. Above 0 shows the formatted countdown in
     * black, and 0 or any other value below 1 shows the plain resend text in blue; for example 30
     * gives the countdown text with 30, and 0 gives Q1_Resend.
     */
    final void updateResendText(int seconds) {
        if (seconds == -1) {
            seconds = ViewManager.getInstance().getForgetResendSeconds();
        }
        
        if (seconds > 0) {
            resendText.setText(getContext().getString(ViewRequest.getStringResource("Q1_ResendCountDown"), seconds));
            resendText.setTextColor(getResources().getColor(ViewRequest.getColorResource("black")));
        } else {
            resendText.setText(ViewRequest.getStringResource("Q1_Resend"));
            resendText.setTextColor(getResources().getColor(ViewRequest.getColorResource("kscolorBlue")));
        }
    }

    // The seconds argument is ignored; the current countdown value is read again
    static void refreshResendText(Q1ForgetpwdView view, int seconds) {
        view.updateResendText(-1);
    }

    // Validates the entered phone number and requests a verification code for it
    static void requestCaptcha(Q1ForgetpwdView view) {
        // A positive count means a code was asked for recently, so a toast tells the user to wait
        // and no request is sent.
        if (ViewManager.getInstance().resendSeconds > 0) {
            ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PhoneRegisteringResend"));
        } else {
            String phone = view.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PhoneRegister"));
            } else if (phone.length() < 11) {
                ViewRequest.showToast(ViewRequest.getStringResource("Q1_Tips_PhoneRegister_len"));
            } else {
                // A new CancellationTokenSource is made on each call and not kept, so this class
                // cannot cancel the request.
                AccountApi.requestForgetPwdCaptcha(phone, new ForgetResendCallback(view), new CancellationTokenSource());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        handler = null;
    }
}
