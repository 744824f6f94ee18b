/*
 * Contract for starting a gift card list load.
 */
package com.bridatix.wallet.fragment.gift_card;

public interface GiftCardPresontor {
    void getGiftCardsList();
}
