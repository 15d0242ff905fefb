/*
 * Stand-in hospital server (see HospitalServer): logging in, the app's version and whether
 * consultation is open to the account.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

class AccountEndpoints {

    static void register(HospitalServer server) {
        server.on("/hosp/account/login.json", r -> login(server, r));
        server.on("/yihu/my/checkAppVersion.json", r -> {
            JSONObject version = server.data("accounts").getJSONObject("version");
            return HospitalServer.ok()
                    .put("versionName", version.getString("versionName"))
                    .put("versionCode", version.getDouble("versionCode"))
                    .put("desc", version.getString("desc"))
                    .put("downUrl", "http://" + r.host + version.getString("downPath"))
                    .put("lowestVersion", version.getDouble("lowestVersion"));
        });
        server.on("/consult/systemconfig/get.json", r -> {
            JSONObject person = server.data("accounts").getJSONObject("staff").optJSONObject(String.valueOf(r.user()));
            return HospitalServer.ok().put("state", person == null ? 0 : person.optInt("consultFlag"));
        });
    }

    /** Checks the password in the app's CryptoUtil.encrypt form; a login supersedes the account's earlier session. */
    static JSONObject login(HospitalServer server, HospitalServer.Request r) throws Exception {
        String loginId = r.body.optString("loginId");
        JSONObject person = server.data("accounts").getJSONObject("staff").optJSONObject(loginId);
        if (person == null || !md5(person.getString("password")).equals(r.body.optString("password"))) {
            return HospitalServer.failed(1, "工号或密码错误");
        }
        JSONObject reply = HospitalServer.ok();
        for (String key : new String[] {"userId", "userName", "deptName", "expertId", "title", "role"}) {
            reply.put(key, person.optString(key, ""));
        }
        String img = person.optString("userImg", "");
        reply.put("userImg", img.isEmpty() ? "" : "http://" + r.host + img);
        return reply.put("consultFlag", person.optInt("consultFlag"))
                .put("authentication", server.openSession(loginId));
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
