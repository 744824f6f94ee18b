/*
 * Collects the payee's first and last name and a payout number or id, then passes them to the
 * presenter together with the card's id and type when Redeem is tapped. The presenter reports back
 * through the three view methods: the progress dialog on, the progress dialog off, and a toast
 * with a message.
 */
package com.bridatix.wallet.activity.giftcard_voucher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bridatix.wallet.R;

/**
 * Redeems the gift card whose "id" and "type" the intent carries.
 */
public class GiftCardVoucharActivity extends Activity implements GiftCardVoucharView {
    GiftCardVoucharPresontor giftCardVoucharPresontor;
    ProgressDialog progressDialog;
    EditText edtFirstName, edtLastName, edtMobileNo;
    String id, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_vouchar);
        // Both extras are required: type is dereferenced a few lines below, and id is sent with
        // every redeem.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtMobileNo = findViewById(R.id.edtMobileNo);
        // Card type "0" pays out to a Paytm number, any other to a PayPal id.
        edtMobileNo.setHint(type.equals("0") ? R.string.paytm_number : R.string.paypal_id);
        giftCardVoucharPresontor = new GiftcardVoucharImpl(this, this);
    }

    // The Redeem button's android:onClick.
    public void redeem(View view) {
        giftCardVoucharPresontor.redeemGiftCardVoucher(id, type, edtFirstName.getText().toString(),
                edtLastName.getText().toString(), edtMobileNo.getText().toString());
    }

    @Override
    public void showMessge(boolean res, String msg) {
        // res is ignored, so a success and a refusal both show only msg, as a long toast.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
    }

    @Override
    public void hideProgressDialog() {
        // Valid only after showProgressDialog, which is what sets the field.
        progressDialog.dismiss();
    }
}
