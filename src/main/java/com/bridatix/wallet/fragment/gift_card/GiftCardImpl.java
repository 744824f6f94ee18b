/*
 * Loads the gift card catalogue from the server and shows it through a GiftCardView as GiftCard
 * objects. When online, getGiftCardsList shows progress, posts a JSON body holding only the stored
 * token, and enqueues the call. Both callbacks hide progress, and a non-null body is parsed from
 * its "giftcard" array into the list passed to showList. When offline, the usual full-screen
 * connection dialog appears and nothing is sent.
 */
package com.bridatix.wallet.fragment.gift_card;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridatix.wallet.Application;
import com.bridatix.wallet.R;
import com.bridatix.wallet.models.GiftCard;
import com.bridatix.wallet.retrofit.ApiService;
import com.bridatix.wallet.retrofit.RetroClient;
import com.bridatix.wallet.utils.NetworkConnection;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftCardImpl implements GiftCardPresontor {
    GiftCardView giftCardView;
    Context context;
    /**
     * Rebuilt on each parse, so it always reflects the latest response.
     */
    ArrayList<GiftCard> arrayGiftCard;
    private static final String TAG="GiftCardImpl";
    public GiftCardImpl(Context context,GiftCardView giftCardView) {
        this.giftCardView=giftCardView;
        this.context=context;
    }

    @Override
    public void getGiftCardsList() {
        // This if has no braces, so the whole try/catch is its then-branch and the else further
        // down pairs with it.
        if (NetworkConnection.isNetworkAvailable(context))
        try {
            // Called inside the try, so the catch also covers this call and the client setup
            // below.
            giftCardView.showProgressDialog();
            ApiService api = RetroClient.getApiService();
            JSONObject jsonObject = new JSONObject();
            // Unlike the credit history and friend list requests, no uniqueId is sent.
            jsonObject.put("token", Application.preferences.getToken());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<String> call = api.getGiftCardList(body);
            // Queued asynchronously; the callbacks below run when the call completes.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    giftCardView.hideProgressDialog();
                    // A null body, as for an unsuccessful HTTP status, only hides progress.
                    if(response.body()!=null)
                    parseGiftCardResponse(response.body());
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On failure the view receives no list.
                    giftCardView.hideProgressDialog();
                }
            });
        } catch (Exception e) {
            // Catches any Exception, not just JSONException, so a runtime error before enqueue is
            // only logged.
            e.printStackTrace();
        }
        else {
            // Offline branch: a dialog from layout_dialog with the check_connection text,
            // dismissed by txtOk.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            TextView textCheck=dialog.findViewById(R.id.taxtMessage);
            textCheck.setText(R.string.check_connection);
            dialog.show();
            TextView txtOk = dialog.findViewById(R.id.txtOk);
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Parses a body such as {"giftcard":[{"tag_id":3,"name":"X","point":100,"price":9.5}]} into
     * one GiftCard with id 3, point 100.0 and price 9.5. The absent card_type and image fields
     * take their optString defaults.
     */
    private void parseGiftCardResponse(String data) {
        arrayGiftCard=new ArrayList<GiftCard>();
        try {
            JSONObject jsonObject=new JSONObject(data);
            // Throws if "giftcard" is absent, leaving arrayGiftCard empty and showList uncalled.
            JSONArray jsonArray=jsonObject.getJSONArray("giftcard");
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject j=jsonArray.getJSONObject(i);
                GiftCard giftCard=new GiftCard();
                // Server keys differ from the model: tag_id fills id and image fills imgUrl.
                giftCard.setId(j.optInt("tag_id"));
                giftCard.setCardType(j.optString("card_type"));
                giftCard.setName(j.optString("name"));
                giftCard.setPoint(j.optDouble("point"));
                giftCard.setPrice(j.optDouble("price"));
                giftCard.setImgUrl(j.optString("image"));
                arrayGiftCard.add(giftCard);
            }
            // Only reached when every element parsed, so the view never gets a partial list.
            giftCardView.showList(arrayGiftCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
