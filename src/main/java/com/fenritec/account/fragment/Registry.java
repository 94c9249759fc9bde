/*
 * Registration fragment that collects a phone number, a password and a confirmation, checks them,
 * and submits a LuDesignUser through AccountViewModel.Register. One observer on the view model's
 * loadStatus shows a waiting dialog while PROCESSING and reports failures or an already-registered
 * number with toasts. On SUCCESS it saves the phone and password and calls the host-supplied
 * OnButtonClick with the register button. The host must call setOnButtonClick before a
 * registration completes for the callback to fire.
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
import android.widget.TextView;
import android.widget.Toast;

import com.fenritec.account.R;
import com.fenritec.account.User.LuDesignUser;
import com.fenritec.account.ViewModel.AccountViewModel;
import com.fenritec.common.base.BaseFragment;
import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.common.utils.SPUtils;

import util.MyLoad;

public class Registry extends BaseFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_registry;
    }

    Button button;
    EditText phone, pwd, confirm;
    LuDesignUser user;
    TextView privateRule, userRule;
    CheckBox checkBox;
    Boolean isRead = false;
    Dialog dialog;
    /**
     * Optional host callback fired only on successful registration; when it is null, success only
     * shows the toast.
     */
    private OnButtonClick onButtonClick;


    @Override
    protected void setupViews() {
        super.setupViews();
        init();
    }

    private void init() {
        button = getView().findViewById(R.id.regButton);
        phone = getView().findViewById(R.id.account_phone);
        pwd = getView().findViewById(R.id.account_pwd);
        confirm = getView().findViewById(R.id.account_confirm);
        checkBox = getView().findViewById(R.id.checkBox);
        privateRule = getView().findViewById(R.id.privateRule);
        userRule = getView().findViewById(R.id.userRule);
        // The view model is local to init, and both the observer and the click listener capture
        // this same instance.
        AccountViewModel registryViewModel=new AccountViewModel();
        registryViewModel.loadStatus.observe(this, status -> {
            switch (status) {
                case SUCCESS:
                    if (dialog != null) dialog.dismiss();
                    SPUtils.getInstance().put("user_info_phone", user.getPhone());
                    SPUtils.getInstance().put("user_info_pwd", user.getPasswordcode());
                    Toast.makeText(getContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                    // Passes the register button as the view, so the host receives success in the
                    // form of a click callback.
                    if (onButtonClick != null) {
                        onButtonClick.onClick(button);
                    }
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
        // Checks run in order: agreement box, phone regex, then password equal to the
        // confirmation. Two empty password fields count as a match and are submitted.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRead) {
                    if (!isValidPhoneNumber(String.valueOf(phone.getText()))) {
                        Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String password = String.valueOf(pwd.getText());
                    String conf = String.valueOf(confirm.getText());
                    if (password.equals(conf)) {
                        user = new LuDesignUser();
                        user.setPhone(String.valueOf(phone.getText()));
                        user.setPasswordcode(password);
                        registryViewModel.Register(user);
                    } else
                        Toast.makeText(getContext(), "密码不相同，请重新输入", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getContext(), "请阅读并同意，再进行注册", Toast.LENGTH_SHORT).show();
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
                ARouterUtil.go("/main/RuleActivity")
                        .withString("url", "file:////android_asset/userRule.html")
                        .withBoolean("privateRule", false)
                        .navigation();
            }
        });
    }

    /**
     * Same waiting dialog as the login screen: centred, transparent background, not closed by
     * outside touches when iscancel is false. It is kept in dialog so the status handlers can
     * dismiss it.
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
     * Linear ramp reduced modulo 2, cancelled when the dialog closes; showDialog's 0 to 8 range
     * over 20000 ms gives four 5000 ms sweeps of progress from 0 to 2.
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
     * Callback the host implements to learn that registration succeeded.
     */
    public interface OnButtonClick {
        void onClick(View v);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Accepts 11 digits starting with 1 and a nonzero second digit; for example "13912345678"
     * passes and "12345" fails.
     */
    public boolean isValidPhoneNumber(String phoneNumber) {
        // 正则表达式：以1开头，第二位是1-9，后面跟9个数字
        String regex = "^1[1-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }
}
