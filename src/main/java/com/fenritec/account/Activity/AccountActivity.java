package com.fenritec.account.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritec.account.R;
import com.fenritec.account.fragment.Login;
import com.fenritec.common.base.BaseCompatActivity;
import com.fenritec.common.empty.EmptyViewModel;

/**
 * 个人信息界面（个人信息）
 *
 * **/
@Route(path = "/account/account_activity")
public class AccountActivity extends BaseCompatActivity<EmptyViewModel> {
    private static final String TAG ="MainActivity";
    Toolbar toolbar;
    FragmentManager fms;
    FragmentTransaction fragmentTransaction;
    Login login;

    @Override
    protected void setupViews() {
        super.setupViews();

        //定义
        toolbar=findViewById(R.id.toolbars);

        //标题栏
        setupToolbar(toolbar);
        toolbar.setTitle("我的");

        fms=getSupportFragmentManager();
        fragmentTransaction=fms.beginTransaction();
        login=new Login();
        // A Login fragment is added only when login_container holds none (a recreated activity gets
        // its own back); commit is asynchronous, so the fragment is attached only after this method
        // returns.
        if (fms.findFragmentById(R.id.login_container) == null)
            fragmentTransaction.add(R.id.login_container,login)
                    .commit();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account;
    }

}
