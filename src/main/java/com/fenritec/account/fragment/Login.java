/*
 * Account screen fragment that switches between a signed-in view and a sign-in/sign-up form,
 * depending on the token stored under "user_token" in SPUtils. On setup, init first clears stored
 * account data if the token is a JWT past its expiry, then rereads the token. Any value other than
 * the "non_token" default or the "exit" marker counts as signed in, and the screen shows the phone
 * claim with sign-out and account-cancel buttons. Otherwise unLogin wires the form, where login
 * and registration go through two separate AccountViewModel instances whose status LiveData drive
 * a waiting dialog, toasts and navigation to the main activity route. Sign-out, cancellation and
 * expiry all end in clearBooks followed by another init call, which redraws the screen in its
 * logged-out form.
 */
package com.fenritec.account.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.auth0.android.jwt.JWT;
import com.fenritec.account.R;
import com.fenritec.account.User.LuDesignUser;
import com.fenritec.account.ViewModel.AccountViewModel;
import com.fenritec.common.base.BaseFragment;
import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.common.utils.SPUtils;
import com.fenritec.common.utils.ZDLog;

import java.util.Date;

import util.EditTextClear;
import util.MyLoad;

public class Login extends BaseFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login;
    }
    private static final String TAG = "MainActivityLogin";
    ImageView head;
    TextView name;
    Button button;
    EditTextClear phone;
    EditText pwd;
    Button Regbutton;
    TextView privateRule, userRule, textView57;
    CheckBox checkBox;
    Dialog dialog;
    /**
     * Mirrors the agreement checkbox; login and registration are refused with a toast while it is
     * false.
     */
    Boolean isRead = false;
    /**
     * Holds the last submitted credentials; the SUCCESS observers read the phone and password back
     * from it, so it is set before Login or Register is called.
     */
    LuDesignUser user;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Two separate view models are created: login results are read from loadStatusLogin on one,
     * and registration results from loadStatus on the other.
     */
    AccountViewModel registryViewModel;
    AccountViewModel loginViewModel;
    @Override
    protected void setupViews() {
        super.setupViews();
        ARouter.getInstance().inject(this);
        init();
    }

    private void init() {
        registryViewModel = new AccountViewModel();
        loginViewModel=new AccountViewModel();
        head = getView().findViewById(R.id.login_head);
        name = getView().findViewById(R.id.login_name);
        button = getView().findViewById(R.id.logButton);
        phone = getView().findViewById(R.id.account_phone);
        pwd = getView().findViewById(R.id.account_pwd);
        Regbutton = getView().findViewById(R.id.regButton);
        privateRule = getView().findViewById(R.id.privateRule);
        textView57 = getView().findViewById(R.id.textView57);
        userRule = getView().findViewById(R.id.userRule);
        checkBox = getView().findViewById(R.id.checkBox);
        // The token is read twice because checkUserToken may remove an expired one; the second
        // read then yields "non_token" and the logged-out branch runs.
        String token = SPUtils.getInstance().getString("user_token", "non_token");
        checkUserToken(token);
        token = SPUtils.getInstance().getString("user_token", "non_token");
        if (!"non_token".equals(token)&& !"exit".equals(token)) {
            head.setVisibility(View.VISIBLE);
            head.setImageResource(R.mipmap.ic_launcher);
            name.setVisibility(View.VISIBLE);
            // Decodes the stored token as a JWT only to show its "phone" claim as the user name.
            JWT jwt = new JWT(token);
            name.setText("用户名：" + jwt.getClaim("phone").asString());
            phone.setVisibility(View.GONE);
            pwd.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            userRule.setVisibility(View.GONE);
            privateRule.setVisibility(View.GONE);
            textView57.setVisibility(View.GONE);
            button.setText("退出账号");
            Regbutton.setText("注销");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the "exit" marker, then clearBooks removes the key altogether, so the
                    // following init reads the "non_token" default and shows the form.
                    SPUtils.getInstance().put("user_token","exit");
                    clearBooks();
                    init();
                }
            });
            // Account cancellation sends the phone and password saved at login to Logout on a
            // fresh view model and waits for its status; FAIL leaves the screen unchanged and
            // shows nothing.
            Regbutton.setOnClickListener((View view) -> {
                    String phoneout = SPUtils.getInstance().getString("user_info_phone");
                    String pwdout = SPUtils.getInstance().getString("user_info_pwd");
                    AccountViewModel out=new AccountViewModel();
                    out.Logout(new LuDesignUser(phoneout,pwdout));
                    out.loadStatus.observe(getViewLifecycleOwner(), new Observer<AccountViewModel.Status>() {
                        @Override
                        public void onChanged(AccountViewModel.Status status) {
                            switch (status) {
                                case SUCCESS:
                                    // Same teardown as sign-out, plus removal of the saved phone
                                    // and password and a confirmation toast.
                                    SPUtils.getInstance().put("user_token", "exit");
                                    SPUtils.getInstance().remove("user_info_phone");
                                    SPUtils.getInstance().remove("user_info_pwd");
                                    clearBooks();
                                    init();
                                    Toast.makeText(getContext(), "注销成功！", Toast.LENGTH_SHORT).show();
                                    break;
                                case FAIL:
                                    break;
                            }
                        }
                     });
            });

        } else {
            phone.setVisibility(View.VISIBLE);
            pwd.setVisibility(View.VISIBLE);
            unLogin();
        }
    }

    /**
     * Registration path of the login form, gated first by the agreement box, then the phone regex,
     * then a non-blank password. The password is trimmed only for the check and sent as typed.
     * Results arrive through the loadStatus observer set in unLogin.
     */
    private void register() {
        if (isRead) {
            if (!isValidPhoneNumber(String.valueOf(phone.getText()))) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            String password = String.valueOf(pwd.getText());
            if (password.trim().isEmpty()){
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            user = new LuDesignUser();
            user.setPhone(String.valueOf(phone.getText()));
            user.setPasswordcode(password);
            registryViewModel.Register(user);
        } else
            Toast.makeText(getContext(), "请阅读并同意，再进行注册", Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the fragment into its logged-out layout and attaches handlers and status observers for
     * login, registration, the agreement box and the two rule links.
     */
    private void unLogin() {
        button.setText("登录");
        Regbutton.setText("注册");
        head.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        userRule.setVisibility(View.VISIBLE);
        privateRule.setVisibility(View.VISIBLE);
        textView57.setVisibility(View.VISIBLE);
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = String.valueOf(pwd.getText());
                user = new LuDesignUser();
                user.setPhone(String.valueOf(phone.getText()));
                user.setPasswordcode(password);
                loginViewModel.Login(user);
            }
        });
        Regbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        // PROCESSING opens the waiting dialog, and SUCCESS and FAIL close it if one was opened. On
        // success the submitted phone and password are saved for later account cancellation, and
        // the app routes to the main activity.
        loginViewModel.loadStatusLogin.observe(getViewLifecycleOwner(), status->{
            switch (status) {
                case SUCCESS:
                    if (dialog != null) dialog.dismiss();
                    SPUtils.getInstance().put("user_info_phone", user.getPhone());
                    SPUtils.getInstance().put("user_info_pwd", user.getPasswordcode());
                    loginAction();
                    Toast.makeText(getContext(), "登陆成功！", Toast.LENGTH_SHORT).show();
                    ARouterUtil.go("/main/main_activity").navigation();
                    break;
                case FAIL:
                    if (dialog != null) dialog.dismiss();
                    Toast.makeText(getContext(), "用户名或密码错误，请重新检查", Toast.LENGTH_SHORT).show();
                    break;
                case PROCESSING:
                    showDialog("登 录 中", false);
                    break;
            }


        });
        // Registration success is handled like login success: login state is rechecked and the
        // main activity opened. REGISTERIED means the phone number already has an account.
        registryViewModel.loadStatus.observe(this, status -> {
            switch (status) {
                case SUCCESS:
                    if (dialog != null) dialog.dismiss();
                    loginAction();
                    ARouterUtil.go("/main/main_activity").navigation();
                    SPUtils.getInstance().put("user_info_phone", user.getPhone());
                    SPUtils.getInstance().put("user_info_pwd", user.getPasswordcode());
                    Toast.makeText(getContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                    break;
                case FAIL:
                    if (dialog != null) dialog.dismiss();
                    Toast.makeText(getContext(), "注册出错，请重新检查", Toast.LENGTH_SHORT).show();
                    break;
                case PROCESSING:
                    showDialog("注 册 中", false);
                    break;
                case REGISTERIED:
                    if (dialog != null) dialog.dismiss();
                    Toast.makeText(getContext(), "该手机号码已注册", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        // Login requires the agreement box checked, a phone passing isValidPhoneNumber and a
        // non-blank password; each failed check shows a toast and sends nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRead) {
                    if (!isValidPhoneNumber(String.valueOf(phone.getText()))) {
                        Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String password = String.valueOf(pwd.getText());
                    if (password.trim().isEmpty()){
                        Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    user = new LuDesignUser();
                    user.setPhone(String.valueOf(phone.getText()));
                    user.setPasswordcode(password);
                    loginViewModel.Login(user);
                } else
                    Toast.makeText(getContext(), "请阅读并同意，再进行登录", Toast.LENGTH_SHORT).show();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRead = isChecked;
            }
        });
        privateRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.go("/my/private_activity").navigation();
            }
        });
        userRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule page gets a local asset URL and privateRule=false to show the user
                // agreement.
                ARouterUtil.go("/main/RuleActivity")
                        .withString("url", "file:////android_asset/userRule.html")
                        .withBoolean("privateRule", false)
                        .navigation();
            }
        });
    }

    /**
     * Rechecks the stored token after a success and, if it is still absent or "exit", puts the
     * fragment back into its logged-out state.
     */
    private void loginAction() {
        String token = SPUtils.getInstance().getString("user_token", "non_token");
        if ("non_token".equals(token) || "exit".equals(token)) {
            unLogin();
        }


    }

    /**
     * Builds a centred dialog with a transparent background around the account_wait layout. With
     * iscancel false, touches outside the dialog do not close it. The dialog is stored in the
     * field so the status handlers can dismiss it.
     */
    private void showDialog(String info, boolean iscancel) {
        View view = View.inflate(getContext(), R.layout.account_wait, null);
        MyLoad myLoad = view.findViewById(R.id.myLoad);
        myLoad.setText(info);
        dialog = new Dialog(getContext());
        dialog.setCanceledOnTouchOutside(iscancel);//设置取消dialog范围外的触摸事件
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置window显示的位置
        //设置背景透明，如果设置了背景透明，则区域外空白部分统一视为点击（触摸）事件区域
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setContentView(view);
        dialog.show();
        catoonShow(myLoad, 0f, 8f, 20000);//展示效果
    }

    /**
     * Drives MyLoad with a linear ramp reduced modulo 2, so progress sweeps from 0 to 2
     * repeatedly. With the 0 to 8 range and 20000 ms that showDialog passes, that is four sweeps
     * of 5000 ms each; at 7500 ms the raw value 3.0 becomes 1.0. The dialog field must already
     * hold the shown dialog, because the animator is cancelled when that dialog is dismissed.
     */
    public void catoonShow(MyLoad myLoad, float start, float stop, int time) {
        ValueAnimator animator = ObjectAnimator.ofFloat(start, stop);//通过valueanimater来实现动态效果
        animator.setDuration(time);//设置执行动画的时间
        animator.setInterpolator(new LinearInterpolator());//设置插值器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                myLoad.setProgress(progress % 2);//进度取模2，循环覆盖
            }
        });
        animator.start();
        dialog.setOnDismissListener(d -> animator.cancel());
    }

    /**
     * Skips null, the two marker values and strings of one character or less. Any other token is
     * parsed as a JWT, and if its expiry is earlier than the current clock, clearBooks wipes
     * stored account data.
     */
    private void checkUserToken(String token) {

        if (token==null) ZDLog.d("checkUserToken ==null", "token");
        else ZDLog.d("checkUserToken ==null", "token present");
        if (token != null && !"exit".equals(token) &&!"non_token".equals(token) && token.length() > 1) {
            JWT jwt = new JWT(token);
            Date expireTime = jwt.getExpiresAt();
            long now2 = System.currentTimeMillis();
            if (expireTime.getTime() < now2) {
                clearBooks();
            }
        }
    }

    /**
     * Removes the token, saved phone and password and the purchase-time entry; afterwards reading
     * user_token returns the caller's default.
     */
    private void clearBooks() {
        SPUtils.getInstance().remove("post_purchase_time");
        SPUtils.getInstance().remove("user_token");
        SPUtils.getInstance().remove("user_info_pwd");
        SPUtils.getInstance().remove("user_info_phone");
    }
    /**
     * Accepts exactly 11 digits starting with 1 and a nonzero second digit: "13812345678" passes,
     * "10123456789" fails on the second digit and "1381234567" fails on length.
     */
    public boolean isValidPhoneNumber(String phoneNumber) {
        // 正则表达式：以1开头，第二位是1-9，后面跟9个数字
        String regex = "^1[1-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }
}
