/*
 * An empty activity that sets no layout and has no members.
 */
package com.vp.avocat.customization.raorpay;

import androidx.appcompat.app.AppCompatActivity;

public class RazorPayPaymentGateWay extends AppCompatActivity {

}
