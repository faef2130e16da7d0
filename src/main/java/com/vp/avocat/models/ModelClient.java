/*
 * Holds client fields that are exposed through getters only. Each constructor fills just two or
 * three fields. Everything else stays null, and id and CL_type stay 0.
 */
package com.vp.avocat.models;

import java.math.BigInteger;

public class ModelClient {
    int id ;
    BigInteger Cl_Id ;
    String Cl_Nom ;
    String Cl_Prenom;
    String Cl_tell ;
    String Cl_tell2 ;
    String Cl_Email ;
    String Cl_lieu ;
    String Cl_date ;
    int CL_type;
    String created_at ;
    String updated_at ;

    /**
     * Sets only Cl_Nom and Cl_tell. Cl_Prenom, Cl_Email, Cl_Id and the other strings stay null.
     */
    public ModelClient(String  Cl_nom , String cl_tell)
    {
        this.Cl_Nom = Cl_nom ;
        this.Cl_tell = cl_tell ;
    }

    /**
     * Sets Cl_Prenom, Cl_tell and Cl_Email but not Cl_Nom. Code that reads getCl_Nom must
     * therefore allow null for objects built here.
     */
    public ModelClient(String cl_Prenom, String cl_tell, String cl_Email) {
        Cl_Prenom = cl_Prenom;
        Cl_tell = cl_tell;
        Cl_Email = cl_Email;
    }

    public int getId() {
        return id;
    }

    public BigInteger getCl_Id() {
        return Cl_Id;
    }

    public String getCl_Nom() {
        return Cl_Nom;
    }

    public String getCl_Prenom() {
        return Cl_Prenom;
    }

    public String getCl_tell() {
        return Cl_tell;
    }

    public String getCl_tell2() {
        return Cl_tell2;
    }

    public String getCl_Email() {
        return Cl_Email;
    }

    public String getCl_lieu() {
        return Cl_lieu;
    }

    public String getCl_date() {
        return Cl_date;
    }

    public int getCL_type() {
        return CL_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }




}
