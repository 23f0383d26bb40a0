/*
 * Lazily created singleton that links the Tencent SDK login to the app's user state. init must run
 * first: it creates the QQAuth and Tencent objects and refreshes the stored login user into
 * AppContent through isUserValid. It also restores the saved openid and token on the Tencent
 * object. login opens the SDK login when the app is not logged in and the QQAuth session is not
 * valid. A successful callback builds a User with its UserDetail from the JSON, stores it through
 * SharedPerferencesHelper and posts the profile to the registration URL.
 */
package com.solsavo.platform.info.thirdpart.tencent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solsavo.platform.info.AppContent;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.ApiHelpter;
import com.solsavo.platform.info.helper.SharedPerferencesHelper;
import com.solsavo.platform.info.helper.http.GsonRequest;
import com.solsavo.platform.info.helper.http.HttpHelper;
import com.solsavo.platform.info.util.LogUtil;
import com.solsavo.platform.info.util.StringUtil;
import com.solsavo.platform.info.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginHelper{
	private QQAuth qqAuth;
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static LoginHelper instance;
	private Tencent tencent;
	/**
	 * Set only by initTencentUserInfo, and null until that runs.
	 */
	UserInfo userInfo;
	private LoginHelper() {
		super();
	}
	public static  LoginHelper getInstance(){
		if(instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}
	
	public void init(Activity context) {
		qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		isUserValid();
		User user = AppContent.getInstance().getLoginUser();
		if(user != null) {
			tencent.setOpenId(user.openid);
			// expires_in is the value json2User stored, an absolute time in milliseconds, passed
			// here as text.
			tencent.setAccessToken(user.access_token, String.valueOf(user.expires_in));
		}
	}
	public void initTencentUserInfo(Activity context){
		if(qqAuth != null){
			// Needs qqAuth, so init must run first; otherwise userInfo is left as it was.
			userInfo = new UserInfo(context, qqAuth.getQQToken());
		}
	}
	
	public UserInfo getUserInfo(){
		return userInfo;
	}
	
	public QQAuth getQqAuth() {
		return qqAuth;
	}
	public void setQqAuth(QQAuth qqAuth) {
		this.qqAuth = qqAuth;
	}
	public Tencent getTencent() {
		return tencent;
	}
	public void setTencent(Tencent tencent) {
		this.tencent = tencent;
	}
	
	public User json2User(JSONObject jsonObject) {
		User user = null;
		// Any exception, from a null object or bad JSON, is caught and null is returned, so
		// callers must check the result.
		try {
			user = new Gson().fromJson(jsonObject.toString(), User.class);
			// Converts seconds until expiry into an absolute millisecond time. For example,
			// 7776000 s read at time T gives T + 7776000000.
			user.expires_in = System.currentTimeMillis() + user.expires_in * 1000;
		} catch (Exception e) {
			
		}
		return user;
	}
	public UserDetail json2UserDetail(JSONObject jsonObject) {
		UserDetail detail = null;
		try {
			detail =  new Gson().fromJson(jsonObject.toString(), UserDetail.class);
		} catch (Exception e) {
			
		}
		return detail;
	}
	public void sync2File() {
		User user = AppContent.getInstance().getLoginUser();
		if(user == null) {
			SharedPerferencesHelper.getDeviceInfo();
		}
	}
	/**
	 * Loads the stored user and drops it once the current time is at or past its expiry. For
	 * example, an expiry of T-1 checked at time T clears the user. AppContent then holds either
	 * that user or null. The method returns true when no stored, unexpired user remains.
	 */
	public boolean isUserValid() {
		boolean valid = false;
		User user = SharedPerferencesHelper.getLoginUser();
		if(user != null) {
			valid = System.currentTimeMillis() - user.expires_in >= 0;
		}
		if(valid) {
			user = null;
		}
		AppContent.getInstance().setLoginUser(user);
		return user == null;
	}
	
	public void uploadUserInfo(Context context) {
		User user = AppContent.getInstance().getLoginUser();
		if(user != null) {
			StringBuffer params = new StringBuffer();
			params.append("openid=").append(user.openid);
			// userDetail is read without a check, so it must already be set, as login's success
			// callback does.
			params.append("&username=").append(Uri.encode(user.userDetail.nickname));
			params.append("&gender=").append(Uri.encode(user.userDetail.gender));
			params.append("&avatar=").append(Uri.encode(user.userDetail.iconBigUrl));
			
			HttpHelper httpHelper = HttpHelper.getInstance();
			RequestQueue requestQueue = httpHelper.getRequestQueue(context);
			// Posts the form to the registration URL and parses the reply as LoginResponse. The
			// success body is ignored, and failures only log the server body under the tag
			// loginError.
			GsonRequest<LoginResponse> jsonRequest = new GsonRequest<LoginResponse>(ApiHelpter.getUserRegUrl(), 
					LoginResponse.class, params, new Response.Listener<LoginResponse>() {
				@Override
				public void onResponse(LoginResponse response) {
					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(error.networkResponse != null && error.networkResponse.data != null) {
						LogUtil.e("loginError", new String(error.networkResponse.data));
					}
				}
			});
			requestQueue.add(jsonRequest);
		}
	}
	//登录
	public void login(Activity activity, OnLoginListener listener) {
		// Does nothing when already logged in. If QQAuth exists without a valid session, it
		// launches the SDK login with scope "all"; otherwise it calls onLogout.
		if(!AppContent.getInstance().isLogin()){
			if(getInstance().getQqAuth() != null && !getInstance().getQqAuth().isSessionValid()){
				IUiListener uiListener = new BaseUiListener() {
					@Override
					protected void doComplete(JSONObject values) {
						try {
							// The same JSON is parsed twice, as User and as UserDetail. The
							// resulting user is stored below, and onLoginSuccess receives no
							// arguments.
							User user = json2User(values);
							UserDetail userDetail = getInstance().json2UserDetail(values);
							// If json2User returned null this throws, and the catch below reports
							// onLoginFaild.
							user.userDetail = userDetail;
							// 保存登录用户（同时设置 AppContent），并向服务器注册
							SharedPerferencesHelper.setLoginUser(user);
							// Must follow storing, because uploadUserInfo reads the user from
							// AppContent.
							uploadUserInfo(activity);

							if(listener != null){
								listener.onLoginSuccess();
							}
						}catch (Exception e){
							if(listener != null){
								listener.onLoginFaild();
							}
						}
					}

					@Override
					public void onError(UiError error) {
						// super shows the failure toast and dismisses the dialog before the
						// listener is told; onCancel below follows the same order.
						super.onError(error);
						if(listener != null){
							listener.onLoginFaild();
						}
					}

					@Override
					public void onCancel() {
						super.onCancel();
						if(listener != null){
							listener.onLoginFaild();
						}
					}
				};
				// Builds UserInfo from the current QQAuth token before the SDK login starts.
				getInstance().initTencentUserInfo(activity);
				getInstance().getTencent().login(activity, "all", uiListener);
			}else{
				onLogout(activity, listener);
			}
		}
		
	}
	
	public void onLogout(Activity activity, OnLoginListener listener) {
		// Requires init to have set qqAuth.
		getInstance().getQqAuth().logout(activity);
		if(listener != null){
			listener.onLogout();
		}
	}
	public void loginFirst(Activity activity) {
		loginFirst(activity, true);
	}
	/**
	 * With isShowDialog false nothing happens. Otherwise it toasts the not-logged-in message and
	 * starts login with no listener.
	 */
	public void loginFirst(Activity activity, boolean isShowDialog) {
		if(isShowDialog) {
			ToastUtil.getInstance().toastMessageWithId(activity, R.string.not_login);
			getInstance().login(activity, null);
		}
	}
	/**
	 * Joins province and city with two spaces: province "A" and city "B" give "A  B". It returns
	 * 未知 when the user or detail is missing, or the province is empty.
	 */
	public String getUserAddress(User user) {
		String address = "未知";
		if(user != null && user.userDetail != null) {
			address = user.userDetail.province;
			if(!StringUtil.isEmpty(address)) {
				address += "  " + user.userDetail.city;
			}
			if(StringUtil.isEmpty(address)) {
				address = "未知";
			}
		}
		return address;
	}

	/**
	 * Login outcomes: onLoginFaild covers SDK error, cancel and exceptions in the success
	 * callback.
	 */
	public interface OnLoginListener {
		public void onLoginSuccess();
		public void onLoginFaild();
		public void onLogout();
	}
}
