/*
 * Login screen for the worker role: it restores saved credentials, checks typed ones, sends them
 * with the latest location and device id through APIConnection, and routes the user on the
 * server's login reply. Location updates write coordinates and province/city into static Contacts
 * fields, and login() reads those fields when it builds the request, so a login sent before the
 * first fix carries whatever they already held. A successful reply fills BaseApplication and
 * Contacts from APIConnection.user_info and saves the name, the password and a loginOut flag to
 * shared preferences. initData reads these on the next start to log in automatically.
 */
package com.valnevan.xiaogong.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.basecode.utils.KeyboardUtil;
import com.basecode.utils.NetworkUtils;
import com.basecode.utils.SharepreferenceUtil;
import com.basecode.utils.TelephoneUtil;
import com.basecode.utils.ToastUtil;
import com.basecode.utils.Tools;
import com.creativearmy.sdk.APIConnection;
import com.creativearmy.sdk.JSONObject;
import com.valnevan.xiaogong.R;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.application.BaseApplication;
import com.valnevan.xiaogong.base.BaseActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LoginActivity extends BaseActivity implements TencentLocationListener {
    @BindView(R.id.username_edt)
    EditText userNameEdt;               //用户名编辑框
    @BindView(R.id.password_edt)
    EditText pwdEdt;                    //密码编辑框
    @BindView(R.id.login_button)
    Button loginBtn;                    //登录按钮
    @BindView(R.id.cancle_user_pwd)
    ImageView canclePwd;                //密码清除按钮
    @BindView(R.id.register_tv)
    TextView registerTv;                //注册按钮
    @BindView(R.id.reset_tv)
    TextView resetTv;                   //重置密码
    @BindView(R.id.service_tv)
    TextView serviceTv;                 //服务协议
    @BindView(R.id.cancle_user_name)
    ImageView cancleUserName;           //清除用户名按钮
    /**
     * Kept in a field so onDestroy can remove this activity as a listener after initView has
     * registered it.
     */
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    @Override
    protected void initContentView() {
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes at once and
        // returns before the layout is set or any view is bound.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //被带到前台时直接关闭
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        //运行时申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only index 0, coarse location, has its grant checked; when it is missing, all three
            // permissions are requested together with request code 0.
            String[] mPermissionList = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if ((checkSelfPermission(mPermissionList[0]) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(mPermissionList, 0);
            }
        }
    }

    @Override
    protected void initView() {
        // The button starts unselected and unclickable; the username watcher switches both on once
        // the name field has text.
        loginBtn.setSelected(false);
        loginBtn.setClickable(false);
        locationManager = TencentLocationManager.getInstance(this);

        locationRequest = TencentLocationRequest.create();
        // Asks for a fix every 5000 ms at admin-area level, so province and city are filled, with
        // cached fixes disallowed; results arrive in onLocationChanged until onDestroy removes the
        // listener.
        locationRequest.setInterval(5000);
        locationRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        locationRequest.setAllowCache(false);
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    protected void initData() {
        String userName = SharepreferenceUtil.getSharePreString(this, BaseApplication.sharePreName, "login_name", "");
        String pwd = SharepreferenceUtil.getSharePreString(this, BaseApplication.sharePreName, "login_pwd", "");
        // loginOut defaults to "false", so a missing key counts as not logged out. Example: a
        // saved name and password with no loginOut key fill both fields and call login() at once,
        // while loginOut "true" fills them and sends nothing.
        String loginOut = SharepreferenceUtil.getSharePreString(this, BaseApplication.sharePreName, "loginOut", "false");
        // Both saved values must be non-empty, otherwise the fields stay blank and no request is
        // sent.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            userNameEdt.setText(userName);
            userNameEdt.setSelection(userName.length());
            pwdEdt.setText(pwd);
            if ("false".equals(loginOut)) {
                login(userName, pwd);
            }
        }
    }

    @Override
    protected void initListener() {
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,ForgetPwdActivity.class));
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,RegisterActivty.class));
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure is toasted: network, empty
                // name, empty password, phone format plus exactly 11 characters, then a password
                // length of 6 to 18 with Tools.isChinese false. Example: a 10-digit name stops at
                // the phone check, and password "abc12" (5 characters) stops at the length check.
                String userName = userNameEdt.getText().toString();
                String pwd = pwdEdt.getText().toString();
                if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                    ToastUtil.showToast(LoginActivity.this,"请检查网络连接状态");
                } else if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showToast(LoginActivity.this,"请输入用户名");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(LoginActivity.this,"请输入密码");
                }else if(!Tools.isMobileNO(userName)||userName.length()!=11){
                    ToastUtil.showToast(LoginActivity.this,"请输入正确的手机号");
                }else if (pwd.length() < 6 || pwd.length() > 18 || Tools.isChinese(pwd)) {
                    ToastUtil.showToast(LoginActivity.this,"密码长度介于6-18之间，且只能由数字或字母组成");
                } else {
                    login(userName, pwd);
                    // The keyboard is hidden only after the request has been handed to login().
                    KeyboardUtil.keyboardHide(LoginActivity.this);
                }
            }
        });

        userNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whether the login button is enabled depends only on the username field; an empty
                // password is caught later, in the click handler.
                if(s.toString().length()>0){
                    loginBtn.setSelected(true);
                    loginBtn.setClickable(true);
                    cancleUserName.setVisibility(View.VISIBLE);
                }else{
                    cancleUserName.setVisibility(View.GONE);
                    loginBtn.setSelected(false);
                    loginBtn.setClickable(false);
                }
            }
        });
        pwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the password field holds text.
                if(s.toString().length()>0){
                    canclePwd.setVisibility(View.VISIBLE);
                }else{
                    canclePwd.setVisibility(View.GONE);
                }
            }
        });
        cancleUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the username watcher, which hides this icon and
                // disables the login button; focus then returns to the field with the cursor at
                // the start.
                userNameEdt.setText("");
                userNameEdt.setFocusable(true);
                userNameEdt.setFocusableInTouchMode(true);
                userNameEdt.requestFocus();
                userNameEdt.requestFocusFromTouch();
                userNameEdt.setSelection(0);
            }
        });
        canclePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the password watcher, which hides this icon, before focus returns
                // to the empty field.
                pwdEdt.setText("");
                pwdEdt.setFocusable(true);
                pwdEdt.setFocusableInTouchMode(true);
                pwdEdt.requestFocus();
                pwdEdt.requestFocusFromTouch();
                pwdEdt.setSelection(0);
            }
        });
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProtocolActiviy();
            }
        });

    }


    @Override
    protected void setHandlerMessage(JSONObject msg) {
        // Only replies with obj "person" and act "login" are handled; every other message passes
        // through untouched.
        if (msg.optString("obj").equals("person") && msg.optString("act").equals("login")) {
            if ("success".equals(msg.optString("status"))) {
                // On success the profile is read from APIConnection.user_info and copied into the
                // static holders BaseApplication.personId and the Contacts fields.
                BaseApplication.personId = APIConnection.user_info.optString("_id");
                Contacts.userFid=APIConnection.user_info.optString("head_fid");
                Contacts.userAge=APIConnection.user_info.optString("work_age");
                Contacts.ID=APIConnection.user_info.optString("ID");
                Contacts.name=APIConnection.user_info.optString("display_name");
                // Writing loginOut "false" makes the next initData log in automatically with the
                // credentials saved just below.
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "loginOut", "false");
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "personId", BaseApplication.personId);
                // Saves the current field text; for an automatic login this is the same text that
                // initData placed there.
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_name", userNameEdt.getText().toString());
                SharepreferenceUtil.putSharePreStr(this, BaseApplication.sharePreName, "login_pwd",pwdEdt.getText().toString());
                // Sets the push alias to the person id, with sequence number 1.
                JPushInterface.setAlias(this, 1, BaseApplication.personId);
                // need_complete "true" opens SelectCityActivity and leaves this activity on the
                // stack; any other value opens MainActivity, shows a toast and finishes this
                // screen.
                if ("true".equals(msg.optString("need_complete"))) {
                    //未完善资料
                    startActivity(new Intent(LoginActivity.this, SelectCityActivity.class));
                } else {
                    //完善了资料
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    ToastUtil.showToast(this,"登录成功");
                    finish();
                }
            } else {
                // On failure the server's ustr text is shown as it stands.
                ToastUtil.showToast(this,msg.optString("ustr"));
            }
        }
    }

    /**
     * 登录
     * @param username
     * @param password
     */
    private void login(String username, String password) {
        try {
            // The request carries the credentials, the fixed role "worker", the app version, the
            // device IMEI and the last location from Contacts. credentialx receives the object
            // before connect() is called. Any exception while building or sending is printed and
            // not rethrown.
            JSONObject json = new JSONObject();
            json.put("login_name", username);
            json.put("login_passwd", password);
            json.put("role_type", "worker");
            json.put("version", BaseApplication.version);
            json.put("login_deviceid", TelephoneUtil.getIMEI(this));
            json.put("longitude",Contacts.longitude);
            json.put("latitude",Contacts.latitude);
            json.put("province",Contacts.locationprovince) ;
            json.put("city",Contacts.locationMyCity);
            APIConnection.credentialx(json);
            APIConnection.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Only ERROR_OK with a non-null location updates Contacts; failures are logged under the
        // tag "location" and leave the earlier values in place.
        if (error == TencentLocation.ERROR_OK) {
            if (tencentLocation != null) {
                Contacts.latitude = tencentLocation.getLatitude();
                Contacts.longitude = tencentLocation.getLongitude();
                Contacts.locationprovince=tencentLocation.getProvince();
                Contacts.locationMyCity=tencentLocation.getCity();
                // locationCity joins province and city with no separator, so province "P" and city
                // "C" give "PC".
                Contacts.locationCity=tencentLocation.getProvince()+tencentLocation.getCity();
            }
        } else {
            Log.e("location", "location failed:" + reason);
        }
    }

    /**
     * Status changes from the location service are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen blanks BaseApplication.personId until a successful login
        // sets it again.
        BaseApplication.personId = "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates requested in initView so the manager no longer calls back into a
        // destroyed activity.
        locationManager.removeUpdates(this);
    }
}
