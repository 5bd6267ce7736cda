package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.str;

/** Main-tab routes of the backend replacement: practice home, paper list and search, ads, course list and categories, update check. */
public class TabsApi {
    static final int PAGE = 5;

    static int page(Req q, String name) {
        try {
            return Math.max(1, Integer.parseInt(q.p(name)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static void register(Router r, Store s) {
        r.on("/medicine_examApp/Medicine_Index", q -> {
            String who = s.who(q);
            JsonObject index = s.seedObj("tabs", "index").getAsJsonObject(s.examType(q.p("ctype")));
            if (index == null) return obj("flag", "0", "infos", "暂无数据");
            JsonObject me = s.bag(who);
            int answered = num(me, "answered"), correct = num(me, "correct");
            int rank = 1 + s.countBags(b -> num(b, "answered") > answered);
            String today = LocalDate.now().toString();
            JsonObject daily = index.getAsJsonObject("daily");
            int dailyTotal = num(daily, "answered") + s.countBags(b -> today.equals(str(b, "daily")));
            return obj("flag", "1", "infos", "ok", "data", obj(
                    "data", obj("accuracy", answered == 0 ? "0" : String.valueOf(Math.round(correct * 100f / answered)),
                            "rank", String.valueOf(rank), "total", String.valueOf(answered)),
                    "dailypaper", obj("testpaperid", num(daily, "testpaperid"), "total", String.valueOf(dailyTotal), "rname", today),
                    "special", index.getAsJsonArray("special")));
        });

        r.on("/publicApp/PaperList", q -> {
            String type = q.p("ctype"), name = q.p("name").trim(), who = s.who(q);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.seedArr("tabs", "papers")) {
                JsonObject p = e.getAsJsonObject();
                String t = str(p, "exam_type");
                if (!t.equals(type) && !t.equals(s.examType(type))) continue;
                if (!name.isEmpty() && !str(p, "name").contains(name)) continue;
                if (q.p("isfree").equals("1") && !str(p, "isfree").equals("1")) continue;
                found.add(p);
            }
            found.sort(Comparator.comparing(p -> !str(p, "top").equals("1")));
            int page = page(q, "p"), from = (page - 1) * PAGE;
            if (from >= found.size()) return obj("flag", "0", "infos", "暂无数据", "data", obj("total", "0", "data", new JsonArray()));
            JsonArray list = new JsonArray();
            for (JsonObject p : found.subList(from, Math.min(found.size(), from + PAGE))) {
                String id = str(p, "id");
                JsonObject state = s.sub(who, "papers").getAsJsonObject(id);
                String answers = String.valueOf(num(p, "answered") + s.countBags(b -> b.has("papers") && b.getAsJsonObject("papers").has(id)));
                int n = p.has("questions") ? p.getAsJsonArray("questions").size() : num(p, "num");
                list.add(obj("exampaper_id", id, "exampaper_name", str(p, "name"), "exampaper_num", String.valueOf(n),
                        "answer_id", state == null ? "" : str(state, "answer_id"), "status", state == null ? "2" : str(state, "status"),
                        "answer_num", answers, "user_paper_totals", answers, "column", str(p, "column"),
                        "difficulty", str(p, "difficulty"), "exam_endtime", str(p, "endtime"), "tag", str(p, "tag"), "top", str(p, "top"),
                        "exampaper_protnum", str(p, "protnum"), "exampaper_protname", str(p, "protname"), "paperinfo", str(p, "info")));
            }
            return obj("flag", "1", "infos", "ok", "data", obj("total", String.valueOf((found.size() + PAGE - 1) / PAGE), "data", list));
        });

        r.on("/api.php", q -> {
            if (!q.p("op").equals("appad")) return null;
            JsonObject ads = s.seedObj("tabs", "appad");
            String id = q.p("postid");
            return ads.has(id) ? obj("status", "1", "data", ads.get(id)) : obj("status", "0", "data", new JsonArray());
        });

        r.on("/app_course_v1/course_get_list", q -> {
            String title = q.p("title").trim(), id = q.p("type_job_id"), pid = q.p("type_job_pid"), order = q.p("order");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.seedArr("courses", "courses")) {
                JsonObject c = e.getAsJsonObject();
                if (!title.isEmpty() && !str(c, "title").contains(title)) continue;
                if (!id.isEmpty() && !str(c, "type_job_id").equals(id)) continue;
                if (!pid.isEmpty() && !str(c, "type_job_pid").equals(pid)) continue;
                found.add(c);
            }
            Comparator<JsonObject> price = Comparator.comparingDouble(c -> Double.parseDouble(str(c, "preferential")));
            if (order.equals("popularity")) found.sort(Comparator.comparingInt((JsonObject c) -> num(c, "sale_num")).reversed());
            if (order.equals("price_asc")) found.sort(price);
            if (order.equals("price_desc")) found.sort(price.reversed());
            int from = (page(q, "page") - 1) * PAGE;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
                JsonObject c = found.get(i);
                list.add(obj("id", str(c, "id"), "title", str(c, "title"), "image", str(c, "image"), "sale_num", str(c, "sale_num"),
                        "lessonnum", str(c, "lessonnum"), "type_job_name", str(c, "type_job_name"), "preferential", str(c, "preferential"),
                        "price", str(c, "price"), "type_job_id", str(c, "type_job_id"), "type_job_pid", str(c, "type_job_pid")));
            }
            return obj("flag", "1", "infos", "ok", "data", obj("total", found.size(), "course_list", list));
        });

        r.on("/app_setting_v1/setting_get_examtype", q -> obj("flag", "1", "infos", "ok", "data", s.seedArr("courses", "categories")));

        r.on("/img/*", q -> {
            // Each image path gets a generated 360×203 PNG of one flat colour in this stub, not a
            // stored picture; the hue comes from the low 8 bits of the path's hash, so one path
            // always gives the same colour.
            BufferedImage img = new BufferedImage(360, 203, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((q.path.hashCode() & 255) / 255f, 0.4f, 0.9f));
            g.fillRect(0, 0, 360, 203);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });

        r.on("/phone_api/return_url5.php", q -> obj("result", "true", "info", s.seedObj("tabs", "version")));
    }
}
