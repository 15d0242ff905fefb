/*
 * Each public method builds a request body with the injected JsonRequestBuilder, or uses an empty
 * or hand-built JSONObject. It posts that body through HttpService to an address taken from
 * ServerConfig and hands the JSON reply to ResponseParser for conversion or checking. Server
 * addresses are read from a bundled url.xml when the singleton is constructed. They are read again
 * whenever ServerConfig reports an empty base URL, which every public method except login checks
 * first. login also stores session data into HttpService after a successful parse. Beyond its four
 * injected collaborators, the class holds no state of its own.
 */
package com.talvetor.server.client;

import android.app.Application;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.api.JsonRequestBuilder;
import com.talvetor.server.api.ResponseParser;
import com.talvetor.server.config.ServerConfig;
import com.talvetor.server.config.UrlXmlParser;
import com.talvetor.server.entity.CloseList;
import com.talvetor.server.entity.CommentList;
import com.talvetor.server.entity.ConsultList;
import com.talvetor.server.entity.ConsultStatusInfo;
import com.talvetor.server.entity.ConsultSubmitInfo;
import com.talvetor.server.entity.ContactList;
import com.talvetor.server.entity.ContactsQueryResult;
import com.talvetor.server.entity.CheckResult;
import com.talvetor.server.entity.CounselDetail;
import com.talvetor.server.entity.CounselDetailCard;
import com.talvetor.server.entity.CounselFile;
import com.talvetor.server.entity.CounselList;
import com.talvetor.server.entity.DoctorInfo;
import com.talvetor.server.entity.FastReplyList;
import com.talvetor.server.entity.FavoriteEntity;
import com.talvetor.server.entity.FlagEntity;
import com.talvetor.server.entity.HomeInfo;
import com.talvetor.server.entity.PersonInfo;
import com.talvetor.server.entity.SignAppealList;
import com.talvetor.server.entity.SignList;
import com.talvetor.server.entity.SignTimeEntity;
import com.talvetor.server.entity.SignVacationDetail;
import com.talvetor.server.entity.UrlData;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ServerApiImpl implements ApiService {

	/**
	 * Sends every request. After login, it holds the session id, token and user data set on it.
	 */
	@Inject
	private HttpService client;

	/**
	 * Turns each reply into the return value or checks it for a failure result, through a method
	 * chosen per endpoint.
	 */
	@Inject
	private ResponseParser resultHandler;

	/**
	 * Supplies request bodies. The call sites here pick an overload by argument types, and several
	 * overloads put arguments under keys unlike their parameter names.
	 */
	@Inject
	private JsonRequestBuilder generator;

	@Inject
	private Application application;

	protected ServerApiImpl() {
		loadServerUrl();
	}

	/**
	 * 载入服务器地址的接口。
	 */
	private void loadServerUrl() {
		// Reads url.xml from the classpath under assets. getResourceAsStream returns null when no
		// such resource exists.
		InputStream is = getClass().getResourceAsStream("/assets/url.xml");
		UrlData urls = null;
		// Parse errors are only printed, which leaves urls null.
		try {
			urls = UrlXmlParser.parseUrlConfig(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String mod = urls.getFlag();
		// Only the exact text "release" selects the release server. null, "", "debug" and any
		// other value leave isTestServer true, including "Release" with a capital R, because
		// equals is case-sensitive.
		boolean isTestServer = true;
		if (mod == null || mod.equals("")) {
			isTestServer = true;
		} else {
			if ((mod.equals("debug") || mod.equals("release"))) {
				if (mod.equals("debug")) {
					isTestServer = true;
				} else {
					isTestServer = false;
				}
			} else
				isTestServer = true;
		}
		// ServerConfig receives both URLs together with the flag. This is the only place in the
		// class that sets them.
		ServerConfig
				.configure(urls.getDebugUrl(), urls.getReleaseUrl(), isTestServer);

		// Logs both URLs and the flag. The pieces are joined with no separator before "Release:"
		// and "Mode:".
		Log.i("GuahaoServerStubImpl", "setServerUrl(): Debug: "
				+ urls.getDebugUrl() + "Release: " + urls.getReleaseUrl()
				+ "Mode: " + isTestServer);
	}

	/**
	 * Reads url.xml again only when ServerConfig reports an empty base URL, so most calls cost a
	 * single check.
	 */
	private void refreshServerUrl() {
		if (ServerConfig.isBaseUrlEmpty()) {
			loadServerUrl();
		}
	}
	
	/**
	 * The body comes from buildRequest(int, String, int), which leaves out a pageNo of 0 and a
	 * null, "" or "null" queryVar.
	 */
	@Override
	public ContactsQueryResult queryContacts(int pageNo, String queryVar,
			int queryType) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(ServerConfig.getAllQueryUrl(),
				generator.buildRequest(pageNo, queryVar, queryType), false);
		return resultHandler.parseContacts(jsonObject);
	}

	/**
	 * buildRequest(String) sends consultId under userId.
	 */
	@Override
	public ConsultSubmitInfo getDetail(String consultId)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getUserDetailUrl(),
				generator.buildRequest(consultId), false);
		return resultHandler.parseDetail(jsonObject);
	}

	/**
	 * signIn and signOut send the same body, the location under longitude, built by
	 * buildUpdateRequest and buildQueryRequest respectively. They go to different URLs, and their
	 * replies go to parseFlag and parseFlagResult respectively.
	 */
	@Override
	public FlagEntity signIn(String location) throws OperationFailedException,
			JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getSignInUrl(),
				generator.buildUpdateRequest(location), false);
		return resultHandler.parseFlag(jsonObject);
	}

	@Override
	public FlagEntity signOut(String location)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getSignOutUrl(),
				generator.buildQueryRequest(location), false);
		return resultHandler.parseFlagResult(jsonObject);
	}

	/**
	 * Sends the same body as signOut, but posts it to the night-shift URL.
	 */
	@Override
	public FlagEntity nightShiftSignOut(String location) throws OperationFailedException,
			JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getNightShiftOutUrl(),
				generator.buildQueryRequest(location), false);
		return resultHandler.parseFlagResult(jsonObject);
	}

	/**
	 * Sends an empty body and returns the int that parseResultCode reads from the reply.
	 */
	@Override
	public int getHolidayType() throws OperationFailedException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getIsHolidayUrl(),
				new JSONObject(), false);
		return resultHandler.parseResultCode(jsonObject);
	}

	/**
	 * The builder drops empty dates from the body, and drops type unless it is 1 or 2.
	 */
	@Override
	public List<SignList> getSignList(String startTime, String endTime, int type)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getSignListUrl(),
				generator.buildRequest(startTime, endTime, type), false);
		return resultHandler.parseSignList(jsonObject);
	}

	@Override
	public SignList getSignDetail(String signDate) throws OperationFailedException,
			JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getSingleSignUrl(),
				generator.buildActionRequest(signDate), false);
		return resultHandler.parseSign(jsonObject);
	}

	/**
	 * The short type reaches the body as a number under type, with signDate under date and
	 * appealContent under content.
	 */
	@Override
	public int submitAppeal(String signDate, String appealContent, short type)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAppealUrl(),
				generator.buildRequest(signDate, appealContent, type), false);
		return resultHandler.parseAppealResult(jsonObject);
	}

	/**
	 * The body holds startDate and endDate exactly as given, with no empty check.
	 */
	@Override
	public List<SignAppealList> getSignAppeals(String startTime, String endTime)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAppealListUrl(),
				generator.buildUpdateRequest(startTime, endTime), false);
		return resultHandler.parseAppeals(jsonObject);
	}

	@Override
	public int applyVacation(String startTime, String endTime, String content,
			int type) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getVacationUrl(),
				generator.buildRequest(startTime, endTime, content, type), false);
		return resultHandler.parseVacationResult(jsonObject);
	}

	/**
	 * Sends the same two keys as getSignAppeals, built here by buildQueryRequest.
	 */
	@Override
	public List<SignVacationDetail> getVacationDetails(String startTime,
			String endTime) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getVacationListUrl(),
				generator.buildQueryRequest(startTime, endTime), false);
		return resultHandler.parseVacations(jsonObject);
	}
	/**
	 * 获取签到签退时间
	 * @return SignTimeEntity
	 * @throws OperationFailedException
	 */
	@Override
	public SignTimeEntity getSignTime() throws OperationFailedException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getSignTimeUrl(),
				new JSONObject(), false);
		return resultHandler.parseSignTime(jsonObject);
	}
	
	@Override
	public List<Date> getAvailableDates() throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getTimeToCheckUrl(),
				new JSONObject(), false);
		// Writes the raw reply to the log under the tag dev before parsing, so the response
		// contents appear in the log.
		Log.i("dev", jsonObject.toString());
		return resultHandler.parseDates(jsonObject);
	}
	
	@Override
	public DoctorInfo getDoctorInfo(String userId) throws OperationFailedException,
			JSONException {
		// buildLookupRequest(String) sends userId under userId.
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getMyInfoUrl(),
				generator.buildLookupRequest(userId), false);
		return resultHandler.parseDoctor(jsonObject);
	}

	@Override
	public ContactList getFriends(String userId, String keywords)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getMyFriendUrl(),
				generator.buildActionRequest(userId, keywords), false);
		return resultHandler.parseFriends(jsonObject);
	}

	/**
	 * Returns the string that parseFriendId takes from the reply.
	 */
	@Override
	public String addFriend(String userId, String friendId)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAddFriendUrl(),
				generator.buildLookupRequest(userId, friendId), false);
		return resultHandler.parseFriendId(jsonObject);
	}

	/**
	 * removeFavorite and addFavorite send identical bodies, with action written under
	 * favoriteType. They differ only in URL.
	 */
	@Override
	public FavoriteEntity removeFavorite(String userId, String favoriteId,
			int action) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getRemoveFavoriteUrl(),
				generator.buildUpdateRequest(userId, favoriteId, action), false);
		return resultHandler.parseFavorite(jsonObject);
	}

	@Override
	public FavoriteEntity addFavorite(String userId, String favoriteId,
			int action) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAddFavoriteUrl(),
				generator.buildUpdateRequest(userId, favoriteId, action), false);
		return resultHandler.parseFavorite(jsonObject);
	}

	/**
	 * Posts the fresh empty body returned by buildRequest().
	 */
	@Override
	public CloseList getCloseList() throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getCloseListUrl(),
				generator.buildRequest(), false);
		return resultHandler.parseCloseList(jsonObject);
	}

	/**
	 * Returns nothing, so the caller learns of a failed application only if checkResult throws.
	 */
	@Override
	public void applyClose(String startDate, int startSection, String endDate,
			int endSection, String reason) throws OperationFailedException,
			JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getCloseApplyUrl(),
				generator.buildRequest(startDate, startSection, endDate, endSection, reason), false);
		resultHandler.checkResult(jsonObject);
	}

	@Override
	public HomeInfo getAuditList() throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAuditListUrl(),
				generator.buildUpdateRequest(), false);
		return resultHandler.parseHome(jsonObject);
	}

	/**
	 * inviteId is sent under id and status under status.
	 */
	@Override
	public void updateStatus(int inviteId, int status)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAuditUrl(),
				generator.buildRequest(inviteId, status), false);
		resultHandler.checkError(jsonObject);
	}

	/**
	 * Skips refreshServerUrl and relies on the URLs loaded at construction. The reply is parsed
	 * before any session data is stored, so a parse that throws leaves HttpService unchanged.
	 */
	@Override
	public PersonInfo login(String userName, String password)
			throws OperationFailedException, JSONException {
		JSONObject jsonObject = client.postJson(
				ServerConfig.getLoginUrl(),
				generator.buildRequest(userName, password), false);
		PersonInfo userInfo = resultHandler.parsePersonInfo(jsonObject);
		// getString throws JSONException when authentication is missing, after parsing succeeded
		// but before any setter runs. optString gives "" for a missing userId instead.
		client.setSessionId(jsonObject.getString("authentication"));
		// The user name is passed to setBaseUrl as is.
		client.setBaseUrl(userName);
		client.setToken(jsonObject.optString("userId"));
		// Runs after the three setters, with the new session id, user name and token already in
		// place.
		client.saveUserData();
		return userInfo;
	}

	@Override
	public VersionInfo getVersion() throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getCheckAppVersionUrl(),
				new JSONObject(), false);
		return resultHandler.parseVersion(jsonObject);
	}

	@Override
	public void removeFriend(String userId, String friendId)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		// Builds the body by hand, with the same userId and friendId keys that
		// buildLookupRequest(String, String) writes.
		JSONObject object = new JSONObject();
		object.put("userId", userId);
		object.put("friendId", friendId);
		JSONObject jsonObject = client.postJson(
				ServerConfig.getRemoveFriendUrl(),
				object, false);
		resultHandler.checkAck(jsonObject);
	}
	
	/**
	 * One of the few calls that pass true as the last postJson argument, along with
	 * getFastReplies, deleteFastReply and the postEntity in uploadFiles. The body is status,
	 * pageNo and pageSize in argument order.
	 */
	@Override
	public ConsultList getConsults(int status, int pageNo, int pageSize)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getPatientListUrl(),
				generator.buildRequest(status, pageNo, pageSize), true);
		return resultHandler.parseConsults(jsonObject);
	}

	/**
	 * Also passes true. The empty body comes from buildQueryRequest(), and the reply goes to
	 * parseConfig.
	 */
	@Override
	public FastReplyList getFastReplies() throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getFastReplyGetUrl(),
				generator.buildQueryRequest(), true);
		return resultHandler.parseConfig(jsonObject);	
	}

	@Override
	public void deleteFastReply(String fastReplyId) throws OperationFailedException,
			JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getFastReplyDeleteUrl(),
				generator.buildDeleteRequest(fastReplyId), true);
		resultHandler.checkSuccess(jsonObject);
	}

	/**
	 * userId, content and email are sent as userId, feedbackContent and userEmail.
	 */
	@Override
	public void addFeedback(String userId, String content, String email)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getAddFreeBackUrl(),
				generator.buildRequest(userId, content, email), false);
		resultHandler.validateCode(jsonObject);
	}

	@Override
	public String getConsultRule() throws OperationFailedException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getConsultRuleUrl(),
				new JSONObject(), false);
		return resultHandler.parseConsultRule(jsonObject);
	}

	/**
	 * attentionId goes out as consultPatientId and flag as isFocus.
	 */
	@Override
	public void focusPatient(String attentionId, int flag)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getFocusPatientUrl(),
				generator.buildRequest(attentionId, flag), false);
		resultHandler.checkAuth(jsonObject);
	}

	/**
	 * expertId, status, pageNo and pageSize are sent under the same names.
	 */
	@Override
	public CommentList getComments(String expertId, int status, int pageNo,
			int pageSize) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getCommentListUrl(),
				generator.buildRequest(expertId, status, pageNo, pageSize), false);
		return resultHandler.parseComments(jsonObject);
	}

	/**
	 * commentId is sent under commentId by buildUpdateRequest(String, int).
	 */
	@Override
	public void modifyStatus(String commentId, int status)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getCommentApprovalUrl(),
				generator.buildUpdateRequest(commentId, status), false);
		resultHandler.checkAuth(jsonObject);
	}

	@Override
	public ConsultStatusInfo getExpertConfig() throws OperationFailedException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getExpertConfigDetailUrl(),
				new JSONObject(), false);
		return resultHandler.parseNotice(jsonObject);
	}

	/**
	 * A negative isOpen or consultNum is left out of the body, and serviceScope is sent as
	 * consultScope.
	 */
	@Override
	public void setExpertConfig(int isOpen, int consultNum, String serviceScope)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getExpertConfigSetUrl(),
				generator.buildRequest(isOpen, consultNum, serviceScope), false);
		resultHandler.checkStatus(jsonObject);
	}

	/**
	 * hospitalId, expertId and content are sent under the same names by buildUpdateRequest(String,
	 * String, String).
	 */
	@Override
	public void addFastReply(String hospitalId, String expertId, String content)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getFastReplyAddUrl(),
				generator.buildUpdateRequest(hospitalId, expertId, content), false);
		resultHandler.checkStatus(jsonObject);
	}

	/**
	 * Reuses buildDeleteRequest(String, String) for an update, sending fastReplyId and the new
	 * content.
	 */
	@Override
	public void updateFastReply(String fastReplyId, String content)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getFastReplyUpdateUrl(),
				generator.buildDeleteRequest(fastReplyId, content), false);
		resultHandler.checkStatus(jsonObject);
	}

	/**
	 * consultPatientId, status, pageNo and pageSize are sent under those names.
	 */
	@Override
	public CounselList getCounsels(String consultPatientId, int status, int pageNo,
			int pageSize) throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getConsultListUrl(),
				generator.buildUpdateRequest(consultPatientId, status, pageNo, pageSize), false);
		return resultHandler.parseCounsels(jsonObject);
	}

	/**
	 * A lastReplyTime of exactly "" is left out of the body, and any other value is sent.
	 */
	@Override
	public CounselDetail getCounselDetail(String consultId, String lastReplyTime)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getMessageListUrl(),
				generator.buildSubmitRequest(consultId, lastReplyTime), false);
		return resultHandler.parseCounselDetail(jsonObject);
	}

	/**
	 * Passing "" leaves lastReplyTime out, so the body holds only consultId.
	 */
	@Override
	public CounselDetailCard getCounselCard(String consultId)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getConsultDetailUrl(),
				generator.buildSubmitRequest(consultId, ""), false);	
		return resultHandler.parseCounselCard(jsonObject);
	}

	@Override
	public List<CounselFile> uploadFiles(List<File> files)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		// Sends multipart form data instead of JSON through postEntity, with true as the last
		// argument.
		MultipartEntity entity = new MultipartEntity();
		for (File file : files) {
			entity.addPart("file", new FileBody(file, "image/*"));
		}
		JSONObject jsonObject = client.postEntity(
				ServerConfig.getFileUploadUrl(),
				entity, true);
		return resultHandler.parseFiles(jsonObject);
	}

	/**
	 * The arguments map one-to-one onto content, attach, consultId, type, voiceTime and
	 * mp3FilePath.
	 */
	@Override
	public void replyMessage(String consultId, int type, String content,
			String attach, String voiceTime, String mp3FilePath)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getMessageReplyUrl(),
				generator.buildRequest(consultId, type, content, attach, voiceTime, mp3FilePath), false);
		resultHandler.checkStatus(jsonObject);
	}

	/**
	 * No exceptions are declared, which compiles only because postJson and parseConsultState throw no
	 * checked ones. Callers get no compile-time prompt to handle a failed request.
	 */
	@Override
	public int getConsultState(){
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(ServerConfig.getSystemConfigUrl(), new JSONObject(), false);
		return resultHandler.parseConsultState(jsonObject);
	}

	/**
	 * consultMsgId reaches the body through buildSubmitRequest(String), under the key
	 * consultMsgId.
	 */
	@Override
	public void markMessageRead(String consultMsgId)
			throws OperationFailedException, JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getMessageReadUrl(),
				generator.buildSubmitRequest(consultMsgId), false);
		resultHandler.checkStatus(jsonObject);
	}

	/**
	 * type is sent under type, and the reply is read by parseItem.
	 */
	@Override
	public CheckResult checkOverTime(int type) throws OperationFailedException,
			JSONException {
		refreshServerUrl();
		JSONObject jsonObject = client.postJson(
				ServerConfig.getOverTimeUrl(),
				generator.buildRequest(type), false);
		return resultHandler.parseItem(jsonObject);
	}
}
