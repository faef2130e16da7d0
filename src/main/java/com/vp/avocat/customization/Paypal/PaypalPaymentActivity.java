/*
 * An empty activity that sets no layout and defines no behaviour.
 */
package com.vp.avocat.customization.Paypal;

import androidx.appcompat.app.AppCompatActivity;

public class PaypalPaymentActivity extends AppCompatActivity {

}
