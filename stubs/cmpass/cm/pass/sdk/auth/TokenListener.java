/* Stand-in for the China Mobile one-tap login SDK: receives the token result. */
package cm.pass.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject jObj);
}
