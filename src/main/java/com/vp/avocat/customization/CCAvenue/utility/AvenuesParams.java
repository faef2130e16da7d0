/*
 * Key names for payment request fields, kept as constants so every caller spells names such as
 * merchant_id, order_id and enc_val the same way. The class holds no state and no logic.
 */
package com.vp.avocat.customization.CCAvenue.utility;

public class AvenuesParams {

    public static final String MERCHANT_ID         = "merchant_id";
    public static final String ORDER_ID           = "order_id";
    public static final String REDIRECT_URL        = "redirect_url";
    public static final String CANCEL_URL          = "cancel_url";
    public static final String RSA_KEY_URL         = "rsa_key_url";
    public static final String ACCESS_CODE         = "access_code";
    public static final String COMMAND             = "command";
    public static final String ENC_VAL             = "enc_val";
    public static final String AMOUNT              = "amount";
    public static final String CURRENCY            = "currency";
}
