/*
 * Stand-in hospital server (see HospitalServer): "me" (/yihu/my/*, /yihu/clinic/*): the profile and
 * its counts, friends, stop-work requests with their audits, feedback.
 */
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.json.JSONArray;
import org.json.JSONObject;

class MyEndpoints {

    static void register(HospitalServer server) {
        server.on("/yihu/my/myInfo.json", r -> {
            String user = r.user();
            JSONObject profile = server.data("me").getJSONObject("profiles").optJSONObject(user);
            if (profile == null) {
                return HospitalServer.failed(1, "用户不存在");
            }
            JSONObject favorites = server.data("contacts").optJSONObject("favorites");
            JSONArray mine = favorites == null ? null : favorites.optJSONArray(user);
            return HospitalServer.ok().put("userId", user)
                    .put("userName", server.data("accounts").getJSONObject("staff").getJSONObject(user).getString("userName"))
                    .put("titleType", profile.getString("titleType"))
                    .put("scienceTitleType", profile.getString("scienceTitleType"))
                    .put("curDeptId", profile.getString("curDeptId"))
                    .put("curDeptName", profile.getString("curDeptName"))
                    .put("friedCounts", friends(server, user).length())
                    .put("favoriteCounts", mine == null ? 0 : mine.length());
        });
        server.on("/yihu/my/myFriend.json", r -> {
            String keywords = r.body.optString("keywords");
            JSONArray items = new JSONArray();
            JSONArray friends = friends(server, r.user());
            for (int i = 0; i < friends.length(); i++) {
                JSONObject friend = employee(server, friends.getString(i));
                if (!friend.getString("name").contains(keywords)) {
                    continue;
                }
                JSONArray phones = new JSONArray();
                for (int j = 0; j < friend.getJSONArray("mobiles").length(); j++) {
                    phones.put(new JSONObject().put("mobile", friend.getJSONArray("mobiles").getString(j)));
                }
                items.put(new JSONObject().put("fieldId", friend.getString("id"))
                        .put("fieldName", friend.getString("name")).put("fieldPhone", phones));
            }
            return HospitalServer.ok().put("pageNo", 1).put("pageSize", items.length()).put("pageCount", 1)
                    .put("recordCount", items.length()).put("userId", r.user()).put("itemList", items);
        });
        server.on("/yihu/my/removeFriend.json", r -> {
            JSONArray friends = friends(server, r.user());
            for (int i = 0; i < friends.length(); i++) {
                if (friends.getString(i).equals(r.body.optString("friendId"))) {
                    friends.remove(i);
                    return HospitalServer.ok();
                }
            }
            return HospitalServer.failed(1, "该好友不存在");
        });
        server.on("/yihu/clinic/closeList.json", r -> {
            JSONArray items = new JSONArray();
            JSONArray closes = server.data("me").getJSONArray("closes");
            for (int i = 0; i < closes.length(); i++) {
                if (closes.getJSONObject(i).getString("userId").equals(r.user())) {
                    items.put(closes.getJSONObject(i));
                }
            }
            return HospitalServer.ok().put("items", items);
        });
        server.on("/yihu/clinic/closeApply.json", r -> {
            DateTimeFormatter format = DateTimeFormatter.BASIC_ISO_DATE;
            LocalDate start = LocalDate.parse(r.body.getString("startDate"), format);
            LocalDate end = LocalDate.parse(r.body.getString("endDate"), format);
            int startSection = r.body.getInt("startSection");
            int endSection = r.body.getInt("endSection");
            // half days: 1 = morning, 2 = afternoon, both ends included
            double days = ChronoUnit.DAYS.between(start, end) + (endSection - startSection) * 0.5 + 0.5;
            if (days <= 0) {
                return HospitalServer.failed(1, "结束时间不能早于开始时间");
            }
            JSONObject person = server.data("accounts").getJSONObject("staff").getJSONObject(r.user());
            JSONArray closes = server.data("me").getJSONArray("closes");
            int id = 0;
            for (int i = 0; i < closes.length(); i++) {
                id = Math.max(id, closes.getJSONObject(i).getInt("id"));
            }
            closes.put(new JSONObject().put("id", id + 1).put("userId", r.user())
                    .put("applicantName", person.getString("userName")).put("departmentNames", person.getString("deptName"))
                    .put("startDate", start.format(format)).put("startSection", startSection)
                    .put("endDate", end.format(format)).put("endSection", endSection)
                    .put("days", days).put("status", 3).put("reason", r.body.getString("reason")));
            return HospitalServer.ok();
        });
        server.on("/yihu/clinic/auditList.json", r -> {
            JSONArray items = new JSONArray();
            JSONArray closes = server.data("me").getJSONArray("closes");
            for (int i = 0; i < closes.length(); i++) {
                if (audits(server, r.user(), closes.getJSONObject(i))) {
                    items.put(closes.getJSONObject(i));
                }
            }
            return HospitalServer.ok().put("items", items);
        });
        server.on("/yihu/clinic/audit.json", r -> {
            int status = r.body.getInt("status");
            JSONArray closes = server.data("me").getJSONArray("closes");
            for (int i = 0; i < closes.length(); i++) {
                JSONObject close = closes.getJSONObject(i);
                if (close.getInt("id") != r.body.getInt("id")) {
                    continue;
                }
                if (!audits(server, r.user(), close)) {
                    return HospitalServer.failed(1, "您无权审核该申请");
                }
                if (close.getInt("status") != 3 || (status != 1 && status != 2)) {
                    return HospitalServer.failed(2, "该申请已审核");
                }
                close.put("status", status).put("auditUserId", r.user());
                return HospitalServer.ok();
            }
            return HospitalServer.failed(1, "申请不存在");
        });
        server.on("/yihu/my/addfreeback", r -> {
            server.data("me").getJSONArray("feedback").put(new JSONObject().put("userId", r.user())
                    .put("feedbackContent", r.body.getString("feedbackContent"))
                    .put("userEmail", r.body.getString("userEmail")));
            return HospitalServer.ok();
        });
    }

    /** The user's friends (employee ids of the address book's data), kept in place so that a removal changes them. */
    static JSONArray friends(HospitalServer server, String user) throws Exception {
        JSONObject all = server.data("contacts").getJSONObject("friends");
        if (!all.has(user)) {
            all.put(user, new JSONArray());
        }
        return all.getJSONArray(user);
    }

    static JSONObject employee(HospitalServer server, String id) throws Exception {
        JSONArray employees = server.data("contacts").getJSONArray("employees");
        for (int i = 0; i < employees.length(); i++) {
            if (employees.getJSONObject(i).getString("id").equals(id)) {
                return employees.getJSONObject(i);
            }
        }
        throw new IllegalStateException("no employee " + id);
    }

    /** Whether the user audits the person who filed the request. */
    static boolean audits(HospitalServer server, String user, JSONObject close) throws Exception {
        JSONArray people = server.data("me").getJSONObject("auditees").optJSONArray(user);
        for (int i = 0; people != null && i < people.length(); i++) {
            if (people.getString(i).equals(close.getString("userId"))) {
                return true;
            }
        }
        return false;
    }
}
