package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Practice routes of the backend replacement: papers to answer (PaperInfo, reanswer, dailyPractice, CreateSprcialPaper),
 * SubmitAnswer (scored against the correct answers), Report, ShowAnalysis, wrong questions and collections, the
 * special-practice tree, practice records, question feedback. Seed practice.json: tree {subjectPid: {chapter: {section:
 * [point]}}} (node pid_id = parent pid_id + position, so a node's questions are those whose node starts with its pid_id),
 * questions [{id, node, model, type, title, titleimg, material, material_img, options, answer, parsing, parsing_img}];
 * tabs.json papers list their question ids. Per-user state: served {paperId: {name, type, difficulty, qids}}, answers
 * {answerid: {exampaper_id, name, paper_type, difficulty, qids, ans {qid: answer}, status, times, endtime, right, seq}},
 * done {qid: "1"/"0"}, wrong {qid: {paper, answer}}, collected {qid: answer}; and TabsApi's papers, answered, correct, daily.
 */
public class PracticeApi {
    static final List<String> SECTIONS = Arrays.asList("单项选择题", "案例分析题", "多项选择题", "判断题", "简答题");
    static final Pattern IMG = Pattern.compile("<!--(\\w+)-->");
    static final Pattern KV = Pattern.compile("\"(\\w+_\\w+_\\w+_\\w+)\":\"(.*?)\"(?=,\"\\w+_\\w+_\\w+_\\w+\":|\\s*}\\s*$)", Pattern.DOTALL);
    static final int DAILY = 5, SPECIAL = 10, PAGE = 10;
    static final Map<String, JsonObject> Q = new LinkedHashMap<>();
    static final Map<String, String> NODES = new LinkedHashMap<>();
    static long seq;

    static JsonObject msg(String flag, String msg) {
        return obj("flag", flag, "msg", msg);
    }

    static String section(JsonObject q) {
        String m = str(q, "model");
        return SECTIONS.get(m.equals("2") ? 2 : m.equals("4") ? 3 : m.equals("6") ? 4 : q.has("material") ? 1 : 0);
    }

    static List<String> ids(JsonElement arr) {
        List<String> l = new ArrayList<>();
        if (arr != null) for (JsonElement e : arr.getAsJsonArray()) l.add(e.getAsString());
        return l;
    }

    static JsonArray arr(List<String> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** Question ids in a paper's section order. */
    static List<String> sorted(List<String> qids) {
        List<String> l = new ArrayList<>(qids);
        l.removeIf(id -> !Q.containsKey(id));
        l.sort(Comparator.comparingInt(id -> SECTIONS.indexOf(section(Q.get(id)))));
        return l;
    }

    static List<String> under(String pid, Iterable<String> qids) {
        List<String> l = new ArrayList<>();
        for (String id : qids) if (Q.containsKey(id) && !pid.isEmpty() && str(Q.get(id), "node").startsWith(pid)) l.add(id);
        return l;
    }

    static List<String> pick(List<String> pool, int n, Random rnd) {
        List<String> l = new ArrayList<>(pool);
        Collections.shuffle(l, rnd);
        return sorted(l.subList(0, Math.min(n, l.size())));
    }

    static JsonArray subjects(Store s, String ctype) {
        JsonObject index = s.seedObj("tabs", "index").getAsJsonObject(s.examType(ctype));
        return index == null ? new JsonArray() : index.getAsJsonArray("special");
    }

    static JsonObject seedPaper(Store s, String id) {
        for (JsonElement e : s.seedArr("tabs", "papers")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The knowledge tree below a node; total counts the given questions under each node. */
    static JsonArray tree(String pid, JsonElement kids, Predicate<String> counted) {
        JsonArray out = new JsonArray();
        List<String> names = new ArrayList<>();
        if (kids != null && kids.isJsonObject()) names.addAll(kids.getAsJsonObject().keySet());
        if (kids != null && kids.isJsonArray()) names.addAll(ids(kids));
        for (int i = 0; i < names.size(); i++) {
            String id = pid + (i + 1), name = names.get(i);
            long n = Q.keySet().stream().filter(q -> counted.test(q) && str(Q.get(q), "node").startsWith(id)).count();
            out.add(obj("id", id, "pid_id", id, "fid", pid, "name", name, "total", String.valueOf(n),
                    "code", tree(id, kids.isJsonObject() ? kids.getAsJsonObject().get(name) : null, counted)));
        }
        return out;
    }

    static void names(String pid, JsonElement kids) {
        if (kids == null || kids.isJsonPrimitive()) return;
        List<String> l = kids.isJsonObject() ? new ArrayList<>(kids.getAsJsonObject().keySet()) : ids(kids);
        for (int i = 0; i < l.size(); i++) {
            NODES.put(pid + (i + 1), l.get(i));
            if (kids.isJsonObject()) names(pid + (i + 1), kids.getAsJsonObject().get(l.get(i)));
        }
    }

    static JsonArray content(JsonObject q, String p) {
        JsonArray out = new JsonArray();
        JsonArray opts = q.has("options") ? q.getAsJsonArray("options") : new JsonArray();
        for (int i = 0; i < opts.size(); i++) {
            JsonElement o = opts.get(i);
            boolean pair = o.isJsonArray();
            out.add(obj(p + "selectname", String.valueOf(i + 1), p + "selecttitle", pair ? o.getAsJsonArray().get(0).getAsString() : o.getAsString(),
                    p + "selecttitleimg", pair ? o.getAsJsonArray().get(1).getAsString() : ""));
        }
        return out;
    }

    /** Image keys of the questions, served from this server's /img path. */
    static JsonArray images(List<String> qids) {
        Map<String, JsonObject> imgs = new LinkedHashMap<>();
        for (String id : qids) {
            Matcher m = IMG.matcher(Q.get(id).toString());
            while (m.find()) imgs.put(m.group(), obj("imgkey", m.group(), "src", "http://127.0.0.1/img/" + m.group(1) + ".png"));
        }
        JsonArray a = new JsonArray();
        imgs.values().forEach(a::add);
        return a;
    }

    /** A paper reply; rec (an unfinished answer) fills answer and times so the user resumes. */
    static JsonObject paper(Store s, String who, String id, String name, int type, String difficulty, List<String> qids, JsonObject rec) {
        s.sub(who, "served").add(id, obj("name", name, "type", type, "difficulty", difficulty, "qids", arr(qids)));
        boolean resume = rec != null && str(rec, "status").equals("1");
        JsonObject ans = resume ? rec.getAsJsonObject("ans") : new JsonObject(), answer = new JsonObject(), collected = s.sub(who, "collected");
        JsonArray data = new JsonArray(), mine = new JsonArray();
        for (int i = 0; i < qids.size(); i++) {
            String qid = qids.get(i);
            JsonObject q = Q.get(qid);
            if (ans.has(qid)) answer.add(id + "_" + str(q, "model") + "_" + qid + "_" + (i + 1), ans.get(qid));
            if (collected.has(qid)) mine.add(qid);
            data.add(obj("exampaper_paperid", id, "exampaper_papername", section(q), "exampaper_model", str(q, "model"),
                    "exampaper_typename", str(q, "type"), "exampaper_questionid", qid, "exampaper_currentnum", String.valueOf(i + 1),
                    "exampaper_title", str(q, "title"), "exampaper_titleimg", str(q, "titleimg"), "exampaper_material", str(q, "material"),
                    "exampaper_material_img", str(q, "material_img"), "exampaper_content", content(q, "exampaper_"),
                    "exampaper_correctanswer", str(q, "answer")));
        }
        return obj("flag", "1", "msg", "ok", "data", obj("paperinfo", obj("exampaper_id", id, "paper_type", type), "data", data,
                "answer", answer, "times", resume ? str(rec, "times") : "00:00", "collected", mine, "exampaper_img", images(qids)));
    }

    static JsonObject seedReply(Store s, String who, String id, JsonObject rec) {
        JsonObject p = seedPaper(s, id);
        List<String> qids = p == null ? new ArrayList<>() : sorted(ids(p.get("questions")));
        if (qids.isEmpty()) return msg("0", "暂无试题");
        return paper(s, who, id, str(p, "name"), 0, str(p, "difficulty"), qids, rec);
    }

    static JsonObject wrongBean(JsonObject q, String paper, String answer, int n) {
        return obj("wrongtopic_typename", str(q, "type"), "wrongtopic_model", str(q, "model"), "wrongtopic_title", str(q, "title"),
                "wrongtopic_titleimg", str(q, "titleimg"), "wrongtopic_correctanswer", str(q, "answer"), "wrongtopic_parsing", str(q, "parsing"),
                "wrongtopic_parsing_img", str(q, "parsing_img"), "wrongtopic_paperid", paper, "wrongtopic_papername", section(q),
                "wrongtopic_questionid", str(q, "id"), "user_correctanswer", answer, "wrongtopic_material", str(q, "material"),
                "wrongtopic_material_img", str(q, "material_img"), "wrongtopic_currentnum", String.valueOf(n),
                "wrongtopic_content", content(q, "wrongtopic_"));
    }

    static JsonObject browse(Store s, Req q, String key) {
        JsonObject mine = s.sub(s.who(q), key);
        List<String> qids = under(q.p("pid_id"), mine.keySet());
        JsonArray data = new JsonArray();
        for (String id : qids) {
            JsonElement v = mine.get(id);
            String paper = v.isJsonObject() ? str(v.getAsJsonObject(), "paper") : "";
            String answer = v.isJsonObject() ? str(v.getAsJsonObject(), "answer") : v.getAsString();
            data.add(wrongBean(Q.get(id), paper, answer, data.size() + 1));
        }
        return obj("flag", "1", "msg", data.size() == 0 ? "暂无数据" : "ok", "data", data, "exampaper_img", images(qids));
    }

    static String norm(String a) {
        String[] p = a.replace("，", ",").split(",");
        for (int i = 0; i < p.length; i++) p[i] = p[i].trim();
        Arrays.sort(p);
        return String.join(",", p);
    }

    /** Short answers count as right when answered; others must match the correct options. */
    static boolean right(JsonObject q, String a) {
        if (a.trim().isEmpty()) return false;
        return str(q, "model").equals("6") || norm(a).equals(norm(str(q, "answer")));
    }

    static Map<String, String> parameters(String json) {
        Map<String, String> m = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                m.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        } catch (Exception e) {
            Matcher x = KV.matcher(json.trim());
            while (x.find()) m.put(x.group(1), x.group(2));
        }
        return m;
    }

    static String mmss(String t) {
        if (t.matches("\\d+")) {
            long sec = Long.parseLong(t);
            return String.format("%02d:%02d", sec / 60, sec % 60);
        }
        return t.matches("\\d+:\\d{1,2}") ? t : "00:00";
    }

    static int intId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void register(Router r, Store s) {
        for (JsonElement e : s.seedArr("practice", "questions")) Q.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> t : s.seedObj("tabs", "index").entrySet()) {
            for (JsonElement sub : t.getValue().getAsJsonObject().getAsJsonArray("special")) {
                NODES.put(str(sub.getAsJsonObject(), "pid_id"), str(sub.getAsJsonObject(), "name"));
            }
        }
        for (Map.Entry<String, JsonElement> t : s.seedObj("practice", "tree").entrySet()) names(t.getKey(), t.getValue());

        r.on("/publicApp/PaperInfo", q -> {
            String who = s.who(q);
            JsonElement rec = s.sub(who, "answers").get(q.p("answer_id"));
            boolean mine = rec != null && str(rec.getAsJsonObject(), "exampaper_id").equals(q.p("exampaper_id"));
            return seedReply(s, who, q.p("exampaper_id"), mine ? rec.getAsJsonObject() : null);
        });

        r.on("/publicApp/reanswer", q -> {
            String who = s.who(q);
            JsonElement e = s.sub(who, "answers").get(q.p("answerid"));
            if (e == null) return q.p("exampaper_id").isEmpty() ? msg("0", "暂无试题") : seedReply(s, who, q.p("exampaper_id"), null);
            JsonObject rec = e.getAsJsonObject();
            return paper(s, who, str(rec, "exampaper_id"), str(rec, "name"), num(rec, "paper_type"), str(rec, "difficulty"),
                    ids(rec.get("qids")), rec);
        });

        r.on("/publicApp/dailyPractice", q -> {
            String type = s.examType(q.p("ctype"));
            JsonObject index = s.seedObj("tabs", "index").getAsJsonObject(type);
            List<String> pool = new ArrayList<>();
            for (JsonElement sub : subjects(s, type)) pool.addAll(under(str(sub.getAsJsonObject(), "pid_id"), Q.keySet()));
            if (index == null || pool.isEmpty()) return msg("0", "暂无试题");
            List<String> qids = pick(pool, DAILY, new Random((LocalDate.now() + "/" + type).hashCode()));
            return paper(s, s.who(q), str(index.getAsJsonObject("daily"), "testpaperid"), "每日一练", 2, "", qids, null);
        });

        r.on("/publicApp/CreateSprcialPaper", q -> {
            String who = s.who(q), pid = q.p("pid_id");
            boolean error = q.p("ty").equals("error");
            List<String> pool = under(pid, error ? s.sub(who, "wrong").keySet() : Q.keySet());
            if (pool.isEmpty()) return msg("0", "暂无试题");
            int n = q.p("num").matches("\\d+") ? Integer.parseInt(q.p("num")) : SPECIAL;
            String name = NODES.getOrDefault(pid, "专项练习");
            return paper(s, who, s.newId(), error ? "错题练习：" + name : name, 1, "", pick(pool, Math.max(1, n), s.rnd), null);
        });

        r.on("/publicApp/SubmitAnswer", q -> {
            String who = s.who(q), paperId = q.p("exampaper_id"), status = q.p("status").equals("1") ? "1" : "0";
            JsonObject answers = s.sub(who, "answers");
            JsonElement old = answers.get(q.p("answerid"));
            JsonObject rec;
            String answerid;
            if (old != null && str(old.getAsJsonObject(), "status").equals("1") && str(old.getAsJsonObject(), "exampaper_id").equals(paperId)) {
                rec = old.getAsJsonObject();
                answerid = q.p("answerid");
            } else {
                JsonElement served = s.sub(who, "served").get(paperId);
                JsonObject sp = seedPaper(s, paperId);
                JsonObject p = served != null ? served.getAsJsonObject() : sp == null ? null
                        : obj("name", str(sp, "name"), "type", 0, "difficulty", str(sp, "difficulty"), "qids", arr(sorted(ids(sp.get("questions")))));
                if (p == null) return obj("flag", "0", "msg", "试卷不存在");
                String type = q.p("paper_type").equals("65") || !q.p("paper_type").matches("\\d+") ? str(p, "type") : q.p("paper_type");
                answerid = s.newId();
                rec = obj("exampaper_id", paperId, "name", str(p, "name"), "paper_type", type, "difficulty", str(p, "difficulty"),
                        "qids", p.get("qids"), "starttime", q.p("starttime"));
                answers.add(answerid, rec);
            }
            Map<String, String> byQid = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : parameters(q.p("parameters")).entrySet()) {
                String[] k = e.getKey().split("_");
                if (k.length >= 4) byQid.put(k[k.length - 2], e.getValue());
            }
            List<String> qids = ids(rec.get("qids"));
            JsonObject ans = new JsonObject();
            for (String qid : qids) if (byQid.containsKey(qid)) ans.addProperty(qid, byQid.get(qid));
            rec.add("ans", ans);
            rec.addProperty("times", mmss(q.p("times")));
            rec.addProperty("status", status);
            rec.addProperty("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            rec.addProperty("seq", ++seq);
            if (status.equals("0")) {
                int answered = 0, right = 0;
                JsonObject done = s.sub(who, "done"), wrong = s.sub(who, "wrong");
                for (String qid : qids) {
                    String a = ans.has(qid) ? ans.get(qid).getAsString() : "";
                    if (a.trim().isEmpty()) continue;
                    boolean ok = right(Q.get(qid), a);
                    answered++;
                    if (ok) right++;
                    done.addProperty(qid, ok ? "1" : "0");
                    if (!ok) {
                        wrong.remove(qid);
                        wrong.add(qid, obj("paper", paperId, "answer", a));
                    }
                }
                rec.addProperty("right", right);
                JsonObject bag = s.bag(who);
                bag.addProperty("answered", num(bag, "answered") + answered);
                bag.addProperty("correct", num(bag, "correct") + right);
                if (str(rec, "paper_type").equals("2")) bag.addProperty("daily", LocalDate.now().toString());
            }
            if (seedPaper(s, paperId) != null) s.sub(who, "papers").add(paperId, obj("answer_id", answerid, "status", status));
            return obj("flag", "1", "msg", status.equals("1") ? "保存成功" : "交卷成功",
                    "data", obj("exampaper_id", intId(paperId), "answerid", intId(answerid)));
        });

        r.on("/publicApp/Report", q -> {
            JsonElement e = s.sub(s.who(q), "answers").get(q.p("answerid"));
            if (e == null || !str(e.getAsJsonObject(), "status").equals("0")) return obj("flag", "0", "msg", "暂无数据");
            JsonObject rec = e.getAsJsonObject(), ans = rec.getAsJsonObject("ans");
            Map<String, JsonArray> bodys = new LinkedHashMap<>();
            List<String> qids = ids(rec.get("qids"));
            for (int i = 0; i < qids.size(); i++) {
                JsonObject qu = Q.get(qids.get(i));
                boolean ok = right(qu, ans.has(qids.get(i)) ? ans.get(qids.get(i)).getAsString() : "");
                bodys.computeIfAbsent(section(qu), k -> new JsonArray()).add(obj("currentnum", String.valueOf(i + 1), "is_right", ok ? "1" : "0"));
            }
            JsonArray list = new JsonArray();
            bodys.forEach((k, v) -> list.add(obj("bodyname", k, "q_list", v)));
            int total = qids.size(), right = num(rec, "right");
            String paperId = str(rec, "exampaper_id");
            long[] all = new long[2];
            for (JsonObject b : s.bags.values()) {
                if (!b.has("answers")) continue;
                for (Map.Entry<String, JsonElement> a : b.getAsJsonObject("answers").entrySet()) {
                    JsonObject x = a.getValue().getAsJsonObject();
                    if (str(x, "exampaper_id").equals(paperId) && str(x, "status").equals("0") && !ids(x.get("qids")).isEmpty()) {
                        all[0] += num(x, "right") * 100L / ids(x.get("qids")).size();
                        all[1]++;
                    }
                }
            }
            return obj("flag", "1", "msg", "ok", "data", obj("bodys", list, "info", obj("total", String.valueOf(total), "right", String.valueOf(right),
                    "times", str(rec, "times"), "commit_time", str(rec, "endtime"), "paper_type", str(rec, "paper_type"),
                    "q_percent", String.valueOf(total == 0 ? 0 : right * 100 / total), "average", String.valueOf(all[1] == 0 ? 0 : all[0] / all[1]))));
        });

        r.on("/publicApp/ShowAnalysis", q -> {
            JsonElement e = s.sub(s.who(q), "answers").get(q.p("answerid"));
            if (e == null) return obj("flag", "0", "msg", "暂无数据", "data", new JsonArray(), "exampaper_img", new JsonArray());
            JsonObject rec = e.getAsJsonObject(), ans = rec.getAsJsonObject("ans");
            List<String> shown = new ArrayList<>();
            JsonArray data = new JsonArray();
            for (String qid : ids(rec.get("qids"))) {
                String a = ans.has(qid) ? ans.get(qid).getAsString() : "";
                if (q.p("type").equals("1") && right(Q.get(qid), a)) continue;
                shown.add(qid);
                data.add(wrongBean(Q.get(qid), str(rec, "exampaper_id"), a, data.size() + 1));
            }
            return obj("flag", "1", "msg", "ok", "data", data, "exampaper_img", images(shown));
        });

        r.on("/publicApp/BrowseError", q -> browse(s, q, "wrong"));
        r.on("/publicApp/BrowseCollect", q -> browse(s, q, "collected"));

        r.on("/publicApp/DelError", q -> {
            s.sub(s.who(q), "wrong").remove(q.p("question_id"));
            return msg("1", "删除成功");
        });

        r.on("/publicApp/Collect", q -> {
            String id = q.p("question_id");
            if (!Q.containsKey(id)) return msg("0", "试题不存在");
            JsonObject mine = s.sub(s.who(q), "collected");
            if (q.p("is_type").equals("2")) {
                mine.remove(id);
                return msg("1", "已取消收藏");
            }
            mine.addProperty(id, q.p("answer"));
            return msg("1", "收藏成功");
        });

        r.on("/publicApp/FeedBack", q -> {
            String type = String.join(",", Arrays.stream(q.p("feedtype").split(",")).filter(t -> !t.trim().isEmpty()).toArray(String[]::new));
            if (q.p("question_id").isEmpty()) return msg("0", "试题不存在");
            if (type.isEmpty()) return msg("0", "请先选择遇到的问题");
            JsonObject fb = obj("who", s.who(q), "question_id", q.p("question_id"), "exampaper_id", q.p("exampaper_id"), "feedtype", type,
                    "content", q.p("content"), "source", q.p("source"), "time", LocalDateTime.now().toString());
            s.feedback.add(fb);
            StubServer.log("question feedback: " + fb);
            return msg("1", "提交成功，感谢您的反馈");
        });

        r.on("/publicApp/SpecialList", q -> {
            String pid = q.p("pid");
            JsonObject done = s.sub(s.who(q), "done");
            return obj("flag", "1", "msg", "ok", "data", obj("total", String.valueOf(under(pid, Q.keySet()).size()),
                    "usernum", String.valueOf(under(pid, done.keySet()).size()), "data", tree(pid, s.seedObj("practice", "tree").get(pid), id -> true)));
        });

        for (String key : new String[]{"Error", "Collect"}) {
            String bagKey = key.equals("Error") ? "wrong" : "collected";
            r.on("/publicApp/show" + key, q -> {
                JsonObject mine = s.sub(s.who(q), bagKey);
                String pid = q.p("pid_id"), total = String.valueOf(under(pid, mine.keySet()).size());
                JsonArray root = new JsonArray();
                root.add(obj("id", pid, "pid_id", pid, "fid", "0", "name", NODES.getOrDefault(pid, ""), "total", total,
                        "code", tree(pid, s.seedObj("practice", "tree").get(pid), mine::has)));
                return obj("flag", "1", "msg", "ok", "data", obj("total", total, "data", root));
            });
            r.on("/publicApp/Show" + key + "km", q -> {
                JsonObject mine = s.sub(s.who(q), bagKey);
                JsonArray list = new JsonArray();
                for (JsonElement sub : subjects(s, q.p("ctype"))) {
                    String pid = str(sub.getAsJsonObject(), "pid_id");
                    list.add(obj("pid_id", pid, "name", str(sub.getAsJsonObject(), "name"), "total", String.valueOf(under(pid, mine.keySet()).size())));
                }
                return obj("flag", "1", "msg", "ok", "data", obj("data", list));
            });
        }

        r.on("/publicApp/PracticeRecords", q -> {
            List<Map.Entry<String, JsonElement>> recs = new ArrayList<>(s.sub(s.who(q), "answers").entrySet());
            recs.sort(Comparator.comparingLong((Map.Entry<String, JsonElement> e) -> e.getValue().getAsJsonObject().get("seq").getAsLong()).reversed());
            int from = (TabsApi.page(q, "p") - 1) * PAGE;
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonElement> e : recs.subList(Math.min(from, recs.size()), Math.min(from + PAGE, recs.size()))) {
                JsonObject rec = e.getValue().getAsJsonObject();
                int total = ids(rec.get("qids")).size();
                boolean done = str(rec, "status").equals("0");
                data.add(obj("name", str(rec, "name"), "endtime", str(rec, "endtime"), "qtotal", String.valueOf(total),
                        "difficulty", str(rec, "difficulty"), "status", str(rec, "status"),
                        "rate", String.valueOf(done && total > 0 ? num(rec, "right") * 100 / total : 0), "testpaperid", str(rec, "exampaper_id"),
                        "testanswerid", e.getKey(), "paper_type", str(rec, "paper_type")));
            }
            return obj("flag", "1", "msg", "ok", "data", data);
        });
    }
}
