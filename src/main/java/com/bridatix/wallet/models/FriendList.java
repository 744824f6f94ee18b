/*
 * Holds one referred user's name and email. toString puts them on two lines, and an unset field
 * prints as "null".
 */
package com.bridatix.wallet.models;

public class FriendList {
    private String strName;
    private String strEmailId;

    public void setStrName(String strName) { this.strName = strName; }
    public void setStrEmailId(String strEmailId) { this.strEmailId = strEmailId; }

    // One row of the friend list.
    @Override
    public String toString() {
        return strName + "\n" + strEmailId;
    }
}
