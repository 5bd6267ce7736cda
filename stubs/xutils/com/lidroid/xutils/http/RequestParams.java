// Working replacement for xUtils 2 RequestParams: headers and form body parameters (sent UTF-8 url-encoded).
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(NameValuePair nameValuePair) {
        bodyParams.add(nameValuePair);
    }

    /**
     * With no body parameters this stub still returns an entity with an empty body, unlike xUtils
     * 2, which returns null then.
     */
    public HttpEntity getEntity() {
        return new StringEntity(formBody(), ContentType.create("application/x-www-form-urlencoded", "UTF-8"));
    }

    String formBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair p : bodyParams) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8"));
                if (p.getValue() != null) sb.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
