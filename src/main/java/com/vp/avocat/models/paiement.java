/*
 * Holds one paiement with a BigInteger id, a Pai_Client id, a date string, an int Pai_Prix and a
 * Pai_Affaire id. All of them are set by the constructor and read through getters. It refers to
 * the client and the affaire by id only, not by object.
 */
package com.vp.avocat.models;

import java.math.BigInteger;

public class paiement {

    BigInteger Pai_id;
    BigInteger Pai_Client;
    String Pai_Date;
    /**
     * Pai_Prix is an int, while ModelAffaire keeps af_Prix as a Float and its payment sum as an
     * int.
     */
    int Pai_Prix;
    BigInteger Pai_Affaire;

    public paiement(BigInteger pai_id, BigInteger pai_Client, String pai_Date, int pai_Prix, BigInteger pai_Affaire) {
        Pai_id = pai_id;
        Pai_Client = pai_Client;
        Pai_Date = pai_Date;
        Pai_Prix = pai_Prix;
        Pai_Affaire = pai_Affaire;
    }

    public BigInteger getPai_id() {
        return Pai_id;
    }

    public BigInteger getPai_Client() {
        return Pai_Client;
    }

    public String getPai_Date() {
        return Pai_Date;
    }

    public int getPai_Prix() {
        return Pai_Prix;
    }

    public BigInteger getPai_Affaire() {
        return Pai_Affaire;
    }
}
