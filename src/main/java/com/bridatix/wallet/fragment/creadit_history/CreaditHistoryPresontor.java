/*
 * Contract for starting a credit history load.
 */
package com.bridatix.wallet.fragment.creadit_history;

public interface CreaditHistoryPresontor {
    void getCreaditHistoryList();
}
