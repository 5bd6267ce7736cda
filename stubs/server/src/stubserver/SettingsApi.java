package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

import static stubserver.Store.obj;
import static stubserver.Store.str;

/**
 * Settings routes of the backend replacement: feedback (return_url3.php) and the site page that
 * AboutYTActivity and the ad banners link to. Logout, change_password and Medicine_School are in AccountApi.
 */
public class SettingsApi {
    static void register(Router r, Store s) {
        r.on("/phone_api/return_url3.php", q -> {
            if (!q.p("request_type").equals("pelvavex_app_feedback")) return null;
            String text = q.p("textinfo").trim();
            if (text.isEmpty()) return obj("result", "false");
            JsonObject fb = obj("app", q.p("app"), "contact", q.p("contact"), "textinfo", text, "v", q.p("v"),
                    "time", LocalDateTime.now().toString());
            s.feedback.add(fb);
            StubServer.log("feedback: " + fb);
            return obj("result", "true");
        });

        r.on("/", q -> {
            JsonObject site = s.seedObj("settings", "site");
            String title = str(site, "title"), text = str(site, "text");
            for (Map.Entry<String, JsonElement> ads : s.seedObj("tabs", "appad").entrySet()) {
                for (JsonElement ad : ads.getValue().getAsJsonArray()) {
                    if (str(ad.getAsJsonObject(), "url").endsWith("ad=" + q.p("ad"))) title = str(ad.getAsJsonObject(), "title");
                }
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        });
    }
}
