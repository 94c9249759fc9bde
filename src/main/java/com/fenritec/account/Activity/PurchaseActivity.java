/*
 * Builds the purchase page. setupViews calls DateController's OpenTime, adds a
 * PurchaseBookFragment into purchase_container, points both text views at the account activity,
 * and shows the stored expiry time. Login state is read from the user_token key in SPUtils.
 * onResume switches the label once a real token exists. onRestart reloads the expiry time, or
 * resets both labels when the key is gone. onDestroy clears pending work on the shared
 * MyHandlerImpl instance.
 */
package com.fenritec.account.Activity;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritec.account.R;
import com.fenritec.account.Util.DateController;
import com.fenritec.account.Util.MyHandlerImpl;
import com.fenritec.account.ViewModel.AccountViewModel;
import com.fenritec.account.pay.PurchaseBookFragment;
import com.fenritec.common.base.BaseCompatActivity;
import com.fenritec.common.empty.EmptyViewModel;
import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.common.utils.SPUtils;
import com.fenritec.common.utils.ZDLog;

/**
 * 我的购买页
 * **/
@Route(path = "/account/purchase_activity")
public class PurchaseActivity extends BaseCompatActivity<EmptyViewModel> {
    Toolbar toolbar;
    FragmentManager fms;
    FragmentTransaction fragmentTransaction;
    PurchaseBookFragment purchaseBookFragment;
    TextView tv_login,tv_time;
    AccountViewModel accountViewModel;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        //定义
        tv_login=findViewById(R.id.tv_login);
        toolbar=findViewById(R.id.toolbar);
        tv_time=findViewById(R.id.tv_time);

        //存到期时间
        DateController.getInstance().OpenTime();

        setupToolbar(toolbar);
        toolbar.setTitle("我的购买");

        //刷新购买
            fms=getSupportFragmentManager();
            fragmentTransaction=fms.beginTransaction();
            purchaseBookFragment=new PurchaseBookFragment();
            fragmentTransaction.add(R.id.purchase_container,purchaseBookFragment)
                    .commit();


        //到账户
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.go("/account/account_activity").navigation();

            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.go("/account/account_activity").navigation();

            }
        });


        //显示到期时间
        tv_time.setText(SPUtils.getInstance().getString("post_purchase_time","暂无到期时间"));
    }
    /**
     * Runs when the page comes back from the stopped state, for example after returning from the
     * account activity. The expiry time is therefore reloaded here and not only once in
     * setupViews.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ZDLog.i("PureChaseActivity","Restart");
        //已登录时刷新到期时间
        if(SPUtils.getInstance().contains("user_token")) {
            DateController.getInstance().OpenTime();
            tv_time.setText(SPUtils.getInstance().getString("post_purchase_time", "暂无到期时间"));
        }
        else {
            //登出
            tv_login.setText("未登录请登录" );
            tv_time.setText("暂无到期时间");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZDLog.i("PureChaseActivity","Start");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // setStatusBarColor exists only from API 21, so older devices keep the status bar that the
        // base class set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The default "non_token" marks an absent key, and "exit" also counts as logged out. This
        // branch only sets the logged-in label and never clears it; onRestart writes the
        // logged-out text.
        if(!SPUtils.getInstance().getString("user_token","non_token").equals("non_token")&&
                !SPUtils.getInstance().getString("user_token","non_token").equals("exit")){
            tv_login.setText("已登录，前往我的主页");
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        Log.d("TAG", "onDestroy: 购买界面");
        // A null token asks the handler to drop every pending callback and message, so none of
        // them run after this page is destroyed.
        MyHandlerImpl.getINSTANCE(this).removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("TAG", "onDestroyPause: 购买界面");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("TAG", "onDestroyStop: 购买界面");
    }
}
