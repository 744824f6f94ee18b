/*
 * Sends a gift card redemption to the server and reports the outcome to a GiftCardVoucharView.
 * With a network, the presenter shows progress, builds a JSON body from the stored token and
 * unique id plus the card id, the name and a payout number, and queues an asynchronous Retrofit
 * call. The reply is parsed in parseRedeem, which copies the returned balances into
 * Application.preferences on success and then passes the flag and message to the view. Without a
 * network, no request is made and a full-screen dialog with an OK button shows the
 * check-connection text.
 */
package com.bridatix.wallet.activity.giftcard_voucher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridatix.wallet.Application;
import com.bridatix.wallet.R;
import com.bridatix.wallet.retrofit.ApiService;
import com.bridatix.wallet.retrofit.RetroClient;
import com.bridatix.wallet.utils.NetworkConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftcardVoucharImpl implements GiftCardVoucharPresontor {
    private static final String TAG = "GiftcardVoucharImpl";
    /**
     * Used for the network check, the string lookup and the offline dialog, so it has to be a
     * context that can show a window.
     */
    Context context;
    GiftCardVoucharView giftCardView;


    public GiftcardVoucharImpl(Context context, GiftCardVoucharView giftCardView) {
        this.context = context;
        this.giftCardView = giftCardView;

    }

    @Override
    public void redeemGiftCardVoucher(String id, String type, String firstName, String lastName, String mobileNo) {

        // Offline, the view gets no callback at all; the user sees only the locally built dialog.
        if (NetworkConnection.isNetworkAvailable(context)) {
            // Each queued call's callbacks hide this again before anything else, so the dialog is
            // paired with exactly one hide per call.
            giftCardView.showProgressDialog();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("giftCardId", id);

                jsonObject.put("firstName", firstName);
                jsonObject.put("lastName", lastName);
                // The number goes into the first payout key when type is "0" and into the second
                // otherwise, with the unused key sent empty: type "0" fills the first key, and
                // type "1" fills the second.
                if (type.equalsIgnoreCase("0")) {

                    jsonObject.put("paytm", mobileNo);
                    jsonObject.put("paypal", "");
                } else {

                    jsonObject.put("paytm", "");
                    jsonObject.put("paypal", mobileNo);
                }

                // The body is sent as raw JSON text with a UTF-8 JSON content type, not as form
                // fields.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
                ApiService api = RetroClient.getApiService();
                Call<String> call = api.doReddeemVoucher(body);




                // The call runs asynchronously, so the method returns before any reply arrives.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        giftCardView.hideProgressDialog();

                        // Retrofit leaves the body null for unsuccessful HTTP codes; in that case
                        // only the progress dialog is hidden and no message is shown.
                        if (response.body() != null) {

                            parseRedeem(response.body());




                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network failures hide the dialog and tell the user to check the connection.
                        giftCardView.hideProgressDialog();
                        giftCardView.showMessge(false, context.getString(R.string.check_connection));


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
     * Reads "response" with optBoolean, so an absent or non-boolean value counts as false, and
     * "message" with optString, which yields "" when missing.
     */
    private void parseRedeem(String body) {

        try {
            JSONObject j = new JSONObject(body);
            boolean response = j.optBoolean("response");
            String message = j.optString("message");

            if (response) {
                // The balances sit directly under "data" here; if "data" is absent, getJSONObject
                // throws and the catch skips the message below.
                JSONObject jsonObjectdata = j.getJSONObject("data");
                Application.preferences.setNetBalance(jsonObjectdata.optString("net_balance"));
                Application.preferences.setTotalBalance(jsonObjectdata.optString("totalbalance"));
                Application.preferences.setReedemBalance(jsonObjectdata.optString("redeem_balance"));

            }
            // The message is shown for both outcomes, and the boolean tells the view which one it
            // is.
            giftCardView.showMessge(response, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
