/*
 * Replaces the WebView's JavaScript alert, confirm and prompt with native AlertDialogs titled from
 * the "Q1_Hint" string, and answers each JsResult through small listener classes. Each handler
 * first checks that the view's Activity is still running. If it is not, or if the context is not
 * an Activity, the result is cancelled and no dialog is built. The other callbacks only defer to
 * WebChromeClient.
 */
package com.q1.platform.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class DialogChromeClient extends WebChromeClient {

	/**
	 * A context that is not an Activity is treated as finishing, because the dialogs here need a
	 * running Activity window.
	 */
	private static boolean isContextFinishing(View view) {
		Context context = view.getContext();
		if (context instanceof Activity) {
			return ((Activity)context).isFinishing();
		}
		return true;
	}
	
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message message) {
		return super.onCreateWindow(view, isDialog, isUserGesture, message);
	}

	@Override
	public void onCloseWindow(WebView view) {
		super.onCloseWindow(view);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	/**
	 * Returning true tells the WebView that the alert was handled here, so it shows no dialog of
	 * its own.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		if (isContextFinishing(view)) {
			result.cancel();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle(ViewRequest.getStringResource("Q1_Hint"))
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, null);
			builder.setOnKeyListener(new AlertKeyListener(this));
			// With cancelling off and every key consumed, only the OK button closes the alert.
			builder.setCancelable(false);
			builder.create().show();
			// The result is confirmed right after show(), so the page's alert() returns without
			// waiting for OK.
			result.confirm();
		}
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		// Confirm waits for the user: OK confirms and gives the page true, while Cancel or
		// cancelling the dialog gives false.
		if (isContextFinishing(view)) {
			result.cancel();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle(ViewRequest.getStringResource("Q1_Hint"))
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, result))
					.setNegativeButton(android.R.string.cancel, new CancelClickListener(this, result));
			builder.setOnCancelListener(new JsCancelListener(this, result));
			// Consumes every key, so the back key never reaches the cancel listener.
			builder.setOnKeyListener(new ConfirmKeyListener(this));
			builder.create().show();
		}
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		if (isContextFinishing(view)) {
			result.cancel();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());

			builder.setTitle(ViewRequest.getStringResource("Q1_Hint"));

			// Single-line field filled in advance with the page's default value; its text when OK
			// is pressed becomes the result of prompt().
			EditText editText = new EditText(view.getContext());
			editText.setSingleLine();
			editText.setText(defaultValue);
			// OK passes the field's current text to the page; Cancel makes prompt() return null.
			builder.setView(editText)
					.setPositiveButton(android.R.string.ok, new PromptConfirmListener(this, result, editText))
					.setNegativeButton(android.R.string.cancel, new PromptCancelClickListener(this, result));
			
			// A touch outside cancels the prompt; the page's prompt() then returns null.
			builder.setOnCancelListener(new JsCancelListener(this, result));
			builder.setOnKeyListener(new PromptKeyListener(this));
			builder.create().show();
		}
		return true;
	}
}
