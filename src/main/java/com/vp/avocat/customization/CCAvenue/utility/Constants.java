package com.vp.avocat.customization.CCAvenue.utility;

/**
 * This class contains constants
 */
public class Constants {

	/**
	 * Parameters are joined with the separators below, for example amount=10&currency=INR.
	 */
	public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
	/*************************** Request parameters ******************************/

	public static final String PARAMETER_SEP        = "&";
	public static final String PARAMETER_EQUALS     = "=";

}
