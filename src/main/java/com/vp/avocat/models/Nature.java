/*
 * Pairs an int Na_id with the string Na_Nom. Both are set once in the constructor and read through
 * getters.
 */
package com.vp.avocat.models;

public class Nature {


    int Na_id ;
    String Na_Nom ;

    public Nature(int na_id, String na_nom) {
        Na_id = na_id;
        Na_Nom = na_nom;
    }

    public int getNa_id() {
        return Na_id;
    }

    public String getNa_nom() {
        return Na_Nom;
    }

}
