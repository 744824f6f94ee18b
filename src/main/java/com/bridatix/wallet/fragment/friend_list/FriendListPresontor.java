/*
 * Contract for starting a friend list load.
 */
package com.bridatix.wallet.fragment.friend_list;

public interface FriendListPresontor {
    void getFriendList();
}
