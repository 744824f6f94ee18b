/*
 * Starts a new presenter fetch each time the view is made, and showFriendList puts the rows it is
 * given into the list, each as a name and an email.
 */
package com.bridatix.wallet.fragment.friend_list;

import com.bridatix.wallet.fragment.ProgressListFragment;
import com.bridatix.wallet.models.FriendList;

import java.util.ArrayList;

/**
 * Lists the users that the signed-in user referred.
 */
public class FriendListFragment extends ProgressListFragment implements FriendListView {

    @Override
    protected void load() {
        new FriendListImpl(getActivity(), this).getFriendList();
    }

    @Override
    public void showFriendList(ArrayList<FriendList> arrayList) {
        showRows(arrayList);
    }
}
