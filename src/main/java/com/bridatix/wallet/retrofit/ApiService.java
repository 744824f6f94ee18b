package com.bridatix.wallet.retrofit;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The wallet server's endpoints; each takes a JSON body and answers JSON as a string.
 */
public interface ApiService {
    /**
     * Paths are relative and resolve against RetroClient's base URL. The replies come back as
     * unparsed JSON strings.
     */
    @POST("doReddeemVoucher")
    Call<String> doReddeemVoucher(@Body RequestBody body);

    @POST("getAppInstall")
    Call<String> getAppInstall(@Body RequestBody body);

    @POST("doAddPoint")
    Call<String> doAddPoint(@Body RequestBody body);

    @POST("getGiftCardList")
    Call<String> getGiftCardList(@Body RequestBody body);

    @POST("getCreaditeHistory")
    Call<String> getCreaditeHistory(@Body RequestBody body);

    @POST("getFriendList")
    Call<String> getFriendList(@Body RequestBody body);
}
