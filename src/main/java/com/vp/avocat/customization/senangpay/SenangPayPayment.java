/*
 * Takes a card number, expiry and CVV, then pays through two server calls. The first call sends
 * the card and user details to get a token. If that call returns result 1, a second call sends the
 * token, an order id and the amount from the starting intent. ApiManagerNew reports each response
 * to onFetchComplete under the request's name. One TextWatcher serves both the card and date
 * fields: it adds a dash after each four-digit block and a slash after the two-digit month. The
 * outcome goes back to the caller as RESULT_OK with a "success" or "failed" extra.
 */
package com.vp.avocat.customization.senangpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vp.avocat.R;
import com.vp.avocat.models.ModelSenangPayToken;
import com.vp.avocat.models.ModelSenangPayment;
import com.vp.avocat.utils.ApiManagerNew;
import com.vp.avocat.utils.SessionManager;
import com.vp.avocat.utils.SingletonGson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SenangPayPayment extends AppCompatActivity implements ApiManagerNew.APIFETCHER,TextWatcher {
    /**
     * The last accepted card text; it is restored when an edit makes a block longer than four
     * characters.
     */
    String previousCardNumber;

    @Bind(R.id.edt_card_numbers)
    EditText edt_card_number;
    @Bind(R.id.date_edits)
    EditText date_edit;
    @Bind(R.id.cvv_edits)
    EditText cvv_edit;
    @Bind(R.id.btnNexts)
    Button btnNext;

    SessionManager sessionmanager;
    ApiManagerNew apiManagerNew;
    /**
     * The key listener sets this to 1 when delete is pressed, so the next card text change inserts
     * no dash. That change then resets it to 0.
     */
    int keyDel;
    /**
     * Date text length before the change. A value of 3 means the user has just deleted from "MM/",
     * so the slash is not added back.
     */
    public int pos=0;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senang_pay_payment);
        ButterKnife.bind(this);
        // The activity watches both fields; onTextChangedEditText checks focus to decide which
        // field is being edited.
        edt_card_number.addTextChangedListener(this);
        date_edit.addTextChangedListener(this);
        sessionmanager = new SessionManager(this);
        // Responses to requests made through this manager come back to this activity's APIFETCHER
        // callbacks.
        apiManagerNew = new ApiManagerNew(this, this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is filled before validation but is sent only when all three card fields
                // are non-empty. The ""+ prefix turns a missing session value into the text
                // "null".
                HashMap<String,String> data = new HashMap<>();
                data.put("name",""+sessionmanager.getUserDetails().get("user_first_name"));
                data.put("email",""+sessionmanager.getUserDetails().get("user_email"));
                data.put("phone",""+sessionmanager.getUserDetails().get("user_phone_number"));
                data.put("cc_number",""+edt_card_number.getText().toString());
                data.put("cc_exp",""+date_edit.getText().toString());
                data.put("cc_cvv",""+cvv_edit.getText().toString());


                // The checks run in field order, so only the first empty field is reported.
                if (edt_card_number.getText().toString().equals("")) {
                    Toast.makeText(SenangPayPayment.this, "Please enter card number", Toast.LENGTH_SHORT).show();
                } else if (date_edit.getText().toString().equals("")) {
                    Toast.makeText(SenangPayPayment.this, "Please enter date", Toast.LENGTH_SHORT).show();
                } else if (cvv_edit.getText().toString().equals("")) {
                    Toast.makeText(SenangPayPayment.this, "Please enter cvv", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The response is handled in onFetchComplete under the name
                        // SENANGPAY_TOKEN.
                        apiManagerNew._post("SENANGPAY_TOKEN",
                                "http://127.0.0.1:8000/api/senangpay_token", data,
                                sessionmanager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onAPIRunningState(int state, String APINAME) {}

    @Override
    public void onFetchComplete(Object result, String NAME) {

        switch (NAME){

            case "SENANGPAY_TOKEN":
                // The result is turned into a string before parsing, so the response is read as
                // JSON text whatever object the manager returns.
                ModelSenangPayToken senang_pay_token = SingletonGson.getInstance().fromJson(""+result,ModelSenangPayToken.class);
                // Any result other than 1 ends the flow with a generic error toast and no payment
                // request.
                if(senang_pay_token.getResult() == 1){

                    HashMap<String,String> data = new HashMap<>();
                    data.put("name",""+sessionmanager.getUserDetails().get("user_first_name"));
                    data.put("email",""+sessionmanager.getUserDetails().get("user_email"));
                    data.put("detail","Payment");
                    // Unlike the other entries, phone is stored without the ""+ prefix, so a
                    // missing value stays null in the map.
                    data.put("phone",sessionmanager.getUserDetails().get("user_phone_number"));
                    // The order id is the current time in whole seconds. Two payments started
                    // within the same second therefore get the same id.
                    data.put("order_id",""+generate_order_id());
                    // The amount comes from the starting intent's "amount" extra; if that extra is
                    // absent, the text "null" is sent.
                    data.put("amount",""+getIntent().getStringExtra("amount"));
                    data.put("token",""+senang_pay_token.getToken());

                    try {
                        apiManagerNew._post("SENANGPAY_PAYMENT",
                                "http://127.0.0.1:8000/api/senangpay-pay", data,
                                sessionmanager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(this, ""+getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }


                break;

            case "SENANGPAY_PAYMENT":
                ModelSenangPayment senangPayment = SingletonGson.getInstance().fromJson(""+result,ModelSenangPayment.class);
                // Both outcomes set RESULT_OK, so the caller tells them apart by which extra is
                // present. The activity does not finish itself here.
                if(senangPayment.getResult() == 1){
                    Toast.makeText(this, ""+senangPayment.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("success", "success");
                    setResult(RESULT_OK, intent);
                }else{
                    Toast.makeText(this, ""+senangPayment.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("failed", "failed");
                    setResult(RESULT_OK, intent);
                }

                break;
        }

    }

    /**
     * Calls that arrive through this callback are ignored, so neither request shows a message or
     * sets a result on this path.
     */
    @Override
    public void onFetchResultZero(String errorMsg, String NAME) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs for edits in either field and always reads the date field, so pos always holds
        // the date text length.
        EditText date_edit=findViewById(R.id.date_edits);
        pos=date_edit.getText().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditText edt_card_number = findViewById(R.id.edt_card_numbers);
        EditText date_edit=findViewById(R.id.date_edits);

        onTextChangedEditText(edt_card_number, date_edit);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private void onTextChangedEditText(final EditText edt_card_number, EditText date_edit) {

        // Only the focused field is reformatted. The setText calls below fire this watcher again,
        // which is why each check depends on the current length.
        if (edt_card_number.hasFocus()) {
            boolean flag = true;
            // If any block is longer than four characters, for example "12345" typed without a
            // dash, the edit is undone by restoring previousCardNumber.
            String eachBlock[] = edt_card_number.getText().toString().split("-");
            for (int i = 0; i < eachBlock.length; i++) {
                if (eachBlock[i].length() > 4) {
                    flag = false;
                }
            }
            if (flag) {

                // A new key listener is set on every accepted change. It only records delete
                // presses and returns false, so the key still reaches the field.
                edt_card_number.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_DEL)
                            keyDel = 1;

                        return false;
                    }
                });

                if (keyDel == 0) {

                    // A dash is added at lengths 4, 9 and 14. For example, "1234" has length 4 and
                    // (4+1)%5 is 0, so it becomes "1234-".
                    if (((edt_card_number.getText().length() + 1) % 5) == 0) {

                        // At length 19, "1234-5678-9012-3456" splits into four parts, so no dash
                        // is added after the last block.
                        if (edt_card_number.getText().toString().split("-").length <= 3) {
                            edt_card_number.setText(edt_card_number.getText() + "-");
                            // Replacing the text would otherwise move the cursor, so it is put
                            // back at the end.
                            edt_card_number.setSelection(edt_card_number.getText().length());
                        }

                    }
                    previousCardNumber = edt_card_number.getText().toString();
                } else {
                    // After a delete no dash is inserted, so the user can remove one; the delete
                    // flag is used up here.
                    previousCardNumber = edt_card_number.getText().toString();
                    keyDel = 0;
                }
            } else {
                edt_card_number.setText(previousCardNumber);
            }
        } else if (date_edit.hasFocus()) {

            // Two month digits gain a slash: "07" becomes "07/" with the cursor at 3. This is
            // skipped when the text has just shrunk from length 3.
            if (date_edit.getText().length() == 2 && pos != 3) {
                date_edit.setText(date_edit.getText().toString() + "/");
                date_edit.setSelection(3);
            }

        }


    }

    public int generate_order_id(){
        // Milliseconds are cut to whole seconds, so 1700000000999 ms gives 1700000000, which is
        // then parsed as an int.
        String ts = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        return Integer.parseInt(ts);
    }


}
