/*
 * Callbacks a screen implements to show progress and the parsed credit history.
 */
package com.bridatix.wallet.fragment.creadit_history;

import com.bridatix.wallet.models.CreaditHistory;

import java.util.ArrayList;

public interface CreaditHistoryView {
    void showProgressDialog();
    void hideProgressDialog();
    void showCreaditHistory(ArrayList<CreaditHistory> arrayCreaditHistory);
}
