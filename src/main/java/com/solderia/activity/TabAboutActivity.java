/*
 * An activity for the about tab: it makes its rows and buttons click targets, switches between the
 * login, register and logout controls based on the stored "user_code", and checks a JSON version
 * manifest on background threads. Two runnables fetch the same manifest: versionNew only toggles
 * the update badge through runOnUiThread, while versionRunnable fills the version dialog and posts
 * WHAT_VERSION or WHAT_NO_VERSION to the handler. Logout runs on a worker thread that stores the
 * server reply in the shared json field and then posts WHAT_SEND_USERID, so the handler reads json
 * only after that message. onResume may also show a non-cancelable dialog driven by preference
 * flags.
 */
package com.solderia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solderia.api.ExitApplication;
import com.solderia.app.Config;
import com.solderia.httpservice.UserHttpService;
import com.solderia.widget.CustomDialog;
import com.prilazo.utillibrary.SharedPreferencesUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：关于
 */
public class TabAboutActivity extends Activity implements View.OnClickListener {
    /**
     * 更新版本
     */
    private static final int WHAT_VERSION = 1;
    /**
     * Posted when the manifest's versionCode is not greater than the installed versionCode.
     */
    private static final int WHAT_NO_VERSION = 2;
    /**
     * 判断是否退出登录
     */
    private static final int WHAT_SEND_USERID = 3;
    /**
     * Time of the last back press that showed the toast; it starts at zero, so the first press
     * always falls outside the 2000 ms window.
     */
    private long mExitTime;
    /**
     * Posted by the manual version check or the logout worker when any exception is thrown.
     */
    private static final int WHAT_EXCE = -1;
    private Toast toast;
    private LinearLayout layout_state, layout_update, layout_help, layout_share;
    private Button login;
    private Button exitLogin;
    private String user_code;
    private static int w_Exit = 3;
    private CustomDialog versionWindow;
    private CustomDialog overdueWindow;
    private TextView tv_about_register_user;
    private ImageView iv_update_new;
    private UserHttpService mHttpService;
    /**
     * Written by the logout worker and read by the handler on WHAT_SEND_USERID; the message is
     * sent only after the assignment.
     */
    private JSONObject json;
    private TextView tv_yq_num;
    private Button btn_hl, btn_ck;

    /**
     * Created with the no-argument constructor during activity construction, so handleMessage runs
     * on the main thread, where dialogs and toasts can be touched; each message code maps to one
     * UI action.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_VERSION) {
                if (!versionWindow.isShowing()) {
                    versionWindow.show();
                }
            } else if (msg.what == WHAT_NO_VERSION) {
                Toast.makeText(TabAboutActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
            } else if (msg.what == WHAT_SEND_USERID) {
                try {
                    // A status of 0 keeps the stored login and shows a toast; any other status
                    // clears the session keys, resets the flags and refreshes the screen. A
                    // missing "status" throws JSONException, which is only printed.
                    if (json.getInt("status") == 0) {
                        Toast.makeText(TabAboutActivity.this, "网络异常,请稍后再试!", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferencesUtil.remove(getApplicationContext(), "user_code");
                        SharedPreferencesUtil.remove(getApplicationContext(), "card_id");
                        SharedPreferencesUtil.remove(getApplicationContext(), "htbhs");
                        SharedPreferencesUtil.remove(getApplicationContext(), "id");
                        SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
                        SharedPreferencesUtil.putInt(getApplicationContext(), "yqMP", 0);
                        SharedPreferencesUtil.putString(getApplicationContext(), "yhkr", "");
                        // onResume rereads "user_code", which was just removed, so the login and
                        // register controls show and logout hides; it also restarts versionNew.
                        onResume();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == WHAT_EXCE) {
                Toast.makeText(TabAboutActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Registers the activity with the ExitApplication singleton, the same object whose exit()
        // the double back press calls.
        ExitApplication.getInstance().addActivity(this);
        init();
    }

    /**
     * 再按一次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The toast is built once and reused, so the second press can cancel the same instance
        // that the first press showed.
        if (toast == null) {
            toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 is
            // 1500 ms later, at most 2000, so the app exits; a press at 12500 would instead show
            // the toast again and restart the window. Returning true consumes the back key in both
            // cases.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast.show();
                mExitTime = System.currentTimeMillis();
            } else {
                toast.cancel();
                ExitApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the views and click targets, and builds the version dialog before starting versionNew;
     * the dialog must exist before intiVersionWindow looks up views inside it.
     */
    private void init() {
        layout_state = (LinearLayout) findViewById(R.id.about_layout_state);
        layout_update = (LinearLayout) findViewById(R.id.about_layout_update);
        layout_help = (LinearLayout) findViewById(R.id.about_layout_help);
        layout_share = (LinearLayout) findViewById(R.id.about_layout_share);
        iv_update_new = (ImageView) findViewById(R.id.iv_update_new);
        login = (Button) findViewById(R.id.btn_about_login);
        exitLogin = (Button) findViewById(R.id.btn_exit_login);

        layout_state.setOnClickListener(this);
        layout_update.setOnClickListener(this);
        layout_help.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        login.setOnClickListener(this);
        exitLogin.setOnClickListener(this);

        tv_about_register_user = (TextView) findViewById(R.id.tv_about_register_user);
        tv_about_register_user.setOnClickListener(this);
        // Built once here; intiVersionWindow rebinds its texts and buttons every time a newer
        // version is found.
        versionWindow = new CustomDialog(this, 250, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.version_update, R.style.Theme_dialog);
        // onResume starts this runnable again, so the badge check runs on creation and on every
        // return to the activity.
        new Thread(versionNew).start();
    }

    @Override
    protected void onResume() {
        // The overdue dialog appears only when yqMP is nonzero and LoginYqMp equals 1; both of its
        // buttons set LoginYqMp to 0, so the next resume does not show it again.
        if (SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") != 0 && SharedPreferencesUtil.getInt(getApplicationContext(), "LoginYqMp") == 1) {
            overdueWindow = new CustomDialog(250, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.overdue_dialog, R.style.Theme_dialog, this);
            overdueWindow.setCancelable(false);
            tv_yq_num = (TextView) overdueWindow.findViewById(R.id.tv_yq_num);
            btn_hl = (Button) overdueWindow.findViewById(R.id.btn_hl);
            btn_ck = (Button) overdueWindow.findViewById(R.id.btn_ck);

            // Appending "" turns the int into a string, so setText takes a CharSequence and not a
            // resource id.
            tv_yq_num.setText(SharedPreferencesUtil.getInt(getApplicationContext(), "yqMP") + "");
            btn_hl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
                    overdueWindow.dismiss();
                }
            });

            btn_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike btn_hl, this button also opens the overdue detail screen with type
                    // "ZC".
                    overdueWindow.dismiss();
                    SharedPreferencesUtil.putInt(getApplicationContext(), "LoginYqMp", 0);
                    startActivity(new Intent(TabAboutActivity.this, PersonalOverdueDelActivity.class).putExtra("type", "ZC"));
                }
            });
            overdueWindow.show();
        }

        user_code = SharedPreferencesUtil.getString(getApplicationContext(), "user_code");
        // An empty user_code means logged out: login and register are visible and logout is gone;
        // otherwise it is the reverse.
        if (user_code.equals("") || user_code == null) {
            login.setVisibility(View.VISIBLE);
            tv_about_register_user.setVisibility(View.VISIBLE);
            exitLogin.setVisibility(View.GONE);
        } else {
            login.setVisibility(View.GONE);
            tv_about_register_user.setVisibility(View.GONE);
            exitLogin.setVisibility(View.VISIBLE);
        }
        new Thread(versionNew).start();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_layout_state:
                //隐私声明
                startActivity(new Intent(TabAboutActivity.this, PrivacyStatementActivity.class));
                break;
            // A manual check: unlike versionNew, it reports its result with a toast or the update
            // dialog.
            case R.id.about_layout_update:
                // 开启线程
                new Thread(versionRunnable).start();
                break;
            case R.id.about_layout_help:
                //帮助
                startActivity(new Intent(TabAboutActivity.this, AboutInfoActivity.class));
                break;
            case R.id.about_layout_share:
                //分享
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                // The link uses the same Config.server() prefix as the version manifest.
                intent.putExtra(Intent.EXTRA_TEXT, "示例手机客户端安卓版下载地址：" + Config.server() + "apk/NC_gjj.apk "
                        + "\n（由于微信平台不支持链接及扫描下载外部应用，微信用户请复制地址至外部浏览器下载。）");
                startActivity(Intent.createChooser(intent, getTitle()));
                break;
            case R.id.btn_exit_login:
                //退出登录
                backUserid(SharedPreferencesUtil.getString(getApplicationContext(), "id"));
                break;
            case R.id.btn_about_login:
                Intent intent2 = new Intent();
                // Passes the tab title to LoginActivity as "itemText".
                intent2.putExtra("itemText", getResources().getString(R.string.tabhost_about));
                intent2.setClass(this, LoginActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_about_register_user:
                //用户注册
                startActivity(new Intent(this, RegisterUserActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Fills the dialog from the manifest's "Version" and "versionDesc"; if either key is missing,
     * the content text is cleared. The listeners capture shimeiJO, so the download uses this
     * manifest's apkName.
     */
    private void intiVersionWindow(final JSONObject shimeiJO) {
        versionWindow.setCancelable(false);
        final Button btn_update = (Button) versionWindow.findViewById(R.id.btn_update);
        Button btn_ignore = (Button) versionWindow.findViewById(R.id.btn_ignore);
        final TextView txt_version = (TextView) versionWindow.findViewById(R.id.txt_version);
        final TextView txt_content = (TextView) versionWindow.findViewById(R.id.txt_content);
        try {
            txt_version.setText("新版本号：" + shimeiJO.getString("Version"));
            txt_content.setText(shimeiJO.getString("versionDesc"));
        } catch (JSONException e1) {
            txt_content.setText("");
        }

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionWindow.dismiss();
                try {
                    //注销app
                    if (!SharedPreferencesUtil.getString(getApplicationContext(), "id").equals("") && SharedPreferencesUtil.getString(getApplicationContext(), "id") != null) {
                        backUserid(SharedPreferencesUtil.getString(getApplicationContext(), "id"));
                    }
                    // Example: apkName "app2" gives the server prefix plus "apk/app2.apk", opened
                    // with ACTION_VIEW. A missing apkName throws JSONException, and nothing opens.
                    Uri uri = Uri.parse(Config.server() + "apk/" + shimeiJO.getString("apkName") + ".apk");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (JSONException e) {
                }
            }
        });

        btn_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionWindow.dismiss();
            }
        });
    }

    /**
     * 版本更新线程
     */
    private Runnable versionRunnable = new Runnable() {
        @Override
        public void run() {
            PackageManager manager = TabAboutActivity.this.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                int versionCode = info.versionCode;
                // The same manifest URL that versionNew reads.
                HttpGet htttGet = new HttpGet(Config.server() + "apk/NC_gjj.json");
                htttGet.addHeader("Content-Type", "application/json");
                htttGet.addHeader("charset", "UTF-8");
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(htttGet);
                // Only a 200 reply is parsed; other statuses post no message.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String shimei = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    JSONObject shimeiJO = new JSONObject(shimei);
                    // Example: a manifest versionCode of 12 against an installed 11 leads to the
                    // dialog; 11 against 11 posts WHAT_NO_VERSION and the "already latest" toast.
                    if (shimeiJO.getInt("versionCode") > versionCode) {
                        // 可以更新
                        Looper.prepare();
                        // The dialog's views are filled on this worker thread, while show() runs
                        // on the main thread through WHAT_VERSION.
                        intiVersionWindow(shimeiJO);
                        handler.sendEmptyMessage(TabAboutActivity.WHAT_VERSION);
                    } else {
                        // 无可更新
                        handler.sendEmptyMessage(TabAboutActivity.WHAT_NO_VERSION);
                    }
                }
                // Releases the connections of the client that was created for this one check.
                httpclient.getConnectionManager().shutdown();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed package lookup, network error or bad JSON all lead to the same
                // network-error toast.
                handler.sendEmptyMessage(WHAT_EXCE);
            }
        }
    };
    /**
     * 最新版本显示线程
     */
    private Runnable versionNew = new Runnable() {

        @Override
        public void run() {
            PackageManager manager = TabAboutActivity.this.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                int versionCode = info.versionCode;
                HttpGet htttGet = new HttpGet(Config.server() + "apk/NC_gjj.json");
                htttGet.addHeader("Content-Type", "application/json");
                htttGet.addHeader("charset", "UTF-8");
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse httpResponse = httpclient.execute(htttGet);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String shimei = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                    JSONObject shimeiJO = new JSONObject(shimei);
                    System.out.println("himeiJO.getInt(versionCode)=" + shimeiJO.getInt("versionCode"));
                    // Computed on the worker and declared final so the UI runnable can capture it;
                    // only the view change runs on the main thread.
                    final boolean newer = shimeiJO.getInt("versionCode") > versionCode;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // INVISIBLE hides the badge but keeps its layout space.
                            iv_update_new.setVisibility(newer ? View.VISIBLE : View.INVISIBLE);
                        }
                    });
                }
                httpclient.getConnectionManager().shutdown();
            } catch (Exception e) {
                // Failures here are only printed, and the badge keeps its previous visibility.
                e.printStackTrace();
            }
        }
    };

    private void backUserid(final String userid) {
        // A new service instance is made for each logout request.
        mHttpService = new UserHttpService(this);
        //启动线程开始执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在这里执行长耗时方法
                try {
                    //请求服务器返回数据
                    json = mHttpService.backUserid(userid);
                    // Sent after json is assigned, so the handler sees this reply.
                    handler.sendEmptyMessage(WHAT_SEND_USERID);
                } catch (Exception e) {
                    // Any exception gives the generic network toast, and json keeps its previous
                    // value.
                    handler.sendEmptyMessage(WHAT_EXCE);
                }
            }
        }).start();
    }
}
