/*
 * Turns JSON replies from the server into the app's entity objects, and turns failing replies into
 * OperationFailedException. Each parse first checks the numeric "code". Some code values also log
 * the user out and send a login-timeout broadcast. A non-zero "flag" is rejected next. Fields are
 * then copied with strict getters, which abort with JSONException on a missing or mistyped key, or
 * with opt getters, which fall back to 0, false or an empty string. The only shared state is the
 * injected Application, used for string resources, logout and broadcasts.
 */
package com.talvetor.server.client;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import com.google.inject.Inject;
import com.talvetor.common.util.DateUtil;
import com.talvetor.common.util.LogoutHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.CheckResult;
import com.talvetor.server.entity.CloseList;
import com.talvetor.server.entity.CommentList;
import com.talvetor.server.entity.CommentListItem;
import com.talvetor.server.entity.ConsultList;
import com.talvetor.server.entity.ConsultListItem;
import com.talvetor.server.entity.ConsultStatusInfo;
import com.talvetor.server.entity.ConsultSubmitInfo;
import com.talvetor.server.entity.Contact;
import com.talvetor.server.entity.ContactList;
import com.talvetor.server.entity.ContactsQueryItem;
import com.talvetor.server.entity.ContactsQueryResult;
import com.talvetor.server.entity.CounselDetail;
import com.talvetor.server.entity.CounselDetailCard;
import com.talvetor.server.entity.CounselDetailCardAttaches;
import com.talvetor.server.entity.CounselDetailList;
import com.talvetor.server.entity.CounselFile;
import com.talvetor.server.entity.CounselList;
import com.talvetor.server.entity.CounselListItem;
import com.talvetor.server.entity.DoctorInfo;
import com.talvetor.server.entity.FastReplyItem;
import com.talvetor.server.entity.FastReplyList;
import com.talvetor.server.entity.FavoriteEntity;
import com.talvetor.server.entity.FlagEntity;
import com.talvetor.server.entity.HomeInfo;
import com.talvetor.server.entity.LeaveDetailItem;
import com.talvetor.server.entity.LeaveItem;
import com.talvetor.server.entity.PersonInfo;
import com.talvetor.server.entity.SignAppealList;
import com.talvetor.server.entity.SignList;
import com.talvetor.server.entity.SignTimeEntity;
import com.talvetor.server.entity.SignVacationDetail;
import com.talvetor.server.entity.TextParam;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public parser except parseConsultState runs checkErrorCode and then checkFlag before reading any
 * field. The code check runs first, so a logout-type code never reaches the flag check.
 */
public class ResponseParser implements com.talvetor.server.api.ResponseParser {
    /**
     * Injected by Guice. It is read only on the failing branches of checkErrorCode and in
     * sendLoginTimeout, so it has to be set before any reply with a non-zero code is parsed.
     */
    @Inject
    private Application application;

    /**
     * Maps the response "code" to an outcome. 0 returns. -1 throws with the server "message", or
     * with a resource text when that is empty. -2 and -6 log out with reason 2, broadcast and
     * throw with -2 as the third argument. -4 logs out with reason 3, using "errorInfo". Every
     * other code throws with the server message.
     */
    @SuppressLint("NewApi")
    private void checkErrorCode(JSONObject object) {
        try {
            // getInt is strict: a reply without an integer "code" fails here with JSONException.
            // The catch below rethrows it as is, so even parsers that do not declare JSONException
            // can throw it.
            int code = object.getInt("code");
            // optString yields an empty string when "message" is absent, and the isEmpty test in
            // case -1 relies on that.
            String message = object.optString("message");
            switch (code) {
                case 0:
                    return;
                case -1:
                    // The third constructor argument is 0 here and for unknown codes, but -2 for
                    // the token cases -2 and -6.
                    throw new OperationFailedException(message.isEmpty() ? application.getString(R.string.token_failed_system_error) : message, code, 0);
                case -2:
                    // The order is logout, then broadcast, then throw, so the exception reaches
                    // the caller only after both side effects have run.
                    LogoutHelper.logoutWithReason(application, 2,
                            application.getString(R.string.token_failed_invalied));
                    sendLoginTimeout(code, application.getString(R.string.token_failed_invalied));
                    throw new OperationFailedException(
                            application.getString(R.string.token_failed_invalied),
                            code, -2);
                case -4:
                    // The text comes from "errorInfo", not "message", and falls back to the
                    // version-too-low resource when that key is missing. The same text is used for
                    // the logout reason, the broadcast and the exception.
                    String msg = getErrorInfo(object, application.getString(R.string.current_version_too_low));
                    LogoutHelper.logoutWithReason(application, 3, msg);
                    sendLoginTimeout(code, msg);
                    throw new OperationFailedException(
                            msg,
                            code, 0);
                case -6:
                    // The logout reason uses the invalid-token text, while the broadcast and the
                    // exception below carry the conflict text, so receivers and callers see a
                    // different message than the logout records.
                    LogoutHelper.logoutWithReason(application, 2,
                            application.getString(R.string.token_failed_invalied));
                    sendLoginTimeout(code, application.getString(R.string.token_failed_conflict));
                    throw new OperationFailedException(
                            application.getString(R.string.token_failed_conflict),
                            code, -2);
            }
            // Reached for any code not matched above. For example, code 5 with no "message" key
            // gives the fallback text followed by 5.
            throw new OperationFailedException(getErrorMessage(object, code), code, 0);
        } catch (Throwable thrown) {
            // Catches everything, including the OperationFailedException thrown in the switch, and
            // rethrows it unchanged. sneakyThrow never returns; the throw keyword only satisfies
            // the compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends a broadcast through Application.sendBroadcast with action "broadcast_login_timeout"
     * and extras "code" and "message". It is called only from the -2, -4 and -6 branches, each
     * time after the logout.
     */
    private void sendLoginTimeout(int code, String message) {
        Intent intent = new Intent("broadcast_login_timeout")
                .putExtra("code", code)
                .putExtra("message", message);
        application.sendBroadcast(intent);
    }

    /**
     * Returns the "errorInfo" string, or defaultMsg when reading that key fails. The JSONException
     * is printed and swallowed, so the caller always gets a message.
     */
    private String getErrorInfo(JSONObject object, String defaultMsg) {
        String errorInfo = defaultMsg;
        try {
            errorInfo = object.getString("errorInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorInfo;
    }

    /**
     * Same pattern as getErrorInfo but for "message". The default embeds the code: code 7 with no
     * "message" yields the fallback prefix followed by 7.
     */
    private String getErrorMessage(JSONObject object, int code) {
        String message = "服务器返回未知参数：" + code;
        try {
            message = object.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Second gate after checkErrorCode. A missing "flag" counts as 0 and passes. Any other value
     * throws with the server "message", or, when that key is absent, with a fallback text ending
     * in the flag value, so flag 3 gives text ending in 3. It uses the single-argument
     * constructor, unlike checkErrorCode.
     */
    public void checkFlag(JSONObject object) throws OperationFailedException {
        int flag = object.optInt("flag", 0);
        if (flag != 0) {
            throw new OperationFailedException(object.optString("message",
                    "服务返回失败：" + flag));
        }
    }

    /**
     * Builds one page of contact results. The paging numbers default to 0 when absent. Each item's
     * "itemId", "itemName", "itemType" and "itemContent" are required, and they go into setName,
     * setPhone, setCount and the phone list as written. An empty items array gives an empty list.
     */
    @Override
    public ContactsQueryResult parseContacts(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        ContactsQueryResult result = new ContactsQueryResult();
        result.setPageNo(object.optInt("pageNo"));
        result.setPageSize(object.optInt("pageSize"));
        result.setPageCount(object.optInt("pageCount"));
        result.setRecordCount(object.optInt("recordCount"));
        List<ContactsQueryItem> list = new ArrayList<ContactsQueryItem>();

        // "items" is required: getJSONArray throws JSONException when it is absent or not an array.
        JSONArray jsonArray = object.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json2 = jsonArray.getJSONObject(i);
            ContactsQueryItem item = new ContactsQueryItem();
            item.setName(json2.getString("itemId"));
            item.setPhone(json2.getString("itemName"));
            item.setCount(json2.getInt("itemType"));
            item.setSelected(json2.optBoolean("isFavorite"));

            // One phone entry is added per element of "itemContent". An element without "mobile"
            // adds an empty string rather than being skipped, and a non-object element throws
            // JSONException.
            JSONArray jsonArray2 = json2.getJSONArray("itemContent");
            List<String> phones = new ArrayList<String>();
            for (int j = 0; j < jsonArray2.length(); j++) {
                phones.add(jsonArray2.getJSONObject(j).optString("mobile"));
            }
            item.setPhones(phones);
            list.add(item);
        }
        result.setItems(list);
        return result;
    }

    /**
     * Copies "userId", "userName", "staffId", "departmentName" and "email" into content, doctor
     * id, description, patient id and voice URL, in that order, each defaulting to an empty
     * string. "mobileList" is required, and each of its entries must hold a "mobile" string, which
     * becomes an image URL.
     */
    @Override
    public ConsultSubmitInfo parseDetail(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        ConsultSubmitInfo info = new ConsultSubmitInfo();
        info.setContent(object.optString("userId"));
        info.setDoctorId(object.optString("userName"));
        info.setDescription(object.optString("staffId"));
        info.setPatientId(object.optString("departmentName"));
        info.setVoiceUrl(object.optString("email"));
        info.setAnonymous(object.optBoolean("isFavorite"));

        JSONArray imgArr = object.getJSONArray("mobileList");
        List<String> imgList = new ArrayList<String>();
        for (int i = 0; i < imgArr.length(); i++) {
            imgList.add(imgArr.getJSONObject(i).getString("mobile"));
        }
        info.setImageUrls(imgList);
        return info;
    }

    /**
     * Reads the nested "signResult" object's "flag" and "message", which default to 0 and empty
     * inside it. The outer "flag" has already passed checkFlag, so this inner flag is returned as
     * data, not raised.
     */
    @Override
    public FlagEntity parseFlag(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        FlagEntity flag = new FlagEntity();
        // "signResult" has to be a JSON object here. getJSONObject throws JSONException otherwise.
        JSONObject flagJson = object.getJSONObject("signResult");
        int ret = flagJson.optInt("flag");
        flag.setFlag(ret);

        String msg = flagJson.optString("message");
        flag.setMessage(msg);
        return flag;
    }

    /**
     * Same steps and result as parseFlag: the "signResult" object is required, its "flag" defaults
     * to 0 and its "message" defaults to empty.
     */
    @Override
    public FlagEntity parseFlagResult(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        FlagEntity entity = new FlagEntity();
        JSONObject resultJson = object.getJSONObject("signResult");
        int code = resultJson.optInt("flag");
        entity.setFlag(code);
        entity.setMessage(resultJson.optString("message"));
        return entity;
    }

    /**
     * Here "signResult" is read as an integer. It returns 0 when the key is absent or not numeric,
     * for example when it holds an object as in parseFlag, so 0 cannot be told apart from a
     * missing value.
     */
    @Override
    public int parseResultCode(JSONObject object)
            throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
        return object.optInt("signResult", 0);
    }

    /**
     * Maps each entry of the required "itemList" array to a SignList. Every field is optional:
     * times are longs that default to 0, and "isHoliday" defaults to false. An empty array gives
     * an empty list.
     */
    @Override
    public List<SignList> parseSignList(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        List<SignList> list = new ArrayList<SignList>();
        JSONArray arr = object.getJSONArray("itemList");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.getJSONObject(i);
            SignList sign = new SignList();
            sign.setId(json.optInt("id"));
            sign.setUserId(json.optString("userId"));
            sign.setStartWorkPlace(json.optString("startWorkPlace"));
            sign.setStartWorkTime(json.optLong("startWorkTime"));
            sign.setOffWorkPlace(json.optString("offWorkPlace"));
            sign.setOffWorkTime(json.optLong("offWorkTime"));
            sign.setStatus(json.optInt("status"));
            sign.setVacationTime(json.optLong("vacationTime"));
            sign.setRequiredTime(json.optLong("requiredTime"));
            sign.setAudit(json.optInt("audit"));
            sign.setAuditStatus(json.optInt("auditStatus"));
            sign.setAuditTime(json.optLong("auditTime"));
            sign.setAuditUserId(json.optString("auditUserId"));
            sign.setAuditMessage(json.optString("auditMessage"));
            sign.setHoliday(json.optBoolean("isHoliday"));
            sign.setHolidayDate(json.optLong("holidayDate"));

            list.add(sign);
        }

        return list;
    }

    /**
     * Never returns null. Unlike parseSignList, the holiday fields are not read here.
     */
    @Override
    public SignList parseSign(JSONObject object)
            throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);

        JSONObject json = object.optJSONObject("item");
        SignList sign = null;
        // optJSONObject returns null both when "item" is absent and when it holds a non-object
        // value. Both cases land here and return a SignList with default field values.
        if (json == null) {
            sign = new SignList();
        } else {
            sign = new SignList();
            sign.setId(json.optInt("id"));
            sign.setUserId(json.optString("userId"));
            sign.setStartWorkPlace(json.optString("startWorkPlace"));
            sign.setStartWorkTime(json.optLong("startWorkTime"));
            sign.setOffWorkPlace(json.optString("offWorkPlace"));
            sign.setOffWorkTime(json.optLong("offWorkTime"));
            sign.setStatus(json.optInt("status"));
            sign.setVacationTime(json.optLong("vacationTime"));
            sign.setRequiredTime(json.optLong("requiredTime"));
            sign.setAudit(json.optInt("audit"));
            sign.setAuditStatus(json.optInt("auditStatus"));
            sign.setAuditTime(json.optLong("auditTime"));
            sign.setAuditUserId(json.optString("auditUserId"));
            sign.setAuditMessage(json.optString("auditMessage"));
        }

        return sign;
    }

    /**
     * Returns -1 when "result" is absent. has is true even for an explicit JSON null, and getInt
     * is strict, so a present but null or non-numeric "result" throws JSONException.
     */
    @Override
    public int parseAppealResult(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);

        if (object.has("result")) {
            return object.getInt("result");
        } else {
            return -1;
        }
    }

    /**
     * Maps the required "itemList" array to SignAppealList entries. Id, userId, date (a long, 0
     * when absent), content and type are all optional.
     */
    @Override
    public List<SignAppealList> parseAppeals(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);

        List<SignAppealList> list = new ArrayList<SignAppealList>();
        JSONArray arr = object.getJSONArray("itemList");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.getJSONObject(i);
            SignAppealList sign = new SignAppealList();
            sign.setId(json.optInt("id"));
            sign.setUserId(json.optString("userId"));
            sign.setDate(json.optLong("date"));
            sign.setContent(json.optString("content"));
            sign.setType(json.optInt("type"));
            list.add(sign);
        }
        return list;
    }

    @Override
    public int parseVacationResult(JSONObject object)
            throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);

        // -1 when absent. Unlike parseAppealResult, a non-numeric "result" yields 0 instead of
        // throwing.
        if (object.has("result")) {
            return object.optInt("result");
        } else {
            return -1;
        }
    }

    /**
     * Maps the required "itemList" array to SignVacationDetail entries. "vacationDate" and
     * "createTime" are read as longs, and every field falls back to 0 or an empty string.
     */
    @Override
    public List<SignVacationDetail> parseVacations(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);

        List<SignVacationDetail> list = new ArrayList<SignVacationDetail>();
        JSONArray arr = object.getJSONArray("itemList");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.getJSONObject(i);
            SignVacationDetail vacations = new SignVacationDetail();
            vacations.setId(json.optInt("id"));
            vacations.setUserId(json.optString("userId"));
            vacations.setReason(json.optString("reason"));
            vacations.setVacationDate(json.optLong("vacationDate"));
            vacations.setStatus(json.optInt("status"));
            vacations.setType(json.optInt("type"));
            vacations.setCreateTime(json.optLong("createTime"));
            list.add(vacations);
        }
        return list;
    }

    /**
     * Builds DoctorInfo from top-level fields, all optional. The friend count is read from the key
     * "friedCounts" as written, so a reply using any other spelling yields 0.
     */
    @Override
    public DoctorInfo parseDoctor(JSONObject object)
            throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
        DoctorInfo info = new DoctorInfo();
        info.setUserId(object.optString("userId"));
        info.setUserName(object.optString("userName"));
        info.setTitleType(object.optString("titleType"));
        info.setScienceTitleType(object.optString("scienceTitleType"));
        info.setCurDeptId(object.optString("curDeptId"));
        info.setCurDeptName(object.optString("curDeptName"));
        info.setFriendCounts(object.optInt("friedCounts"));
        info.setFavoriteCounts(object.optInt("favoriteCounts"));
        return info;
    }

    /**
     * Unlike the other paged parsers, the paging fields and "userId" are required here. A reply
     * missing any of them fails with JSONException before the list is read. Each contact's
     * "fieldPhone" array is required too.
     */
    @Override
    public ContactList parseFriends(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        JSONArray array;
        ContactList contact = new ContactList();
        contact.setPageNo(object.getInt("pageNo"));
        contact.setPageSize(object.getInt("pageSize"));
        contact.setPageCount(object.getInt("pageCount"));
        contact.setRecordCount(object.getInt("recordCount"));
        contact.setUserId(object.getString("userId"));
        array = object.getJSONArray("itemList");
        List<Contact> contactList = new ArrayList<Contact>();
        for (int i = 0; i < array.length(); i++) {
            JSONArray phone;
            List<TextParam> list = new ArrayList<TextParam>();
            JSONObject json = array.getJSONObject(i);
            Contact en = new Contact();
            en.setFieldId(json.getString("fieldId"));
            en.setFieldName(json.getString("fieldName"));
            phone = json.getJSONArray("fieldPhone");
            for (int j = 0; j < phone.length(); j++) {
                // The variable json is reused for each phone entry. This works only because
                // fieldId and fieldName are read before the loop; a field read after the loop
                // would come from the last phone object, not the contact.
                json = phone.getJSONObject(j);
                TextParam param = new TextParam();
                param.setText(json.getString("mobile"));
                list.add(param);
            }
            en.setPhones(list);
            contactList.add(en);
        }
        contact.setItems(contactList);
        return contact;
    }

    /**
     * Returns the required "friendId" string. A missing key throws JSONException instead of
     * returning an empty string.
     */
    @Override
    public String parseFriendId(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);

        return object.getString("friendId");
    }

    /**
     * Both "favoriteId" and "favoriteType" are required, and the id is stored as the target id.
     */
    @Override
    public FavoriteEntity parseFavorite(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        FavoriteEntity item = new FavoriteEntity();
        item.setTargetId(object.getString("favoriteId"));
        item.setType(object.getInt("favoriteType"));
        return item;
    }

    /**
     * Every key is strict here, including the top-level "message", which a passing reply must
     * still carry. One item missing any field aborts the whole list. "days" is a double, so half
     * days such as 0.5 are kept.
     */
    @Override
    public CloseList parseCloseList(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        CloseList closeList = new CloseList();
        closeList.setMessage(object.getString("message"));

        JSONArray items = object.getJSONArray("items");
        List<LeaveDetailItem> le = new ArrayList<LeaveDetailItem>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            LeaveDetailItem lv = new LeaveDetailItem();
            lv.setStartDate(item.getString("startDate"));
            lv.setStartSection(item.getInt("startSection"));
            lv.setEndDate(item.getString("endDate"));
            lv.setEndSection(item.getInt("endSection"));
            lv.setDays(item.getDouble("days"));
            lv.setStatus(item.getInt("status"));
            lv.setReason(item.getString("reason"));
            lv.setId(item.getInt("id"));
            le.add(lv);
        }
        closeList.setItems(le);
        return closeList;
    }

    /**
     * Only validates the reply: it throws on a failing code or flag, and otherwise returns without
     * reading anything.
     */
    @Override
    public void checkResult(JSONObject object)
            throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
    }

    /**
     * Fills HomeInfo from the required "items" array. "days" is a double, and the start and end
     * dates stay as the strings sent.
     */
    @Override
    public HomeInfo parseHome(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        HomeInfo info = new HomeInfo();
        List<LeaveItem> list = new ArrayList<LeaveItem>();
        // Strict getters as in parseCloseList: any missing key in any item aborts the parse.
        JSONArray jsonArray = object.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            LeaveItem item = new LeaveItem();
            item.setId(json.getInt("id"));
            item.setStartSection(json.getInt("startSection"));
            item.setEndSection(json.getInt("endSection"));
            item.setStatus(json.getInt("status"));
            item.setApplicantName(json.getString("applicantName"));
            item.setDepartmentNames(json.getString("departmentNames"));
            item.setStartDate(json.getString("startDate"));
            item.setEndDate(json.getString("endDate"));
            item.setReason(json.getString("reason"));
            item.setDays(json.getDouble("days"));
            list.add(item);
        }
        info.setItems(list);
        return info;
    }


    /**
     * Same validation as checkResult. Nothing is read from a passing reply.
     */
    @Override
    public void checkError(JSONObject object)
            throws OperationFailedException {
        checkErrorCode(object);

        checkFlag(object);
    }


    /**
     * Every field read here has an explicit default. JSONException can come only from
     * checkErrorCode, when "code" is missing, even though the signature does not declare it.
     */
    @Override
    public PersonInfo parsePersonInfo(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);

        PersonInfo info = new PersonInfo();
        info.setUserId(object.optString("userId", ""));
        info.setUserName(object.optString("userName", ""));
        info.setUserImg(object.optString("userImg", ""));
        info.setDeptName(object.optString("deptName", ""));
        info.setExpertId(object.optString("expertId", ""));
        info.setTitle(object.optString("title", ""));
        info.setRole(object.optString("role", ""));
        info.setConsultFlag(object.optInt("consultFlag", 0));
        info.setAuthentication(object.optString("authentication", ""));
        return info;
    }

    /**
     * All five keys are required. Version numbers are read as doubles and narrowed to float, so a
     * versionCode of 1.1 is stored as the float nearest 1.1, and exact comparison with a double
     * may fail.
     */
    @Override
    public VersionInfo parseVersion(JSONObject object)
            throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        VersionInfo info = new VersionInfo();
        info.setVersionName(object.getString("versionName"));
        info.setVersionCode((float) object.getDouble("versionCode"));
        info.setUpdateContent(object.getString("desc"));
        info.setDownloadLink(object.getString("downUrl"));
        info.setLowestVersion((float) object.getDouble("lowestVersion"));
        return info;
    }

    /**
     * Same validation as checkResult. Nothing is read from a passing reply.
     */
    @Override
    public void checkAck(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
    }

    /**
     * Paging fields default to 0, and the required "items" array becomes ConsultListItem entries.
     * The last message comes from "consultContent", and the expert and user unread counts are kept
     * separately.
     */
    @Override
    public ConsultList parseConsults(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        ConsultList result = new ConsultList();
        result.setPageNo(object.optInt("pageNo"));
        result.setPageSize(object.optInt("pageSize"));
        result.setPageCount(object.optInt("pageCount"));
        result.setRecordCount(object.optInt("recordCount"));

        JSONArray jsonArray = object.getJSONArray("items");
        List<ConsultListItem> list = new ArrayList<ConsultListItem>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            ConsultListItem consultListItem = new ConsultListItem();
            consultListItem.setConsultPatientId(item.optString("consultPatientId"));
            consultListItem.setConsultPatientName(item.optString("consultPatientName"));
            consultListItem.setConsultPatientAge(item.optInt("consultPatientAge"));
            consultListItem.setConsultPatientSex(item.optInt("consultPatientSex"));
            consultListItem.setIsFocus(item.optInt("isFocus"));
            consultListItem.setExpertNotReadNum(item.optInt("expertNotReadNum"));
            consultListItem.setUserNotReadNum(item.optInt("userNotReadNum"));
            consultListItem.setLastMessage(item.optString("consultContent"));
            list.add(consultListItem);
        }
        result.setConsultListItems(list);
        return result;
    }

    /**
     * Reads the required "fastReplyList" array. Each entry's "expertId" becomes the tag and
     * "hospitalId" the title, and every field defaults to an empty string.
     */
    @Override
    public FastReplyList parseConfig(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        FastReplyList result = new FastReplyList();
        List<FastReplyItem> list = new ArrayList<FastReplyItem>();
        JSONArray jsonArray = object.getJSONArray("fastReplyList");
        for (int i = 0; i < jsonArray.length(); i++) {
            FastReplyItem replyItem = new FastReplyItem();
            JSONObject item = jsonArray.getJSONObject(i);
            replyItem.setTag(item.optString("expertId"));
            replyItem.setContent(item.optString("content"));
            replyItem.setFastReplyId(item.optString("fastReplyId"));
            replyItem.setTitle(item.optString("hospitalId"));
            list.add(replyItem);
        }
        result.setItems(list);
        return result;
    }

    /**
     * Same validation as checkResult. Nothing is read from a passing reply.
     */
    @Override
    public void checkSuccess(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
    }

    /**
     * Reads "on" and "off" as strings and "needed" as an int, all optional. The label comes from
     * "nightShift".
     */
    @Override
    public SignTimeEntity parseSignTime(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
        SignTimeEntity entity = new SignTimeEntity();
        entity.setOnTime(object.optString("on"));
        entity.setOffTime(object.optString("off"));
        entity.setLabel(object.optString("nightShift"));
        entity.setNeededTime(object.optInt("needed"));
        return entity;
    }

    /**
     * Same validation as checkResult. Nothing is read from a passing reply.
     */
    @Override
    public void validateCode(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
    }

    /**
     * Returns exactly two entries in fixed order: index 0 from "startTime" and index 1 from
     * "endTime" of the required "signResult" object. An absent time passes an empty string to
     * DateUtil.parseDate, and whatever that returns goes into the list.
     */
    @Override
    public List<Date> parseDates(JSONObject object) throws OperationFailedException, JSONException {

        checkErrorCode(object);
        checkFlag(object);
        List<Date> list = new ArrayList<Date>();
        JSONObject jsonObject = object.getJSONObject("signResult");
        list.add(DateUtil.parseDate(jsonObject.optString("startTime")));
        list.add(DateUtil.parseDate(jsonObject.optString("endTime")));
        return list;
    }

    /**
     * Returns the "content" text, or an empty string when the key is absent.
     */
    @Override
    public String parseConsultRule(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
        String content = object.optString("content");
        return content;
    }

    /**
     * Same validation as checkResult. Nothing is read from a passing reply.
     */
    @Override
    public void checkAuth(JSONObject object) throws OperationFailedException {

        checkErrorCode(object);
        checkFlag(object);
    }

    /**
     * Paging fields default to 0, and the required "items" array becomes CommentListItem entries.
     * Each setter takes the key written beside it, for example the score from "grade" and the like
     * count from "status", so a change of server key means editing that exact line.
     */
    @Override
    public CommentList parseComments(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        CommentList resultList = new CommentList();
        resultList.setPageNo(object.optInt("pageNo"));
        resultList.setPageSize(object.optInt("pageSize"));
        resultList.setPageCount(object.optInt("pageCount"));
        resultList.setRecordCount(object.optInt("recordCount"));

        JSONArray jsonArray = object.getJSONArray("items");
        List<CommentListItem> list = new ArrayList<CommentListItem>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            CommentListItem listItem = new CommentListItem();
            listItem.setCommentId(item.optString("commentId"));
            listItem.setUserName(item.optString("consultId"));
            listItem.setUserImage(item.optString("expertId"));
            listItem.setCreateTime(item.optString("expertName"));
            listItem.setContent(item.optString("content"));
            listItem.setImages(item.optString("commentTime"));
            listItem.setVoiceFile(item.optString("approvalTime"));
            listItem.setReplyContent(item.optString("consultPatientName"));
            listItem.setReplyTime(item.optString("consultContent"));
            listItem.setLevel(item.optString("consultTime"));
            listItem.setScore(item.optInt("grade"));
            listItem.setLikeCount(item.optInt("status"));
            listItem.setStatus(item.optInt("consultPatientSex"));
            listItem.setType(item.optInt("consultPatientAge"));
            list.add(listItem);
        }
        resultList.setCommentListItems(list);
        return resultList;
    }

    /**
     * Same validation as checkResult. Nothing is read from a passing reply.
     */
    @Override
    public void checkStatus(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
    }

    /**
     * Reads three optional top-level fields: "consultNum" as the level, "consultScope" as the
     * remark and "isOpen" as the status. Each is 0 or empty when absent.
     */
    @Override
    public ConsultStatusInfo parseNotice(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);
        ConsultStatusInfo statusInfo = new ConsultStatusInfo();
        statusInfo.setLevel(object.optInt("consultNum"));
        statusInfo.setRemark(object.optString("consultScope"));
        statusInfo.setStatus(object.optInt("isOpen"));
        return statusInfo;
    }

    /**
     * Paging fields default to 0. Each element of the required "items" array fills a
     * CounselListItem by the key on each line, for example the counsel id from "source" and the
     * unread count from "commentGrade". Absent keys give 0 or empty.
     */
    @Override
    public CounselList parseCounsels(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        CounselList list = new CounselList();
        list.setPageNo(object.optInt("pageNo"));
        list.setPageSize(object.optInt("pageSize"));
        list.setPageCount(object.optInt("pageCount"));
        list.setRecordCount(object.optInt("recordCount"));

        JSONArray jsonArray = object.getJSONArray("items");
        List<CounselListItem> counselList = new ArrayList<CounselListItem>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            CounselListItem listItem = new CounselListItem();
            listItem.setCounselId(item.optInt("source"));
            listItem.setPatientName(item.optString("consultId"));
            listItem.setPatientAvatar(item.optString("hospDeptId"));
            listItem.setDoctorName(item.optString("hospDeptName"));
            listItem.setDoctorAvatar(item.optString("expertId"));
            listItem.setDoctorTitle(item.optString("expertName"));
            listItem.setHospital(item.optString("expertPhoto"));
            listItem.setDepartment(item.optString("consultPatientId"));
            listItem.setCreateTime(item.optString("consultPatientName"));
            listItem.setMessageCount(item.optInt("consultPatientSex"));
            listItem.setLastMessage(item.optString("consultPatientAge"));
            listItem.setLastMessageTime(item.optString("consultPatientPY"));
            listItem.setCounselStatus(item.optString("content"));
            listItem.setStatus(item.optInt("status"));
            listItem.setDetailUrl(item.optString("expertNotReadNum"));
            listItem.setShareUrl(item.optString("userNotReadNum"));
            listItem.setContent(item.optString("consultTime"));
            listItem.setSummary(item.optString("consultTimeDisplay"));
            listItem.setImageUrl(item.optString("commentContent"));
            listItem.setUnreadCount(item.optInt("commentGrade"));
            listItem.setRemark(item.optString("commentId"));
            counselList.add(listItem);
        }
        list.setItems(counselList);
        return list;
    }

    /**
     * The title comes from "consultId", and each message in the required "items" array becomes a
     * CounselDetailList. Numeric fields such as "type", "isRead" and "isShowTime" default to 0.
     */
    @Override
    public CounselDetail parseCounselDetail(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        CounselDetail result = new CounselDetail();
        result.setTitle(object.optString("consultId"));
        result.setStatus(object.optInt("status"));
        JSONArray jsonArray = object.getJSONArray("items");
        List<CounselDetailList> counselDetailLists = new ArrayList<CounselDetailList>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            CounselDetailList detailList = new CounselDetailList();
            detailList.setQuestionId(item.optString("consultMsgId"));
            detailList.setOrderNo(item.optInt("type"));
            detailList.setQuestionContent(item.optString("content"));
            detailList.setAskerName(item.optString("path"));
            detailList.setAskerAvatar(item.optString("pathAbbr"));
            detailList.setCreateTime(item.optString("voiceTime"));
            detailList.setReplyContent(item.optString("expertId"));
            detailList.setReplyTime(item.optString("consultPatientId"));
            detailList.setReplyCount(item.optInt("isRead"));
            detailList.setAttachUrl(item.optString("replyTime"));
            detailList.setStatus(item.optInt("isShowTime"));
            detailList.setStatusText(item.optString("formatReplyTime"));
            detailList.setRemark(item.optString("mp3FilePath"));
            counselDetailLists.add(detailList);
        }
        result.setItems(counselDetailLists);
        return result;
    }

    /**
     * Top-level consult fields fill the card. The required "attachs" array becomes its attachment
     * list, each entry with id, type, the "path" URL and the "pathAbbr" thumbnail. An empty array
     * gives an empty list.
     */
    @Override
    public CounselDetailCard parseCounselCard(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        CounselDetailCard card = new CounselDetailCard();
        card.setCardId(object.optString("consultId"));
        card.setCardType(object.optInt("status"));
        card.setTitle(object.optString("consultPatientId"));
        card.setDoctorName(object.optString("consultPatientName"));
        card.setStatus(object.optInt("consultPatientSex"));
        card.setDoctorTitle(object.optString("consultPatientAge"));
        card.setDepartment(object.optString("expertId"));
        card.setHospital(object.optString("expertName"));
        card.setContent(object.optString("expertPhoto"));
        card.setCreateTime(object.optString("hospDeptId"));
        card.setUpdateTime(object.optString("hospDeptName"));
        card.setReplyCount(object.optInt("isFocus"));
        card.setAnswer(object.optString("content"));
        card.setRemark(object.optString("consultTime"));

        JSONArray jsonArray = object.getJSONArray("attachs");
        List<CounselDetailCardAttaches> list = new ArrayList<CounselDetailCardAttaches>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            CounselDetailCardAttaches cardAttaches = new CounselDetailCardAttaches();
            cardAttaches.setAttachId(item.optString("attachId"));
            cardAttaches.setAttachType(item.optInt("type"));
            cardAttaches.setAttachUrl(item.optString("path"));
            cardAttaches.setAttachThumb(item.optString("pathAbbr"));
            list.add(cardAttaches);
        }
        card.setAttaches(list);
        return card;
    }

    /**
     * Each element of the required "items" array becomes a CounselFile. All string fields default
     * to empty.
     */
    @Override
    public List<CounselFile> parseFiles(JSONObject object) throws OperationFailedException, JSONException {
        checkErrorCode(object);
        checkFlag(object);
        List<CounselFile> files = new ArrayList<CounselFile>();
        JSONArray array = object.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            CounselFile file = new CounselFile();
            file.setFilePath(item.optString("filePath"));
            file.setKanoFileId(item.optString("kanoFileId"));
            file.setFilePathAbbr(item.optString("filePathAbbr"));
            file.setOriginalFilename(item.optString("originalFilename"));
            file.setOriginalFilename(item.optString("originalFilename"));
            file.setMp3FilePath(item.optString("mp3FilePath"));
            files.add(file);
        }
        return files;
    }

    /**
     * Reads "state" directly and returns 0 when it is absent or not numeric. No code or flag check
     * runs, so a failing reply that lacks "state" also yields 0.
     */
    @Override
    public int parseConsultState(JSONObject object) {
        return object.optInt("state");
    }

    /**
     * Reads the lowercase "timeflag" key and "message", both empty when absent. This "message"
     * comes from a reply that has already passed checkFlag.
     */
    @Override
    public CheckResult parseItem(JSONObject object) throws OperationFailedException {
        checkErrorCode(object);
        checkFlag(object);

        CheckResult result = new CheckResult();
        result.setTimeFlag(object.optString("timeflag"));

        result.setMessage(object.optString("message"));

        return result;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original throwable
        // is thrown as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }

}
