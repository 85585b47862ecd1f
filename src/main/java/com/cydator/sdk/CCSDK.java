/*
 * Adapts SDKManager's calls to CCPaySdk for initialisation, permission-gated login, logout, exit,
 * payment and role-data submission. initSDK must run first: it starts CCPaySdk, seeds placeholder
 * role data, registers a logout listener and routes the host activity's lifecycle events into
 * CCPaySdk. Outcomes go back through SDKManager, either as numeric codes to onResult or as a JSON
 * string to onLoginResult. Two pieces of state are shared: login and logout update isLogin, and
 * pay sends whichever role data was set last.
 */
package com.cydator.sdk;

import android.content.Intent;
import android.util.Log;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import org.json.JSONObject;

public class CCSDK {

	/**
	 * Role data attached to every payment; it holds placeholders from getDefaultUserInfo until
	 * submitUserInfo replaces it.
	 */
	PlayUserInfo playUserInfo;
	
	private static CCSDK instance;
	public static CCSDK getInstance() {
		if (null == instance) {
			instance = new CCSDK();
		}
		return instance;
	}
	
	private CCSDK() {}
	
	private boolean isLogin = false;

	/**
	 * True from a login success callback until logout() or the CCPaySdk logout listener clears it.
	 */
	boolean isLogin() {
		return isLogin;
	}
	
	public void initSDK() {
		try {
			// An exception from any step in this block skips the rest of it and reports code 2.
			CCPaySdk.getInstance().init(SDKManager.getInstance().getContext());
			CCPaySdk.getInstance().onCreate(SDKManager.getInstance().getContext());
			// Seeds playUserInfo so that pay has role data even if submitUserInfo is never called.
			getDefaultUserInfo();
			CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {

				@Override
				public void onLoginOut() {
					Log.d("SDKManager", "chongchong logout");
					isLogin = false;
					SDKManager.getInstance().onLogout();
				}
			});
			
			// Forwards the host activity's lifecycle events, activity results and permission
			// results to CCPaySdk, passing SDKManager's context wherever CCPaySdk takes one.
			SDKManager.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onActivityResult(int requestCode, int resultCode,
						Intent data) {
					CCPaySdk.getInstance().onActivityResult(SDKManager.getInstance().getContext(), requestCode, resultCode, data);
				}

				@Override
				public void onPause() {
					CCPaySdk.getInstance().onPause(SDKManager.getInstance().getContext());
				}

				@Override
				public void onResume() {
					CCPaySdk.getInstance().onResume(SDKManager.getInstance().getContext());
				}

				@Override
				public void onStop() {
					CCPaySdk.getInstance().onStop(SDKManager.getInstance().getContext());
				}

				@Override
				public void onDestroy() {
					CCPaySdk.getInstance().onDestroy(SDKManager.getInstance().getContext());
				}

				@Override
				public void onRestart() {
					CCPaySdk.getInstance().onRestart(SDKManager.getInstance().getContext());
				}

				@Override
				public void onRequestPermissionResult(int requestCode,
						String[] permissions, int[] grantResults) {
					CCPaySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				
			});
			
			
			
			SDKManager.getInstance().onResult(1, "init success");
			Log.d("CCSDK", "---------InitSuccess----");
		} catch (Exception e) {
			e.printStackTrace();
			SDKManager.getInstance().onResult(2, "init failed");
		}
	}
	
	public void login() {
		// Asks for three permissions under request code 2000. A grant and a cancel both go on to
		// loginReal(false), while a denial reports code 5 and starts no login.
		CCPaySdk.getInstance().requestPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE"}, 2000, new OnPermissionsListener() {
			@Override
			public void onSuccess(int requestCode) {
				loginReal(false);
			}
			
			@Override
			public void onFail(int requestCode) {
				SDKManager.getInstance().onResult(5, "permission denied");
			}
			
			@Override
			public void onCancel() {
				loginReal(false);
			}
			
			@Override
			public boolean onShowTipDialog() {
				return true;
			}
			
			@Override
			public String getPermissionTip() {
				return null;
			}
		});
	}
	
	public void loginReal(boolean auto) {
		try {
			Log.d("CCSDK", "---------startLogin----");
			// The auto flag reaches CCPaySdk unchanged. A failed login and a cancelled login both
			// report code 5; the failure case passes CCPaySdk's message.
			CCPaySdk.getInstance().login(SDKManager.getInstance().getContext(), auto, new SdkLoginListener() {

				@Override
				public void onLoginSuccess(SdkUser sdkUser) {
					Log.d("CCSDK", "---------LoginSuccess----");
					try {
						isLogin = true;
						JSONObject loginJson = new JSONObject();
						loginJson.put("uid", sdkUser.uid);
						loginJson.put("token", sdkUser.token);
						loginJson.put("username", sdkUser.userName);
						
						Log.i("---chongchong&&185SDK---","uid:"+sdkUser.uid+"\n"+"userName:"+sdkUser.userName+"\n"+"是否实名:"+sdkUser.isAuthenticated()+"\n"+"出生日期:"+sdkUser.getBirthday());
						
						// Delivers a JSON object string with the keys uid, token and username,
						// then shows the floating widget.
						SDKManager.getInstance().onLoginResult(loginJson.toString());
						
						CCPaySdk.getInstance().showFloating(SDKManager.getInstance().getContext());
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onLoginFail(String msg) {
					Log.d("CCSDK", "---------LoginFail----");
					SDKManager.getInstance().onResult(5, msg);
				}

				@Override
				public void onLoginCancel() {
					Log.d("CCSDK", "---------LoginCancel----");
					SDKManager.getInstance().onResult(5, "login cancel");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logout() {
		// CCPaySdk's logout is called only after a successful login, so a second call does
		// nothing.
		if (isLogin) {
			CCPaySdk.getInstance().logout(SDKManager.getInstance().getContext());
			isLogin = false;
		}
	}
	
	public void exitSDK() {
		// When exit is confirmed, the widget is hidden, CCPaySdk kills the app, the activity
		// finishes and the process exits with status 0.
		CCPaySdk.getInstance().exitApp(SDKManager.getInstance().getContext(), true, new SdkExitAppListener() {
			
			@Override
			public void onExitApp() {
				CCPaySdk.getInstance().dismissFloating(SDKManager.getInstance().getContext());
				CCPaySdk.getInstance().killApp(SDKManager.getInstance().getContext());				
				SDKManager.getInstance().getContext().finish();
				System.exit(0);
			}
		});
	}
	
	public void pay(PayParams data) {
		try {
			// A null or empty product name becomes a fixed prefix followed by the buy count, so a
			// count of 60 appends "60". The order ID is passed in two argument positions, and the
			// price goes as its decimal string.
			CCPaySdk.getInstance().pay4OLGame(SDKManager.getInstance().getContext(), data.getOrderID(), null, SDKTools.isNullOrEmpty(data.getProductName())?"钻石"+data.getBuyNum():data.getProductName(),
					String.valueOf(data.getPrice()), data.getOrderID(), playUserInfo, new SdkPayListener() {
						
						@Override
						public void onPayResult(final int code, final String msg,
								String orderId) {
							Log.d("SDKManager", "pay result. code:"+code+";msg:"+msg);
							
							// CCPaySdk code 200 maps to 10, 201 to 11 with its message, 202 to 34
							// and 203 to 33; any other code reports nothing.
							switch (code) {
							case 200:
								SDKManager.getInstance().onResult(10, "pay success");
								break;
							case 201:
								SDKManager.getInstance().onResult(11, msg);
								break;
							case 202:
								SDKManager.getInstance().onResult(34, "pay unknown");
								break;
							case 203:
								SDKManager.getInstance().onResult(33, "pay cancel");
								break;
							}
						}
					});
		}
		catch (Exception e) {
			// A synchronous failure reports code 11, the same code as a failed payment.
			SDKManager.getInstance().onResult(11, e.getMessage());
			e.printStackTrace();
		}
	}
	public PlayUserInfo getDefaultUserInfo(){
		playUserInfo = new PlayUserInfo();
		playUserInfo.setDataType(3);
		playUserInfo.setServerID(1);
		playUserInfo.setServerName("默认参数");
		playUserInfo.setMoneyNum(1);
		playUserInfo.setRoleCreateTime(1498115418L);
		playUserInfo.setRoleGender(1);
		playUserInfo.setRoleID("123");
		playUserInfo.setRoleLevel(1);
		playUserInfo.setRoleLevelUpTime(1498115418L);
		playUserInfo.setRoleName("默认参数");
		playUserInfo.setVip("1");
		return playUserInfo;
	}
	
	public void submitUserInfo(UserExtraData datas) {
		try {
			// A new object is built on each call, so fields left unset for data type 1 do not
			// carry over from an earlier submission.
			playUserInfo = new PlayUserInfo();
			playUserInfo.setDataType(datas.getDataType());
			playUserInfo.setServerID(datas.getServerID());
			playUserInfo.setServerName(datas.getServerName());
			
			if (1 != datas.getDataType()) { // 数据类型为1时只传递区服信息
				// A money count of 0 is sent as 1.
				playUserInfo.setMoneyNum(SDKTools.isNullOrEmpty(String.valueOf(datas.getMoneyNum()))||datas.getMoneyNum() == 0?1:datas.getMoneyNum());
	            playUserInfo.setRoleCreateTime(datas.getRoleCreateTime());
	            playUserInfo.setRoleGender(datas.getRoleGender());
	            playUserInfo.setRoleID(datas.getRoleID()==null?"1":datas.getRoleID());
	            // A role level that is not a decimal integer throws here. The catch only prints
	            // it, so submitExtraData is skipped while playUserInfo already holds the partly
	            // filled object.
	            playUserInfo.setRoleLevel(Integer.parseInt(datas.getRoleLevel()));
	            playUserInfo.setRoleLevelUpTime(datas.getRoleLevelUpTime());
	            playUserInfo.setRoleName(datas.getRoleName()==null?"role":datas.getRoleName());
	            playUserInfo.setPartyName(datas.getPartyName()==null?"无":datas.getPartyName());
	            playUserInfo.setVip(datas.getVip()==null?"1":datas.getVip());
			}
			
			CCPaySdk.getInstance().submitExtraData(playUserInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
