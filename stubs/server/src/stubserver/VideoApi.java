package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Video routes of the backend replacement: lesson info (playlist URL, key token, handout URI, last position), learning
 * time, and the lesson files under /kejian3 and /kejian5 (the two routes): <id>_play.m3u8, AES-128 key (getkeys with
 * zgKeys / getkeys_phone with keys = the user's token), <id>-<n>.zg segments (AES-128-CBC, IV = sequence number,
 * Range honoured) and <id>_notes.zip handouts. Per-user state: learning {lessonId: {finish, time}}, video_keys {lessonId: token}.
 */
public class VideoApi {
    static final Map<String, byte[]> KEYS = new HashMap<>(), FILES = new HashMap<>();
    static final Pattern FILE = Pattern.compile("/(kejian[35])/(\\d+)/(\\2_play\\.m3u8|\\2-(\\d+)\\.zg|\\2_notes\\.zip)");

    /** {course, lesson} of a lesson id, or null. */
    static JsonObject[] lesson(Store s, String id) {
        for (JsonElement c : s.seedArr("courses", "courses")) {
            JsonObject l = c.getAsJsonObject().has("lessons") ? find(c.getAsJsonObject().get("lessons"), id) : null;
            if (l != null) return new JsonObject[]{c.getAsJsonObject(), l};
        }
        return null;
    }

    static JsonObject find(JsonElement nodes, String id) {
        for (JsonElement e : nodes.getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("list")) {
                JsonObject f = find(n.get("list"), id);
                if (f != null) return f;
            } else if (str(n, "id").equals(id) && str(n, "type").equals("lesson")) return n;
        }
        return null;
    }

    static boolean enrolled(Store s, String who, String courseId) {
        if (CourseApi.enrolment(s, who, courseId) != null) return true;
        for (JsonElement e : s.seedArr("courses", "courses")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("courses") && p.get("courses").toString().contains("\"" + courseId + "\"") && CourseApi.enrolment(s, who, str(p, "id")) != null) return true;
        }
        return false;
    }

    static JsonObject conf(Store s) {
        return s.seedObj("video", "video");
    }

    static int segments(Store s) {
        return Math.max(1, Store.num(conf(s), "segments"));
    }

    static byte[] key(Store s, String id) {
        return KEYS.computeIfAbsent(id, k -> {
            byte[] b = new byte[16];
            s.rnd.nextBytes(b);
            return b;
        });
    }

    static byte[] file(Store s, JsonObject[] cl, String route, String name, String seq) throws Exception {
        String id = str(cl[1], "id");
        byte[] f = FILES.get(route + "/" + name);
        if (f != null) return f;
        String base = str(conf(s), "base") + "/" + route + "/";
        if (name.endsWith(".m3u8")) {
            int n = segments(s), secs = Math.max(1, Store.num(cl[1], "video_length") * 60 / n);
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + secs + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
            m.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(base).append("getkeys?lesson_id=").append(id).append("\"\n");
            for (int i = 0; i < n; i++) m.append("#EXTINF:").append(secs).append(".000,\n").append(base).append(id).append("/").append(id).append("-").append(i).append(".zg\n");
            f = m.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
        } else if (name.endsWith(".zg")) {
            int i = Integer.parseInt(seq);
            if (i >= segments(s)) return null;
            // Each segment in this stub is four 188-byte packets filled with 0xFF apart from a
            // four-byte packet header, so a player gets no picture or sound, unlike a recorded
            // lesson stream; the low four bits of each fourth header byte step with the segment
            // number plus the packet index.
            byte[] ts = new byte[188 * 4];
            Arrays.fill(ts, (byte) 0xFF);
            for (int p = 0; p < ts.length; p += 188) {
                ts[p] = 0x47;
                ts[p + 1] = 0x1F;
                ts[p + 2] = (byte) 0xFF;
                ts[p + 3] = (byte) (0x10 | (i + p / 188) & 0x0F);
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(s, id), "AES"), new IvParameterSpec(ByteBuffer.allocate(16).putLong(8, i).array()));
            f = c.doFinal(ts);
        } else {
            // The handout in this stub is a generated zip holding one .txt entry with the course
            // title, the lesson name and the configured handout text, not a stored file.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry(str(cl[1], "name") + ".txt"));
                z.write((str(cl[0], "title") + "\n" + str(cl[1], "name") + "\n\n" + str(conf(s), "handout") + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            f = out.toByteArray();
        }
        FILES.put(route + "/" + name, f);
        return f;
    }

    /** The whole file, or the single byte range asked for (206); a range past the end is ignored. */
    static Router.Raw ranged(Req q, String type, byte[] f) {
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(q.headers.getFirst("Range")));
        if (m.matches() && !(m.group(1) + m.group(2)).isEmpty()) {
            long from = m.group(1).isEmpty() ? Math.max(0, f.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
            long to = m.group(1).isEmpty() || m.group(2).isEmpty() ? f.length - 1 : Math.min(f.length - 1, Long.parseLong(m.group(2)));
            if (from < f.length && from <= to) {
                return new Router.Raw(206, type, Arrays.copyOfRange(f, (int) from, (int) to + 1))
                        .header("Content-Range", "bytes " + from + "-" + to + "/" + f.length).header("Accept-Ranges", "bytes");
            }
        }
        return new Router.Raw(200, type, f).header("Accept-Ranges", "bytes");
    }

    static void register(Router r, Store s) {
        r.on("/app_lesson_v1/lesson_get_info", q -> {
            JsonObject[] cl = lesson(s, q.p("lesson_id"));
            if (cl == null) return obj("flag", "0", "infos", "课时不存在");
            JsonObject c = cl[0], l = cl[1];
            String who = s.who(q), id = str(l, "id");
            if (!str(l, "is_free").equals("1")) {
                if (s.user(q) == null) return CourseApi.login();
                if (!enrolled(s, who, str(c, "id"))) return obj("flag", "0", "infos", "您还没有报名");
            }
            boolean material = str(l, "lesson_type").equals("9");
            String base = str(conf(s), "base") + "/kejian3/" + id + "/", token = "";
            if (!material) {
                JsonObject keys = s.sub(who, "video_keys");
                if (!keys.has(id)) keys.addProperty(id, CourseApi.md5(who + id + s.rnd.nextLong()).toLowerCase());
                token = str(keys, id);
            }
            JsonElement learnt = s.sub(who, "learning").get(id);
            String last = learnt != null && learnt.isJsonObject() ? str(learnt.getAsJsonObject(), "time") : "";
            return obj("flag", "1", "infos", "ok", "data", obj("id", id, "type", "lesson", "name", str(l, "name"), "lesson_title", str(c, "title"),
                    "lesson_type", material ? "9" : "1", "url", material ? "" : base + id + "_play.m3u8", "key", token,
                    "uri", material ? base + id + "_notes.zip" : "", "size", str(l, material ? "material_size" : "video_size"),
                    "length_time", str(l, "video_length"), "last_time", last.matches("\\d+") ? last : "0", "video_image", str(c, "image"),
                    "introduction", str(c, "descri"), "video_type", str(conf(s), "video_type")));
        });

        r.on("/app_learning/record_learning_time", q -> {
            if (lesson(s, q.p("lesson_id")) == null) return obj("flag", "0", "infos", "课时不存在");
            JsonObject learning = s.sub(s.who(q), "learning");
            JsonElement old = learning.get(q.p("lesson_id"));
            boolean done = q.p("finish").equals("1") || old != null && old.isJsonObject() && str(old.getAsJsonObject(), "finish").equals("1");
            learning.add(q.p("lesson_id"), obj("finish", done ? "1" : "0", "time", q.p("time").matches("\\d+") ? q.p("time") : "0"));
            return obj("flag", "1", "infos", "ok");
        });

        for (String route : new String[]{"/kejian3", "/kejian5"}) {
            Router.Handler keys = q -> {
                String id = q.p("lesson_id"), token = q.path.endsWith("_phone") ? q.p("keys") : q.p("zgKeys");
                boolean ok = lesson(s, id) != null && !token.isEmpty() && s.countBags(b -> b.has("video_keys") && token.equals(str(b.getAsJsonObject("video_keys"), id))) > 0;
                return ok ? new Router.Raw(200, "application/octet-stream", key(s, id))
                        : new Router.Raw(403, "application/json; charset=utf-8", obj("flag", "0", "infos", "无权获取密钥").toString().getBytes(StandardCharsets.UTF_8));
            };
            r.on(route + "/getkeys", keys);
            r.on(route + "/getkeys_phone", keys);
            r.on(route + "/*", q -> {
                Matcher m = FILE.matcher(q.path);
                JsonObject[] cl = m.matches() ? lesson(s, m.group(2)) : null;
                if (cl == null || m.group(3).endsWith(".zip") != str(cl[1], "lesson_type").equals("9")) return null;
                byte[] f = file(s, cl, m.group(1), m.group(3), m.group(4));
                String name = m.group(3);
                return f == null ? null : ranged(q, name.endsWith(".zg") ? "video/mp2t" : name.endsWith(".zip") ? "application/zip" : "application/vnd.apple.mpegurl", f);
            });
        }
    }
}
