/*
 * Turns call arguments into the JSON bodies of server requests. Each method builds a new org.json
 * JSONObject, fills a fixed set of keys and returns it, with no state kept between calls. Several
 * overloads write an argument under a key unlike its parameter name, so the key written is what
 * the receiving side sees, not the parameter name. A few methods drop a key for empty or
 * out-of-range input, while the rest put every value. org.json removes a key when put is given a
 * null value, so a null String in those methods leaves that key out.
 */
package com.talvetor.server.client;

import android.text.TextUtils;

import com.talvetor.server.api.JsonRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilderImpl implements JsonRequestBuilder {

	/**
	 * Builds a paged contact query. A pageNo of 0 counts as no page and leaves the key out, so
	 * pageNo 3 gives {"pageNo":3,...}. queryType is put for any value.
	 */
	@Override
	public JSONObject buildRequest(int pageNo, String queryVar, int queryType) throws JSONException {
		JSONObject object = new JSONObject();
		if (pageNo != 0) object.put("pageNo", pageNo);
		// A null or empty queryVar is skipped, and so is the literal text "null", so
		// buildRequest(1, "null", 2) yields {"pageNo":1,"queryType":2}.
		if (!TextUtils.isEmpty(queryVar) && !"null".equals(queryVar)) object.put("queryVar", queryVar);
		object.put("queryType", queryType);
		return object;
	}
	
	/**
	 * Sends the single argument under userId. ServerApiImpl.getDetail passes a consult id here,
	 * and it still goes out as userId.
	 */
	@Override
	public JSONObject buildRequest(String userId) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("userId", userId);
	    return object;
	}

	/**
	 * This and buildQueryRequest(String) produce the same body: the whole location string under
	 * longitude.
	 */
	@Override
	public JSONObject buildUpdateRequest(String location) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("longitude", location);		
		return object;
	}

	@Override
	public JSONObject buildQueryRequest(String location) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("longitude", location);
		return object;
	}

	/**
	 * Both dates are optional, so a null or empty start or end leaves that key out. type is sent
	 * only when it is 1 or 2, so buildRequest(null, "x", 0) gives {"endDate":"x"}.
	 */
	@Override
	public JSONObject buildRequest(String startTime, String endTime, int type)
			throws JSONException {
		JSONObject object = new JSONObject();
		if(!TextUtils.isEmpty(startTime)){
        	object.put("startDate", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
        	object.put("endDate", endTime);
        }
		if(type == 1 || type == 2)
        	object.put("type", type);
		return object;
	}

	@Override
	public JSONObject buildActionRequest(String signDate) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("signDate", signDate);
		return object;
	}

	/**
	 * The short status widens to int through put(String, int), so status 2 is written as the
	 * number 2 under type. signDate goes under date.
	 */
	@Override
	public JSONObject buildRequest(String signDate, String appealContent,
			short status) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("date", signDate);
        object.put("content", appealContent);
        object.put("type", status);
		return object;
	}

	/**
	 * This and buildQueryRequest(String, String) give identical startDate/endDate bodies. Unlike
	 * the three-argument overload, they make no empty check.
	 */
	@Override
	public JSONObject buildUpdateRequest(String startTime, String endTime)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("startDate", startTime);
        object.put("endDate", endTime);
		return object;
	}

	@Override
	public JSONObject buildRequest(String startTime, String endTime,
			String content, int type) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("startDate", startTime);
        object.put("endDate", endTime);
        object.put("reason", content);
        object.put("type", type);
		return object;
	}

	@Override
	public JSONObject buildQueryRequest(String startTime, String endTime)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("startDate", startTime);
        object.put("endDate", endTime);
		return object;
	}

	@Override
	public JSONObject buildLookupRequest(String phone) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("userId", phone);
        return object;
	}

	/**
	 * searchWord is written under userId and type under keywords.
	 */
	@Override
	public JSONObject buildActionRequest(String searchWord, String type)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("userId", searchWord);
        object.put("keywords", type);
        return object;
	}

	@Override
	public JSONObject buildLookupRequest(String user, String patient)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("userId", user);
        object.put("friendId", patient);
        return object;
	}

	/**
	 * appId goes under userId, type under favoriteId and action under favoriteType.
	 */
	@Override
	public JSONObject buildUpdateRequest(String appId, String type, int action)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("userId", appId);
        object.put("favoriteId", type);
        object.put("favoriteType", action);
        return object;
	}

	/**
	 * The no-argument builders buildRequest, buildUpdateRequest and buildQueryRequest each return
	 * a fresh empty object. A caller can add keys to one without touching another request.
	 */
	@Override
	public JSONObject buildRequest(){
		return new JSONObject();
	}

	@Override
	public JSONObject buildRequest(String startTime,
			int startSection, String endTime, int endSection,
			String content) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("startDate", startTime);
        object.put("startSection", startSection);
        object.put("endDate", endTime);
        object.put("endSection", endSection);
        object.put("reason", content);
        return object;
	}

	@Override
	public JSONObject buildUpdateRequest(){
		return new JSONObject();
	}

	/**
	 * id is written under id and type under status.
	 */
	@Override
	public JSONObject buildRequest(int id, int type)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("status", type);
        return object;
	}
	
	/**
	 * userName goes under loginId, and hash goes under password exactly as given, with no hashing
	 * here.
	 */
	@Override
	public JSONObject buildRequest(String userName, String hash)
            throws JSONException {
        JSONObject object = new JSONObject();
        object.put("loginId", userName);
        object.put("password", hash);
        return object;
    }
	
	/**
	 * Each argument lands one key over: pageNo under status, skip under pageNo and limit under
	 * pageSize. So buildRequest(1, 2, 20) yields {"status":1,"pageNo":2,"pageSize":20}.
	 */
	@Override
	public JSONObject buildRequest(int pageNo, int skip, int limit)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("status", pageNo);
        object.put("pageNo", skip);
        object.put("pageSize", limit);
        return object;
	}

	@Override
	public JSONObject buildQueryRequest(){
		return new JSONObject();
	}

	@Override
	public JSONObject buildDeleteRequest(String fastReplyId)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("fastReplyId", fastReplyId);
        return object;
	}

	/**
	 * deviceId goes under userId, clientId under feedbackContent and phone under userEmail.
	 */
	@Override
	public JSONObject buildRequest(String deviceId, String clientId,
			String phone) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("userId", deviceId);
        object.put("feedbackContent", clientId);
        object.put("userEmail", phone);
        return object;
	}

	@Override
	public JSONObject buildRequest(String consultPatientId, int status)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("consultPatientId", consultPatientId);
        object.put("isFocus", status);
		return object;
	}

	/**
	 * userId is sent as expertId.
	 */
	@Override
	public JSONObject buildRequest(String userId, int status, int pageNo,
			int pageSize) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("expertId", userId);
        object.put("status", status);
        object.put("pageNo", pageNo);
        object.put("pageSize", pageSize);
		return object;
	}

	/**
	 * consultId is sent under commentId.
	 */
	@Override
	public JSONObject buildUpdateRequest(String consultId, int status)
			throws JSONException {
		JSONObject object = new JSONObject();
        object.put("commentId", consultId);
        object.put("status", status);
		return object;
	}

	/**
	 * A negative status or consultNum leaves its key out, so buildRequest(-1, 5, s) sends only
	 * consultNum and consultScope. consultScope is put for any value.
	 */
	@Override
	public JSONObject buildRequest(int status, int consultNum,
			String replyScope) throws JSONException {
		JSONObject object = new JSONObject();
	    if (status >= 0) object.put("isOpen", status);
        if (consultNum >= 0) object.put("consultNum", consultNum);
        object.put("consultScope", replyScope);
        return object;
	}

	/**
	 * content goes under hospitalId, mp3Path under expertId and voiceTime under content.
	 */
	@Override
	public JSONObject buildUpdateRequest(String content, String mp3Path,
			String voiceTime) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("hospitalId", content);
        object.put("expertId", mp3Path);
        object.put("content", voiceTime);
        return object;
	}

	/**
	 * answer is written under content, next to fastReplyId.
	 */
	@Override
	public JSONObject buildDeleteRequest(String fastReplyId, String answer)
			throws JSONException {
		JSONObject object = new JSONObject();
		object.put("fastReplyId", fastReplyId);
		object.put("content", answer);
		return object;
	}

	/**
	 * deviceId goes under consultPatientId, clientId under status, action under pageNo and limit
	 * under pageSize.
	 */
	@Override
	public JSONObject buildUpdateRequest(String deviceId, int clientId,
			int action, int limit) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("consultPatientId", deviceId);
        object.put("status", clientId);
        object.put("pageNo", action);
        object.put("pageSize", limit);
        return object;
	}

	@Override
	public JSONObject buildSubmitRequest(String consultId, String startTime)
			throws JSONException {
		JSONObject object = new JSONObject();
		object.put("consultId", consultId);
		// Only the exact empty string skips lastReplyTime, and blank strings are sent. A null
		// startTime reaches put, which under org.json leaves the key absent. getCounselCard passes
		// "" to get a body holding only consultId.
		if(!("").equals(startTime))
			object.put("lastReplyTime", startTime);
		return object;
	}

	/**
	 * revert1 goes under attach, revert2 under voiceTime and revert3 under mp3FilePath.
	 */
	@Override
	public JSONObject buildRequest(String consultId, int msgType,
			String content, String revert1, String revert2, String revert3)
			throws JSONException {
		JSONObject object = new JSONObject();
		object.put("content", content);
		object.put("attach", revert1);
        object.put("consultId", consultId);
        object.put("type", msgType);
        object.put("voiceTime", revert2);
        object.put("mp3FilePath", revert3);
        return object;
	}

	/**
	 * consultId goes out as consultMsgId.
	 */
	@Override
	public JSONObject buildSubmitRequest(String consultId)
			throws JSONException {
		JSONObject object = new JSONObject();
		object.put("consultMsgId", consultId);
		return object;
	}

	/**
	 * status is written under type.
	 */
	@Override
	public JSONObject buildRequest(int status) throws JSONException {
		JSONObject object = new JSONObject();
        object.put("type", status);
        return object;
	}
}
