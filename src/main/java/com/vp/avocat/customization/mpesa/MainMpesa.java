/*
 * An empty activity that sets no layout and defines no behaviour.
 */
package com.vp.avocat.customization.mpesa;

import androidx.appcompat.app.AppCompatActivity;

public class MainMpesa extends AppCompatActivity {

}
