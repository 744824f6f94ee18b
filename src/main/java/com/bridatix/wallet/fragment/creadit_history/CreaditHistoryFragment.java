/*
 * Builds a new presenter and fetches the credit rows each time the view is made, then shows them
 * with one CreaditHistory.toString() per row.
 */
package com.bridatix.wallet.fragment.creadit_history;

import com.bridatix.wallet.fragment.ProgressListFragment;
import com.bridatix.wallet.models.CreaditHistory;

import java.util.ArrayList;

/**
 * Lists the signed-in user's credits.
 */
public class CreaditHistoryFragment extends ProgressListFragment implements CreaditHistoryView {

    @Override
    protected void load() {
        new CreaditHistoryImpl(getActivity(), this).getCreaditHistoryList();
    }

    @Override
    public void showCreaditHistory(ArrayList<CreaditHistory> arrayCreaditHistory) {
        showRows(arrayCreaditHistory);
    }
}
