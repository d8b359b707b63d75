/*
 * Stand-in for the Alipay SDK's PayTask (billing, not served by any registry). It takes the pay
 * page's URL apart the way the recharge page hands it over and always answers unpaid: h5Pay
 * returns a result without a return url, so the recharge ends as cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The order info of an Alipay H5 pay URL (its query), or "" for any other URL. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.contains("alipay") || uri.getQuery() == null) {
            return "";
        }
        return uri.getQuery();
    }

    /** Unpaid: no return url. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("");
    }
}
