/*
 * An empty activity with no layout, fields or callbacks of its own.
 */
package com.vp.avocat.customization.paytm;

import androidx.appcompat.app.AppCompatActivity;

public class PaytmPayment extends AppCompatActivity {

}
