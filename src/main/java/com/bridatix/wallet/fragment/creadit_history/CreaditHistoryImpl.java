/*
 * Requests credit history entries from the server and hands them to a CreaditHistoryView as
 * CreaditHistory objects. When the device is online, getCreaditHistoryList shows the view's
 * progress indicator, posts a JSON body with the stored uniqueId and token, and enqueues the call.
 * Both callbacks hide the indicator, and a non-null body goes through parseResponse, which builds
 * the list and calls showCreaditHistory. When offline, no request is made and a full-screen dialog
 * with the check_connection message appears instead, closed by its OK text. The view only receives
 * data after a successful parse.
 */
package com.bridatix.wallet.fragment.creadit_history;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridatix.wallet.Application;
import com.bridatix.wallet.R;
import com.bridatix.wallet.models.CreaditHistory;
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

public class CreaditHistoryImpl implements CreaditHistoryPresontor {
    /**
     * Used both for the connectivity check and as the owner of the offline dialog.
     */
    Context context;
    CreaditHistoryView creaditHistoryView;
    /**
     * Replaced with a fresh list on every parseResponse call, so entries from an earlier request
     * are never merged with new ones.
     */
    ArrayList<CreaditHistory> arrayCreaditHistory;
    private static final String TAG = "CreaditHistoryImpl";
    public CreaditHistoryImpl(Context context, CreaditHistoryView creaditHistoryView) {
        this.context=context;
        this.creaditHistoryView=creaditHistoryView;
    }

    @Override
    public void getCreaditHistoryList() {
        if (NetworkConnection.isNetworkAvailable(context)) {
            // Shown only on the online path; each enqueue callback hides it again.
            creaditHistoryView.showProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                jsonObject.put("token", Application.preferences.getToken());
                ApiService api = RetroClient.getApiService();
                // The fields travel as a raw JSON string body, not as form or query parameters.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Call<String> call = api.getCreaditeHistory(body);
                // enqueue runs the request asynchronously, so this method returns before any
                // result arrives.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        creaditHistoryView.hideProgressDialog();
                        // Retrofit leaves body() null for unsuccessful HTTP responses, so those
                        // only close the indicator and the list is not updated.
                        if(response.body()!=null)
                        parseResponse(response.body());
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network or conversion failures only hide the indicator; the view gets
                        // neither a list nor a message.
                        creaditHistoryView.hideProgressDialog();
                    }
                });
            } catch (JSONException e) {
            e.printStackTrace();
            }
        }else {
            // The dialog reuses layout_dialog, whose taxtMessage text is set to the connection
            // prompt and whose txtOk text dismisses it.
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

    private void parseResponse(String data) {
        // Reset before parsing, so a response that fails to parse still leaves this field as an
        // empty list.
        arrayCreaditHistory=new ArrayList<CreaditHistory>();
        try {
            JSONObject jsonObject=new JSONObject(data);
            // getJSONArray throws when "data" is missing or not an array, which skips
            // showCreaditHistory entirely.
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            // Each element maps field by field with opt getters. For example,
            // {"id":7,"tagCredit":2.5} yields id 7, tagId 0 and tagCredit 2.5, while a missing
            // tagCredit would give NaN. A non-object element makes getJSONObject throw, which
            // drops the whole list.
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject j=jsonArray.getJSONObject(i);
                CreaditHistory creaditHistory=new CreaditHistory();
                creaditHistory.setId(j.optInt("id"));
                creaditHistory.setUniqueId(j.optString("uniqueId"));
                creaditHistory.setTagName(j.optString("tagName"));
                creaditHistory.setTagId(j.optInt("tagId"));
                creaditHistory.setTagCredit(j.optDouble("tagCredit"));
                creaditHistory.setDate(j.optString("date"));
                arrayCreaditHistory.add(creaditHistory);
            }
            creaditHistoryView.showCreaditHistory(arrayCreaditHistory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
