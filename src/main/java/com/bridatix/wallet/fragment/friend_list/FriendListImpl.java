/*
 * Fetches the friend list from the server and passes it to a FriendListView as FriendList entries.
 * The flow matches the other list presenters. getFriendList checks connectivity, shows progress,
 * posts the stored token and uniqueId as a JSON body, and enqueues the call. Either callback hides
 * progress, and a non-null body is parsed into name and email pairs before showFriendList is
 * called. When offline, a full-screen connection dialog is shown instead and no request is sent.
 */
package com.bridatix.wallet.fragment.friend_list;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridatix.wallet.Application;
import com.bridatix.wallet.R;
import com.bridatix.wallet.models.FriendList;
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

public class FriendListImpl implements FriendListPresontor {
    /**
     * Needed for the network check and to build the offline dialog.
     */
    Context context;
    FriendListView friendListView;
    private static final String TAG="FriendListImpl";
    /**
     * Holds the list most recently handed to the view.
     */
    ArrayList<FriendList> arrayListFriendList;
    public FriendListImpl(Context context, FriendListView friendListView) {
        this.context=context;
        this.friendListView=friendListView;
    }

    @Override
    public void getFriendList() {
        if (NetworkConnection.isNetworkAvailable(context)) {
            // Each enqueue callback below hides this again; the offline branch never shows it.
            friendListView.showProgressDialog();
            // Obtained before the try block, so the catch only guards building the JSON body.
            ApiService api = RetroClient.getApiService();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", Application.preferences.getToken());
                jsonObject.put("uniqueId", Application.preferences.getUniqueId());
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Call<String> call = api.getFriendList(body);
                // Asynchronous: results arrive later through the callback, not as a return value.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        friendListView.hideProgressDialog();
                        // A null body, as Retrofit gives for non-2xx responses, hides progress
                        // without touching the list.
                        if(response.body()!=null)
                        parseResponse(response.body());
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failed call is not reported to the view beyond hiding progress.
                        friendListView.hideProgressDialog();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else {
            // Offline path: a full-screen dialog from layout_dialog shows check_connection, and
            // txtOk closes it.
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

        try {
            JSONObject jsonObject=new JSONObject(data);
            JSONArray jsonArraydata=jsonObject.getJSONArray("data");
            // Created only after "data" is found, so a response without that key keeps the
            // previous list and never reaches showFriendList.
            arrayListFriendList=new ArrayList<>();
            for (int i=0;i<jsonArraydata.length();i++)
            {
            JSONObject jsonObjectFriend=jsonArraydata.getJSONObject(i);
                // The server's "mailId" key feeds the email field. A missing key yields the
                // optString default rather than an exception, so {"firstName":"Ann"} still
                // produces an entry.
                String emailId=jsonObjectFriend.optString("mailId");
                String firstName=jsonObjectFriend.optString("firstName");
                FriendList friendList=new FriendList();
                // Only the first name becomes the display name.
                friendList.setStrName(firstName);
                friendList.setStrEmailId(emailId);
                arrayListFriendList.add(friendList);
            }
            // Called once with the complete list after every element has parsed.
            friendListView.showFriendList(arrayListFriendList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
