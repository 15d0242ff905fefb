/*
 * Stand-in hospital server (see HospitalServer): patient consultation lists, comments and rules (/consult/consult/*, /consult/comment/*).
 * Data (consult.json): "patients" (an expert's patients, with isFocus), "consultations" (status 0 awaiting reply,
 * 1 commented awaiting review, 2 replied, 3 awaiting comment, 4 comment approved, 5 comment rejected; unread counts),
 * "comments" (one per consultation, status 0 awaiting review, 1 approved, 2 rejected) and "rule".
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ConsultEndpoints {

    static void register(HospitalServer server) {
        server.on("/consult/consult/rule.json", r -> HospitalServer.ok().put("content", server.data("consult").getString("rule")));
        server.on("/consult/consult/patientlist.json", r -> patientList(server, r));
        server.on("/consult/consult/focuspatient.json", r -> {
            JSONObject patient = find(server.data("consult").getJSONArray("patients"), "consultPatientId",
                    r.body.optString("consultPatientId"));
            if (patient == null) {
                return HospitalServer.failed(1, "患者不存在");
            }
            patient.put("isFocus", r.body.optInt("isFocus"));
            return HospitalServer.ok();
        });
        server.on("/consult/consult/list.json", r -> consultList(server, r));
        server.on("/consult/comment/list.json", r -> commentList(server, r));
        server.on("/consult/comment/approval.json", r -> approval(server, r));
    }

    /** The session's expert's patients under the tab asked for: 0 awaiting reply, 1 replied, 2 ended. */
    static JSONObject patientList(HospitalServer server, HospitalServer.Request r) throws Exception {
        JSONObject staff = server.data("accounts").getJSONObject("staff").optJSONObject(String.valueOf(r.user()));
        String expertId = staff == null ? "" : staff.optString("expertId");
        JSONObject data = server.data("consult");
        JSONArray patients = data.getJSONArray("patients");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < patients.length(); i++) {
            JSONObject patient = patients.getJSONObject(i);
            if (!expertId.equals(patient.getString("expertId"))) {
                continue;
            }
            JSONObject latest = null;
            int notRead = 0;
            int userNotRead = 0;
            int tab = 2;
            for (JSONObject consult : consultations(data, patient.getString("consultPatientId"), 9)) {
                latest = latest == null ? consult : latest;
                notRead += consult.optInt("expertNotReadNum");
                userNotRead += consult.optInt("userNotReadNum");
                int status = consult.getInt("status");
                tab = status == 0 ? 0 : status == 2 ? Math.min(tab, 1) : tab;
            }
            if (latest == null || tab != r.body.optInt("status")) {
                continue;
            }
            rows.add(new JSONObject().put("consultPatientId", patient.getString("consultPatientId"))
                    .put("consultPatientName", patient.getString("consultPatientName"))
                    .put("consultPatientSex", patient.getInt("consultPatientSex"))
                    .put("consultPatientAge", patient.getInt("consultPatientAge"))
                    .put("isFocus", patient.getInt("isFocus"))
                    .put("expertNotReadNum", notRead)
                    .put("userNotReadNum", userNotRead)
                    .put("consultContent", latest.getString("content"))
                    .put("consultTime", latest.getString("consultTime")));
        }
        rows.sort((a, b) -> b.optString("consultTime").compareTo(a.optString("consultTime")));
        return page(rows, r.body);
    }

    /** One patient's consultations, newest first; status 9 means all. */
    static JSONObject consultList(HospitalServer server, HospitalServer.Request r) throws Exception {
        JSONObject data = server.data("consult");
        JSONObject patient = find(data.getJSONArray("patients"), "consultPatientId", r.body.optString("consultPatientId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject consult : consultations(data, r.body.optString("consultPatientId"), r.body.optInt("status"))) {
            JSONObject row = new JSONObject(consult.toString())
                    .put("expertName", expertName(server, consult.getString("expertId")))
                    .put("consultPatientName", patient.getString("consultPatientName"))
                    .put("consultPatientSex", patient.getInt("consultPatientSex"))
                    .put("consultPatientAge", patient.getInt("consultPatientAge"))
                    .put("consultTimeDisplay", consult.getString("consultTime").substring(5, 16));
            JSONObject comment = find(data.getJSONArray("comments"), "consultId", consult.getString("consultId"));
            if (comment != null) {
                row.put("commentContent", comment.getString("content"))
                        .put("commentGrade", comment.getInt("grade"))
                        .put("commentId", comment.getString("commentId"));
            }
            rows.add(row);
        }
        return page(rows, r.body);
    }

    /** The expert's comments, newest first; status 9 means all. */
    static JSONObject commentList(HospitalServer server, HospitalServer.Request r) throws Exception {
        JSONObject data = server.data("consult");
        JSONArray comments = data.getJSONArray("comments");
        String expertId = r.body.optString("expertId");
        int status = r.body.optInt("status");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            JSONObject consult = find(data.getJSONArray("consultations"), "consultId", comment.getString("consultId"));
            if (!expertId.equals(consult.getString("expertId")) || status != 9 && status != comment.getInt("status")) {
                continue;
            }
            JSONObject patient = find(data.getJSONArray("patients"), "consultPatientId", consult.getString("consultPatientId"));
            rows.add(new JSONObject(comment.toString())
                    .put("expertId", expertId)
                    .put("expertName", expertName(server, expertId))
                    .put("consultPatientName", patient.getString("consultPatientName"))
                    .put("consultPatientSex", patient.getInt("consultPatientSex"))
                    .put("consultPatientAge", patient.getInt("consultPatientAge"))
                    .put("consultContent", consult.getString("content"))
                    .put("consultTime", consult.getString("consultTime")));
        }
        rows.sort((a, b) -> b.optString("commentTime").compareTo(a.optString("commentTime")));
        return page(rows, r.body);
    }

    /** Approves (1) or rejects (2) a comment awaiting review; its consultation shows the outcome (4 or 5). */
    static JSONObject approval(HospitalServer server, HospitalServer.Request r) throws Exception {
        JSONObject data = server.data("consult");
        JSONObject comment = find(data.getJSONArray("comments"), "commentId", r.body.optString("commentId"));
        int status = r.body.optInt("status");
        if (comment == null || status != 1 && status != 2) {
            return HospitalServer.failed(1, "评价不存在");
        }
        if (comment.getInt("status") != 0) {
            return HospitalServer.failed(2, "该评价已审核");
        }
        comment.put("status", status)
                .put("approvalTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        find(data.getJSONArray("consultations"), "consultId", comment.getString("consultId")).put("status", status + 3);
        return HospitalServer.ok();
    }

    /** A patient's consultations with the status asked for (9: all), newest first. */
    private static List<JSONObject> consultations(JSONObject data, String patientId, int status) throws Exception {
        JSONArray all = data.getJSONArray("consultations");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject consult = all.getJSONObject(i);
            if (consult.getString("consultPatientId").equals(patientId) && (status == 9 || consult.getInt("status") == status)) {
                found.add(consult);
            }
        }
        found.sort((a, b) -> b.optString("consultTime").compareTo(a.optString("consultTime")));
        return found;
    }

    private static JSONObject page(List<JSONObject> rows, JSONObject body) throws Exception {
        return HospitalServer.page(rows, Math.max(1, body.optInt("pageNo", 1)), Math.max(1, body.optInt("pageSize", 10)));
    }

    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static String expertName(HospitalServer server, String expertId) throws Exception {
        JSONObject staff = server.data("accounts").getJSONObject("staff");
        JSONArray ids = staff.names();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (expertId.equals(staff.getJSONObject(ids.getString(i)).optString("expertId"))) {
                return staff.getJSONObject(ids.getString(i)).getString("userName");
            }
        }
        return "";
    }
}
