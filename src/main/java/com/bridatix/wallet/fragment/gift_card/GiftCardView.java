/*
 * Screen callbacks for progress and the parsed gift card list.
 */
package com.bridatix.wallet.fragment.gift_card;

import com.bridatix.wallet.models.GiftCard;

import java.util.ArrayList;

public interface GiftCardView {
    void showProgressDialog();
    void hideProgressDialog();
    void showList(ArrayList<GiftCard>arrayGiftCard);
}
