/*
 * Screen callbacks for progress and for showing the parsed friend list.
 */
package com.bridatix.wallet.fragment.friend_list;

import com.bridatix.wallet.models.FriendList;

import java.util.ArrayList;

public interface FriendListView {
    void showProgressDialog();
    void hideProgressDialog();
    void showFriendList(ArrayList<FriendList>arrayList);
}
