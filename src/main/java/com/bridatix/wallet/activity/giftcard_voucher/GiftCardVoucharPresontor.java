package com.bridatix.wallet.activity.giftcard_voucher;

/**
 * Contract for redeeming a gift card voucher.
 */
public interface GiftCardVoucharPresontor {
    public void redeemGiftCardVoucher(String id, String type, String firstName,String lastName,String mobileNo);
}
