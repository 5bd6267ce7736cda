/*
 * Stand-in for the China Mobile one-tap login SDK. The sign-in service cannot be had here, so every
 * request answers on the main thread that no token could be obtained.
 */
package cm.pass.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    public void umcLoginByType(String appId, String appKey, int loginType, final TokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultcode", "102101");
            result.put("resultString", "无法获取令牌");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(result);
            }
        });
    }
}
