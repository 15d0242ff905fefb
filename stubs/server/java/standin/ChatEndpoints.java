/*
 * Stand-in hospital server (see HospitalServer): consultation chat, replies, uploads and settings (/consult/message/*, /consult/fastreply/*, /consult/expertconfig/*, /file/upload.json).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatEndpoints {

    static void register(HospitalServer server) {
        server.on("/consult/consult/detail.json", r -> {
            JSONObject card = card(server, r.body.optString("consultId"));
            if (card == null) {
                return HospitalServer.failed(1, "咨询不存在");
            }
            JSONObject reply = HospitalServer.ok();
            for (Iterator<?> keys = card.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                reply.put(key, card.get(key));
            }
            JSONArray attachs = new JSONArray();
            for (int i = 0; i < card.getJSONArray("attachs").length(); i++) {
                JSONObject attach = new JSONObject(card.getJSONArray("attachs").getJSONObject(i).toString());
                attachs.put(attach.put("path", url(r, attach.optString("path")))
                        .put("pathAbbr", url(r, attach.optString("pathAbbr"))));
            }
            return reply.put("attachs", attachs);
        });
        server.on("/consult/message/list.json", r -> {
            String consultId = r.body.optString("consultId");
            JSONObject card = card(server, consultId);
            if (card == null) {
                return HospitalServer.failed(1, "咨询不存在");
            }
            JSONArray messages = server.data("chat").getJSONObject("messages").optJSONArray(consultId);
            JSONArray items = new JSONArray();
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject message = new JSONObject(messages.getJSONObject(i).toString());
                items.put(message.put("path", url(r, message.optString("path")))
                        .put("pathAbbr", url(r, message.optString("pathAbbr")))
                        .put("mp3FilePath", url(r, message.optString("mp3FilePath"))));
            }
            return HospitalServer.ok().put("consultId", consultId).put("status", card.getInt("status")).put("items", items);
        });
        server.on("/consult/message/reply.json", r -> {
            String expertId = expertId(server, r);
            String consultId = r.body.optString("consultId");
            JSONObject card = card(server, consultId);
            if (expertId == null) {
                return HospitalServer.failed(1, "您暂未开通咨询");
            }
            if (card == null) {
                return HospitalServer.failed(1, "咨询不存在");
            }
            JSONObject messages = server.data("chat").getJSONObject("messages");
            if (!messages.has(consultId)) {
                messages.put(consultId, new JSONArray());
            }
            Date now = new Date();
            messages.getJSONArray(consultId).put(new JSONObject()
                    .put("consultMsgId", "M" + nextId(server))
                    .put("type", r.body.optInt("type"))
                    .put("content", r.body.optString("content"))
                    .put("path", r.body.optString("attach"))
                    .put("pathAbbr", r.body.optString("attach"))
                    .put("voiceTime", r.body.optString("voiceTime"))
                    .put("expertId", expertId)
                    .put("consultPatientId", card.getString("consultPatientId"))
                    .put("isRead", 1)
                    .put("replyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
                    .put("isShowTime", 1)
                    .put("formatReplyTime", new SimpleDateFormat("MM-dd HH:mm").format(now))
                    .put("mp3FilePath", r.body.optString("mp3FilePath")));
            return HospitalServer.ok();
        });
        server.on("/file/upload.json", r -> upload(server, r));

        server.on("/consult/fastreply/get.json", r -> {
            String expertId = expertId(server, r);
            JSONArray all = server.data("chat").getJSONArray("fastReplies");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("expertId").equals(expertId)) {
                    mine.put(all.getJSONObject(i));
                }
            }
            return HospitalServer.ok().put("fastReplyList", mine);
        });
        server.on("/consult/fastreply/add.json", r -> {
            server.data("chat").getJSONArray("fastReplies").put(new JSONObject()
                    .put("fastReplyId", "F" + nextId(server))
                    .put("expertId", r.body.optString("expertId"))
                    .put("hospitalId", r.body.optString("hospitalId"))
                    .put("content", r.body.optString("content")));
            return HospitalServer.ok();
        });
        server.on("/consult/fastreply/update.json", r -> {
            JSONArray all = server.data("chat").getJSONArray("fastReplies");
            int index = indexOf(all, r.body.optString("fastReplyId"));
            if (index < 0) {
                return HospitalServer.failed(1, "快捷回复不存在");
            }
            all.getJSONObject(index).put("content", r.body.optString("content"));
            return HospitalServer.ok();
        });
        server.on("/consult/fastreply/delete.json", r -> {
            JSONArray all = server.data("chat").getJSONArray("fastReplies");
            int index = indexOf(all, r.body.optString("fastReplyId"));
            if (index < 0) {
                return HospitalServer.failed(1, "快捷回复不存在");
            }
            all.remove(index);
            return HospitalServer.ok();
        });

        server.on("/consult/expertconfig/detail.json", r -> {
            JSONObject config = server.data("chat").getJSONObject("expertConfig").optJSONObject(String.valueOf(expertId(server, r)));
            if (config == null) {
                return HospitalServer.failed(1, "您暂未开通咨询");
            }
            return HospitalServer.ok().put("isOpen", config.getInt("isOpen"))
                    .put("consultNum", config.getInt("consultNum")).put("consultScope", config.getString("consultScope"));
        });
        server.on("/consult/expertconfig/set.json", r -> {
            JSONObject config = server.data("chat").getJSONObject("expertConfig").optJSONObject(String.valueOf(expertId(server, r)));
            if (config == null) {
                return HospitalServer.failed(1, "您暂未开通咨询");
            }
            for (String key : new String[] {"isOpen", "consultNum", "consultScope"}) {
                if (r.body.has(key)) {
                    config.put(key, r.body.get(key));
                }
            }
            return HospitalServer.ok();
        });
    }

    /**
     * A consultation of the consultation data (consult.json) as its card, with its patient's and
     * expert's fields; null when there is none.
     */
    private static JSONObject card(HospitalServer server, String consultId) throws Exception {
        JSONObject consult = server.data("consult");
        JSONObject card = find(consult.getJSONArray("consultations"), "consultId", consultId);
        if (card == null) {
            return null;
        }
        card = new JSONObject(card.toString());
        JSONObject patient = find(consult.getJSONArray("patients"), "consultPatientId", card.getString("consultPatientId"));
        for (String key : new String[] {"consultPatientName", "consultPatientSex", "consultPatientAge", "isFocus"}) {
            card.put(key, patient.get(key));
        }
        JSONObject staff = server.data("accounts").getJSONObject("staff");
        for (Iterator<?> ids = staff.keys(); ids.hasNext(); ) {
            JSONObject person = staff.getJSONObject((String) ids.next());
            if (person.optString("expertId").equals(card.getString("expertId"))) {
                card.put("expertName", person.getString("userName")).put("expertPhoto", person.getString("userImg"));
            }
        }
        return card.put("attachs", card.optJSONArray("attachs") == null ? new JSONArray() : card.getJSONArray("attachs"));
    }

    private static JSONObject find(JSONArray items, String key, String value) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The expert behind the session, or null. */
    private static String expertId(HospitalServer server, HospitalServer.Request r) throws Exception {
        JSONObject person = r.user() == null ? null
                : server.data("accounts").getJSONObject("staff").optJSONObject(r.user());
        return person == null || person.optString("expertId").isEmpty() ? null : person.getString("expertId");
    }

    /** A path of this server ("/files/...") as the full address the app loads. */
    private static String url(HospitalServer.Request r, String path) {
        return path.startsWith("/") ? "http://" + r.host + path : path;
    }

    private static int nextId(HospitalServer server) throws Exception {
        JSONObject chat = server.data("chat");
        int id = chat.getInt("nextId");
        chat.put("nextId", id + 1);
        return id;
    }

    private static int indexOf(JSONArray fastReplies, String fastReplyId) throws Exception {
        for (int i = 0; i < fastReplies.length(); i++) {
            if (fastReplies.getJSONObject(i).getString("fastReplyId").equals(fastReplyId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps each multipart "file" part under a new name served at /files/NAME. The stand-in does
     * no transcoding, so mp3FilePath names the uploaded file itself.
     */
    private static JSONObject upload(HospitalServer server, HospitalServer.Request r) throws Exception {
        String type = String.valueOf(r.contentType);
        if (!type.contains("boundary=")) {
            return HospitalServer.failed(1, "没有上传文件");
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        JSONArray items = new JSONArray();
        int start = indexOf(r.raw, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(r.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(r.raw, boundary, start + boundary.length);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(r.raw, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"") && headers.contains("filename=\"")) {
                String original = headers.substring(headers.indexOf("filename=\"") + 10);
                original = original.substring(0, original.indexOf('"'));
                byte[] content = java.util.Arrays.copyOfRange(r.raw, headersEnd + 4, end - 2);
                String name = "upload-" + nextId(server) + "-" + original;
                server.files.put(name, content);
                String url = "http://" + r.host + "/files/" + name;
                items.put(new JSONObject().put("filePath", url).put("kanoFileId", name).put("filePathAbbr", url)
                        .put("originalFilename", original).put("mp3FilePath", url));
            }
            start = end;
        }
        return HospitalServer.ok().put("items", items);
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
