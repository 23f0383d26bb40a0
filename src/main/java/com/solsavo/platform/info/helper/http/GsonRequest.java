/*
 * A Volley request that parses the JSON response into an object of the supplied type with Gson and
 * delivers it to the listener. The constructor without a body makes a GET with no request body.
 * The one with a body makes a POST whose body is the object's toString() text, sent as UTF-8
 * bytes.
 */
package com.solsavo.platform.info.helper.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class GsonRequest<T> extends Request<T> {
    private final Gson gson;
    private final Type type;
    private final Response.Listener<T> listener;
    private String requestBody;


    public GsonRequest(String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.type = type;
        this.listener = listener;
        gson = new Gson();
    }

    public GsonRequest(String url, Type type, Object body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.type = type;
        this.listener = listener;
        gson = new Gson();
        // The body is captured once as text here, so later changes to the object are not sent, and
        // a null body throws at this call.
        requestBody = body.toString();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // Decodes the bytes with the charset named in the response headers before Gson maps
            // the text to the target type.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            result = Response.success(gson.fromJson(jsonString, type),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // Both an unsupported charset and malformed JSON become a ParseError, which Volley
            // routes to the error listener instead of the listener.
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        try {
            if (requestBody != null) {
                // Only the POST constructor sets requestBody, so GET requests return null here and
                // send no body.
                bytes = requestBody.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
        }
        return bytes;
    }

}
