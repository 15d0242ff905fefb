/*
 * Stand-in hospital server (see HospitalServer): attendance (/yihu/sign/*).
 */
package standin;

import org.json.JSONObject;

class SignEndpoints {

    static void register(HospitalServer server) {
        server.on("/yihu/sign/signTime.json", r -> {
            JSONObject sign = server.data("sign");
            JSONObject times = sign.getJSONObject("times");
            return HospitalServer.ok()
                    .put("on", times.getString("on"))
                    .put("off", times.getString("off"))
                    .put("nightShift", times.getString("nightShift"))
                    .put("needed", sign.getJSONObject("needed").optInt(String.valueOf(r.user()), 0));
        });
    }
}
