/*
 * Declares the server operations the app calls: login, consultations and counsels, contacts and
 * friends, quick replies, attendance sign-in and sign-out with appeals and leave, favourites,
 * version and home data. Most methods declare both OperationFailedException and JSONException, so
 * callers must handle both. Return types are the same entity types ResponseParser produces. Dates
 * go in as Strings throughout, while getAvailableDates returns Date values.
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

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public interface ApiService {

    CloseList getCloseList() throws OperationFailedException, JSONException;

    /**
     * Returns a plain String and declares only OperationFailedException, as do getExpertConfig,
     * getHolidayType and getSignTime, so no JSONException reaches callers of these.
     */
    String getConsultRule() throws OperationFailedException;

    FastReplyList getFastReplies() throws OperationFailedException, JSONException;

    ConsultStatusInfo getExpertConfig() throws OperationFailedException;

    ContactList getFriends(String userId, String keywords)
            throws OperationFailedException, JSONException;

    void addFeedback(String userId, String content, String email)
            throws OperationFailedException, JSONException;

    void updateFastReply(String fastReplyId, String content)
            throws OperationFailedException, JSONException;

    /**
     * Paged by pageNo and pageSize; getComments and getCounsels take the same pair after their own
     * status argument.
     */
    ConsultList getConsults(int status, int pageNo, int pageSize)
            throws OperationFailedException, JSONException;

    PersonInfo login(String loginId, String password)
            throws OperationFailedException, JSONException;

    void updateStatus(int id, int status) throws OperationFailedException,
            JSONException;

    /**
     * signIn, signOut and nightShiftSignOut all take a location String and return a FlagEntity.
     */
    FlagEntity signIn(String location) throws OperationFailedException,
            JSONException;

    ContactsQueryResult queryContacts(int pageNo, String queryVar, int queryType)
            throws OperationFailedException, JSONException;

    ConsultSubmitInfo getDetail(String userId) throws OperationFailedException,
            JSONException;

    CheckResult checkOverTime(int type) throws OperationFailedException,
            JSONException;

    /**
     * type is a short here, unlike the int type parameters elsewhere, so an int variable must be
     * cast explicitly before it can be passed.
     */
    int submitAppeal(String date, String content, short type)
            throws OperationFailedException, JSONException;

    CommentList getComments(String expertId, int status, int pageNo, int pageSize)
            throws OperationFailedException, JSONException;

    DoctorInfo getDoctorInfo(String userId) throws OperationFailedException,
            JSONException;

    /**
     * isFocus is an int, not a boolean, like isOpen in setExpertConfig; this interface does not
     * fix which values are accepted.
     */
    void focusPatient(String consultPatientId, int isFocus)
            throws OperationFailedException, JSONException;

    void addFastReply(String hospitalId, String expertId, String content)
            throws OperationFailedException, JSONException;

    int getHolidayType() throws OperationFailedException;

    /**
     * Sends local File objects and returns a CounselFile list, the same return type as
     * ResponseParser.parseFiles.
     */
    List<CounselFile> uploadFiles(List<File> pictures)
            throws OperationFailedException, JSONException;

    void removeFriend(String userId, String friendId)
            throws OperationFailedException, JSONException;

    void deleteFastReply(String fastReplyId) throws OperationFailedException,
            JSONException;

    List<SignList> getSignList(String startDate, String endDate, int type)
            throws OperationFailedException, JSONException;

    int applyVacation(String startDate, String endDate, String reason,
            int type) throws OperationFailedException, JSONException;

    void modifyStatus(String id,int status) throws OperationFailedException, JSONException;

    /**
     * The only method here with no throws clause, so a failure cannot reach callers as a checked
     * exception; ResponseParser.parseConsultState likewise declares none.
     */
    int getConsultState();

    SignList getSignDetail(String signDate) throws OperationFailedException,
            JSONException;

    List<SignAppealList> getSignAppeals(String startDate, String endDate)
            throws OperationFailedException, JSONException;

    List<SignVacationDetail> getVacationDetails(String startDate,
            String endDate) throws OperationFailedException, JSONException;

    SignTimeEntity getSignTime() throws OperationFailedException;

    List<Date> getAvailableDates() throws OperationFailedException, JSONException;

    /**
     * Text, attachment and voice fields travel in one call, with type as an int beside them.
     */
    void replyMessage(String consultId, int type, String content,
            String attach, String voiceTime, String mp3FilePath)
            throws OperationFailedException, JSONException;

    void markMessageRead(String consultMsgId) throws OperationFailedException, JSONException;

    CounselList getCounsels(String consultPatientId, int status, int pageNo, int pageSize) throws OperationFailedException, JSONException;

    /**
     * Each end of the range is a date String paired with an int section.
     */
    void applyClose(String startDate, int startSection, String endDate, int endSection, String reason)
            throws OperationFailedException, JSONException;

    void setExpertConfig(int isOpen, int consultNum, String consultScope)
            throws OperationFailedException, JSONException;

    CounselDetail getCounselDetail(String consultId, String lastReplyTime) throws OperationFailedException, JSONException;

    CounselDetailCard getCounselCard(String consultId) throws OperationFailedException, JSONException;

    /**
     * Unlike removeFriend it returns a String, the type ResponseParser.parseFriendId also returns.
     */
    String addFriend(String userId, String friendId) throws OperationFailedException, JSONException;

    //获取收藏存储记录
    FavoriteEntity removeFavorite(String userId, String favoriteId, int favoriteType) throws OperationFailedException, JSONException;
    //添加收藏
    FavoriteEntity addFavorite(String userId, String favoriteId, int favoriteType) throws OperationFailedException, JSONException;

    FlagEntity signOut(String location) throws OperationFailedException, JSONException;

    FlagEntity nightShiftSignOut(String location) throws OperationFailedException, JSONException;

    /**
     * Returns HomeInfo, the type ResponseParser.parseHome produces.
     */
    HomeInfo getAuditList() throws OperationFailedException, JSONException;

    VersionInfo getVersion() throws OperationFailedException, JSONException;
}
