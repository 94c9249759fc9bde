/*
 * A Retrofit interface that posts a PriceUser as JSON; AccountViewModel reads the returned
 * Response data as a token carrying a price claim.
 */
package com.fenritec.account.ViewModel.api;

import com.fenritec.account.User.PriceUser;
import com.fenritec.account.User.Response;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IPriceService {
  String HEAD = "Content-Type:application/json";

  @Headers(HEAD)
  @POST("api/read/ZDianpay/GetZidinPrice")
  Observable<Response> ZiDainPrice(@Body PriceUser user);
}
