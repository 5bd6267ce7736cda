package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by path only (any host; repeated and trailing slashes ignored). Several handlers may share a
 * path: the first non-null reply wins. A path ending in "/*" matches by prefix. Handlers run under the
 * Store lock. A reply is JSON (JsonElement or String), HTML (a String starting with '<'), PNG (byte[]) or a Raw.
 */
public class Router {
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A reply with its own status, content type and headers (e.g. 206 with Content-Range). */
    public static class Raw {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }

        @Override
        public String toString() {
            return type + " " + body.length + " bytes " + headers;
        }
    }

    private final Map<String, List<Handler>> routes = new HashMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public void on(String path, Handler h) {
        routes.computeIfAbsent(norm(path), k -> new ArrayList<>()).add(h);
    }

    static String norm(String p) {
        p = p.replaceAll("/+", "/");
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private List<Handler> find(String path) {
        List<Handler> hs = routes.get(path);
        if (hs != null) return hs;
        for (Map.Entry<String, List<Handler>> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("/*") && path.startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return new ArrayList<>();
    }

    void serve(HttpExchange ex) {
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req q = new Req(ex, norm(ex.getRequestURI().getPath()));
            what = q.toString();
            Object reply = null;
            synchronized (store) {
                for (Handler h : find(q.path)) {
                    if ((reply = h.handle(q)) != null) break;
                }
            }
            int code = reply instanceof Raw ? ((Raw) reply).code : 200;
            if (reply == null) {
                code = 404;
                reply = Store.obj("flag", "0", "infos", "no route for " + q.path);
            }
            send(ex, code, reply);
            String text = reply instanceof byte[] ? "<png>" : reply.toString();
            StubServer.log(code + " " + what + " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        } catch (Exception e) {
            StubServer.log("500 " + what + " -> " + e);
            e.printStackTrace();
            try {
                send(ex, 500, Store.obj("flag", "0", "infos", "server error"));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, Object reply) throws Exception {
        byte[] b;
        String type;
        if (reply instanceof Raw) {
            Raw raw = (Raw) reply;
            b = raw.body;
            type = raw.type;
            code = raw.code;
            for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        } else if (reply instanceof byte[]) {
            b = (byte[]) reply;
            type = "image/png";
        } else {
            String t = reply.toString();
            b = t.getBytes(StandardCharsets.UTF_8);
            type = t.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
