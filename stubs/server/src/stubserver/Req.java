package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request to the backend replacement: path, method, query + form parameters (merged, last wins), headers. */
public class Req {
    public final String path, method;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Headers headers;

    Req(HttpExchange ex, String path) throws IOException {
        this.path = path;
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        parse(ex.getRequestURI().getRawQuery());
        String ct = headers.getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0 && (ct == null || ct.contains("form-urlencoded"))) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            if (!k.isEmpty()) params.put(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The parameter's value, "" if absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
