/*
 * Runs the account requests through Retrofit services and reports their progress as LiveData.
 * Registration, logout and the price fetch share loadStatus, while login uses loadStatusLogin.
 * Each call posts PROCESSING, runs the request on the IO scheduler, handles the Response on the
 * main thread and then posts a final Status. Register and Login store the returned data as the
 * user_token preference that DateController reads. A successful login also messages MyHandlerImpl
 * to refresh the expiry label. The price call decodes its data as a token and stores each package
 * name and price in preferences.
 */
package com.fenritec.account.ViewModel;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenritec.account.User.LuDesignUser;
import com.fenritec.account.User.PriceUser;
import com.fenritec.account.User.Response;
import com.fenritec.account.Util.MyHandlerImpl;
import com.fenritec.account.ViewModel.api.ILoginService;
import com.fenritec.account.ViewModel.api.IPriceService;
import com.fenritec.account.pay.PriceBean;
import com.fenritec.common.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import util.RetrofitImp;

public class AccountViewModel extends ViewModel {
    /**
     * 请求状态（注册、登出、价格）
     */
    public MutableLiveData<Status> loadStatus = new MutableLiveData<>();
    /**
     * 用户登录状态(第一屏)
     */
    public MutableLiveData<Status> loadStatusLogin =  new MutableLiveData<>();
    /**
     * Shared by every callback, so it holds the data of whichever response arrived last.
     */
    String message = null;

    /**
     * 测试生命周期
     */
    public AccountViewModel() {
        Log.i("testViewModel", "init");
    }


    /**
     * 在IO线程执行请求，在主线程接收结果
     *
     * @param observable 请求
     * @param <T> 结果类型
     * @return 切换线程后的请求
     */
    private <T> Observable<T> backgroundToMain(Observable<T> observable) {
        /**
         *  当调用订阅subscribe方法时触发事件（ObservableOnSubscribe observable）
         */
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册
     *
     * @param user 用户对象
     */
    public void Register(LuDesignUser user) {
        loadStatus.postValue(Status.PROCESSING);
        backgroundToMain(RetrofitImp.getInstance().getService(ILoginService.class).Register(user)).subscribe(response -> {
            message = response.getData();
            // The data is saved before the null check, so a null result is written to user_token
            // as well.
            SPUtils.getInstance().put("user_token", message);
            // Missing data maps to REGISTERIED rather than FAIL; only a request error posts FAIL
            // here.
            if (message == null) {
                loadStatus.postValue(Status.REGISTERIED);
            } else {
                loadStatus.postValue(Status.SUCCESS);
            }
        }, throwable -> {
            Log.i("testViewModel", "" + throwable.getMessage());
            loadStatus.postValue(Status.FAIL);
        });
    }
    /**
     * 登录
     *
     * @param user 用户对象
     */
    public void Login(LuDesignUser user) {
        loadStatusLogin.postValue(Status.PROCESSING);
        backgroundToMain(RetrofitImp.getInstance().getService(ILoginService.class).Login(user)).subscribe(response -> {
            message = response.getData();
            SPUtils.getInstance().put("user_token", message);
            Log.i("LoginTest", "" + response.msg);
            if (message == null) {
                loadStatusLogin.postValue(Status.FAIL);
            } else {
                // Reaches the handler created earlier by a screen. If none exists yet, a handler
                // with no activity is created and it ignores the message.
                MyHandlerImpl.getINSTANCE(null).sendEmptyMessage(1);
                loadStatusLogin.postValue(Status.SUCCESS);
            }
        }, throwable -> {
            Log.i("testViewModel", "" + throwable.getMessage());
            loadStatusLogin.postValue(Status.FAIL);
        });
    }
    /**
     * 登出
     */
    public void Logout(LuDesignUser user) {
        loadStatus.postValue(Status.PROCESSING);
        backgroundToMain(RetrofitImp.getInstance().getService(ILoginService.class).Logout(user)).subscribe(response -> {
            message = response.getData();
            if (message == null) {
                loadStatus.postValue(Status.FAIL);
            } else {
                loadStatus.postValue(Status.SUCCESS);
            }
        }, throwable -> {
            Log.i("testViewModel", "" + throwable.getMessage());
            loadStatus.postValue(Status.FAIL);
        });
    }

    /**
     * 获取套餐价格并保存
     *
     * @param user 套餐请求对象
     */
    public void ZiDianPrice(PriceUser user) {
        loadStatus.postValue(Status.PROCESSING);
        backgroundToMain(RetrofitImp.getInstance().getService(IPriceService.class).ZiDainPrice(user)).subscribe(response -> {
            message = response.getData();
            // The response data is itself a token whose price claim is a JSON array of PriceBean.
            JWT jwt = new JWT(message);
            Gson gson = new Gson();
            List<PriceBean> priceList = gson.fromJson(jwt.getClaim("price").asString(), new TypeToken<List<PriceBean>>() {
            }.getType());
            // Stores the count under 套餐种类, each name under 套餐1 to 套餐n, and each price under its
            // name followed by "price". Two packages therefore add the keys 套餐1 and 套餐2.
            SPUtils.getInstance().put("套餐种类", priceList.size());
            for (int i = 0; i < Objects.requireNonNull(priceList).size(); i++) {
                SPUtils.getInstance().put("套餐" + (i + 1), priceList.get(i).getPackagename());
                SPUtils.getInstance().put(priceList.get(i).getPackagename() + "price", priceList.get(i).getPrice());
            }
            if (message == null) {
                loadStatus.postValue(Status.FAIL);
            } else {
                loadStatus.postValue(Status.SUCCESS);
            }
        }, throwable -> {
            loadStatus.postValue(Status.FAIL);
        });
    }


    /**
     * REGISTERIED is posted only by Register, when the response carries no data.
     */
    public enum Status {
        /**
         * 请求中
         */
        PROCESSING,
        /**
         * 请求成功
         */
        SUCCESS,
        /**
         * 请求失败
         */
        FAIL,
        /**
         * 注册成功
         */
        REGISTERIED
    }
}
