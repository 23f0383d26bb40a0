/*
 * A lazily created singleton that owns one Volley RequestQueue. It builds the queue on first use
 * from the given context or, when that context is null, from AppContent.getInstance(). Callers get
 * the queue through getRequestQueue and cancel tagged requests through cancelRequest.
 */
package com.solsavo.platform.info.helper.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.util.StringUtil;

public class HttpHelper {

    private static HttpHelper instance;

    private RequestQueue requestQueue;

    private HttpHelper() {

    }

    public static HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }


    private void initRequestQueue(Context context) {
        if (context == null) {
            context = AppContent.getInstance();
        }
        // Both callers reach this point only while requestQueue is still null, so this check stops
        // a second queue from being built.
        if (requestQueue != null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        requestQueue = Volley.newRequestQueue(context);
    }

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            initRequestQueue(context);
        }
        return requestQueue;
    }

    public void cancelRequest(String taskName) {
        // When StringUtil.isEmpty reports the name as empty, nothing happens. Otherwise every
        // request tagged with that name is cancelled, and the queue is created first if it does
        // not exist yet.
        if (!StringUtil.isEmpty(taskName)) {
            if (requestQueue == null) {
                initRequestQueue(null);
            }
            requestQueue.cancelAll(taskName);
        }
    }

}
