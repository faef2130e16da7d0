/*
 * Holds a result string and a message string. The Gson SerializedName annotations bind them to the
 * JSON keys "result" and "message".
 */
package com.vp.avocat.models;

import com.google.gson.annotations.SerializedName;

public class ModelResultCheck {

    @SerializedName("result")
    public String result;

    @SerializedName("message")
    public String message;

}
