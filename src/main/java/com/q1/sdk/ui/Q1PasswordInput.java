/*
 * Horizontal text field pairing an inflated password EditText with a CheckBox whose
 * PasswordToggleListener shows or hides the characters. Each constructor runs initView; getText
 * and setText pass straight to the inner field.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.q1.platform.view.ViewRequest;

public class Q1PasswordInput extends LinearLayout {
    /**
     * Package-private so PasswordToggleListener can change its transformation and cursor.
     */
    EditText passwordField;
    private CheckBox toggleCheckBox;

    public Q1PasswordInput(Context context) {
        super(context);
        this.initView(context);
    }

    public Q1PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public Q1PasswordInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(ViewRequest.getLayoutResource("q1_view_pwd"), this, true);

        // Lets the children's drawable states, such as focus, reach this view so its background
        // drawable can reflect them.
        this.setAddStatesFromChildren(true);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundResource(ViewRequest.getDrawableResource("q1_textfield_bg"));

        this.passwordField = (EditText) this.findViewById(ViewRequest.getIdResource("q1view_pwd_input"));

        this.toggleCheckBox = (CheckBox) this.findViewById(ViewRequest.getIdResource("q1view_pwd_toggle"));
        this.toggleCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(this));
    }

    public Editable getText() {
        return this.passwordField.getText();
    }

    public void setText(int textID) {
        this.passwordField.setText(textID);
    }

    public void setText(CharSequence text) {
        this.passwordField.setText(text);
    }
}
