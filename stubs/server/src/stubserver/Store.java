package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * In-memory state of the backend replacement. Seed files (seedDir/*.json) are read at start, by file
 * name without ".json". A user is identified by the request's session id (php_new_123sid, or sid):
 * a logged-in session acts as its phone, any other as "guest:<sid>". Each such identity has a bag
 * (JsonObject) where every area keeps its per-user state; publicApp/Message merges a guest's bag into
 * the user's. Keys used so far: medical_school; papers {paperId: {answer_id, status "1" doing / "0"
 * submitted}}; answered, correct (numbers); daily (yyyy-MM-dd of the last daily practice).
 * All handlers run under this object's lock (see Router).
 */
public class Store {
    final Path seedDir;
    final Map<String, JsonElement> seed = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> bags = new LinkedHashMap<>();
    final Map<String, String> parentType = new HashMap<>();
    final JsonArray feedback = new JsonArray();
    final Random rnd = new Random();
    private int ids = 100000;

    Store(Path dir) throws IOException {
        seedDir = dir.toAbsolutePath();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
            for (Path p : ds) {
                try (Reader in = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    seed.put(p.getFileName().toString().replaceAll("\\.json$", ""), new JsonParser().parse(in));
                }
            }
        }
        for (JsonElement e : seedArr("account", "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "phone"), u);
            if (u.has("medical_school")) bag(str(u, "phone")).addProperty("medical_school", str(u, "medical_school"));
        }
        for (JsonElement t : seedArr("examtypes", "types")) {
            JsonObject type = t.getAsJsonObject();
            for (JsonElement sub : type.getAsJsonArray("type_id")) {
                parentType.put(str(sub.getAsJsonObject(), "id"), str(type, "id"));
            }
        }
    }

    public JsonObject seedObj(String file, String key) {
        JsonElement f = seed.get(file);
        return f != null && f.getAsJsonObject().has(key) ? f.getAsJsonObject().getAsJsonObject(key) : new JsonObject();
    }

    public JsonArray seedArr(String file, String key) {
        JsonElement f = seed.get(file);
        return f != null && f.getAsJsonObject().has(key) ? f.getAsJsonObject().getAsJsonArray(key) : new JsonArray();
    }

    public String sid(Req q) {
        return q.p("php_new_123sid").isEmpty() ? q.p("sid") : q.p("php_new_123sid");
    }

    /** The phone logged in on the request's session, or null. */
    public String user(Req q) {
        String u = sessions.get(sid(q));
        return u == null || u.isEmpty() ? null : u;
    }

    public String who(Req q) {
        String u = user(q);
        return u != null ? u : "guest:" + sid(q);
    }

    public JsonObject bag(String who) {
        return bags.computeIfAbsent(who, k -> new JsonObject());
    }

    /** The named object inside a bag, created if absent. */
    public JsonObject sub(String who, String key) {
        JsonObject b = bag(who);
        if (!b.has(key)) b.add(key, new JsonObject());
        return b.getAsJsonObject(key);
    }

    /** Moves a guest's state into a user's: arrays are appended, numbers added, objects joined (user wins). */
    public void mergeBag(String from, String to) {
        JsonObject src = bags.remove(from), dst = bag(to);
        if (src == null) return;
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            JsonElement mine = dst.get(e.getKey()), theirs = e.getValue();
            if (mine == null) {
                dst.add(e.getKey(), theirs);
            } else if (mine.isJsonArray() && theirs.isJsonArray()) {
                mine.getAsJsonArray().addAll(theirs.getAsJsonArray());
            } else if (mine.isJsonObject() && theirs.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : theirs.getAsJsonObject().entrySet()) {
                    if (!mine.getAsJsonObject().has(m.getKey())) mine.getAsJsonObject().add(m.getKey(), m.getValue());
                }
            } else if (mine.isJsonPrimitive() && mine.getAsJsonPrimitive().isNumber() && theirs.isJsonPrimitive() && theirs.getAsJsonPrimitive().isNumber()) {
                dst.addProperty(e.getKey(), mine.getAsLong() + theirs.getAsLong());
            }
        }
    }

    public int countBags(Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject b : bags.values()) if (p.test(b)) n++;
        return n;
    }

    public String newSid() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 26; i++) sb.append(Integer.toHexString(rnd.nextInt(16)));
        sessions.put(sb.toString(), "");
        return sb.toString();
    }

    public String newId() {
        return String.valueOf(++ids);
    }

    /** The exam type of an exam type or sub-type id (the app's ctype). */
    public String examType(String ctype) {
        return parentType.getOrDefault(ctype, ctype);
    }

    public static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    public static int num(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON object from key, value pairs (values: JsonElement, Number, Boolean, or any other as text). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
