/*
 * Bridges a Unity game to a login and payment SDK whose base activity supplies doSdkLogin,
 * doSdkPay, doSdkSwitchAccount and doSdkSettings. Unity calls the Call* methods, and login and
 * logout results go back through UnityPlayer.UnitySendMessage, each posted to the UI thread. A
 * plain login hands the authorization code straight to Unity. Finishing an account switch fetches
 * a token, then the user record, and sends "uid&token&name". Pay requests arrive as a JSON string
 * kept in payData until the base class asks getQihooPayInfo for the order, while notices, installs
 * and connectivity checks are passed on to MyService and MyUnityPluginHelper.
 */
package com.example.starcrafttongren;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qihoopay.insdk.matrix.Matrix;
import com.test.sdk.appserver.QihooUserInfo;
import com.test.sdk.appserver.QihooUserInfoListener;
import com.test.sdk.appserver.QihooUserInfoTask;
import com.test.sdk.appserver.TokenInfo;
import com.test.sdk.appserver.TokenInfoListener;
import com.test.sdk.appserver.TokenInfoTask;
import com.test.sdk.common.QihooPayInfo;
import com.test.sdk.common.SdkUserBaseActivity;
import com.test.sdk.utils.ProgressUtil;
import com.unity3d.player.UnityPlayer;
import com.youai.notice.MyService;
import com.youai.notice.MyUnityPluginHelper;
import com.youai.notice.OnCallUnityInterface;
import com.youai.sc3.qihoo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SdkUserBaseActivity implements 
View.OnClickListener, TokenInfoListener, QihooUserInfoListener,OnCallUnityInterface {
	private final static String TAG = "SdkUserBaseActivity";
	private Context context;
	private QihooUserInfoTask mUserInfoTask;
	private TokenInfo mTokenInfo;
	private QihooUserInfo mQihooUserInfo;
	private ProgressDialog mProgress;
	private TokenInfoTask mTokenTask;
	private boolean mIsLandscape = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// The notice service is started only when the helper allows it. CallSendNotice and
		// CallCancelNotice do nothing while MyService has no instance.
		if(MyUnityPluginHelper.IsCanOpen(this)){
			Intent serverIntent = new Intent(this, MyService.class);
            startService(serverIntent); 
		}
	}
	
	public void ShowFloatIcon(){
		doSdkSettings(mIsLandscape);
	}
	
	@Override
	public void OnCallLogin(){	
	}
	@Override
	public void CallLogin(){
		// Login starts only when the helper reports a connection, and otherwise the call is
		// dropped without telling Unity. This class's own IsConnected, which returns false, is not
		// what is checked here.
		if (MyUnityPluginHelper.GetInstance(context).IsConnected(context))
			{
				doSdkLogin(mIsLandscape, true);
			}
	}

	@Override
	public void OnCallLogout() {
	}
	@Override
	public void CallUserCenter() {		
	}
	@Override
	public void OnCallUserCenter() {
		
	}
	@Override
	public void CallLogout()
	{
		if (MyUnityPluginHelper.GetInstance(context).IsConnected(context))
		{
			doSdkSwitchAccount(mIsLandscape, true);
		}
	}
	
	@Override
	public void ShowFloatView(boolean isShow) {
	}
	
	@Override
	public void CallPay(final String data) {
		// Unity may call from its own thread, so parsing and starting the pay flow is moved to the
		// UI thread.
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
				OnCallPay(data);
            }
		});
    }

    @Override
    public void OnCallPay(String data) {
        try {
			Log.i(TAG, "OnCallPay");
			// getQihooPay reads payData later, when the base class builds the order. A malformed
			// string throws before the assignment, so the previous payData stays and no pay flow
			// starts.
			payData = new JSONObject(data);
			doSdkPay(mIsLandscape, true, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    @Override
	protected QihooPayInfo getQihooPayInfo(boolean fixedPrice) {
		// Both branches call getQihooPay, so fixedPrice does not change the order. A JSON error is
		// logged and null is returned.
		QihooPayInfo pay = null;

		if (fixedPrice) {
			try {
				pay = getQihooPay();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				pay = getQihooPay();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pay;
	}
    
    public QihooPayInfo getQihooPay() throws JSONException {
    	QihooPayInfo pay;

    	// Without a pending pay request the order is an empty QihooPayInfo rather than null.
    	if (payData == null) {
    	    pay = new QihooPayInfo();
    	} else {
    	    pay = new QihooPayInfo();
    	    // The token field holds a JSON object encoded as a string, so it is parsed a second
    	    // time to read access_token. Any missing key throws JSONException, which
    	    // getQihooPayInfo turns into a null order.
    	    JSONObject token = new JSONObject(payData.getString("token"));
    	    String accessToken = token.getString("access_token");
    	    String qihooUserId = payData.getString("qihooUid");
    	    // The amount is truncated toward zero, so money 6.9 becomes 6 and is sent as the
    	    // string "6", with the exchange rate fixed at "1".
    	    int money = (int) payData.getDouble("money");
    		Log.i(TAG, "money=" + money);
    	    pay.setAccessToken(accessToken);
    	    pay.setQihooUserId(qihooUserId);
    	    pay.setMoneyAmount(money + "");
    	    pay.setExchangeRate("1");
    	    pay.setProductName(payData.getString("subject"));
    	    pay.setProductId(payData.getString("goodId"));
    	    pay.setNotifyUri(payData.getString("notifyUrl"));
    	    pay.setAppName(getString(R.string.app_name));
    	    pay.setAppUserName(payData.getString("nickName"));
    	    pay.setAppUserId(payData.getString("uid"));
    	    pay.setAppOrderId(payData.getString("orderId"));   
    	}

		return pay;
    }
    
	@Override
	public void OnSwitchAccountFinish(String authorizationCode)
	{
		super.OnSwitchAccountFinish(authorizationCode);
		// The new code is turned into a token, and onGotTokenInfo continues the chain to the user
		// record.
		mTokenTask = TokenInfoTask.newInstance();
		mTokenTask.doRequest(this, authorizationCode, Matrix.getAppKey(this), this);
	}
	
	@Override
	public void onGotAuthorizationCode(String code) {
		// An empty code goes to Unity as an error. A non-empty code is sent to Unity as-is, unlike
		// the switch path, which resolves it to a user first.
		if (TextUtils.isEmpty(code)) {
			OnLoginThirdPlatformError(getString(R.string.get_code_fail));
		} else {
			OnLoginSccessCallBack(code);
		}
	}
	
	@Override
	public void onGotTokenInfo(TokenInfo info) {
		// A null token or an empty access token ends the chain here, with both a toast and an
		// error message to Unity.
		if (info == null || TextUtils.isEmpty(info.getAccessToken())) {
			ProgressUtil.dismiss(mProgress);
			Toast.makeText(this, R.string.get_token_fail, Toast.LENGTH_LONG).show();
			OnLoginThirdPlatformError(getString(R.string.get_token_fail));
			return;
		}
		mTokenInfo = info;
		mUserInfoTask = QihooUserInfoTask.newInstance();
		// Cancelling the progress dialog cancels the pending user-info request, which is kept in a
		// field so the listener can reach it.
		ProgressUtil.setText(mProgress, getString(R.string.get_user_title),
				getString(R.string.get_user_message), new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					if (mUserInfoTask != null) {
						mUserInfoTask.doCancel();
					}
					}
				});
		mUserInfoTask.doRequest(this, info.getAccessToken(), Matrix.getAppKey(this), this);
	}
	
	private void OnLoginOkResult()
	{
		String access_token="";
		String uid="";
		String userName="";
		// mTokenInfo is set only by onGotTokenInfo, so without it the server check counts as
		// failed.
		if (mTokenInfo == null) {
			OnLoginThirdPlatformError("服务器验证失败！");
			return;
		}
		if( mTokenInfo != null && !TextUtils.isEmpty(mTokenInfo.getAccessToken()))
			access_token = mTokenInfo.getAccessToken();
		if(mQihooUserInfo !=null && mQihooUserInfo.isValid()){
			uid = mQihooUserInfo.getId();
			userName = mQihooUserInfo.getName();
		}
        // For uid 42, token abc and name Tom the message is "42&abc&Tom". An invalid user record
        // leaves the uid and name parts empty, giving "&abc&".
        String result= uid + "&" + access_token + "&" + userName;        
		OnLoginSccessCallBack(result);
	}
	
	@Override
	public void onGotError(int errorCode) {
		
	}

	@Override
	public void onGotUserInfo(QihooUserInfo info) {
		ProgressUtil.dismiss(mProgress);
		if (info == null || !info.isValid()) {
			Toast.makeText(this, R.string.get_user_fail, Toast.LENGTH_LONG).show();
			OnLoginThirdPlatformError(getString(R.string.get_user_fail));
			return;
		}
		mQihooUserInfo = info;
		// The token and user JSON are stored as extras on the activity's launching intent, where
		// later getIntent calls can read them.
		Intent intent = getIntent();
		intent.putExtra("token_info", mTokenInfo.toJsonString());
		intent.putExtra("qihoo_user_info", mQihooUserInfo.toJsonString());		
		OnLoginOkResult();
	}
	
	
	
    @Override
    public void OnLoginSccessCallBack(final String message)
    {
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK float icon is set up through doSdkSettings only after Unity has the
                // login result.
                UnityPlayer.UnitySendMessage("Login", "OnLoginThirdPlatformSccess", message);
                ShowFloatIcon();
            }
    	});
    }

    @Override
    public void OnLoginThirdPlatformError(final String message)
    {
    	runOnUiThread(new Runnable() {
        @Override
     	public void run() {
    	    UnityPlayer.UnitySendMessage("Login", "OnLoginThirdPlatformError", message);
    	}
    	});   
    }
    
    @Override
	public void OnLogoutSuccess() {
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logout reports to a different Unity object than the login callbacks, so each
                // object name has to exist in the scene for its message to arrive.
                UnityPlayer.UnitySendMessage("ThirdPlatformLogin", "OnSdkLogOut","");
            }
    	});
	}
	@Override
	public void OnLogoutError() {
		
	}
	@Override
	public boolean IsConnected(Context context) {
		return false;
	}
	@Override
	public void CallInstallApp(String path) {
		MyUnityPluginHelper.GetInstance(context).CallInstallApp(path);		
	}
	@Override
	protected void onResume() {
		// Runs the helper's connection check on each resume, and the result is not used here.
		MyUnityPluginHelper.GetInstance(this).IsConnected(context);
		super.onResume();
	}
	@Override
	public void CallCheckConnect() {
		MyUnityPluginHelper.GetInstance(this).IsConnected(context);
	}
	@Override
	public void OnPaySuccess(String transID) {
		MyUnityPluginHelper.GetInstance(context).OnPaySuccess(transID);
	}
	@Override
	public void OnPayError(String errorMsg) {
		MyUnityPluginHelper.GetInstance(context).OnPayError(errorMsg);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void CallSendNotice(final int timeSpan,final String noticeText,final String titleText,final int noticeId,final String other) {
		Log.i("CallSendNotice", "timeSpan=" + timeSpan + " noticeText=" + noticeText + " titleText=" + titleText + " noticeId="
				+ noticeId + " other=" + other);
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if(MyService.getInstance()!=null){
            		MyService.getInstance().SendNotification(timeSpan, noticeText, titleText, noticeId, other);
            	}           	
            }
    	});
	}
	@Override
	public void CallCancelNotice(final String noticeId) {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if(MyService.getInstance()!=null){
            		MyService.getInstance().CancelNotification(noticeId);
            	}
            }
    	});
	}

}
