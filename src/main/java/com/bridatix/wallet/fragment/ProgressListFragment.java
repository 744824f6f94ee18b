/*
 * Base for the three list screens. Each subclass starts its own fetch in load(), and the rows it
 * gets back are shown through an ArrayAdapter, so the text of each row is its toString().
 */
package com.bridatix.wallet.fragment;

import android.app.ListFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bridatix.wallet.R;

import java.util.List;

/**
 * A list screen that asks its presenter for the rows when shown, with a ProgressDialog while it
 * waits.
 */
public abstract class ProgressListFragment extends ListFragment {
    ProgressDialog progressDialog;

    protected abstract void load();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is built, so coming back to a screen fetches its rows again.
        load();
    }

    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
    }

    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    protected <T> void showRows(List<T> rows) {
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
