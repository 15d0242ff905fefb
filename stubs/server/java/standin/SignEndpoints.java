/*
 * Stand-in hospital server (see HospitalServer): attendance (/yihu/sign/*). From sign.json it knows the
 * shift times, the holidays, the buildings where punching counts and each user's start of attendance; it
 * keeps each user's punches (one record a day, times on the real clock), appeals and leaves.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import org.json.JSONArray;
import org.json.JSONObject;

class SignEndpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** A call on behalf of a logged-in user, with the attendance data. */
    interface SignCall {
        JSONObject handle(JSONObject sign, String user, JSONObject body) throws Exception;
    }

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
        on(server, "/yihu/sign/isHoliday.json", (sign, user, body) ->
                HospitalServer.ok().put("signResult", isHoliday(sign, LocalDate.now()) ? 1 : 0));
        on(server, "/yihu/sign/overTime.json", (sign, user, body) -> overTime(sign, body.optInt("type")));
        on(server, "/yihu/sign/signIn.json", (sign, user, body) -> punch(sign, user, body.optString("longitude"), 1));
        on(server, "/yihu/sign/signOut.json", (sign, user, body) -> punch(sign, user, body.optString("longitude"), 2));
        on(server, "/yihu/sign/nightShiftOut.json", (sign, user, body) -> punch(sign, user, body.optString("longitude"), 3));
        on(server, "/yihu/sign/timeToCheck.json", (sign, user, body) -> {
            LocalDate today = LocalDate.now();
            String since = sign.getJSONObject("since").optString(user, today.toString());
            // Leaves can be planned up to the end of next month.
            LocalDate end = today.plusMonths(1).withDayOfMonth(today.plusMonths(1).lengthOfMonth());
            return HospitalServer.ok().put("signResult",
                    new JSONObject().put("startTime", since).put("endTime", end.toString()));
        });
        on(server, "/yihu/sign/signList.json", (sign, user, body) -> {
            LocalDate today = LocalDate.now();
            LocalDate from = body.has("startDate") ? LocalDate.parse(body.getString("startDate"), DAY) : today.withDayOfMonth(1);
            LocalDate to = body.has("endDate") ? LocalDate.parse(body.getString("endDate"), DAY) : today;
            JSONArray items = new JSONArray();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                JSONObject item = dayItem(sign, user, day);
                if (item != null) {
                    items.put(item);
                } else if (isHoliday(sign, day)) {
                    items.put(new JSONObject().put("isHoliday", true).put("holidayDate", millis(day, "")));
                }
            }
            return HospitalServer.ok().put("itemList", items);
        });
        on(server, "/yihu/sign/single.json", (sign, user, body) -> {
            JSONObject item = dayItem(sign, user, LocalDate.parse(body.getString("signDate"), DAY));
            return item == null ? HospitalServer.ok() : HospitalServer.ok().put("item", item);
        });
        on(server, "/yihu/sign/appeal.json", SignEndpoints::appeal);
        on(server, "/yihu/sign/appealList.json", (sign, user, body) -> {
            LocalDate from = LocalDate.parse(body.getString("startDate"), DAY);
            LocalDate to = LocalDate.parse(body.getString("endDate"), DAY);
            JSONArray items = new JSONArray();
            JSONArray appeals = list(sign, "appeals", user);
            for (int i = 0; i < appeals.length(); i++) {
                JSONObject appeal = appeals.getJSONObject(i);
                LocalDate day = LocalDate.parse(appeal.getString("date"));
                if (!day.isBefore(from) && !day.isAfter(to)) {
                    items.put(new JSONObject().put("id", appeal.getInt("id")).put("userId", user)
                            .put("date", millis(day, "")).put("content", appeal.getString("content"))
                            .put("type", appeal.optInt("type")));
                }
            }
            return HospitalServer.ok().put("itemList", items);
        });
        on(server, "/yihu/sign/vacation.json", SignEndpoints::vacation);
        on(server, "/yihu/sign/vacationList.json", (sign, user, body) -> {
            LocalDate from = LocalDate.parse(body.getString("startDate"), DAY);
            LocalDate to = LocalDate.parse(body.getString("endDate"), DAY);
            JSONArray items = new JSONArray();
            JSONArray leaves = list(sign, "vacations", user);
            for (int i = 0; i < leaves.length(); i++) {
                JSONObject leave = leaves.getJSONObject(i);
                if (overlaps(leave, from, to)) {
                    items.put(new JSONObject().put("id", leave.getInt("id")).put("userId", user)
                            .put("reason", leave.getString("reason"))
                            .put("vacationDate", millis(LocalDate.parse(leave.getString("startDate")), ""))
                            .put("status", leave.optInt("status")).put("type", leave.getInt("type"))
                            .put("createTime", millis(LocalDate.parse(leave.getString("createTime")), "")));
                }
            }
            return HospitalServer.ok().put("itemList", items);
        });
    }

    /** Attendance calls need the caller's session. */
    private static void on(HospitalServer server, String path, SignCall call) {
        server.on(path, r -> r.user() == null ? HospitalServer.error(-2, "")
                : call.handle(server.data("sign"), r.user(), r.body));
    }

    /** Whether a punch of this type (1 check-in, 2 check-out, 3 night-shift check-out) is outside the shift's time. */
    private static JSONObject overTime(JSONObject sign, int type) throws Exception {
        String time = sign.getJSONObject("times").getString(type == 1 ? "on" : type == 2 ? "off" : "nightShift");
        LocalTime now = LocalTime.now();
        if (type == 1 && now.isAfter(LocalTime.parse(time))) {
            return HospitalServer.ok().put("timeflag", "1").put("message", "已过上班时间" + time + "，现在签到将记为迟到，确定签到吗？");
        }
        if (type != 1 && now.isBefore(LocalTime.parse(time))) {
            return HospitalServer.ok().put("timeflag", "1").put("message", "未到" + (type == 2 ? "下班" : "夜班下班")
                    + "时间" + time + "，现在签退将记为早退，确定签退吗？");
        }
        return HospitalServer.ok().put("timeflag", "0");
    }

    /** Records a punch of today at the place; status 10 normal, 1 late, 2 left early, -1 a punch missing. */
    private static JSONObject punch(JSONObject sign, String user, String place, int type) throws Exception {
        String name = type == 1 ? "签到" : type == 2 ? "签退" : "夜班签退";
        if (!contains(sign.getJSONArray("buildings"), place)) {
            return signResult(1, "不在打卡区域（" + place + "），" + name + "失败");
        }
        JSONObject times = sign.getJSONObject("times");
        LocalTime now = LocalTime.now();
        JSONObject day = record(sign, user, LocalDate.now(), true);
        if (type == 1) {
            if (day.has("startWorkTime")) {
                return signResult(1, "今天已于" + day.getString("startWorkTime") + "签到，无需重复签到");
            }
            boolean late = now.isAfter(LocalTime.parse(times.getString("on")));
            day.put("startWorkTime", now.format(CLOCK)).put("startWorkPlace", place).put("status", late ? 1 : -1);
            return signResult(0, name + "成功：" + place + (late ? "，您已迟到" : ""));
        }
        boolean early = now.isBefore(LocalTime.parse(times.getString(type == 2 ? "off" : "nightShift")));
        int status = early ? 2 : 10;
        if (type == 2 && !day.has("startWorkTime")) {
            status = -1;
        } else if (type == 2 && day.optInt("status") == 1) {
            status = 1;
        }
        day.put("offWorkTime", now.format(CLOCK)).put("offWorkPlace", place).put("status", status);
        return signResult(0, name + "成功：" + place + (early ? "，您已早退" : ""));
    }

    private static JSONObject appeal(JSONObject sign, String user, JSONObject body) throws Exception {
        String date = body.optString("date");
        String content = body.optString("content");
        if (date.isEmpty() || content.isEmpty()) {
            return HospitalServer.ok().put("result", 0);
        }
        LocalDate day = LocalDate.parse(date, DAY);
        JSONArray appeals = list(sign, "appeals", user);
        for (int i = 0; i < appeals.length(); i++) {
            if (appeals.getJSONObject(i).getString("date").equals(day.toString())) {
                return HospitalServer.ok().put("result", 1);
            }
        }
        appeals.put(new JSONObject().put("id", nextId(sign)).put("date", day.toString())
                .put("content", content).put("type", body.optInt("type")));
        // The day now waits for the administrator's audit.
        record(sign, user, day, true).put("status", 3);
        return HospitalServer.ok();
    }

    /** Result codes: 0 bad arguments, 1 bad dates, 2 overlaps a leave, 3 punched on a day, 4 the same leave exists, 5 a holiday. */
    private static JSONObject vacation(JSONObject sign, String user, JSONObject body) throws Exception {
        String reason = body.optString("reason");
        int type = body.optInt("type");
        if (body.optString("startDate").isEmpty() || body.optString("endDate").isEmpty() || reason.isEmpty()
                || type < 1 || type > 4) {
            return HospitalServer.ok().put("result", 0);
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(body.getString("startDate"), DAY);
            to = LocalDate.parse(body.getString("endDate"), DAY);
        } catch (DateTimeParseException e) {
            return HospitalServer.ok().put("result", 1);
        }
        if (to.isBefore(from)) {
            return HospitalServer.ok().put("result", 1);
        }
        JSONArray leaves = list(sign, "vacations", user);
        for (int i = 0; i < leaves.length(); i++) {
            JSONObject leave = leaves.getJSONObject(i);
            if (leave.getString("startDate").equals(from.toString()) && leave.getString("endDate").equals(to.toString())) {
                return HospitalServer.ok().put("result", 4);
            }
            if (overlaps(leave, from, to)) {
                return HospitalServer.ok().put("result", 2);
            }
        }
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            if (record(sign, user, day, false) != null) {
                return HospitalServer.ok().put("result", 3);
            }
            if (isHoliday(sign, day)) {
                return HospitalServer.ok().put("result", 5);
            }
        }
        leaves.put(new JSONObject().put("id", nextId(sign)).put("startDate", from.toString()).put("endDate", to.toString())
                .put("reason", reason).put("type", type).put("status", 1).put("createTime", LocalDate.now().toString()));
        return HospitalServer.ok();
    }

    /** The day's record as the app reads it: the punches, or a leave day (status 7); null when the day has neither. */
    private static JSONObject dayItem(JSONObject sign, String user, LocalDate day) throws Exception {
        JSONObject item = new JSONObject().put("userId", user).put("requiredTime", millis(day, ""))
                .put("isHoliday", false).put("holidayDate", 0);
        JSONObject rec = record(sign, user, day, false);
        if (rec != null) {
            return item.put("id", rec.getInt("id"))
                    .put("startWorkPlace", rec.optString("startWorkPlace")).put("startWorkTime", punchMillis(day, rec, "startWorkTime"))
                    .put("offWorkPlace", rec.optString("offWorkPlace")).put("offWorkTime", punchMillis(day, rec, "offWorkTime"))
                    .put("status", rec.getInt("status")).put("vacationTime", 0)
                    .put("audit", rec.optInt("audit")).put("auditStatus", rec.optInt("auditStatus"))
                    .put("auditTime", rec.has("auditTime") ? millis(LocalDate.parse(rec.getString("auditTime")), "") : 0)
                    .put("auditUserId", rec.optString("auditUserId")).put("auditMessage", rec.optString("auditMessage"));
        }
        JSONArray leaves = list(sign, "vacations", user);
        for (int i = 0; i < leaves.length(); i++) {
            if (overlaps(leaves.getJSONObject(i), day, day)) {
                return item.put("id", leaves.getJSONObject(i).getInt("id")).put("status", 7)
                        .put("vacationTime", millis(day, "")).put("audit", 0);
            }
        }
        return null;
    }

    private static JSONObject record(JSONObject sign, String user, LocalDate day, boolean create) throws Exception {
        JSONArray records = list(sign, "signs", user);
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString("date").equals(day.toString())) {
                return records.getJSONObject(i);
            }
        }
        if (!create) {
            return null;
        }
        JSONObject rec = new JSONObject().put("id", nextId(sign)).put("date", day.toString()).put("status", -1);
        records.put(rec);
        return rec;
    }

    private static JSONArray list(JSONObject sign, String name, String user) throws Exception {
        JSONObject lists = sign.getJSONObject(name);
        if (!lists.has(user)) {
            lists.put(user, new JSONArray());
        }
        return lists.getJSONArray(user);
    }

    private static boolean overlaps(JSONObject leave, LocalDate from, LocalDate to) throws Exception {
        return !LocalDate.parse(leave.getString("startDate")).isAfter(to) && !LocalDate.parse(leave.getString("endDate")).isBefore(from);
    }

    private static boolean isHoliday(JSONObject sign, LocalDate day) throws Exception {
        return contains(sign.getJSONArray("holidays"), day.toString());
    }

    private static boolean contains(JSONArray array, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int nextId(JSONObject sign) throws Exception {
        int id = sign.getInt("nextId");
        sign.put("nextId", id + 1);
        return id;
    }

    private static JSONObject signResult(int flag, String message) throws Exception {
        return HospitalServer.ok().put("signResult", new JSONObject().put("flag", flag).put("message", message));
    }

    /** The punch's time, 0 when the punch is missing. */
    private static long punchMillis(LocalDate day, JSONObject rec, String key) {
        return rec.has(key) ? millis(day, rec.optString(key)) : 0;
    }

    /** Epoch milliseconds of the day at the clock time ("HH:mm:ss"), at midnight for ""; the app reads them in the same zone. */
    private static long millis(LocalDate day, String time) {
        return (time.isEmpty() ? day.atStartOfDay() : day.atTime(LocalTime.parse(time)))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
