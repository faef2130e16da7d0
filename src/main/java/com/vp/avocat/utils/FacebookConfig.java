/*
 * Process-wide mutable static strings, all starting empty except CountryCode, which starts as
 * "+91". Nothing here resets them, so each value stays until overwritten.
 */
package com.vp.avocat.utils;

public class FacebookConfig {
    public static String facebook_ID = "";
    public static String facebook_Mail = "";
    public static String facebook_Image = "";
    public static String facebook_firstname = "";
    public static String facebook_Lastname = "";
    public static String google_Id = "";
    public static String google_mail = "";
    public static String google_image = "";
    public static String google_Name = "";
    public static String CountryCode = "+91";
    /**
     * Distinct from facebook_ID above: Java names are case-sensitive, so setting one leaves the
     * other empty.
     */
    public static String facebook_Id = "";
}
