/*
 * Holds static server settings and builds the full URL of each server endpoint. Most getters
 * append a fixed path to baseUrl, which configure picks from the debug or release URL according to
 * the debug flag. The rest append to the login URL that UrlHelper reads from /assets/url.xml on
 * every call. configure must run before the baseUrl getters are used, and its debug flag also
 * switches the request logging in ServerClientImpl.
 */
package com.talvetor.server.config;

import android.app.Application;
import android.util.Log;

import com.google.inject.Inject;

public class ServerConfig {
    public static String serverHost = "192.168.1.24";
    public static String debugUrl ="";
    public static String releaseUrl = "";
    /**
     * Empty until configure runs, so every getter that appends to it returns a bare path before
     * then.
     */
    static String baseUrl = "";
    @Inject private static Application application;
	/**
	 * True by default, so ServerClientImpl logs requests until configure passes false.
	 */
	public static boolean debugMode = true;
	public static int serverPort = 5522;
	static String jsonUrl ="http://192.168.1.202:9090/Json";
	
	public static void configure(String debugUrlStr, String releaseUrlStr, boolean debugMode) {
		debugUrl = debugUrlStr;
		releaseUrl = releaseUrlStr;
		ServerConfig.debugMode = debugMode;
		// configure(d, r, true) makes baseUrl d, and false makes it r; debugUrl and releaseUrl
		// keep both values either way.
		baseUrl = ServerConfig.debugMode ? debugUrl : releaseUrl;
	}

    public static boolean isBaseUrlEmpty() {
        // Lets callers check whether configure has set a non-empty base URL.
        return baseUrl.equals("");
    }
    
    public static String getLoginUrl() {
    	// lookupUrl runs twice in this method, so url.xml is parsed twice per call.
    	Log.i("dbg",
				UrlHelper.lookupUrl(ServerConfig.class, "login"));
        // If url.xml or its login tag can't be read, lookupUrl gives "" and only the path is
        // returned.
        return UrlHelper.lookupUrl(ServerConfig.class, "login") + "/hosp/account/login.json";
    }
    
    public static String getLoginBaseUrl() {
    	// The same lookup as in getLoginUrl, without a path; it gives "" when the file or tag
    	// can't be read.
    	return UrlHelper.lookupUrl(ServerConfig.class, "login");
    }
    
    /** 签到 **/
    public static String getAllQueryUrl(){
    	// Every path starts with a slash, so baseUrl is expected without a trailing one.
    	return baseUrl + "/yihu/con/allquery.json";
    }
    
    public static String getUserDetailUrl(){
    	return baseUrl + "/yihu/con/userDetail.json";
    }
    
    public static String getSignInUrl(){
    	return baseUrl + "/yihu/sign/signIn.json";
    }
    
    public static String getSignOutUrl(){
    	return baseUrl + "/yihu/sign/signOut.json";
    }
    
    public static String getOverTimeUrl(){
    	return baseUrl + "/yihu/sign/overTime.json";
    }
    
    public static String getNightShiftOutUrl(){
    	return baseUrl + "/yihu/sign/nightShiftOut.json";
    }
    
    public static String getIsHolidayUrl(){
    	return baseUrl + "/yihu/sign/isHoliday.json";
    }
    
    public static String getSignListUrl(){
    	return baseUrl + "/yihu/sign/signList.json";
    }
    
    public static String getSingleSignUrl(){
    	return baseUrl + "/yihu/sign/single.json";
    }
    
    public static String getAppealUrl(){
    	return baseUrl + "/yihu/sign/appeal.json";
    }
    
    public static String getAppealListUrl(){
    	return baseUrl + "/yihu/sign/appealList.json";
    }
    
    public static String getVacationUrl(){
    	return baseUrl + "/yihu/sign/vacation.json";
    }
    
    public static String getVacationListUrl(){
    	return baseUrl + "/yihu/sign/vacationList.json";
    }
    
    public static String getSignTimeUrl(){
    	return baseUrl + "/yihu/sign/signTime.json";
    }
   
    public static String getTimeToCheckUrl(){
    	return baseUrl + "/yihu/sign/timeToCheck.json";
    }
   
    /** 我的 **/
   public static String getMyInfoUrl(){
    	return baseUrl + "/yihu/my/myInfo.json";
    }
   
   public static String getMyFriendUrl(){
   	return baseUrl + "/yihu/my/myFriend.json";
   }
   
   public static String getRemoveFriendUrl(){
   	return baseUrl + "/yihu/my/removeFriend.json";
   }
   
   public static String getAddFriendUrl(){
   	return baseUrl + "/yihu/my/addFriend.json";
   }
   
   public static String getRemoveFavoriteUrl(){
   	return baseUrl + "/yihu/my/removeFavorite.json";
   }
   
   public static String getAddFavoriteUrl(){
   	return baseUrl + "/yihu/my/addFavorite.json";
   }
   
   /** 门诊 **/
   public static String getCloseListUrl(){
   	return baseUrl + "/yihu/clinic/closeList.json";
   }
   
   public static String getCloseApplyUrl(){
   	return baseUrl + "/yihu/clinic/closeApply.json";
   }
   
   public static String getAuditListUrl(){
   	return baseUrl + "/yihu/clinic/auditList.json";
   }
   
   public static String getAuditUrl(){
   	return baseUrl + "/yihu/clinic/audit.json";
   }
   
   
//   功能反馈
   public static String getAddFreeBackUrl(){
	  	return baseUrl + "/yihu/my/addfreeback";
   }
   
   
//   版本升级
   public static String getCheckAppVersionUrl(){
	   return baseUrl + "/yihu/my/checkAppVersion.json";
   }
//   快速回复删除
   public static String getFastReplyDeleteUrl(){
	  // This getter and the ones below build on the login URL from url.xml rather than on baseUrl,
	  // and each call parses the file again through getLoginBaseUrl.
	  return getLoginBaseUrl() + "/consult/fastreply/delete.json";   
   }
   
   public static String getConsultRuleUrl(){
	   return getLoginBaseUrl() + "/consult/consult/rule.json";
   }
   
   public static String getPatientListUrl(){
	   return getLoginBaseUrl() + "/consult/consult/patientlist.json";
   }
   
   public static String getFocusPatientUrl(){
	   return getLoginBaseUrl() + "/consult/consult/focuspatient.json";
   }
   
   public static String getCommentListUrl(){
	   return getLoginBaseUrl() + "/consult/comment/list.json";
   }
   
   public static String getCommentApprovalUrl(){
	   return getLoginBaseUrl() + "/consult/comment/approval.json";
   }
   
   public static String getExpertConfigDetailUrl(){
	   return getLoginBaseUrl() + "/consult/expertconfig/detail.json";
   }
   
   public static String getExpertConfigSetUrl(){
	   return getLoginBaseUrl() + "/consult/expertconfig/set.json";
   }
   
   public static String getFastReplyAddUrl(){
	   return getLoginBaseUrl() + "/consult/fastreply/add.json";
   }
   
   public static String getFastReplyUpdateUrl(){
	   return getLoginBaseUrl() + "/consult/fastreply/update.json";
   }
   
   public static String getConsultListUrl(){
	   return getLoginBaseUrl() + "/consult/consult/list.json";
   }
   
   public static String getMessageListUrl(){
	   return getLoginBaseUrl() + "/consult/message/list.json";
   }
   
   public static String getConsultDetailUrl(){
	   return getLoginBaseUrl() + "/consult/consult/detail.json";
   }
   
   public static String getFileUploadUrl(){
	   return getLoginBaseUrl() + "/file/upload.json";
   }
   
   public static String getMessageReplyUrl(){
	   return getLoginBaseUrl() + "/consult/message/reply.json";
   }
   
   public static String getFastReplyGetUrl(){
	   return getLoginBaseUrl() + "/consult/fastreply/get.json";
   }
   /**
    * 会诊系统基础信息
    */
   public static String getSystemConfigUrl(){
	   return getLoginBaseUrl() + "/consult/systemconfig/get.json";
   }
   /**
    * 消息已读确认
    */
   public static String getMessageReadUrl(){
	   return getLoginBaseUrl() + "/consult/message/read.json";
   }
}
