package com.bridatix.wallet.activity.giftcard_voucher;

/**
 * Contract for redeeming a gift card voucher; the implementation reads the parameters as id, type,
 * first name, last name and mobile number.
 */
public interface GiftCardVoucharPresontor {
    public void redeemGiftCardVoucher(String id, String text, String text1,String text2,String text3);
}
