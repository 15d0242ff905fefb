/*
 * Sends POST requests through one shared Apache HttpClient and returns each reply parsed as a
 * JSONObject, while keeping the session id, token and base URL in a UserData object stored in the
 * app-private file "userData". loadUserData reads that file once into the userData field, the
 * setters change it in memory, and saveUserData writes it on a background thread through
 * UserDataSaveTask, which reads the same field. The application field is filled by field injection
 * after the constructor runs, so the constructor only builds the HTTP client, and anything that
 * touches files or resources must wait until injection.
 */
package com.talvetor.server.client;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.inject.Inject;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.CryptoUtil;
import com.talvetor.server.config.ServerConfig;
import com.talvetor.server.entity.UserData;

import java.io.ObjectInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServerClientImpl implements HttpService {

	/**
	 * Created once in the constructor; its thread-safe connection manager lets several threads
	 * post through this one client at the same time.
	 */
	private HttpClient httpClient;
	@Inject
	Application application;
	/**
	 * Stays null when the package lookup fails, so getAppVersion tries again on the next call.
	 */
	private String appVersion = null;//版本号
	
	/**
	 * Null until loadUserData or resetUserData fills it; UserDataSaveTask reads this field
	 * directly when it saves.
	 */
	UserData userData = null;
	/**
	 * Empty until getAppId or getHospitalId reads the matching string resource.
	 */
	private String appId = "";
	private String hospitalId = "";
	public ServerClientImpl() {
		
		initHttpClient();
	}
	
	@Override
	public String getSessionId() {
		loadUserData();
		return userData.getSessionId();
	}
	
	@Override
	public boolean isLoggedIn() {
		loadUserData();
		final String token = userData.getSessionId();
		// An empty session id counts as logged out, the same as null.
		return (token != null && ! token.equals(""));
	}
	
	@Override
	public void setSessionId(String sessionId) {
		// Loads user data first, like getSessionId. The change stays in memory until saveUserData
		// saves it.
		loadUserData();
		userData.setSessionId(sessionId);
	}
	
	@Override
	public void clearSession() {
		// Replaces the whole UserData, so the base URL and token go along with the session.
		resetUserData();
	}

	//注意，返回值统一在此转换
	@Override
	public JSONObject postJson(String url, JSONObject json, boolean needSessionId) {
		// Despite its name, this buffer only builds the request log line; the response body is
		// logged separately.
		StringBuffer response = new StringBuffer();
		response.append("\nrequest--->requestParam:[{url:\"" + url + "\",needAuth:"
				+ needSessionId + ",params:[" + json.toString() + "]," );
		HttpPost post = new HttpPost(url);
		if (needSessionId && getSessionId() == null) throw new IllegalStateException("请先登录账号");
		if (getSessionId() != null) {
			post.setHeader("authentication", getSessionId());
		}
		post.setHeader("os-type","android");
		post.setHeader("app-version",getAppVersion());
		post.setHeader("hospital", getHospitalId());
		post.setHeader("appid", getAppId());
		post.setHeader("version-type","hospital");
		post.setHeader("os-version","4.2");
		addSignHeader(post,json);
		post.setHeader("Content-Type", "application/json");
		try {
			post.setEntity(new StringEntity(	json.toString(), "utf-8"));
			Header[] headers = post.getAllHeaders();
			response.append("header:[{");
			for (int i=0;i<headers.length;i++) {
				Header header = headers[i];
				String name = header.getName();
				// 认证令牌不写入日志
				String value = "authentication".equals(name) ? "***" : header.getValue();
				response.append(name+":"+value+";");
			}
			response.append("}]}]");
			logDebug(response.toString());
			// Blocks the calling thread for up to the 60-second connect timeout and the 60-second
			// read timeout set in initHttpClient.
			HttpResponse httpResponse = httpClient.execute(post);
			// The body is read before the status check so that a failed reply can carry the
			// server's message in the exception.
			String respMessage = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				String exceptionMsg = "Server service is down, status code is:"
					+ httpResponse.getStatusLine().getStatusCode()
					+ " Message is: " + respMessage;
				logDebug("response-->"+exceptionMsg);
				throw new ClientProtocolException(exceptionMsg);
			}
			logDebug("response-->" + respMessage);
			JSONObject jsonObj = new JSONObject(respMessage);
			return jsonObj;
		} catch (Throwable e) {
			// This catch also takes the ClientProtocolException thrown above; sneakyThrow rethrows
			// it unchanged, so callers can get checked exceptions the signature doesn't declare.
			throw ServerClientImpl.<RuntimeException>sneakyThrow(e);
		}
	}
	
	@Override
	public JSONObject postEntity(String url, HttpEntity data, boolean needSessionId) {
		HttpPost post = new HttpPost(url);
		if (needSessionId && getSessionId() == null) throw new IllegalStateException("请先登录账号");
		if (getSessionId() != null) {
			post.setHeader("authentication", getSessionId());
		}
		post.setHeader("os-type","android");
		post.setHeader("app-version",getAppVersion());
		post.setHeader("hospital", getHospitalId());
		post.setHeader("appid", getAppId());
		post.setHeader("version-type","hospital");
		post.setHeader("os-version","4.2");

		// Only a StringEntity is sent as JSON; any other entity, such as a file body, gets no
		// Content-Type from this method.
		if (data instanceof StringEntity) {
			post.setHeader("Content-Type", "application/json");
		}
		
		post.setEntity(data);
		

		
		try {
			logDebug("url-->"+url);
			
			if (data instanceof StringEntity) {
				// A StringEntity can be read more than once, so logging its text here does not
				// empty the body that execute later sends.
				logDebug("requst-->"+url+EntityUtils.toString(post.getEntity()));
			}
			else {
				logDebug("requst-->"+" file");
			}
			
			HttpResponse httpResponse = httpClient.execute(post);
			String respMessage = EntityUtils.toString(httpResponse.getEntity(), "utf-8");

			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				throw new ClientProtocolException(
						"Server service is down, status code is:"
								+ httpResponse.getStatusLine().getStatusCode()
								+ " Message is: " + respMessage);
			}
			logDebug("response-->" + respMessage);
			JSONObject jsonObj = new JSONObject(respMessage);
			return jsonObj;
		} catch (Throwable e) {
			throw ServerClientImpl.<RuntimeException>sneakyThrow(e);
		}
	}

	/*
	 * 请求生成签名的头部
	 */
	private void addSignHeader(HttpPost post, JSONObject json) {
		// The signed text is the JSON body, an underscore, then the session id if there is one:
		// body {"a":1} with session abc gives {"a":1}_abc, and with no session it gives {"a":1}_.
		String sessionId = getSessionId();
		String sign = null;
		StringBuilder sb = new StringBuilder();
		sb.append(json.toString()).append("_");
		if(sessionId!=null){
			sb.append(sessionId);
			
		}
		sign = CryptoUtil.encode(CryptoUtil.encrypt(sb.toString()));
		if(sign!=null){
			// Line breaks in the encoded result are removed so the value fits on one header line;
			// when CryptoUtil returns null, no sign header is sent.
			post.setHeader("sign", sign.replace("\n", ""));
		}
	}
	private void initHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, "Android");

		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// 使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				params, schReg);
		httpClient = new DefaultHttpClient(conMgr, params);

		// 设置超时时间
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);

		// 设置读取数据超时时间
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				60000);
	}

	@Override
	public void setBaseUrl(String url) {
		loadUserData();
		userData.setBaseUrl(url);
	}

	/**
	 * Reads the file only once. If the file is missing or unreadable, a fresh UserData is used and
	 * written back through saveUserData.
	 */
	private void loadUserData() {
		try {
			// Once set, the field is never read from the file again, so in-memory changes are not
			// replaced by the file's older contents.
			if (userData == null) {
				try (ObjectInputStream in = new ObjectInputStream(application.openFileInput("userData"))) {
					userData = (UserData) in.readObject();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			userData = new UserData();
			// The save runs on another thread, so this method returns before the fresh object
			// reaches the file.
			saveUserData();
		}
	}
	/**
	 * 获取App版本号，只保留数字和第一个小数点
	 */
	public String getAppVersion() {
		if (appVersion == null) {
			try {
				PackageManager pm = application.getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(application.getPackageName(), 0);
				// extractVersionDigits keeps the digits and only the first dot: "2.3.1-beta" keeps
				// '2', '.', '3', skips the second dot, keeps '1' and drops the rest, giving
				// "2.31".
				appVersion = extractVersionDigits(pinfo.versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}			
		}
		return appVersion;
	}
	private String extractVersionDigits(String versionName) {
		boolean unacceptable = false;
		String result = "";
		for (char ch : versionName.toCharArray()) {
			if (ch == '.') {
				if (unacceptable) continue;
				result += ch;
				unacceptable = true;
			}else if (ch>='0' && ch<='9'){
				result += ch;
			}
		}
		return result;
	}

	public String getAppId() {
		
		// The literal text "null" also counts as unset, and a failed lookup leaves appId empty, so
		// the next call tries again.
		if (TextUtils.isEmpty(appId) || "null".equals(appId)) {
			try {
				// getIdentifier returns 0 when no such resource exists; getString(0) then throws,
				// the catch prints it, and appId stays empty.
				int resourceID=application.getResources().getIdentifier("hospital_header_appid","string", application.getPackageName());
				String str = application.getResources().getString(resourceID);

				Log.e(this.getClass().getSimpleName(), "resourceID: "+resourceID+
						"String: " + application.getResources().getString(resourceID));
				appId=str;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appId;
	
	}

	public String getHospitalId() {
		
		if (hospitalId == null || "".equals(hospitalId) ) {
			try {
				int resourceID=application.getResources().getIdentifier("hospital_header_id","string", application.getPackageName());
				
				String str = application.getResources().getString(resourceID);

				Log.e(this.getClass().getSimpleName(), "resourceID: "+resourceID+
						"String: " + application.getResources().getString(resourceID));
				hospitalId=str;
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		return hospitalId;
	
	}
	
	
	public void logDebug(String str) {
		// debugMode is the static flag that ServerConfig.configure sets; it is true until then.
		if(ServerConfig.debugMode)
		{
			Log.d(ServerClientImpl.class.getSimpleName(),str);
		}
	}
	
	@Override
	public void saveUserData() {
		// Each save starts its own thread, so the call returns before the file is written.
		new Thread(new UserDataSaveTask(this))
		.start();
	}

	public void resetUserData() {
		userData = new UserData();
		saveUserData();
	}

	@Override
	public void setToken(String token) {
        loadUserData();
        userData.setToken(token);
    }

	// 原样抛出受检异常，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
