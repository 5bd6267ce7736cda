package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.Store.obj;
import static stubserver.Store.str;

/** Account routes of the backend replacement: session, SMS codes, register, login, passwords, exam types, exam number. */
public class AccountApi {
    /** Values of the app's ConstantUtils.REGISTER_USE / FORGETPWD_USE sent as "use". */
    static final String REGISTER_USE = "1", FORGETPWD_USE = "2";

    static boolean isPhone(String s) {
        return s.matches("^1\\d{10}$");
    }

    static JsonObject reply(String flag, String infos) {
        return obj("flag", flag, "infos", infos, "data", new JsonArray());
    }

    static void register(Router r, Store s) {
        r.on("/app_user/get_session_id", q -> obj("flag", "1", "infos", "ok", "data", obj("sid", s.newSid())));

        r.on("/app_user/send_sms_code", q -> {
            String phone = q.p("username").trim(), use = q.p("use");
            if (!isPhone(phone)) return reply("0", "手机号格式错误");
            if (REGISTER_USE.equals(use) && s.users.containsKey(phone)) return reply("-2", "账号已存在");
            if (FORGETPWD_USE.equals(use) && !s.users.containsKey(phone)) return reply("2", "该手机号未注册");
            String code = String.format("%06d", s.rnd.nextInt(1000000));
            s.codes.put(phone, code);
            StubServer.sms(phone, code);
            return reply("1", "验证码已发送");
        });

        r.on("/app_user/verification_sms_code", q -> {
            String code = s.codes.get(q.p("username").trim());
            return code != null && code.equals(q.p("code").trim()) ? reply("1", "验证成功") : reply("0", "验证码错误");
        });

        r.on("/app_user/register", q -> {
            String phone = q.p("username").trim(), pwd = q.p("password");
            if (!isPhone(phone)) return reply("0", "手机号格式错误");
            if (s.users.containsKey(phone)) return reply("-2", "账号已存在");
            if (!q.p("code").equals(s.codes.get(phone))) return reply("0", "验证码错误");
            if (pwd.length() < 6 || pwd.length() > 16) return reply("0", "密码长度应为6至16位");
            s.codes.remove(phone);
            s.users.put(phone, obj("phone", phone, "password", pwd, "email", "", "head_portrait", "",
                    "nickname", "医考" + phone.substring(7)));
            return obj("flag", "1", "infos", "注册成功");
        });

        r.on("/app_user/reset_password", q -> {
            String phone = q.p("phone").trim(), pwd = q.p("new_password");
            JsonObject u = s.users.get(phone);
            if (u == null) return reply("0", "该手机号未注册");
            if (!q.p("code").equals(s.codes.get(phone))) return reply("0", "验证码错误");
            if (pwd.length() < 6 || pwd.length() > 16) return reply("0", "密码长度应为6至16位");
            s.codes.remove(phone);
            u.addProperty("password", pwd);
            return reply("1", "密码重置成功");
        });

        r.on("/app_user/change_password", q -> {
            JsonObject u = s.users.get(q.p("username").trim());
            String pwd = q.p("new_password");
            if (u == null) return reply("0", "用户不存在");
            if (!str(u, "password").equals(q.p("old_password"))) return reply("0", "原密码错误");
            if (pwd.length() < 6 || pwd.length() > 16) return reply("0", "新密码长度应为6至16位");
            u.addProperty("password", pwd);
            return reply("1", "密码修改成功");
        });

        r.on("/app_user/user_login", q -> {
            JsonObject u = s.users.get(q.p("username").trim());
            if (u == null || !str(u, "password").equals(q.p("password"))) return reply("0", "用户名或密码错误");
            String sid = s.sid(q);
            if (!sid.isEmpty()) s.sessions.put(sid, str(u, "phone"));
            return obj("flag", "1", "infos", "登录成功", "data", obj("phone", str(u, "phone"), "email", str(u, "email"),
                    "head_portrait", str(u, "head_portrait"), "nickname", str(u, "nickname")));
        });

        r.on("/app_user/china_mobile_login", q -> reply("0", "一键登录失败，请使用手机号和密码登录"));

        r.on("/app_user/logout", q -> {
            if (s.sessions.containsKey(s.sid(q))) s.sessions.put(s.sid(q), "");
            return obj("flag", "1", "infos", "ok");
        });

        r.on("/medicine_examApp/Medicine_School", q -> {
            JsonObject bag = s.bag(s.who(q));
            String num = q.p("medical_school").replace(" ", "");
            if (!num.isEmpty()) bag.addProperty("medical_school", num);
            return obj("flag", "1", "infos", "ok", "data", obj("medical_school", str(bag, "medical_school")));
        });

        r.on("/publicApp/Message", q -> {
            String user = s.user(q);
            if (user == null) return obj("flag", "0", "infos", "请先登录");
            s.mergeBag("guest:" + s.sid(q), user);
            return obj("flag", "1", "infos", "数据整合成功");
        });

        r.on("/medicine_examApp/Medicine_Type", q -> obj("flag", "1", "infos", "ok", "data", obj("data", s.seedArr("examtypes", "types"))));
    }
}
