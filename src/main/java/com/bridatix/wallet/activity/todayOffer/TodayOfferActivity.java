/*
 * Turns three button taps into presenter calls, passing the typed tag id or package name as raw
 * text, and shows whatever message comes back as a long toast.
 */
package com.bridatix.wallet.activity.todayOffer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridatix.wallet.R;

/**
 * Reports today's tasks: an opened link, a watched video and an installed app.
 */
public class TodayOfferActivity extends Activity implements TodayOfferView {
    TodayOfferPresontor todayOfferPresontor;
    EditText edtTagId, edtPackageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_offer);
        edtTagId = findViewById(R.id.edtTagId);
        edtPackageId = findViewById(R.id.edtPackageId);
        todayOfferPresontor = new TodayOfferImpl(this, this);
    }

    // The buttons' android:onClick.
    public void linkOpend(View view) {
        // The text is passed unchecked, so an empty field sends an empty string.
        todayOfferPresontor.linkOpend(edtTagId.getText().toString());
    }

    public void videoShowed(View view) {
        // Takes no input, so nothing from the form is sent.
        todayOfferPresontor.videoShowed();
    }

    public void appInstall(View view) {
        todayOfferPresontor.appInstall(edtPackageId.getText().toString());
    }

    @Override
    public void showMessge(String message, boolean response) {
        // response is ignored, so only the text is shown.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
