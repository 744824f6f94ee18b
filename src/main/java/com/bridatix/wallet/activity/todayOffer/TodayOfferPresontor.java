/*
 * Actions the offer screen reports to the server after a task.
 */
package com.bridatix.wallet.activity.todayOffer;

public interface TodayOfferPresontor {

    public void linkOpend(String tagId);

    public void videoShowed();

    public void appInstall(String packageId);

}
