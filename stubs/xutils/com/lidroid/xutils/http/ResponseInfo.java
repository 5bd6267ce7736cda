// Working replacement for xUtils 2 ResponseInfo: status, length, headers and result (String or File) of a request.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public class ResponseInfo<T> {
    public T result;
    public final int statusCode;
    public final long contentLength;
    private final Header[] headers;

    ResponseInfo(int statusCode, long contentLength, Header[] headers) {
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.headers = headers;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
