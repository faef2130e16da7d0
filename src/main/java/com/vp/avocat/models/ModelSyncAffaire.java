/*
 * Bundles a result and a message with lists of affaires, clients, courts, retards, paiements,
 * alerts and natures. Only natures has a setter. There is no constructor, so every field starts
 * null. Callers reading any list should expect null when the fields are not filled by outside
 * code.
 */
package com.vp.avocat.models;

import java.util.List;

public class ModelSyncAffaire {

    private String result ;
    private String message ;

    private List<ModelAffaire> affaires;
    private List<ModelClient> Clients;
    private List<ModelCourt> Courts;
    private List<Retard> retards;
    private List<paiement> paiements;
    private List<alert> alerts;

    public List<paiement> getPaiements() {
        return paiements;
    }

    public List<Nature> getNatures() {
        return natures;
    }

    public List<Retard> getRetards() {
        return retards;
    }

    public List<alert> getAlerts() {
        return alerts;
    }

    /**
     * This is the only setter, so it is the one list this class lets a caller replace directly.
     */
    public void setNatures(List<Nature> natures) {
        this.natures = natures;
    }

    private List<Nature> natures;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelAffaire> getAffaires() {
        return affaires;
    }

    public List<ModelClient> getClients() {
        return Clients;
    }

    public List<ModelCourt> getCourts() {
        return Courts;
    }

    /**
     * Returns the same retards list reference as getRetards.
     */
    public List<Retard> getCourtss() {
        return retards;
    }
}
