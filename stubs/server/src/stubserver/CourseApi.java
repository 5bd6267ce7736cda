package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Course routes of the backend replacement: course detail, packages, related courses, lesson tree, free sign-up,
 * orders, coupons, pay parameters, my courses and member courses. Per-user state: enrolled {courseId: {start,
 * validity}}, orders [..], coupons [..] (the seed's, copied on first use); lesson tree reads learning {lessonId: {finish}}.
 */
public class CourseApi {
    static final int PAGE = 10;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static JsonObject login() {
        return obj("flag", "-1", "infos", "请先登录");
    }

    static JsonObject course(Store s, String id) {
        for (JsonElement e : s.seedArr("courses", "courses")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject enrolment(Store s, String who, String id) {
        JsonObject e = s.sub(who, "enrolled").getAsJsonObject(id);
        return e != null && Long.parseLong(str(e, "validity")) >= now() ? e : null;
    }

    static String validity(JsonObject c) {
        return str(c, "course_monthly").equals("0") ? str(c, "course_validity") : String.valueOf(now() + Long.parseLong(str(c, "course_monthly")) * 86400);
    }

    static JsonObject brief(JsonObject c) {
        return obj("id", str(c, "id"), "image", str(c, "image"), "type_job_name", str(c, "type_job_name"), "title", str(c, "title"),
                "lessonnum", str(c, "lessonnum"), "sale_num", str(c, "sale_num"), "price", str(c, "preferential"));
    }

    static JsonObject mine(JsonObject c, JsonObject e) {
        long v = Long.parseLong(str(e, "validity"));
        String monthly = str(c, "course_monthly").equals("0") ? "0" : String.valueOf(Math.max(0, (v - now() + 86399) / 86400));
        return obj("id", str(c, "id"), "course_start_date", str(e, "start"), "course_validity", str(e, "validity"), "course_monthly", monthly,
                "images", str(c, "image"), "preferential", str(c, "preferential"), "lessonnum", str(c, "lessonnum"), "title", str(c, "title"));
    }

    static JsonObject node(JsonObject n, JsonObject learning, String inPack) {
        JsonObject o = n.deepCopy();
        boolean lesson = str(o, "type").equals("lesson");
        if (!o.has("lesson_type")) o.addProperty("lesson_type", lesson ? "1" : "0");
        if (!o.has("is_free")) o.addProperty("is_free", "0");
        o.addProperty("in_pack", inPack);
        JsonArray list = new JsonArray();
        if (n.has("list")) for (JsonElement e : n.getAsJsonArray("list")) list.add(node(e.getAsJsonObject(), learning, inPack));
        o.add("list", list);
        JsonElement l = learning.get(str(o, "id"));
        if (lesson && l != null && l.isJsonObject()) o.addProperty("learn_status", str(l.getAsJsonObject(), "finish").equals("1") ? "finished" : "learning");
        return o;
    }

    static void leaves(JsonArray nodes, JsonArray into) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("list")) leaves(n.getAsJsonArray("list"), into);
            else into.add(n);
        }
    }

    static JsonArray coupons(Store s, String who) {
        JsonObject b = s.bag(who);
        if (!b.has("coupons")) b.add("coupons", s.seedArr("shop", "coupons").deepCopy());
        return b.getAsJsonArray("coupons");
    }

    static String state(JsonObject c) {
        return str(c, "used").equals("1") ? "used" : LocalDate.now().toString().compareTo(str(c, "validity_e")) > 0 ? "expire" : "unused";
    }

    static boolean usable(JsonObject cp, JsonObject course) {
        JsonArray only = cp.getAsJsonArray("courses");
        return state(cp).equals("unused") && LocalDate.now().toString().compareTo(str(cp, "validity_s")) >= 0
                && (only.size() == 0 || only.contains(new JsonPrimitive(str(course, "id")))) && num(course, "preferential") >= num(cp, "quota");
    }

    static JsonArray orders(Store s, String who) {
        JsonObject b = s.bag(who);
        if (!b.has("orders")) b.add("orders", new JsonArray());
        return b.getAsJsonArray("orders");
    }

    static JsonObject order(Store s, String who, String key, String value) {
        for (JsonElement e : orders(s, who)) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static String md5(String t) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(t.getBytes(StandardCharsets.UTF_8))));
    }

    static void register(Router r, Store s) {
        for (Map.Entry<String, JsonElement> u : s.seedObj("shop", "users").entrySet()) {
            for (Map.Entry<String, JsonElement> k : u.getValue().getAsJsonObject().entrySet()) s.bag(u.getKey()).add(k.getKey(), k.getValue().deepCopy());
        }

        r.on("/app_course_v1/course_get_info", q -> {
            JsonObject c = course(s, q.p("id"));
            if (c == null) return obj("flag", "0", "infos", "课程不存在");
            JsonObject e = enrolment(s, s.who(q), str(c, "id"));
            int inPackage = 0;
            for (JsonElement p : s.seedArr("courses", "courses")) {
                JsonObject pc = p.getAsJsonObject();
                if (pc.has("courses") && pc.getAsJsonArray("courses").contains(new JsonPrimitive(str(c, "id")))) inPackage = 1;
            }
            JsonObject d = obj("id", str(c, "id"), "title", str(c, "title"), "image", str(c, "image"), "price", str(c, "price"),
                    "preferential", str(c, "preferential"), "course_validity", e != null ? str(e, "validity") : validity(c),
                    "lessonnum", str(c, "lessonnum"), "sale_num", str(c, "sale_num"), "is_buy", e != null ? "1" : "0", "is_package", inPackage);
            for (String k : new String[]{"information_tel", "information_link", "descri", "goals", "audiences", "content", "complimentary_book"}) d.addProperty(k, str(c, k));
            return obj("flag", "1", "infos", "ok", "data", d);
        });

        r.on("/app_course_v1/course_get_package_list", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seedArr("courses", "courses")) if (e.getAsJsonObject().has("courses")) list.add(brief(e.getAsJsonObject()));
            return list.size() == 0 ? obj("flag", "0", "infos", "暂无套餐") : obj("flag", "1", "infos", "ok", "data", list);
        });

        r.on("/app_course_v1/course_get_related", q -> {
            JsonObject c = course(s, q.p("course_id"));
            JsonArray list = new JsonArray();
            if (c != null && c.has("related")) for (JsonElement id : c.getAsJsonArray("related")) list.add(brief(course(s, id.getAsString())));
            return obj("flag", list.size() == 0 ? "0" : "1", "infos", "ok", "data", list);
        });

        r.on("/app_lesson_v1/lesson_get_course_list_2", q -> {
            JsonObject c = course(s, q.p("course_id"));
            JsonArray lessons = new JsonArray();
            if (c == null) return obj("flag", "0", "infos", "课程不存在", "data", obj("lessons", lessons));
            JsonObject learning = s.sub(s.who(q), "learning");
            if (c.has("courses")) {
                for (JsonElement id : c.getAsJsonArray("courses")) {
                    JsonObject sc = course(s, id.getAsString());
                    JsonArray list = new JsonArray();
                    leaves(sc.getAsJsonArray("lessons"), list);
                    lessons.add(node(obj("id", str(sc, "id"), "name", str(sc, "title"), "type", "chapter", "list", list), learning, "1"));
                }
            } else {
                for (JsonElement n : c.getAsJsonArray("lessons")) lessons.add(node(n.getAsJsonObject(), learning, "0"));
            }
            return obj("flag", "1", "infos", "ok", "data", obj("lessons", lessons));
        });

        r.on("/app_order_v1/add_zero_order", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject c = course(s, q.p("course_id"));
            if (c == null) return obj("flag", 0, "infos", "课程不存在");
            if (num(c, "preferential") > 0) return obj("flag", 0, "infos", "该课程需购买后学习");
            if (enrolment(s, u, str(c, "id")) == null) {
                s.sub(u, "enrolled").add(str(c, "id"), obj("start", String.valueOf(now()), "validity", validity(c)));
            }
            return obj("flag", 1, "infos", "报名成功");
        });

        r.on("/app_coupon_v1/coupon_get_list", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject c = q.p("course_id").isEmpty() ? null : course(s, q.p("course_id"));
            JsonObject d = c != null ? obj("available", new JsonArray(), "not_available", new JsonArray())
                    : obj("unused", new JsonArray(), "used", new JsonArray(), "expire", new JsonArray());
            for (JsonElement e : coupons(s, u)) {
                JsonObject cp = e.getAsJsonObject();
                String to = c != null ? (usable(cp, c) ? "available" : "not_available") : state(cp);
                d.getAsJsonArray(to).add(obj("code", str(cp, "code"), "quota", str(cp, "quota"), "parvalue", str(cp, "parvalue"),
                        "validity_s", str(cp, "validity_s"), "validity_e", str(cp, "validity_e"), "scope", str(cp, "scope")));
            }
            return obj("flag", "1", "infos", "ok", "data", d);
        });

        r.on("/app_order_v1/order_add_2", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject c = course(s, q.p("course_id")), none = obj("order_code", "");
            if (c == null) return obj("flag", 0, "infos", "课程不存在", "data", none);
            if (num(c, "preferential") == 0) return obj("flag", 0, "infos", "免费课程请直接报名", "data", none);
            if (enrolment(s, u, str(c, "id")) != null) return obj("flag", 2, "infos", "您已购买该课程", "data", none);
            if (str(c, "complimentary_book").equals("1") && (q.p("consignee").isEmpty() || q.p("consignee_phone").isEmpty() || q.p("delivery_address").isEmpty())) {
                return obj("flag", 0, "infos", "请填写收货人、电话和地址", "data", none);
            }
            JsonObject cp = null;
            for (JsonElement e : coupons(s, u)) if (str(e.getAsJsonObject(), "code").equals(q.p("coupon_code"))) cp = e.getAsJsonObject();
            if (!q.p("coupon_code").isEmpty() && (cp == null || !usable(cp, c))) return obj("flag", 0, "infos", "优惠券不可用", "data", none);
            double price = num(c, "preferential"), off = cp == null ? 0 : Math.min(price, num(cp, "parvalue"));
            String code = "YK" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s.newId();
            if (cp != null) cp.addProperty("used", "1");
            orders(s, u).add(obj("order_id", s.newId(), "order_code", code, "course_id", str(c, "id"), "course_title", str(c, "title"),
                    "order_status", "0", "pay_type", "", "course_price", money(price), "coupon_code", q.p("coupon_code"), "coupon_price", money(off),
                    "pay_fee", money(price - off), "order_time", String.valueOf(now()), "consignee", q.p("consignee"),
                    "delivery_address", q.p("delivery_address"), "consignee_phone", q.p("consignee_phone")));
            return obj("flag", 3, "infos", "订单提交成功，请支付", "data", obj("order_code", code));
        });

        r.on("/app_order_v1/get_pay_info", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject o = order(s, u, "order_code", q.p("order_code"));
            if (o == null || !str(o, "order_status").equals("0")) return obj("flag", 0, "infos", "订单不存在或不可支付", "data", obj("param", ""));
            String biz = obj("out_trade_no", str(o, "order_code"), "total_amount", str(o, "pay_fee"), "subject", str(o, "course_title"),
                    "product_code", "QUICK_MSECURITY_PAY").toString();
            // The order string ends with no sign and no sign_type. The public Alipay app-pay
            // format requires both, with an RSA signature over the sorted parameters, so a real
            // Alipay SDK would not accept this string as it stands.
            String param = "app_id=" + str(s.seedObj("shop", "alipay"), "app_id") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "UTF-8") + "&version=1.0";
            return obj("flag", 1, "infos", "ok", "data", obj("order_code", str(o, "order_code"), "param", param));
        });

        r.on("/app_order_v1/create_wx_pay_order", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject o = order(s, u, "order_code", q.p("order_code"));
            if (o == null || !str(o, "order_status").equals("0")) return obj("flag", "0", "infos", "订单不存在或不可支付", "data", new JsonObject());
            if (!o.has("prepayid")) o.addProperty("prepayid", "wx" + now() + s.newId());
            JsonObject wx = s.seedObj("shop", "wx");
            String nonce = md5(str(o, "order_code") + s.rnd.nextLong()).substring(0, 32), ts = String.valueOf(now());
            // The sign here is the uppercase MD5 of the six app-pay fields joined as they are.
            // WeChat Pay's public MD5 scheme appends "&key=" and the merchant API key before
            // hashing, so a real WeChat SDK or server would not check this sign as valid.
            String signed = "appid=" + str(wx, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(wx, "partnerid")
                    + "&prepayid=" + str(o, "prepayid") + "&timestamp=" + ts;
            return obj("flag", "1", "infos", "ok", "data", obj("appid", str(wx, "appid"), "partnerid", str(wx, "partnerid"), "prepayid", str(o, "prepayid"),
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", md5(signed)));
        });

        r.on("/app_order_v1/order_get_list", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonArray list = new JsonArray();
            JsonArray all = orders(s, u);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (!str(o, "order_status").equals(q.p("order_status"))) continue;
                list.add(obj("order_id", str(o, "order_id"), "order_code", str(o, "order_code"), "course_id", str(o, "course_id"), "course_title", str(o, "course_title")));
            }
            return obj("flag", "1", "infos", "ok", "data", obj("number", String.valueOf(list.size()), "order_list", list));
        });

        r.on("/app_order_v1/order_get_info", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject o = order(s, u, "order_id", q.p("order_id"));
            if (o == null) return obj("flag", "0", "infos", "订单不存在");
            JsonObject c = course(s, str(o, "course_id"));
            JsonArray pack = new JsonArray();
            if (c != null && c.has("courses")) for (JsonElement id : c.getAsJsonArray("courses")) pack.add(obj("course_title", str(course(s, id.getAsString()), "title")));
            JsonArray courses = new JsonArray();
            courses.add(obj("course_title", str(o, "course_title"), "is_package", pack.size() > 0 ? "1" : "2", "course_package_list", pack));
            JsonObject d = obj("courses", courses);
            for (String k : new String[]{"order_code", "order_status", "pay_type", "course_price", "coupon_price", "pay_fee", "order_time"}) d.addProperty(k, str(o, k));
            return obj("flag", "1", "infos", "ok", "data", d);
        });

        r.on("/app_order_v1/cancel_order", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject o = order(s, u, "order_id", q.p("order_id"));
            if (o == null || !str(o, "order_status").equals("0")) return obj("flag", "0", "infos", "订单不可取消");
            o.addProperty("order_status", "4");
            for (JsonElement e : coupons(s, u)) if (str(e.getAsJsonObject(), "code").equals(str(o, "coupon_code"))) e.getAsJsonObject().addProperty("used", "0");
            return obj("flag", "1", "infos", "操作成功");
        });

        r.on("/app_course_v1/course_get_users", q -> {
            String u = s.user(q);
            if (u == null) return login();
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : s.sub(u, "enrolled").entrySet()) {
                JsonObject en = e.getValue().getAsJsonObject(), c = course(s, e.getKey());
                if (c != null && (Long.parseLong(str(en, "validity")) < now()) == q.p("is_expired").equals("1")) found.add(mine(c, en));
            }
            found.sort((a, b) -> Long.compare(Long.parseLong(str(b, "course_start_date")), Long.parseLong(str(a, "course_start_date"))));
            JsonArray list = new JsonArray();
            int from = (TabsApi.page(q, "page") - 1) * PAGE;
            for (int i = from; i < Math.min(found.size(), from + PAGE); i++) list.add(found.get(i));
            return obj("flag", "1", "infos", "ok", "data", obj("number", found.size(), "course_list", list));
        });

        r.on("/app_course_v1/course_del_user", q -> {
            String u = s.user(q);
            if (u == null) return login();
            if (s.sub(u, "enrolled").remove(q.p("course_id")) == null) return obj("flag", "0", "infos", "您未报名该课程");
            return obj("flag", "1", "infos", "退出成功");
        });

        r.on("/app_course_v1/my_svip_courses", q -> {
            String u = s.user(q);
            if (u == null) return login();
            JsonObject b = s.bag(u);
            JsonArray list = new JsonArray(), all = b.has("svip") ? b.getAsJsonArray("svip") : new JsonArray();
            int n = 0, from = (TabsApi.page(q, "page") - 1) * PAGE;
            for (JsonElement e : all) {
                JsonObject en = e.getAsJsonObject(), c = course(s, str(en, "course_id"));
                if (c == null || (Long.parseLong(str(en, "validity")) < now()) != q.p("is_expired").equals("1") || n++ < from || list.size() >= PAGE) continue;
                JsonObject row = mine(c, en);
                row.add("latest_live", en.get("latest_live"));
                list.add(row);
            }
            return obj("flag", "1", "infos", "ok", "data", list);
        });
    }
}
