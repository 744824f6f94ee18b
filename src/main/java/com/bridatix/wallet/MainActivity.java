/*
 * Hosts one list fragment at a time in the container view and starts today's offer as a separate
 * activity. Every button goes through onClick, which picks by view id. Replacing rather than
 * adding keeps exactly one fragment in the container, and no back stack is kept, so Back leaves
 * the activity.
 */
package com.bridatix.wallet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridatix.wallet.activity.todayOffer.TodayOfferActivity;
import com.bridatix.wallet.fragment.creadit_history.CreaditHistoryFragment;
import com.bridatix.wallet.fragment.friend_list.FriendListFragment;
import com.bridatix.wallet.fragment.gift_card.GiftCardFragment;

/**
 * The launcher: shows one list at a time, gift cards first, and opens today's offer.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment that was shown, so adding one
        // here again would replace the user's choice with gift cards.
        if (savedInstanceState == null) {
            show(new GiftCardFragment());
        }
    }

    // The buttons' android:onClick.
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnTodayOffer) {
            startActivity(new Intent(this, TodayOfferActivity.class));
        } else if (id == R.id.btnCreaditHistory) {
            show(new CreaditHistoryFragment());
        } else if (id == R.id.btnFriendList) {
            show(new FriendListFragment());
        } else {
            // Any id not matched above shows gift cards.
            show(new GiftCardFragment());
        }
    }

    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
