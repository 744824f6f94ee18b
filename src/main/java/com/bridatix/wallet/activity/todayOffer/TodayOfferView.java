/*
 * Receives the server's message and success flag after a task report.
 */
package com.bridatix.wallet.activity.todayOffer;

public interface TodayOfferView {
    public void showMessge(String message, boolean response);
}
