/*
 * Holds one Retard entry with an id, two Pe_ strings, a date string and a cause. The constructor
 * fills those five fields, while id, created_at and updated_at stay 0 or null. All values are read
 * through getters.
 */
package com.vp.avocat.models;

import java.math.BigInteger;

public class Retard {
   int id ;
    BigInteger Re_id ;
    String Pe_afnum ;
    String ReDate ;
    String Re_Cause ;
        String Pe_afanne ;
    String created_at ;
    String updated_at ;

    /**
     * Stores each argument exactly as given. ReDate is not parsed or format-checked, so any string
     * is accepted.
     */
    public Retard( BigInteger re_id, String pe_afnum, String reDate, String re_Cause, String pe_afanne) {
        Re_id = re_id;
        Pe_afnum = pe_afnum;
        ReDate = reDate;
        Re_Cause = re_Cause;
        Pe_afanne = pe_afanne;
    }

    /**
     * Returns the int id, which no constructor sets, so it is 0 unless set elsewhere. Re_id holds
     * the BigInteger identifier.
     */
    public int getId() {
        return id;
    }

    public BigInteger getRe_id() {
        return Re_id;
    }

    public String getPe_afnum() {
        return Pe_afnum;
    }

    public String getReDate() {
        return ReDate;
    }

    public String getRe_Cause() {
        return Re_Cause;
    }

    public String getPe_afanne() {
        return Pe_afanne;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

}
