/*
 * A Retrofit interface for registration, phone login and logout. Each call posts a LuDesignUser as
 * a JSON body and emits the server Response as an RxJava Observable, which AccountViewModel
 * subscribes to.
 */
package com.fenritec.account.ViewModel.api;

import com.fenritec.account.User.LuDesignUser;
import com.fenritec.account.User.Response;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ILoginService {
  String HEAD = "Content-Type: application/json";

  /**
   * 用于注册用户
   */
  @Headers(HEAD)
  @POST("api/read/ZiDianuser/Register")
  Observable<Response> Register(@Body LuDesignUser user);

  /**
   * 用于用户登录
   */
  @Headers(HEAD)
  @POST("api/read/ZiDianuser/PhoneLogin")
  Observable<Response> Login(@Body LuDesignUser user);

  /**
   * 用于用户登出
   */
  @Headers(HEAD)
  @POST("api/read/ZiDianuser/shiziUserLogout")
  Observable<Response> Logout(@Body LuDesignUser user);
}
