/*
 * Login screen that signs a user in either with account and password or through QQ, WeChat or
 * Weibo, then stores the server's account data in SmokingData and loads the smoking history.
 * Password login runs from onClick: it reads the inputs, hashes the password and sends a GET
 * request handled by LoginResponseHandler; saveLoginResult then fills the profile, device,
 * cigarette and today's totals, and finally calls loadData. The static helpers take the activity
 * as an argument and use its package-visible fields (account, counter, tencentAuth), so listener
 * classes in this package can run each step. The "type" intent extra (default 1) decides
 * throughout whether leaving the screen just closes it or opens MainActivity. View tags on the
 * login and Weibo buttons act as busy flags that block a second tap while a request is running.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.moments.SyncApi;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.user.profile.UserProfile;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the WeChat API handle is created and registered once on the first WeChat tap and
     * is reused by later instances of this screen.
     */
    public static IWXAPI wxApi;
    /**
     * This class only ever assigns "" here, so a non-empty value must be set from elsewhere;
     * onResume sends it with pendingWechatState for login and then clears both.
     */
    public static String pendingWechatCode = "";
    public static String pendingWechatState = "";
    TextView topTitle;
    private ImageView backButton;
    private TextView msgText;
    private EditText accountInput;
    private EditText pwdInput;
    TextView loginButton;
    private TextView forgetPwdButton;
    private TextView registerButton;
    private LinearLayout thirdPartyLayout;
    private TextView otherTypeText;
    private ImageView accountIcon;
    private ImageView qqButton;
    private ImageView wechatButton;
    private ImageView weiboButton;
    UserProfile qqUser;
    Oauth2AccessToken weiboToken;
    com.tencent.tauth.Tencent tencentAuth;
    com.tencent.connect.UserInfo qqUserInfo;
    private SsoHandler weiboSsoHandler;
    private AuthInfo weiboAuthInfo;
    UsersAPI weiboUsersApi;
    int pendingState;
    private com.tencent.tauth.IUiListener qqLoginListener;
    RequestListener weiboRequestListener;
    /**
     * Hold "-1" until a login tap copies the inputs; password is then replaced by its md5 hash,
     * and saveLoginResult reads account to build the stored account name.
     */
    String account;
    String password;

    public LoginActivity() {
        this.qqUser = null;
        this.tencentAuth = null;
        this.qqUserInfo = null;
        this.pendingState = -1;
        this.account = "-1";
        this.password = "-1";
        new LoginStatusRunnable(this);
        // The listeners are built once per activity, so every QQ login attempt and every Weibo
        // user lookup reports to the same objects.
        this.qqLoginListener = new LoginAuthCallback(this);
        this.weiboRequestListener = new WeiboUserInfoListener(this);
    }

    static void requestSmokeData(LoginActivity activity, int page, int pageSize) {
        activity.loadData(page, 20);
    }

    /**
     * Stores the profile, device, cigarette and today's data returned by the login call,
     * then loads the smoking history.
     */
    static void saveLoginResult(LoginActivity activity, String response) {
        // Everything is reset before writing, so no value from a previously logged-in account
        // survives; each section below is saved with its own save call.
        SmokingData.resetAll();
        SmokingData.getUserInfo().setToken(JsonHelper.getString(response, "token", null));
        // Status 1 marks the user as logged in, next to the token returned by the server.
        SmokingData.getUserInfo().setLoginStatus(1);
        // The stored account is always the trimmed input prefixed with 86, whatever the language
        // setting.
        SmokingData.getUserInfo().setAccount("86" + activity.account.trim());
        // A missing section falls back to an empty JSONObject, so the opt reads below return their
        // defaults (-1, "" or 0) instead of throwing.
        JSONObject profile = JsonHelper.getJSONObject(response, "profile", new JSONObject());
        JSONObject user = JsonHelper.getJSONObject(response, "user", new JSONObject());
        JSONObject device = JsonHelper.getJSONObject(response, "chdevice", new JSONObject());
        JSONObject cigarette = JsonHelper.getJSONObject(response, "cigaretteData", new JSONObject());
        JSONObject today = JsonHelper.getJSONObject(response, "todayData", new JSONObject());
        SmokingData.getUserInfo().setUuid(user.optString("uuid", ""));
        SmokingData.getUserInfo().setAge(profile.optInt("age"));
        SmokingData.getUserInfo().setBrandBarcode(profile.optString("cbBarcode", "-1"));
        SmokingData.getUserInfo().setCloseAlert(profile.optInt("closeAlert", -1));
        SmokingData.getUserInfo().setClosePush(profile.optInt("closePush", -1));
        SmokingData.getUserInfo().setDayAmount(profile.optInt("dayAmount", -1));
        SmokingData.getUserInfo().setSex(profile.optInt("sex", -1));
        SmokingData.getUserInfo().setSmoked(profile.optInt("smoked", -1));
        SmokingData.getUserInfo().setNickName(profile.optString("nickName", ""));
        SmokingData.getUserInfo().setHeadImg(profile.optString("headImg", ""));
        SmokingData.getUserInfo().setWords(profile.optString("words", ""));
        SmokingData.getUserInfo().setBirthday(profile.optInt("birthday", -1));
        SmokingData.getUserInfo().setUserUid(profile.optString("userUid", ""));
        SmokingData.saveUserInfo();
        SmokingData.getChDevice().setMac(device.optString("mac", "-1"));
        SmokingData.getChDevice().setFilter(device.optInt("filter", -1));
        SmokingData.getChDevice().setBattery(device.optInt("battery", -1));
        SmokingData.getChDevice().setFirstTime(device.optInt("firstTime", -1));
        SmokingData.getChDevice().setSyncTime(device.optInt("syncTime", -1));
        SmokingData.saveChDevice();
        AppUtils.logInfo(new StringBuilder(String.valueOf(device.optInt("firstTime", -1)))
                .append("-->\n").append(device.toString()).toString());
        SmokingData.getCigaretteData().setCo(cigarette.optInt("co", -1));
        SmokingData.getCigaretteData().setTar(cigarette.optInt("tar", -1));
        SmokingData.getCigaretteData().setNicotine(cigarette.optInt("nicotine", -1));
        SmokingData.getCigaretteData().setPrice(cigarette.optInt("price", -1));
        SmokingData.saveCigaretteData();
        // The date text is built as year-month-day from todayData; when those fields are missing
        // the code defaults put the date decades in the past, so the age check below fails.
        Date date = AppUtils.parseDate(new StringBuilder(String.valueOf(today.optInt("timeYear", 1970)))
                .append("-").append(today.optInt("timeMonth", 1)).append("-").append(today.optInt("timeDay", 1))
                .toString());
        // Today's data is only kept when it is less than a day old
        if (System.currentTimeMillis() - date.getTime() < 86400000L) {
            // The difference is in milliseconds and 86400000 is 24 hours: a record whose parsed
            // date lies 30 hours back is skipped, and the totals keep whatever resetAll left.
            SmokingData.getTotals().setSmokeAmount(today.optInt("smokeAmount", 0));
            SmokingData.getTotals().setFilterCo(today.optInt("filterCo", 0));
            SmokingData.getTotals().setFilterNicotine(today.optInt("filterNicotine", 0));
            SmokingData.getTotals().setFilterTar(today.optInt("filterTar", 0));
            SmokingData.getTotals().setSmokeCo(today.optInt("smokeCo", 0));
            SmokingData.getTotals().setSmokeNicotine(today.optInt("smokeNicotine", 0));
            SmokingData.getTotals().setSmokeTar(today.optInt("smokeTar", 0));
            SmokingData.getTotals().setSmokeTimes(today.optInt("smokeTimes", 0));
            SmokingData.getTotals().setTimeDay(today.optInt("timeDay", 1970));
            SmokingData.getTotals().setTimeMonth(today.optInt("timeMonth", 1));
            SmokingData.getTotals().setTimeYear(today.optInt("timeYear", 1));
            // Accepted totals are also written to the local database, not only to SmokingData.
            com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase.updateTodaySmokeData(SmokingData.getTotals());
        }
        // History loading starts at the page held in counter, 20 records per page.
        activity.loadData(activity.counter, 20);
    }

    /**
     * Posts the paging parameters to the all-data endpoint; LoginSmokeInfoHandler is given the
     * page number so it knows which page the response belongs to.
     */
    final void loadData(int page, int pageSize) {
        AppUtils.getHttpClient(this)
                .post("https://api.example/ch/smokedata/all_data.action",
                RequestParams.buildPagedParams(page, pageSize), new LoginSmokeInfoHandler(this, page));
    }

    /**
     * Runs only when a QQ session exists and is valid; otherwise nothing is requested. The profile
     * answer goes to QqLoginListener.
     */
    static void requestQqUserInfo(LoginActivity activity) {
        if (activity.tencentAuth != null && activity.tencentAuth.isSessionValid()) {
            QqLoginListener listener = new QqLoginListener(activity);
            activity.qqUserInfo = new com.tencent.connect.UserInfo(activity, activity.tencentAuth.getQQToken());
            activity.qqUserInfo.getUserInfo(listener);
        }
    }

    static void requestUserData(LoginActivity activity) {
        // Syncs the store data, with LoginSyncCallback receiving the outcome.
        SyncApi.syncStoreData(activity, new LoginSyncCallback(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        this.thirdPartyLayout = (LinearLayout) findViewById(R.id.login_ll_via);
        this.topTitle = (TextView) findViewById(R.id.login_tv_top);
        this.backButton = (ImageView) findViewById(R.id.login_iv_back);
        this.msgText = (TextView) findViewById(R.id.login_tv_msg);
        this.accountInput = (EditText) findViewById(R.id.login_et_account);
        this.pwdInput = (EditText) findViewById(R.id.login_et_pwd);
        this.loginButton = (TextView) findViewById(R.id.login_tv_login);
        this.registerButton = (TextView) findViewById(R.id.login_tv_register);
        this.forgetPwdButton = (TextView) findViewById(R.id.login_tv_forgetpwd);
        this.otherTypeText = (TextView) findViewById(R.id.login_tv_othertype);
        this.accountIcon = (ImageView) findViewById(R.id.login_iv_icon_account);
        this.qqButton = (ImageView) findViewById(R.id.login_iv_qq);
        this.wechatButton = (ImageView) findViewById(R.id.login_iv_wechat);
        this.weiboButton = (ImageView) findViewById(R.id.login_iv_weibo);
        // Every text view and input uses the app's shared typeface.
        this.topTitle.setTypeface(SmokingData.getTypeface());
        this.msgText.setTypeface(SmokingData.getTypeface());
        this.loginButton.setTypeface(SmokingData.getTypeface());
        this.registerButton.setTypeface(SmokingData.getTypeface());
        this.forgetPwdButton.setTypeface(SmokingData.getTypeface());
        this.accountInput.setTypeface(SmokingData.getTypeface());
        this.pwdInput.setTypeface(SmokingData.getTypeface());
        this.otherTypeText.setTypeface(SmokingData.getTypeface());
        // Outside the Chinese locale the account is an email address, the forgot-password button
        // is hidden but keeps its space (INVISIBLE), and the third-party login row is removed from
        // the layout (GONE).
        if (!SmokingData.isZhLanguage(this)) {
            this.forgetPwdButton.setVisibility(View.INVISIBLE);
            this.accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            this.accountIcon.setImageResource(R.drawable.login_icon_email);
            this.thirdPartyLayout.setVisibility(View.GONE);
        }
        // Type 1 shows a close icon and type 2 a back arrow; the same value picks the exit
        // behaviour in onClick and onActivityResult.
        switch (getIntent().getIntExtra("type", 1)) {
            case 1:
                this.backButton.setImageResource(R.drawable.common_close_white);
                break;
            case 2:
                this.backButton.setImageResource(R.drawable.common_back_3);
                break;
            default:
                break;
        }
        this.backButton.setOnClickListener(this);
        this.accountInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));
        this.pwdInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        this.loginButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.forgetPwdButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.weiboButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key always just finishes with the slide-down animation, whatever
            // the type extra says.
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login_iv_back:
                switch (getIntent().getIntExtra("type", 1)) {
                    // Type 1 closes this screen; type 2 opens MainActivity before finishing so the
                    // user lands on the main screen.
                    case 1:
                        finish();
                        overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
                        break;
                    case 2:
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.login_tv_login:
                // The tag is a busy flag: 1 means idle and 2 means a login is in progress. It is
                // set to 2 first, so repeated taps do nothing until it is restored.
                if (Integer.parseInt("" + view.getTag()) == 1) {
                    view.setTag(Integer.valueOf(2));
                    showMessage("", 5000);
                    this.account = this.accountInput.getText().toString();
                    this.password = this.pwdInput.getText().toString();
                    // Empty or whitespace-only input stops here: a toast is shown, the loading
                    // indicator is hidden and the tag goes back to 1 so the user can try again.
                    if (this.account == null || this.account.trim().length() == 0 || this.password == null || this.password.trim().length() == 0) {
                        Toast.makeText(this, getResources().getString(R.string.login_info_null), Toast.LENGTH_SHORT).show();
                        dismissLoading();
                        this.loginButton.setTag(Integer.valueOf(1));
                        return;
                    }
                    try {
                        String accountParam;
                        // In the Chinese locale the account is prefixed with 86; otherwise it is
                        // sent as typed.
                        if (SmokingData.isZhLanguage(this)) {
                            accountParam = "86" + this.account;
                        } else {
                            accountParam = "" + this.account;
                        }
                        // From here on the password field holds the md5 hash, which goes into the
                        // query string without URL encoding; only the account is encoded as UTF-8.
                        this.password = AppUtils.md5String(this.password);
                        AppUtils.getHttpClient(this)
                                .get(MessageFormat.format("https://api.example/ch/user/login.action?device=YGH123412ERD45IJK5&version=1.0.3&d_type=1&safe_code=YOUR_SAFE_CODE&account={0}&pwd={1}",
                                URLEncoder.encode(accountParam, "UTF-8"), this.password), new LoginResponseHandler(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.login_tv_register:
                // The registration screen is chosen by language. The request code (1001 or 2001)
                // follows the type extra, while onActivityResult looks only at resultCode 1002.
                if (SmokingData.isZhLanguage(this)) {
                    intent = new Intent(this, RegisterActivity.class);
                } else {
                    intent = new Intent(this, RegisterByAccountActivity.class);
                }
                switch (getIntent().getIntExtra("type", 1)) {
                    case 1:
                        startActivityForResult(intent, 1001);
                        break;
                    case 2:
                        startActivityForResult(intent, 2001);
                        break;
                    default:
                        break;
                }
                overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
                break;
            case R.id.login_tv_forgetpwd:
                startActivity(new Intent(this, ForgetActivity.class));
                overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
                break;
            case R.id.login_iv_qq:
                // A QQ login opens the loading indicator, creates the Tencent instance only once
                // and starts a new UserProfile for each attempt.
                showMessage(null, 5000);
                if (this.tencentAuth == null) {
                    this.tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                }
                this.qqUser = new UserProfile();
                // With a valid session the user is logged out first, so login always starts a
                // fresh authorization; both branches use the same qqLoginListener.
                if (this.tencentAuth.isSessionValid()) {
                    this.tencentAuth.logout(this);
                    this.tencentAuth.login(this, "all", this.qqLoginListener);
                    AppUtils.logInfo("FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                    return;
                }
                this.tencentAuth.login(this, "all", this.qqLoginListener);
                AppUtils.logInfo("FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                break;
            case R.id.login_iv_wechat:
                showMessage("", 5000);
                // The WeChat request asks for the user-info scope with a fixed state and does not
                // wait for an answer; onResume handles a code found in pendingWechatCode.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "ich_login";
                wxApi.sendReq(req);
                break;
            case R.id.login_iv_weibo:
                // The Weibo tag is compared as text: "1" means idle, and after setTag(Integer 2)
                // its toString gives "2", which onActivityResult checks to forward the SSO result.
                if (this.weiboButton.getTag().toString().equals("1")) {
                    showMessage("", 5000);
                    // The AuthInfo and SsoHandler are created on the first tap and reused, so
                    // authorizeCallBack later reaches the handler that started the authorization.
                    if (this.weiboAuthInfo == null) {
                        this.weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.example/ch/thirdparty/weibo_oauth2_redirect.action", "");
                        this.weiboSsoHandler = new SsoHandler(this, this.weiboAuthInfo);
                    }
                    this.weiboButton.setTag(Integer.valueOf(2));
                    this.weiboSsoHandler.authorizeClientSso(new WeiboLoginListener(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.logInfo("onActivityResult-->" + requestCode + " // " + resultCode + " // " + data);
        // Result code 1002 from the registration screen means the user is done, so login is left
        // as well, following the same type rules as the back button.
        if (resultCode == 1002) {
            switch (getIntent().getIntExtra("type", 1)) {
                case 1:
                    finish();
                    overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
                    break;
                case 2:
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;
                default:
                    break;
            }
        } else if (this.weiboButton.getTag().toString().equals("2")) {
            this.weiboButton.setTag(Integer.valueOf(1));
            showMessage("", 5000);
            this.weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume, so analytics sees the session pause.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.logInfo("onResume-->" + getIntent().getIntExtra("type", 0));
        // A WeChat code left for this screen is exchanged when it comes back to the foreground;
        // both fields are cleared after dispatch, so a later resume does not send it again.
        if (!pendingWechatCode.equals("")) {
            AppUtils.logInfo("onResume--> pending WeChat login");
            showMessage("", 5000);
            SyncApi.loginWechat(this, pendingWechatCode, pendingWechatState, new WechatLoginCallback(this));
            pendingWechatCode = "";
            pendingWechatState = "";
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Copies the QQ token, expiry and openid into qqUser and the Tencent session. A missing key
     * makes getString throw, and the outer catch stops the method, leaving later fields unset.
     */
    public final void onQqTokenReceived(JSONObject json) {
        try {
            String accessToken = json.getString("access_token");
            String expiresIn = json.getString("expires_in");
            String openId = json.getString("openid");
            this.qqUser.setAccessToken(accessToken);
            try {
                // A non-numeric expires_in falls back to the fixed value 7776000.
                this.qqUser.setExpiresIn(Integer.parseInt(expiresIn));
            } catch (NumberFormatException e) {
                this.qqUser.setExpiresIn(7776000);
            }
            this.qqUser.setOpenId(openId);
            // The Tencent session gets the token only when all three values are non-empty, while
            // qqUser stores them in any case.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                this.tencentAuth.setAccessToken(accessToken, expiresIn);
                this.tencentAuth.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }
}
