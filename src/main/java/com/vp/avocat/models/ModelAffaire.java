/*
 * Holds one record of the af_ fields together with objects attached to it. The 31-argument
 * constructor fills every scalar field, and the two-argument constructor fills only af_Id and
 * af_Contre. The scalar fields have getters only. The related client, court, delay list, last
 * delay, nature, payment list and payment sum start null or 0 and are attached afterwards through
 * setters. Nothing here links or cross-checks the attached objects against the scalar ids.
 */
package com.vp.avocat.models;

import java.math.BigInteger;
import java.util.List;

public class ModelAffaire {


    /**
     * Returns the stored list reference as is. It is null until setPaiements runs, because neither
     * constructor assigns it.
     */
    public List<paiement> getPaiements() {

        return paiements;
    }

    public void setPaiements(List<paiement> paiements) {
        this.paiements = paiements;
    }

    /**
     * Somme_paiement is stored independently of the paiements list and is never computed from it
     * here. The two stay consistent only if the caller sets both.
     */
    public int getSomme_paiement() {
        return Somme_paiement;
    }

    public void setSomme_paiement(int somme_paiement) {
        Somme_paiement = somme_paiement;
    }

    /**
     * Last_delay is a separate reference, not derived from the retards list. The caller decides
     * which Retard it holds.
     */
    public Retard getLast_delay() {
        return Last_delay;
    }

    public void setLast_delay(Retard last_delay) {
        Last_delay = last_delay;
    }

    public ModelCourt getCourt() {
        return Court;
    }

    public void setCourt(ModelCourt court) {
        Court = court;
    }

    /**
     * The matching setter is setRetard, in the singular, below. It stores the list as given.
     */
    public List<Retard> getRetards() {
        return retards;
    }

    public ModelClient getClient() {
        return Client;
    }

    public void setClient(ModelClient client) {
        Client = client;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public void setRetard(List<Retard> retard) {
        retards = retard;
    }

    /**
     * Id is an int and af_Id is a BigInteger. The two-argument constructor sets only af_Id, so Id
     * stays 0 for objects built that way.
     */
    int Id;
    BigInteger af_Id;
    String af_Num;
    String af_NumCourt;
    int af_Class; // تصنيف - classe
    /**
     * af_Client holds an id, while the Client field holds an object. This class never checks that
     * they refer to the same client.
     */
    BigInteger af_Client;
    String af_objectife; // نوع الجنحة - objectif Dossier
    String af_DateDossier;
    String af_Contre;
    String af_Observation;
    /**
     * af_Prix is a boxed Float, so it can be null, for example under the two-argument constructor.
     * Unboxing it without a check then throws a NullPointerException.
     */
    Float af_Prix;
    BigInteger Af_Lieu;
    int af_Anne;

    int af_Arch;
/**
 * Af_Nature is an int kept beside the nature object. Like af_Client, it is not reconciled with
 * that object here.
 */
int Af_Nature;
String VERDICT;


    /**
     * Returns the deleted value set by the full constructor. It is 0 for objects built with the
     * two-argument constructor.
     */
    public int getDeleted() {
        return deleted;
    }

    int af_user;

    String af_NetUser;
    String af_NetPass;
    String af_NUM_EnQ;
    String af_type_2;
    String af_plus1;
    String af_num_arch;
    String af_date_VERDICT;
    String af_Temoins;
    int af_secret;
    int af_dernier_up;
    /**
     * Both timestamps are kept as plain strings, and nothing in this class parses or orders them.
     */
    String created_at ;
    String updated_at ;
    int user_id;
    int deleted;

    /**
     * Client, Court, retards, Last_delay, nature and paiements are all null until their setters
     * are called. Read them with null checks.
     */
    ModelClient Client ;
    ModelCourt Court ;
    List<Retard> retards;


    Retard Last_delay;
    Nature nature ;
    int Somme_paiement;


    List<paiement> paiements;
    public int getId() {
        return Id;
    }

    public BigInteger getAf_Id() {
        return af_Id;
    }

    public String getAf_NumCourt() {
        return af_NumCourt;
    }

    public int getAf_Class() {
        return af_Class;
    }

    public BigInteger getAf_Client() {
        return af_Client;
    }

    public String getAf_objectife() {
        return af_objectife;
    }

    public String getAf_DateDossier() {
        return af_DateDossier;
    }

    public String getAf_Contre() {
        return af_Contre;
    }

    public String getAf_Observation() {
        return af_Observation;
    }

    public Float getAf_Prix() {
        return af_Prix;
    }

    public BigInteger getAf_Lieu() {
        return Af_Lieu;
    }

    public int getAf_Anne() {
        return af_Anne;
    }

    public int getAf_Arch() {
        return af_Arch;
    }

    public int getAf_Nature() {
        return Af_Nature;
    }

    public String getVERDICT() {
        return VERDICT;
    }

    public int getAf_user() {
        return af_user;
    }

    public String getAf_NetUser() {
        return af_NetUser;
    }

    public String getAf_NetPass() {
        return af_NetPass;
    }

    public String getAf_NUM_EnQ() {
        return af_NUM_EnQ;
    }

    public String getAf_type_2() {
        return af_type_2;
    }

    public String getAf_plus1() {
        return af_plus1;
    }

    public String getAf_num_arch() {
        return af_num_arch;
    }

    public String getAf_date_VERDICT() {
        return af_date_VERDICT;
    }

    public String getAf_Temoins() {
        return af_Temoins;
    }

    public int getAf_secret() {
        return af_secret;
    }

    public int getAf_dernier_up() {
        return af_dernier_up;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Sets only af_Id and af_Contre. Every other reference field stays null, including af_Num and
     * af_Prix, and every int field stays 0.
     */
    public ModelAffaire(BigInteger af_Id , String af_Contre)
    {
        this.af_Id = af_Id ;
        this.af_Contre= af_Contre ;
    }


    public String getAf_Num() {
        return af_Num;
    }

    /**
     * Copies each argument into its field without validation or copying. The arguments must follow
     * this exact order, since many neighbouring parameters share a type and a swap would not fail
     * to compile.
     */
    public ModelAffaire(int id, BigInteger af_Id, String af_Num, String af_NumCourt, int af_Class, BigInteger af_Client,
                        String af_objectife, String af_DateDossier, String af_Contre, String af_Observation,
                        Float af_Prix, BigInteger af_Lieu, int af_Anne, int af_Arch, int af_Nature, String VERDICT,
                        int af_user, String af_NetUser, String af_NetPass, String af_NUM_EnQ, String af_type_2,
                        String af_plus1, String af_num_arch, String af_date_VERDICT, String af_Temoins, int af_secret,
                        int af_dernier_up, String created_at, String updated_at, int user_id , int deleted)
    {
        Id = id;
        this.af_Id = af_Id;
        this.af_Num = af_Num;
        this.af_NumCourt = af_NumCourt;
        this.af_Class = af_Class;
        this.af_Client = af_Client;
        this.af_objectife = af_objectife;
        this.af_DateDossier = af_DateDossier;
        this.af_Contre = af_Contre;
        this.af_Observation = af_Observation;
        this.af_Prix = af_Prix;
        // The parameter af_Lieu goes into the capitalised field Af_Lieu, and af_Nature goes into
        // Af_Nature.
        Af_Lieu = af_Lieu;
        this.af_Anne = af_Anne;

        this.af_Arch = af_Arch;
        Af_Nature = af_Nature;
        this.VERDICT = VERDICT;
        this.af_user = af_user;
        this.af_NetUser = af_NetUser;
        this.af_NetPass = af_NetPass;
        this.af_NUM_EnQ = af_NUM_EnQ;
        this.af_type_2 = af_type_2;
        this.af_plus1 = af_plus1;
        this.af_num_arch = af_num_arch;
        this.af_date_VERDICT = af_date_VERDICT;
        this.af_Temoins = af_Temoins;
        this.af_secret = af_secret;
        this.af_dernier_up = af_dernier_up;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.user_id = user_id;
        this.deleted = deleted ;
    }
        }
