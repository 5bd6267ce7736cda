package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Old-screen routes of the backend replacement (xUtils screens, OnlineSchoolUtil URLs): session, login, register,
 * change password (AccountApi's users), my courses (CourseApi's enrolled), lesson list / keys / learning status
 * (VideoApi's lessons, keys and learning state; an old-style playlist with relative segments and cookie keys),
 * Q&A, more apps, crash log. Per-user state: qa [{q_id, c_id, kejian_id, c_name, unread, msgs [{infos, time,
 * reply_infos, reply_time}]}], old_last {classId: lessonId}.
 */
public class OldApi {
    static final Pattern PLAYLIST = Pattern.compile("/kejian3/(\\d+)/\\1_old_play\\.m3u8");
    static final JsonArray CRASH_LOGS = new JsonArray();

    static String now() {
        return String.valueOf(CourseApi.now());
    }

    static JsonObject fail(String flag, String infos) {
        return obj("flag", flag, "infos", infos);
    }

    static JsonObject invalid() {
        return fail("-1", "登录已失效，请重新登录");
    }

    static JsonObject login(Store s, Req q, JsonObject u, String infos) {
        String sid = s.sid(q).isEmpty() ? s.newSid() : s.sid(q);
        s.sessions.put(sid, str(u, "phone"));
        return obj("flag", "1", "infos", infos, "data", obj("username", str(u, "phone"), "email", str(u, "email"),
                "is_img", str(u, "head_portrait"), "key", sid));
    }

    /** The old list rows of a course: chapter zhang, unit jie, video lesson kejian (handouts are left out). */
    static void rows(Store s, String who, JsonArray nodes, JsonArray into) {
        JsonObject learning = s.sub(who, "learning");
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            String type = str(n, "type"), id = str(n, "id");
            if (type.equals("lesson")) {
                if (str(n, "lesson_type").equals("9")) continue;
                JsonElement l = learning.get(id);
                String st = l == null || !l.isJsonObject() ? "1" : str(l.getAsJsonObject(), "finish").equals("1") ? "3" : "2";
                into.add(obj("id", id, "title", str(n, "name"), "type", "kejian", "c_type", "1", "c_time", String.format("%02d:00", Store.num(n, "video_length")),
                        "is_use", "1", "is_down", "1", "stutas", st, "num", String.valueOf(kejian(into).size() + 1), "url", ""));
            } else {
                into.add(obj("id", id, "title", str(n, "name"), "type", type.equals("chapter") ? "zhang" : "jie", "c_type", "0", "c_time", "",
                        "is_use", "0", "is_down", "0", "stutas", "", "num", "", "url", ""));
                if (n.has("list")) rows(s, who, n.getAsJsonArray("list"), into);
            }
        }
    }

    static List<JsonObject> kejian(JsonArray rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) if (str(e.getAsJsonObject(), "type").equals("kejian")) list.add(e.getAsJsonObject());
        return list;
    }

    /** {course, lesson} when the lesson is a video lesson of the class, or null. */
    static JsonObject[] lessonOf(Store s, Req q) {
        JsonObject[] cl = VideoApi.lesson(s, q.p("lesson_id"));
        return cl == null || !str(cl[0], "id").equals(q.p("class_id")) || str(cl[1], "lesson_type").equals("9") ? null : cl;
    }

    static JsonObject learnt(Store s, String who, String id) {
        JsonObject learning = s.sub(who, "learning");
        JsonElement l = learning.get(id);
        if (l == null || !l.isJsonObject()) learning.add(id, l = obj("finish", "0", "time", "0"));
        return l.getAsJsonObject();
    }

    static JsonObject thread(Store s, String who, String id) {
        for (JsonElement e : qa(s, who)) if (str(e.getAsJsonObject(), "q_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonArray qa(Store s, String who) {
        JsonObject b = s.bag(who);
        if (!b.has("qa")) b.add("qa", new JsonArray());
        return b.getAsJsonArray("qa");
    }

    static void register(Router r, Store s) {
        for (Map.Entry<String, JsonElement> e : s.seedObj("old", "qa").entrySet()) s.bag(e.getKey()).add("qa", e.getValue().deepCopy());

        r.on("/foreuser_2016_app/getSessionId", q -> obj("flag", "1", "infos", "", "data", obj("sid", s.newSid())));

        r.on("/foreuser_2016_app/dologin", q -> {
            JsonObject u = s.users.get(q.p("username").trim());
            if (u == null || !str(u, "password").equals(q.p("password"))) return fail("0", "用户名或密码错误");
            return login(s, q, u, "登录成功");
        });

        r.on("/foreuser_2016_app/doregister", q -> {
            String phone = q.p("username").trim(), pwd = q.p("password");
            if (!AccountApi.isPhone(phone)) return fail("0", "手机号格式错误");
            if (s.users.containsKey(phone)) return fail("-2", "该手机号已注册");
            if (pwd.length() < 6 || pwd.length() > 16) return fail("0", "密码长度应为6至16位");
            if (!pwd.equals(q.p("repassword"))) return fail("0", "两次密码输入不一致");
            JsonObject u = obj("phone", phone, "password", pwd, "email", "", "head_portrait", "", "nickname", "医考" + phone.substring(7));
            s.users.put(phone, u);
            return login(s, q, u, "注册成功");
        });

        r.on("/foreuser_2016_app/doforget", q -> {
            String me = s.user(q), pwd = q.p("new_pwd");
            if (me == null || !me.equals(q.p("username").trim())) return invalid();
            JsonObject u = s.users.get(me);
            if (!str(u, "password").equals(q.p("old_pwd"))) return fail("0", "原密码错误");
            if (pwd.length() < 6 || pwd.length() > 16) return fail("0", "新密码长度应为6至16位");
            if (!pwd.equals(q.p("new_repwd"))) return fail("0", "两次密码输入不一致");
            u.addProperty("password", pwd);
            return fail("1", "密码修改成功");
        });

        r.on("/course_2016_app/MyCourseList", q -> {
            String u = s.user(q);
            if (u == null) return obj("flag", "-1", "infos", "登录已失效，请重新登录", "data", new JsonArray());
            List<JsonObject[]> mine = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : s.sub(u, "enrolled").entrySet()) {
                JsonObject c = CourseApi.course(s, e.getKey());
                if (c == null) continue;
                List<JsonObject> cs = new ArrayList<>();
                if (c.has("courses")) for (JsonElement id : c.getAsJsonArray("courses")) cs.add(CourseApi.course(s, id.getAsString()));
                else cs.add(c);
                for (JsonObject one : cs) {
                    boolean dup = false;
                    for (JsonObject[] m : mine) dup |= m[0] == one;
                    if (one != null && !dup) mine.add(new JsonObject[]{one, e.getValue().getAsJsonObject()});
                }
            }
            mine.sort((a, b) -> Long.compare(Long.parseLong(str(b[1], "start")), Long.parseLong(str(a[1], "start"))));
            JsonArray list = new JsonArray();
            for (JsonObject[] m : mine) {
                JsonArray rows = new JsonArray();
                if (m[0].has("lessons")) rows(s, u, m[0].getAsJsonArray("lessons"), rows);
                List<JsonObject> ks = kejian(rows);
                int done = 0;
                for (JsonObject k : ks) if (str(k, "stutas").equals("3")) done++;
                long end = Long.parseLong(str(m[1], "validity"));
                boolean over = end < CourseApi.now();
                list.add(obj("id", str(m[0], "id"), "title", str(m[0], "title"), "use", String.valueOf(ks.isEmpty() ? 0 : done * 100 / ks.size()),
                        "sum", String.valueOf(ks.size()), "endtime", String.valueOf(end), "is_end", over ? "1" : "0",
                        "end_info", over ? "该课程已于" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end * 1000)) + "到期" : "", "img", str(m[0], "image")));
            }
            return obj("flag", list.size() == 0 ? "2" : "1", "infos", "", "data", list);
        });

        r.on("/course_2016_app/GetMyCourseInfo", q -> {
            String u = s.user(q), id = q.p("class_id");
            JsonObject c = CourseApi.course(s, id), none = obj("list", new JsonArray(), "last_id", "", "img", "");
            if (u == null) return obj("flag", "-1", "infos", "登录已失效，请重新登录", "data", none);
            if (c == null || !c.has("lessons") || !VideoApi.enrolled(s, u, id)) return obj("flag", "0", "infos", "您还没有购买该课程或课程已过期", "data", none);
            JsonArray rows = new JsonArray();
            rows(s, u, c.getAsJsonArray("lessons"), rows);
            String last = str(s.sub(u, "old_last"), id);
            List<JsonObject> ks = kejian(rows);
            if (last.isEmpty() && !ks.isEmpty()) last = str(ks.get(0), "id");
            return obj("flag", "1", "infos", "", "data", obj("list", rows, "last_id", last, "img", str(c, "image")));
        });

        r.on("/course_2016_app/GetKeysAndUrlByLid", q -> {
            String u = s.user(q);
            if (u == null) return invalid();
            JsonObject[] cl = lessonOf(s, q);
            if (cl == null || !VideoApi.enrolled(s, u, q.p("class_id"))) return fail("0", "您没有观看该课件的权限");
            if (!q.p("c_type").equals("1")) return fail("0", "暂不支持该类型的课件");
            String id = str(cl[1], "id");
            JsonObject keys = s.sub(u, "video_keys");
            if (!keys.has(id)) keys.addProperty(id, CourseApi.md5(u + id + s.rnd.nextLong()).toLowerCase());
            s.sub(u, "old_last").addProperty(q.p("class_id"), id);
            return obj("flag", "1", "infos", "", "data", obj("keys", str(keys, id),
                    "url", str(VideoApi.conf(s), "base") + "/kejian3/" + id + "/" + id + "_old_play.m3u8", "filesize", str(cl[1], "video_size")));
        });

        r.on("/course_2016_app/PushLearnStatus", q -> {
            String u = s.user(q);
            if (u == null) return invalid();
            JsonObject[] cl = lessonOf(s, q);
            if (cl == null || !VideoApi.enrolled(s, u, q.p("class_id"))) return fail("0", "课件不存在");
            JsonObject l = learnt(s, u, str(cl[1], "id"));
            if (q.p("stutas").equals("2")) l.addProperty("finish", "1");
            s.sub(u, "old_last").addProperty(q.p("class_id"), str(cl[1], "id"));
            return fail("1", "");
        });

        r.on("/course_2016_app/Editwatchtime", q -> {
            String u = s.user(q);
            if (u == null) return invalid();
            JsonObject[] cl = lessonOf(s, q);
            if (cl == null || !q.p("watchtimes").matches("\\d+(:\\d+){0,2}")) return fail("0", "参数错误");
            long secs = 0;
            for (String part : q.p("watchtimes").split(":")) secs = secs * 60 + Long.parseLong(part);
            learnt(s, u, str(cl[1], "id")).addProperty("time", String.valueOf(secs * 1000));
            return fail("1", "");
        });

        r.on("/kejian3/*", q -> {
            Matcher m = PLAYLIST.matcher(q.path);
            JsonObject[] cl = m.matches() ? VideoApi.lesson(s, m.group(1)) : null;
            if (cl == null || str(cl[1], "lesson_type").equals("9")) return null;
            String id = m.group(1), base = str(VideoApi.conf(s), "base") + "/kejian3/";
            String text = new String(VideoApi.file(s, cl, "kejian3", id + "_play.m3u8", null), StandardCharsets.UTF_8)
                    .replace(base + id + "/", "").replace(base + "getkeys?", str(VideoApi.conf(s), "base") + "/old_keys/getkeys?");
            return VideoApi.ranged(q, "application/vnd.apple.mpegurl", text.getBytes(StandardCharsets.UTF_8));
        });

        Router.Handler keys = q -> {
            String id = q.p("lesson_id"), token = q.p("keys"), cookie = String.valueOf(q.headers.getFirst("Cookie"));
            Matcher m = Pattern.compile("(?:^|;\\s*)keys=([^;]*)").matcher(cookie);
            if (token.isEmpty() && m.find()) token = URLDecoder.decode(m.group(1), "UTF-8");
            String t = token;
            boolean ok = VideoApi.lesson(s, id) != null && !t.isEmpty() && s.countBags(b -> b.has("video_keys") && t.equals(str(b.getAsJsonObject("video_keys"), id))) > 0;
            return ok ? new Router.Raw(200, "application/octet-stream", VideoApi.key(s, id))
                    : new Router.Raw(403, "application/json; charset=utf-8", fail("0", "无权获取密钥").toString().getBytes(StandardCharsets.UTF_8));
        };
        r.on("/old_keys/getkeys", keys);
        r.on("/old_keys/getkeys_phone", keys);

        r.on("/app_api/q_a_list.php", q -> {
            String u = s.user(q);
            if (u == null) return obj("flag", "-1", "infos", "请先登录", "data", new JsonArray());
            JsonArray list = new JsonArray(), all = qa(s, u);
            int from = (TabsApi.page(q, "p") - 1) * 10;
            for (int i = all.size() - 1 - from; i >= 0 && list.size() < 10; i--) {
                JsonObject t = all.get(i).getAsJsonObject(), first = t.getAsJsonArray("msgs").get(0).getAsJsonObject();
                int replies = 0;
                for (JsonElement e : t.getAsJsonArray("msgs")) if (!str(e.getAsJsonObject(), "reply_infos").isEmpty()) replies++;
                list.add(obj("q_id", str(t, "q_id"), "infos", str(first, "infos"), "time", str(first, "time"),
                        "unread", Store.num(t, "unread") > 0 ? str(t, "unread") : "", "reply_num", String.valueOf(replies), "c_name", str(t, "c_name")));
            }
            return obj("flag", "1", "infos", "", "data", list);
        });

        r.on("/app_api/q_a_infos.php", q -> {
            String u = s.user(q);
            if (u == null) return obj("flag", "-1", "infos", "请先登录", "data", new JsonArray());
            JsonObject t = thread(s, u, q.p("q_id"));
            if (t == null) return obj("flag", "0", "infos", "问题不存在", "data", new JsonArray());
            t.addProperty("unread", "0");
            JsonArray list = new JsonArray(), msgs = t.getAsJsonArray("msgs");
            int from = (TabsApi.page(q, "p") - 1) * 20;
            for (int i = from; i < Math.min(msgs.size(), from + 20); i++) {
                JsonObject m = msgs.get(i).getAsJsonObject();
                list.add(obj("q_id", str(t, "q_id"), "infos", str(m, "infos"), "reply_infos", str(m, "reply_infos"), "time", str(m, "time"),
                        "reply_time", str(m, "reply_time"), "c_id", str(t, "c_id"), "c_name", str(t, "c_name")));
            }
            return obj("flag", "1", "infos", "", "data", list);
        });

        r.on("/app_api/put_question.php", q -> {
            String u = s.user(q), text = q.p("infos").trim();
            if (u == null) return fail("-1", "请先登录");
            if (text.isEmpty()) return fail("4", "请输入内容");
            JsonObject msg = obj("infos", text, "time", now(), "reply_infos", "", "reply_time", ""), t = thread(s, u, q.p("q_id"));
            if (t == null) {
                JsonObject c = CourseApi.course(s, q.p("cid"));
                t = obj("q_id", s.newId(), "c_id", q.p("cid"), "kejian_id", q.p("kejian_id"), "c_name", c == null ? "在线答疑" : str(c, "title"),
                        "unread", "0", "msgs", new JsonArray());
                qa(s, u).add(t);
            }
            t.getAsJsonArray("msgs").add(msg);
            return fail("3", "提交成功");
        });

        r.on("/phone_api/return_url3.php", q -> {
            if (!q.p("request_type").equals("pelvavex_more_app")) return null;
            JsonArray apps = s.seedArr("old", "apps");
            return apps.size() == 0 ? "false" : URLEncoder.encode(obj("result", "true", "info", apps).toString(), "UTF-8");
        });

        r.on("/phone_api/return_url4.php", q -> {
            if (q.p("content").trim().isEmpty()) return obj("result", "false");
            JsonObject log = obj("app", q.p("app"), "v", q.p("v"), "name", q.p("name"), "phone", q.p("phone"), "email", q.p("email"),
                    "content", q.p("content"), "time", now());
            CRASH_LOGS.add(log);
            StubServer.log("crash log: " + log);
            return obj("result", "true");
        });
    }
}
