/*
 * Keeps only the reply's result string, and nothing in this class sets it.
 */
package com.vp.avocat.models;

/**
 * Reply to updateTerms (the user accepted the terms).
 */
public class Model_Terms_Conditions {

    private String result;

    public String getResult() {
        return result;
    }
}
