/*
 * Fetches the card list into the shared list screen and turns a tap on a row into the voucher
 * screen for that card.
 */
package com.bridatix.wallet.fragment.gift_card;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bridatix.wallet.activity.giftcard_voucher.GiftCardVoucharActivity;
import com.bridatix.wallet.fragment.ProgressListFragment;
import com.bridatix.wallet.models.GiftCard;

import java.util.ArrayList;

/**
 * Lists the gift cards; a picked card opens its voucher screen.
 */
public class GiftCardFragment extends ProgressListFragment implements GiftCardView {

    @Override
    protected void load() {
        new GiftCardImpl(getActivity(), this).getGiftCardsList();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The adapter holds the GiftCard objects themselves, so the tapped row's item casts back
        // to GiftCard.
        GiftCard giftCard = (GiftCard) l.getItemAtPosition(position);
        // The int id travels as a string and cardType goes unchanged, and the voucher screen
        // compares cardType with "0".
        startActivity(new Intent(getActivity(), GiftCardVoucharActivity.class)
                .putExtra("id", String.valueOf(giftCard.getId()))
                .putExtra("type", giftCard.getCardType()));
    }

    @Override
    public void showList(ArrayList<GiftCard> arrayGiftCard) {
        showRows(arrayGiftCard);
    }
}
