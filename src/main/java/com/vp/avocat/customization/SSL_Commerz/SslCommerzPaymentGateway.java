/*
 * Holds a log tag and two view fields that nothing assigns; it has no methods.
 */
package com.vp.avocat.customization.SSL_Commerz;

import android.widget.EditText;
import android.widget.TextView;

public class SslCommerzPaymentGateway {

    String TAG = "ssl";
    EditText et;
    TextView tv;

}
