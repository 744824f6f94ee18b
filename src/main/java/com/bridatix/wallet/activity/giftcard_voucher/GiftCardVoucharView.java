/*
 * Callbacks the redeem presenter uses for progress and result messages.
 */
package com.bridatix.wallet.activity.giftcard_voucher;

public interface GiftCardVoucharView {
    public void showMessge(boolean res, String msg);
    public void showProgressDialog();
    public void hideProgressDialog();
}
