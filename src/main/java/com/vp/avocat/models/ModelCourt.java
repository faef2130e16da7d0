/*
 * Holds court fields that are exposed through getters only. The single constructor sets Co_id and
 * Co_Nom. The other strings stay null, and the int id and co_class stay 0.
 */
package com.vp.avocat.models;

import java.math.BigInteger;

public class ModelCourt {
    int id;
    BigInteger Co_id;
    String Co_Nom;
    int co_class;
    String Co_wilaya;
    String Co_Tell;
    String Co_fax;
    String Co_Email;
    String created_at;
    String updated_at;

    /**
     * Co_id is a BigInteger and is separate from the int id, which no constructor sets.
     */
    public ModelCourt(BigInteger co_id, String co_Nom) {
        Co_id = co_id;
        Co_Nom = co_Nom;
    }

    public int getId() {
        return id;
    }

    public BigInteger getCo_id() {
        return Co_id;
    }

    public String getCo_Nom() {
        return Co_Nom;
    }

    public int getCo_class() {
        return co_class;
    }

    public String getCo_wilaya() {
        return Co_wilaya;
    }

    public String getCo_Tell() {
        return Co_Tell;
    }

    public String getCo_fax() {
        return Co_fax;
    }

    public String getCo_Email() {
        return Co_Email;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
