/*
 * Stand-in for the Alipay SDK's H5 pay result: the page to return to after a payment, empty when
 * nothing was paid.
 */
package com.alipay.sdk.util;

public class H5PayResultModel {

    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
