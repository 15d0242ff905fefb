/*
 * Declares how JSON replies become entities. Check methods inspect a reply and report failure by
 * throwing OperationFailedException, while parse methods read a data object into a typed result.
 * Return types match those ApiService hands back, such as CloseList, FastReplyList and
 * FavoriteEntity, so each service call can be paired with one parser. Most parse methods also
 * declare JSONException.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.CheckResult;
import com.talvetor.server.entity.CloseList;
import com.talvetor.server.entity.CommentList;
import com.talvetor.server.entity.ConsultList;
import com.talvetor.server.entity.ConsultStatusInfo;
import com.talvetor.server.entity.ConsultSubmitInfo;
import com.talvetor.server.entity.ContactList;
import com.talvetor.server.entity.ContactsQueryResult;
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
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser {

    //校验错误
    void checkError(final JSONObject obj) throws OperationFailedException;

    /**
     * Like checkError, checkResult, checkStatus, checkAuth, checkAck and validateCode it returns
     * nothing, so success means returning normally and failure can only be reported through the
     * exception.
     */
    void checkSuccess(final JSONObject obj) throws OperationFailedException;

    CloseList parseCloseList(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    /**
     * Returns a bare String, the same type ApiService.addFriend returns.
     */
    String parseFriendId(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    //解析配置信息
    FastReplyList parseConfig(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    /**
     * Produces ConsultStatusInfo, the return type of getExpertConfig, and like that method
     * declares no JSONException, so a JSONException cannot propagate from it as a checked
     * exception.
     */
    ConsultStatusInfo parseNotice(final JSONObject dataObject)
            throws OperationFailedException;

    ContactList parseFriends(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    void checkResult(final JSONObject obj) throws OperationFailedException;

    ConsultList parseConsults(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    /**
     * Declares only OperationFailedException, as do parseNotice, parseItem, parseDoctor, parseSign
     * and parseSignTime.
     */
    PersonInfo parsePersonInfo(final JSONObject dataObject) throws OperationFailedException;

    /**
     * parseFlagResult and parseFlag have the same signature apart from the name; both give the
     * FlagEntity that signIn, signOut and nightShiftSignOut return.
     */
    FlagEntity parseFlagResult(final JSONObject dataObject) throws OperationFailedException, JSONException;

    ContactsQueryResult parseContacts(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    ConsultSubmitInfo parseDetail(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    /**
     * Returns CheckResult, the type ApiService.checkOverTime returns.
     */
    CheckResult parseItem(final JSONObject dataObject)
            throws OperationFailedException;

    int parseResultCode(final JSONObject dataObject)
            throws OperationFailedException;

    CommentList parseComments(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    String parseConsultRule(final JSONObject dataObject) throws OperationFailedException;

    DoctorInfo parseDoctor(final JSONObject dataObject) throws OperationFailedException;

    void checkStatus(final JSONObject object) throws OperationFailedException;

    //验证授权
    void checkAuth(final JSONObject dataObject)
            throws OperationFailedException;

    void checkAck(final JSONObject dataObject)
            throws OperationFailedException;

    void validateCode(final JSONObject dataObject)
            throws OperationFailedException;

    /**
     * Gives the List<CounselFile> shape that uploadFiles returns.
     */
    List<CounselFile> parseFiles(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    // 解析Flag
    FlagEntity parseFlag(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    List<SignList> parseSignList(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    SignList parseSign(final JSONObject dataObject)
            throws OperationFailedException;

    /**
     * An int result with JSONException declared; parseVacationResult, also an int, declares only
     * OperationFailedException.
     */
    int parseAppealResult(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    // --- 获取用户申诉列表
    List<SignAppealList> parseAppeals(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    // ---用户申诉数量
    int parseVacationResult(final JSONObject dataObject)
            throws OperationFailedException;

    // ---获取请假清单
    List<SignVacationDetail> parseVacations(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    SignTimeEntity parseSignTime(final JSONObject dataObject)
            throws OperationFailedException;

    /**
     * Yields java.util.Date values, matching getAvailableDates.
     */
    List<Date> parseDates(final JSONObject dataObject)
            throws OperationFailedException, JSONException;

    /**
     * Has no throws clause at all, matching ApiService.getConsultState, so it cannot report
     * failure through a checked exception.
     */
    int parseConsultState(final JSONObject dataObject);

    CounselList parseCounsels(final JSONObject dataObject) throws OperationFailedException, JSONException;

    CounselDetail parseCounselDetail(final JSONObject dataObject) throws OperationFailedException, JSONException;

    CounselDetailCard parseCounselCard(final JSONObject dataObject) throws OperationFailedException, JSONException;

    /**
     * FavoriteEntity is the return type of both addFavorite and removeFavorite.
     */
    FavoriteEntity parseFavorite(JSONObject json) throws OperationFailedException, JSONException;

    VersionInfo parseVersion(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * HomeInfo is what ApiService.getAuditList returns.
     */
    HomeInfo parseHome(JSONObject json) throws OperationFailedException, JSONException;
}
