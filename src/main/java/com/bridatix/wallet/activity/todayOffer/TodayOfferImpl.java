/*
 * Reports completed offer tasks (an opened link, a watched video, an installed app) to the server
 * and mirrors the server's balances and task flags into Application.preferences. Each public
 * method checks the network, builds a JSON body with the stored token, unique id and a tag id, and
 * posts it asynchronously through RetroClient. appInstall posts to getAppInstall and is parsed by
 * parseDailyInstallResponce, which also opens a timed Preferences.isUserTime window. linkOpend and
 * videoShowed post to doAddPoint and are parsed by parseAddPointResponce. Both parsers finish by
 * handing the message and success flag to TodayOfferView; offline, each method shows the same
 * full-screen check-connection dialog instead.
 */
package com.bridatix.wallet.activity.todayOffer;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridatix.wallet.Application;
import com.bridatix.wallet.R;
import com.bridatix.wallet.retrofit.ApiService;
import com.bridatix.wallet.retrofit.RetroClient;
import com.bridatix.wallet.utils.NetworkConnection;
import com.bridatix.wallet.utils.Preferences;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayOfferImpl implements TodayOfferPresontor {
    private static final String TAG = "TodayOfferImpl";
    Context context;
    TodayOfferView todayOfferView;

    public TodayOfferImpl(Context context, TodayOfferView todayOfferView) {
        this.context = context;
        this.todayOfferView = todayOfferView;
    }


    @Override
    public void appInstall(String packageId) {
        // No progress dialog is shown on this screen, so the user sees nothing until the reply is
        // parsed.
        if (NetworkConnection.isNetworkAvailable(context)) {



            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                // Only the package id varies per call; the tag and the AppName value are fixed
                // literals.
                jsonObject.put("tagId", "8");
                jsonObject.put("PackageId", packageId);
                jsonObject.put("AppName", "appname");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.getAppInstall(body);




                // onFailure does nothing here, so a failed call leaves the view without a message.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // A null body, as Retrofit gives for non-success HTTP codes, is ignored
                        // without notifying the view.
                        if (response.body() != null) {
                            parseDailyInstallResponce(response.body());




                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {



                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // This offline dialog is identical in all three public methods; its OK button only
            // dismisses it.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView text = dialog.findViewById(R.id.taxtMessage);
            text.setText(R.string.check_connection);
            dialog.show();

            TextView oKButton = dialog.findViewById(R.id.txtOk);
            oKButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

    }



    /**
     * Parses the install reply; same shape as parseAddPointResponce, plus the timed isUserTime
     * window.
     */
    private void parseDailyInstallResponce(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            boolean response = jsonObject.optBoolean("response");
            String message = jsonObject.optString("message");

            if (response) {
                // This is set in its own block, ahead of the data parsing, so the flag is raised
                // and its reset scheduled even if a later getJSONObject throws.
                Preferences.isUserTime = true;
                // The no-argument Handler binds to the looper of the thread running this callback,
                // and the reset is posted there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Preferences.isUserTime = false;
                    }
                }, Integer.parseInt(Application.preferences.getInstallDuration()) * 60000);

            }


            if (response) {
                // Unlike the gift card reply, the balances are nested under data.balance; a
                // missing "balance" or "flag" object throws and skips showMessge.
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONObject jsonObjectbalance = jsonObjectData.getJSONObject("balance");
                Application.preferences.setNetBalance(jsonObjectbalance.optString("net_balance"));
                Application.preferences.setTotalBalance(jsonObjectbalance.optString("totalbalance"));
                Application.preferences.setReedemBalance(jsonObjectbalance.optString("redeem_balance"));

                // The flags are stored as raw strings, and optString writes "" for any key the
                // server omits, which overwrites the previously stored value.
                JSONObject jsonObjectflag = jsonObjectData.getJSONObject("flag");
                Application.preferences.setSpin(jsonObjectflag.optString("spin"));
                Application.preferences.setVideoShow(jsonObjectflag.optString("video_show"));
                Application.preferences.setQuiz(jsonObjectflag.optString("quiz"));
                Application.preferences.setvocuballary(jsonObjectflag.optString("vocuballary"));
                Application.preferences.setClickAd(jsonObjectflag.optString("click_ad"));
                Application.preferences.setDailyCheckIn(jsonObjectflag.optString("daily_check_in"));
                Application.preferences.setRatingDone(jsonObjectflag.optString("rating_done"));

                Application.preferences.setFbShare(jsonObjectflag.optString("fb_share"));
                Application.preferences.setWhatsAppShare(jsonObjectflag.optString("whats_app_share"));
                Application.preferences.setParentCodeVerify(jsonObjectflag.optString("parent_code_verify"));
                Application.preferences.setAppInstallVerify(jsonObjectflag.optString("app_install_verify"));
                Application.preferences.setTodaysTask(jsonObjectflag.optString("todays_task"));
                Application.preferences.setYouTubeSubscriber(jsonObjectflag.optString("you_tube_subscriber"));


            }
            // This runs whether or not the reply succeeded, so it tests whatever todays_task value
            // is stored, possibly one from an earlier reply.
            if (Application.preferences.getTodaysTask().equalsIgnoreCase("1")) {
                Application.preferences.setaddvertceClickRandomNo("0");
            }
            // The message comes first and the flag second, the reverse of the gift card view's
            // argument order.
            todayOfferView.showMessge(message, response);




        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void linkOpend(String tagId) {

        if (NetworkConnection.isNetworkAvailable(context)) {


            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("tagId", tagId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doAddPoint(body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The raw reply body, including null, is logged at error level before it
                        // is parsed.
                        Log.e(TAG, "onResponse quiz: " + response.body());


                        if (response.body() != null) {

                            parseAddPointResponce(response.body());


                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {


                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();

            }


        } else {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView text = dialog.findViewById(R.id.taxtMessage);
            text.setText(R.string.check_connection);
            dialog.show();

            TextView oKButton = dialog.findViewById(R.id.txtOk);
            oKButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


        }
    }

    @Override
    public void videoShowed() {
        if (NetworkConnection.isNetworkAvailable(context)) {


            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("tagId", "12");
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doAddPoint(body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {


                        if (response.body() != null) {

                            parseAddPointResponce(response.body());


                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {


                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();

            }


        } else {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView text = dialog.findViewById(R.id.taxtMessage);
            text.setText(R.string.check_connection);
            dialog.show();

            TextView oKButton = dialog.findViewById(R.id.txtOk);
            oKButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
        }
    }

    /**
     * Applies the same balance and flag updates as parseDailyInstallResponce but opens no
     * isUserTime window; an unparsable body or a missing data, balance or flag object ends in the
     * catch without a message to the view.
     */
    private void parseAddPointResponce(String body) {
        try {

            JSONObject jsonObject = new JSONObject(body);
            boolean response = jsonObject.optBoolean("response");
            String message = jsonObject.optString("message");


            if (response) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONObject jsonObjectbalance = jsonObjectData.getJSONObject("balance");
                Application.preferences.setNetBalance(jsonObjectbalance.optString("net_balance"));
                Application.preferences.setTotalBalance(jsonObjectbalance.optString("totalbalance"));
                Application.preferences.setReedemBalance(jsonObjectbalance.optString("redeem_balance"));

                JSONObject jsonObjectflag = jsonObjectData.getJSONObject("flag");
                Application.preferences.setSpin(jsonObjectflag.optString("spin"));
                Application.preferences.setVideoShow(jsonObjectflag.optString("video_show"));
                Application.preferences.setQuiz(jsonObjectflag.optString("quiz"));
                Application.preferences.setvocuballary(jsonObjectflag.optString("vocuballary"));
                Application.preferences.setClickAd(jsonObjectflag.optString("click_ad"));
                Application.preferences.setDailyCheckIn(jsonObjectflag.optString("daily_check_in"));
                Application.preferences.setRatingDone(jsonObjectflag.optString("rating_done"));

                Application.preferences.setFbShare(jsonObjectflag.optString("fb_share"));
                Application.preferences.setWhatsAppShare(jsonObjectflag.optString("whats_app_share"));
                Application.preferences.setParentCodeVerify(jsonObjectflag.optString("parent_code_verify"));
                Application.preferences.setAppInstallVerify(jsonObjectflag.optString("app_install_verify"));
                Application.preferences.setTodaysTask(jsonObjectflag.optString("todays_task"));
                Application.preferences.setYouTubeSubscriber(jsonObjectflag.optString("you_tube_subscriber"));


            }
            // As in the install parser, this check reads the stored flag regardless of the reply's
            // outcome.
            if (Application.preferences.getTodaysTask().equalsIgnoreCase("1")) {
                Application.preferences.setaddvertceClickRandomNo("0");
            }
            todayOfferView.showMessge(message, response);

        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

}
