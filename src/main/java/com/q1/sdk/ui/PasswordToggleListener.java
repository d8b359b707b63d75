/*
 * Switches the password field of a Q1PasswordInput between hidden and plain text when its toggle
 * is checked or unchecked.
 */
package com.q1.sdk.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    private Q1PasswordInput passwordInput;

    PasswordToggleListener(Q1PasswordInput input) {
        this.passwordInput = input;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.passwordInput.passwordField.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character, for example at index 6 for a six-character
        // password.
        this.passwordInput.passwordField.setSelection(this.passwordInput.passwordField.getText().toString().length());
    }
}
