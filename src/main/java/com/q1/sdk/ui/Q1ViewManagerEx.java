/*
 * Static screen stack for the SDK's dialogs, plus one shared loading dialog. Each show method
 * builds a Q1MainDialog on the current activity, dismisses the current top while keeping it
 * stacked, then pushes and shows the new one. goBack dismisses the top and re-shows the one below,
 * and close dismisses and empties the whole stack.
 */
package com.q1.sdk.ui;

import android.app.Dialog;

import com.q1.sdk.core.Q1Sdk;
import bolts.CancellationTokenSource;

import java.util.Stack;

public class Q1ViewManagerEx {

    private static LoadingDialog loading;
    private static Stack<Dialog> dialogs = new Stack<Dialog>();

    private static void showDialog(IQ1ViewHandler handler) {
        Q1MainDialog main = new Q1MainDialog(Q1Sdk.getInstance().getCurrentActivity());
        main.jumpTo(handler);

        // Dismissing the top detaches its view, which runs its handler's detach and cancels that
        // screen's pending requests.
        if (!dialogs.isEmpty()) {
            dialogs.peek().dismiss();
        }

        dialogs.add(main);
        main.show();
    }

    /**
     * goBack never pops the bottom screen; only close does.
     */
    private static boolean canGoBack() {
        return dialogs.size() > 1;
    }

    public static void goBack() {
        if (canGoBack()) {
            dialogs.pop().dismiss();
            dialogs.peek().show();
        }
    }

    public static void close() {
        while (!dialogs.isEmpty()) {
            Dialog dialog = dialogs.pop();
            dialog.dismiss();
        }
    }

    public static void showEntry() {
        showDialog(new Q1EntryViewHandler());
    }

    public static void showLogin(){
        showDialog(new Q1LoginViewHandler());
    }

    public static void showRegister(){
        showDialog(new Q1RegisterViewHandler());
    }

    public static void showLoading(CancellationTokenSource source){
        // A loading dialog that is already showing is reused and only given the new source.
        if(loading != null && loading.isShowing()){
            loading.setSource(source);
        } else {
            loading = new LoadingDialog(Q1Sdk.getInstance().getCurrentActivity());
            loading.setSource(source);
            loading.show();
        }
    }

    public static void showLoading(int tipsId){
        if(loading != null && loading.isShowing()){
            loading.showMessage(tipsId);
        } else {
            loading = new LoadingDialog(Q1Sdk.getInstance().getCurrentActivity());
            loading.showMessage(tipsId);
        }

    }

    public static void showLoading(String tips){
        // Unlike the other overloads, this one always replaces any existing loading dialog.
        dismissLoading();
        loading = new LoadingDialog(Q1Sdk.getInstance().getCurrentActivity());
        loading.showMessage(tips);
    }

    public static void dismissLoading(){
        if(loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

}
