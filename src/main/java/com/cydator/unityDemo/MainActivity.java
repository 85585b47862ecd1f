/*
 * Bridges a Unity game and a payment/login SDK: public methods such as login, logout, pay,
 * submitExtraData and exit take simple arguments or JSON strings and call the SDK. Results come
 * back through the listener registered in initSDK, and sendCallback forwards them to Unity as
 * messages to one GameObject. Two flags hold the shared state: isInit gates login and isLogin
 * gates pay. initSDK runs in onCreate, so nothing works until the SDK reports init success. Every
 * lifecycle, intent, permission and activity-result event is also passed to the SDK.
 */
package com.cydator.unityDemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cydator.sdk.PayParams;
import com.cydator.sdk.SuperSYExitListener;
import com.cydator.sdk.SuperSYInitListener;
import com.cydator.sdk.SuperSYSDK;
import com.cydator.sdk.UserExtraData;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set true by login code 4 and by an account switch, and false by login code 5, onLogout and
     * logout(); pay refuses to run while it is false.
     */
    private boolean isLogin = false;
    /**
     * Only ever set to true, and only by init code 1; until then login() only logs and returns.
     */
    private boolean isInit = false;

    /**
     * Every Unity callback goes to the GameObject with this exact name, and the strings below must
     * match method names on that object.
     */
    public final static String CALLBACK_GAMEOBJECT_NAME = "(SuperSYSDK_callback)";
    public final static String CALLBACK_INIT = "OnInitSuc";
    public final static String CALLBACK_LOGIN = "OnLoginSuc";
    public final static String CALLBACK_PAY = "OnPaySuc";

    public final static String CALLBACK_LOGOUT = "OnLogout";


    /**
     * 初始化SDK
     */
    private void initSDK() {
        SuperSYSDK.getInstance().init(this, new SuperSYInitListener() {
            @Override
            public void onInitResult(int resultCode, String msg) {
                Log.d("SuperSYSDK", "init result.code:" + resultCode + ";msg:" + msg);

                // Codes other than 1 and 2 do nothing, so Unity gets no init callback and isInit
                // stays false.
                switch (resultCode) {
                    case 1:
                        //初始化成功
                        isInit = true;

                        //send init result to Unity
                        sendCallback(CALLBACK_INIT, null);
                        break;
                    case 2:
                        //初始化失败
                        Log.d("SuperSYSDK", "初始化失败");
                        break;
                }
            }

            /**
             * 登录回调
             */
            @Override
            public void onLoginResult(int resultCode, String userId, String token) {

                // Only code 4 reaches Unity; a failure (5) is just logged, so Unity gets no login
                // callback for it.
                switch (resultCode) {
                    case 4:
                        //获取渠道返回的UserId；Token
                        isLogin = true;
                        sendLoginResult(userId, token, false, true);
                        break;
                    case 5:
                        //登陆失败
                        isLogin = false;
                        Log.d("SuperSYSDK", "登录失败");
                        break;
                }

            }

            @Override
            public void onLogout() {
                isLogin = false;
                //logout success
                sendCallback(CALLBACK_LOGOUT, null);
            }

            @Override
            public void onPayResult(int payCode, String msg) {

                Log.d("SuperSYSDK", "pay result. code:" + payCode + ";msg:" + msg);

                // Turns SDK codes into the codes Unity expects: 10→1, 11→2, 33→3, 34→4. Any other
                // code keeps -1, so Unity receives {"payCode":-1}.
                int code = -1;
                switch (payCode) {
                    case 10:
                        Log.d("SuperSYSDK", "支付成功");
                        code = 1;
                        break;
                    case 11:
                        Log.d("SuperSYSDK", "支付失败");
                        code = 2;
                        break;
                    case 33:
                        Log.d("SuperSYSDK", "支付取消");
                        code = 3;
                        break;
                    case 34:
                        Log.d("SuperSYSDK", "未知错误");
                        code = 4;
                        break;
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("payCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //send payResult to Unity
                sendCallback(CALLBACK_PAY, object.toString());
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
                isLogin = true;
                // Uses the same login callback, with isSwitchAccount true, so Unity can tell a
                // switch from a fresh login.
                sendLoginResult(userId, token, true, true);
            }
        });
    }

    /**
     * 退出SDK
     */
    public void exit() {
        SuperSYSDK.getInstance().exitSDK(new SuperSYExitListener() {
            @Override
            public void onGameExit() {
                // The dialog is built only when the SDK calls onGameExit; the positive button's
                // empty listener just closes the dialog, and setCancelable lets back or an outside
                // tap close it too.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                    }
                });

                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // finish() alone would leave the process alive, so System.exit(0) follows
                        // and ends it.
                        finish();
                        System.exit(0);
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * 调用渠道登录
     */
    public void login() {
        // Calls made while already logged in are ignored, so logout() must run before another
        // login.
        if (isLogin)
            return;

        if (!isInit) {
            Log.d("SuperSYSDK", "未初始化");
            return;
        }

        SuperSYSDK.getInstance().login(this);
    }

    /**
     * 登出
     */
    public void logout() {
        // The flag is cleared before the SDK call; the onLogout callback clears it again and then
        // tells Unity.
        if (isLogin) {
            isLogin = false;
            SuperSYSDK.getInstance().logout();
        }
    }

    /**
     * 上报数据
     */
    public void submitExtraData(String extraJson) {
        // Every key is required: getInt, getString and getLong throw when a key is missing, which
        // drops the whole report without submitting it. Note that roleLevel is read as a string
        // here but as an int in pay.
        UserExtraData extraData = new UserExtraData();
        JSONObject object;
        try {
            object = new JSONObject(extraJson);
            extraData.setDataType(object.getInt("dataType"));
            extraData.setRoleID(object.getString("roleID"));
            extraData.setRoleName(object.getString("roleName"));
            extraData.setRoleLevel(object.getString("roleLevel"));
            extraData.setServerID(object.getInt("serverID"));
            extraData.setServerName(object.getString("serverName"));
            extraData.setMoneyNum(object.getInt("moneyNum"));
            extraData.setRoleCreateTime(object.getLong("roleCreateTime"));
            extraData.setRoleLevelUpTime(object.getLong("roleLevelUpTime"));
            extraData.setVip(object.getString("vip"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("SuperSYSDK", "上报数据参数异常");
            return;
        }

        SuperSYSDK.getInstance().submitExtraData(extraData);
    }

    /**
     * 调用渠道支付
     *
     * @param payJson
     */
    public void pay(String payJson) {

        // A pay request made before login is dropped with only a log line, and Unity gets no pay
        // callback.
        if (!isLogin) {
            Log.d("SuperSYSDK", "尚未登录");
            return;
        }
        Log.d("SuperSYSDK", payJson);
        PayParams payParams = new PayParams();
        JSONObject object;
        // The broad catch also covers exceptions thrown by SuperSYSDK.pay; both reach Unity as a
        // failed pay.
        try {
            object = new JSONObject(payJson);
            payParams.setBuyNum(object.getInt("buyNum"));
            payParams.setCoinNum(object.getInt("coinNum"));
            payParams.setPrice(object.getInt("price"));
            payParams.setProductId(object.getString("productId"));
            payParams.setProductName(object.getString("productName"));
            payParams.setProductDesc(object.getString("productDesc"));
            payParams.setRoleId(object.getString("roleId"));
            payParams.setRoleName(object.getString("roleName"));
            payParams.setRoleLevel(object.getInt("roleLevel"));
            payParams.setServerId(object.getString("serverId"));
            payParams.setServerName(object.getString("serverName"));
            payParams.setVip(object.getString("vip"));
            payParams.setExtension(object.getString("extension"));

            SuperSYSDK.getInstance().pay(this, payParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SuperSYSDK", "支付参数异常");
            // Sends the same payload as SDK code 11 after mapping, so Unity sees a failed pay
            // either way.
            sendCallback(CALLBACK_PAY, "{\"payCode\":2}");
        }

    }

    /**
     * 生命周期关联
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering the listener here gives isInit its only path to true before any login.
        initSDK();
    }

    @Override
    public void onStart() {
        // Each lifecycle forwarder calls the SDK hook first and then the superclass.
        SuperSYSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onRestart() {
        SuperSYSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onPause() {
        SuperSYSDK.getInstance().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        SuperSYSDK.getInstance().onResume();
        super.onResume();

    }

    @Override
    public void onNewIntent(Intent intent) {
        SuperSYSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        SuperSYSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        SuperSYSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the SDK alone decides what back does; the
        // activity is not finished by default.
        SuperSYSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SuperSYSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SuperSYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SuperSYSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void tip(final String tip) {
        // A Toast must be shown on the UI thread, so the call is posted there whichever thread
        // calls tip.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, tip, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void nativeLog(String s) {
        Log.d("SuperSYSDK_LOG_UNITY", s);
    }


    //unity 回调相关
    public void sendCallback(String funName, String message) {
        // null becomes "" so that every callback carries a string argument.
        if (message == null) {
            message = "";
        }

        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, funName, message);

    }

    public void sendLoginResult(String userID, String token, boolean isSwitchAccount, boolean isSuc) {
        // A put that fails leaves a partial object that is still sent. A success looks like
        // {"isSuc":true,"isSwitchAccount":false,"userID":"…","token":"…"}, and a null userID or
        // token leaves its key out, because org.json's put removes a key whose value is null.
        JSONObject object = new JSONObject();
        try {
            object.put("isSuc", isSuc);
            object.put("isSwitchAccount", isSwitchAccount);
            object.put("userID", userID);
            object.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCallback(CALLBACK_LOGIN, object.toString());
    }


}
