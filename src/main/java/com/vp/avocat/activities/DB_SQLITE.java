/*
 * Keeps an on-device SQLite copy of law-office data: cases (affaire), clients, courts, case
 * natures, postponements (retard), payments, attachments, alerts, and a one-row Setting table.
 * Insert methods write one row each with REPLACE semantics, keyed on ids passed in as BigInteger
 * and narrowed to long. Read methods return id lists, counts or models, and Get_Affaire_Holder
 * builds one full case from several tables. A case is linked to its retard rows by af_Num and
 * af_Anne, not by af_Id. Date filters compare yyyy-MM-dd text against SQLite's DATE(), with the
 * ADD_Date helper computing future dates on the Java side.
 */
package com.vp.avocat.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vp.avocat.models.ModelAffaire;
import com.vp.avocat.models.ModelClient;
import com.vp.avocat.models.ModelCourt;
import com.vp.avocat.models.Nature;
import com.vp.avocat.models.Retard;
import com.vp.avocat.models.alert;
import com.vp.avocat.models.paiement;
import com.vp.avocat.utils.ApporioLog;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DB_SQLITE extends SQLiteOpenHelper{

    /**
     * Log tag passed to every ApporioLog call in this class.
     */
    private final String TAG="DB_SQLITE";


    String BureauNom;

    public DB_SQLITE(Context context) {
        // Version 14 is the schema version. Raising it runs onUpgrade, which drops every table and
        // rebuilds it, so all local rows are lost.
        super(context, "avocat.sqlite", null, 14);
    }

    /**
     * Stores the login id, user name and password in the seeded Setting row. The update targets
     * rowid 1; if that row is absent, zero rows change and nothing reports it.
     */
    public void UpdateLoginInf(int Id,String user,String pass)
    {
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("user_id",Id);
        Row.put("AV",user);
        Row.put("Pass", pass);
        db.update("Setting", Row,"rowid = 1",null);
    }

    /**
     * Returns "" when Setting has no row; otherwise returns whatever the column holds, which may
     * be null.
     */
    public String getBureauNom(){
        String ServerIp="";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res = null;
        Res = db.rawQuery("Select BureauNom from Setting limit 1", null);
        // On an empty cursor isAfterLast is true, so the default value survives; the other Setting
        // getters follow the same pattern.
        Res.moveToFirst();
        if(!Res.isAfterLast())
        {
            ServerIp = Res.getString(0);
        }
        Res.close();
        return ServerIp;
    }

    /**
     * Writes the office name and the server address together into the same rowid 1 row that
     * UpdateLoginInf uses.
     */
    public void setBureauNom(String bureauNom,String Ip){
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("BureauNom",bureauNom);
        Row.put("ServerIp", Ip);
        db.update("Setting", Row,"rowid = 1",null);
    }
    public String getServerIp(){
        String ServerIp="";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res = null;
        Res = db.rawQuery("Select ServerIp from Setting limit 1", null);
        Res.moveToFirst();
        if(!Res.isAfterLast())
        {
            ServerIp = Res.getString(0);
        }
        Res.close();
        return ServerIp;
    }
    /**
     * LastUp holds epoch milliseconds, from onCreate's strftime('%s')*1000 seed or from set_LastUp
     * and InsertData. It is rendered in the device's default zone with an English locale, so 0 ms
     * under UTC prints "1970-01-01 00:00:00".
     */
    public String getLastUp(){
        String LastUp="";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res = null;
        Res = db.rawQuery("Select LastUp from Setting limit 1", null);
        Res.moveToFirst();
        if(!Res.isAfterLast())
        {
            SimpleDateFormat enDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",new Locale("en"));
            long datemillis = Res.getLong(0);
            LastUp = enDate.format(new Date(datemillis));
        }
        Res.close();
        return LastUp;
    }
    /**
     * Returns the stored password text, or "" when Setting is empty.
     */
    public String getPass(){
        String Pass="";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res = null;
        Res = db.rawQuery("Select Pass from Setting limit 1", null);
        Res.moveToFirst();
        if(!Res.isAfterLast())
        {
            Pass = Res.getString(0);
        }
        Res.close();
        return Pass;

    }
    /**
     * Returns 0 when Setting is empty, which is also the value onCreate seeds.
     */
    public int getUserid(){
        int idAv=0;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res = null;
        Res = db.rawQuery("Select user_id from Setting limit 1", null);
        Res.moveToFirst();
        if(!Res.isAfterLast())
        {
            idAv = Res.getInt(0);
        }
        Res.close();
        return idAv;
    }
    /**
     * Reads the AV column, which UpdateLoginInf fills with the user name.
     */
    public String getUser(){

        String User="";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res = null;
        Res = db.rawQuery("Select AV from Setting limit 1", null);
        Res.moveToFirst();
        if(!Res.isAfterLast())
        {
            User = Res.getString(0);
        }
        Res.close();
        return User;
    }
    /**
     * Converts a Date to epoch milliseconds and keeps null as null, so the result can go into a
     * nullable column.
     */
    public static Long persistDate(Date date) {
        if (date != null) {
            return date.getTime();
        }
        return null;
    }
    /**
     * Truncates to the start of the UTC day. For example, 90,000,000 ms (one day plus one hour)
     * becomes 86,400,000. Integer division rounds toward zero, so times before 1970 move up to the
     * later day boundary. A null date throws NullPointerException.
     */
    public Long DateToint(Date date){

        // 86,400,000 fits in an int, so the int multiplication cannot overflow before it is
        // widened to long.
        long oneDayInMillis = 24 * 60 * 60 * 1000;
        long date1InMillis = date.getTime();
        long date1InMillis_date_only = (date1InMillis/oneDayInMillis) * oneDayInMillis;

        return date1InMillis_date_only;
    }
    /**
     * Returns the local time whose local date is the UTC day of the given date, moved by nb_day
     * whole days, so that callers formatting it in the local zone get that UTC date (the day that
     * SQLite's DATE() gives). nb_day may be negative.
     */
    public Long ADD_Date(Date date,int nb_day){

        // Worked case at UTC+1: now = 104,400,000 ms, nb_day = 1. Truncation gives 86,400,000, the
        // sum gives 172,800,000, and subtracting the 3,600,000 offset gives 169,200,000. That is
        // 00:00 local time on 1970-01-03, so formatting in the local zone prints the UTC date plus
        // one.
        long oneDayInMillis = 24 * 60 * 60 * 1000;
        long date1InMillis = date.getTime();
        long date1InMillis_date_only = (date1InMillis/oneDayInMillis) * oneDayInMillis;

        long SommeDate =  (date1InMillis_date_only + (oneDayInMillis * nb_day));
        // The offset is taken at the target instant, so a daylight-saving change between now and
        // the target day is accounted for.
        Date clearDate = new Date(SommeDate - TimeZone.getDefault().getOffset(SommeDate));

        return clearDate.getTime();
    }
    /**
     * Builds ten tables and seeds Setting with exactly one row: empty office name, a default
     * server address, LastUp in milliseconds, user_id 0, and empty user and password. Setting has
     * no primary key, so this seed row is rowid 1, the row the updaters target. The "create Table"
     * statements have no IF NOT EXISTS, so they fail if a table already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
//		create affaire table


        db.execSQL("create Table affaire (af_Id BIGINT PRIMARY KEY,af_Num,af_NumCourt TEXT,af_Class INTEGER,af_Client BIGINT," +
                        "af_objectife TEXT,af_DateDossier TEXT,af_Contre TEXT,af_Observation TEXT,af_Prix real,Af_Lieu INTEGER," +
                        "af_Anne INTEGER,af_Arch INTEGER,Af_Nature INTEGER,VERDICT TEXT,af_user INTEGER,af_NetUser TEXT," +
                        "af_NetPass TEXT,af_NUM_EnQ TEXT,af_type_2 TEXT,af_plus1 DATE,af_num_arch TEXT,af_date_VERDICT TEXT,af_Temoins TEXT " +
                        ",af_secret INTEGER,af_dernier_up int,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP," +
                        "created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP,deleted INTEGER,FNature TEXT,ClNom TEXT,Cl_tell TEXT,CONom TEXT," +
                        "FDATE INTEGER,FCause TEXT,ClCredit TEXT);");
//		CreateClientTable

        db.execSQL("create Table client (Cl_Id BIGINT PRIMARY KEY, Cl_Nom TEXT, Cl_Prenom TEXT, Cl_tell TEXT, Cl_tell2 TEXT," +
                " Cl_Email TEXT, Cl_lieu TEXT, Cl_date DATE, CL_type INTEGER,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP," +
                "created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP );");

//		CreatenatureTable

        db.execSQL("create Table nature (Na_id BIGINT PRIMARY KEY, Na_Nom TEXT,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP" +
                ",created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP );");

//		Createretardtable
        db.execSQL("create Table retard (Re_id BIGINT PRIMARY KEY, Pe_afnum TEXT, ReDate DATE, Re_Cause TEXT, Pe_afanne INTEGER" +
                ",updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP,created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP );");

//		createpaiementTable
        db.execSQL("create Table paiement (Pai_id BIGINT PRIMARY KEY, Pai_Client INTEGER, Pai_Date DATE, Pai_Prix INTEGER" +
                ", Pai_Affaire INTEGER,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP,created_at TIMESTAMP" +
                "  DEFAULT CURRENT_TIMESTAMP );");
//		createAnnexeTable
        db.execSQL("create Table annexe (an_id BIGINT PRIMARY KEY, an_nom TEXT, an_bath TEXT, an_aff INTEGER, Bfile BLOB, Ext TEXT" +
                ",updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP,created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP );");
//		createReportTable
        db.execSQL("create Table report (an_id BIGINT PRIMARY KEY, an_aff INTEGER, an_nom TEXT" +
                " , an_bath TEXT, Bfile BLOB,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP,created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP );");
        //creaateSeting Table
        db.execSQL("create Table Setting (BureauNom TEXT,ServerIp TEXT,LastUp TIMESTAMP,user_id INTEGER,AV TEXT,Pass TEXT)");
        //CreateCourt
        db.execSQL("create Table court (Co_id BIGINT PRIMARY KEY, Co_Nom TEXT, co_class INTEGER, Co_wilaya TEXT, Co_Tell TEXT, Co_fax TEXT, Co_Email TEXT,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP,created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP)");
        //CreateAlertTable
        db.execSQL("create Table alert (id BIGINT PRIMARY KEY, topic TEXT, dt_appointment DATE" +
                ", time_appointment TEXT, client TEXT, Subject TEXT,updated_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP" +
                ",created_at TIMESTAMP  DEFAULT CURRENT_TIMESTAMP)");
//====================== create in setting table by default
        db.execSQL("insert into Setting values('','192.168.1.60',strftime('%s','2010-06-04 15:35:27')*1000,0,'','')");

    }
// ========================== Update DB =====================================

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops every table that onCreate creates, whatever the old and new versions are. A table
        // added to onCreate must also be dropped here, or the rebuild's "create Table" fails on
        // it.
        db.execSQL("Drop table if Exists affaire");
        db.execSQL("Drop table if Exists client");
        db.execSQL("Drop table if Exists nature");
        db.execSQL("Drop table if Exists court");
        db.execSQL("Drop table if Exists retard");
        db.execSQL("Drop table if Exists report");
        db.execSQL("Drop table if Exists annexe");
        db.execSQL("Drop table if Exists paiement");
        db.execSQL("Drop table if Exists Setting");

        db.execSQL("Drop table if Exists alert");

        // Rebuilding also re-seeds Setting, so the login, server address and LastUp go back to
        // their defaults.
        onCreate(db);


    }

    //	=============INSERT DATA====================

    public int Insert_Affaire(BigInteger af_Id,String af_NumCourt,int af_Class,BigInteger af_Client,String af_objectife,String af_DateDossier,String af_Contre,
                              String af_Observation,Float af_Prix,BigInteger Af_Lieu,int af_Anne,int af_Arch,int Af_Nature,
                              String VERDICT,int af_user,String af_NetUser,String af_NetPass,String af_NUM_EnQ,String af_type_2,
                              String af_plus1,String af_num_arch,String af_date_VERDICT,String af_Temoins,int af_secret,int af_dernier_up,String af_Num,int deleted ){

        // Writes a full case row. replaceOrThrow deletes any row with the same af_Id and inserts
        // the new one. Columns not set here, such as FNature, ClNom and ClCredit from InsertData,
        // become NULL, and created_at resets to the current time. Returns 1 on success and 0 if a
        // -1 row id comes back; database errors are thrown by replaceOrThrow.
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();



        // longValue keeps only the low 64 bits, so ids outside the long range wrap; a null
        // BigInteger throws here.
        Row.put("af_Id",af_Id.longValue());
        Row.put("af_NumCourt",af_NumCourt);
        Row.put("af_Class",af_Class);
        Row.put("af_Client",af_Client.longValue());
        Row.put("af_objectife",af_objectife);
        Row.put("af_DateDossier",af_DateDossier);
        Row.put("af_Contre",af_Contre);
        Row.put("af_Observation",af_Observation);
        Row.put("af_Prix",af_Prix);

        // A null Af_Lieu throws inside the try, so the column is never put and the row stores NULL
        // for it.
        try {
            Row.put("Af_Lieu",Af_Lieu.longValue());
        }catch(Exception e){
            // Af_Lieu may be missing; the column is left out
        }

        Row.put("af_Anne",af_Anne);
        Row.put("af_Arch",af_Arch);
        Row.put("Af_Nature",Af_Nature);
        Row.put("VERDICT",VERDICT);
        Row.put("af_user",af_user);
        Row.put("af_NetUser",af_NetUser);
        Row.put("af_NetPass",af_NetPass);
        Row.put("af_NUM_EnQ",af_NUM_EnQ);
        Row.put("af_type_2",af_type_2);
        Row.put("af_plus1",af_plus1);
        Row.put("af_num_arch",af_num_arch);
        Row.put("af_date_VERDICT",af_date_VERDICT);
        Row.put("af_Temoins",af_Temoins);
        Row.put("af_secret",af_secret);
        Row.put("af_dernier_up",af_dernier_up);
        // af_Num together with af_Anne is the key that GetAffaire, the counts and
        // Get_Affaire_Holder match against retard.Pe_afnum and Pe_afanne.
        Row.put("af_Num",af_Num);
        Row.put("deleted",deleted);


        if(db.replaceOrThrow("affaire", null,Row) == -1){
            ApporioLog.logD(TAG,"Insert_Affaire Exception " );
            return 0;
        }
        else{
            ApporioLog.logD(TAG,"Insert_Affaire with success " );

            return 1;}
    }


    /**
     * Upserts a client by Cl_Id. Get_Clients lists only clients whose Cl_tell is non-empty; a NULL
     * phone is excluded too, because "<> ''" is not true for NULL.
     */
    public int insert_client(BigInteger Cl_Id,String Cl_Nom,String Cl_Prenom,String Cl_tell,String Cl_tell2,String Cl_Email,String Cl_lieu,String Cl_date,int CL_type){
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
            ContentValues Row = new ContentValues();

            Row.put("Cl_Id",Cl_Id.longValue());
            Row.put("Cl_Nom",Cl_Nom);
            Row.put("Cl_Prenom",Cl_Prenom);
            Row.put("Cl_tell",Cl_tell);
            Row.put("Cl_tell2",Cl_tell2);
            Row.put("Cl_Email",Cl_Email);
            Row.put("Cl_lieu",Cl_lieu);

            Row.put("Cl_date",Cl_date);
            Row.put("CL_type",CL_type);

        if(db.replaceOrThrow("client", null,Row) == -1)
            return 0;
        else
            return 1;
    }
    /**
     * Upserts a postponement by Re_id. Pe_afanne is passed as text but lands in an INTEGER column,
     * so SQLite's type affinity stores numeric text as an integer that can equal af_Anne in the
     * joins.
     */
    public int insert_retard(BigInteger Re_id,String Pe_afnum,String ReDate,String Re_Cause,String Pe_afanne){
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("Re_id",Re_id.longValue());
        Row.put("Pe_afnum",Pe_afnum);
        Row.put("ReDate",ReDate);
        Row.put("Re_Cause",Re_Cause);
        Row.put("Pe_afanne",Pe_afanne);

        if(db.replaceOrThrow("retard", null,Row)== -1)
            return 0;
        else return 1;
    }

    //    court
    public int insert_court(BigInteger Co_id,String Co_Nom,int co_class,String Co_wilaya,String Co_Tell,String Co_fax,String Co_Email)
    {
        // Upserts a court by Co_id. Get_Affaire_Holder finds a case's court by matching Co_id to
        // the case's Af_Lieu.
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("Co_id",Co_id.longValue());
        Row.put("Co_Nom",Co_Nom);
        Row.put("co_class",co_class);
        Row.put("Co_wilaya",Co_wilaya);
        Row.put("Co_Tell",Co_Tell);
        Row.put("Co_fax",Co_fax);
        Row.put("Co_Email",Co_Email);

        if(db.replaceOrThrow("court", null,Row)== -1)
            return 0;
        else return 1;
    }
    //    nature
    public int insert_Nature(int na_id,String na_Nom){
        // Upserts a case nature. The id is a plain int, matched against the case's Af_Nature
        // column.
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("Na_id",na_id);
        Row.put("Na_Nom",na_Nom);

        if(db.replaceOrThrow("nature", null,Row)== -1)
            return 0;
        else return 1;
    }
    //    alert
    public int insert_Alert(BigInteger id,String topic,String dt_appointment,String time_appointment,String client,String Subject,String updated_at){
        // Upserts an alert. updated_at is set from the caller rather than the column default.
        // dt_appointment must be text that SQLite's date() can parse; otherwise date() yields NULL
        // and the alert never matches the today or tomorrow filters.
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("id",id.longValue());
        Row.put("topic",topic);
        Row.put("dt_appointment",dt_appointment);
        Row.put("time_appointment",time_appointment);
        Row.put("client",client);
        Row.put("Subject",Subject);
        Row.put("updated_at",updated_at);

        if(db.replaceOrThrow("alert", null,Row)== -1)
            return 0;
        else return 1;
    }
    //	Insert paiement
    public int insert_paiement(BigInteger Pai_id,BigInteger Pai_Client,String Pai_Date,int Pai_Prix,BigInteger Pai_Affaire){
        // Pai_Affaire must equal the case's af_Id for Get_Affaire_Holder to list and sum the
        // payment.
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();


        Row.put("Pai_id",Pai_id.longValue());
        Row.put("Pai_Client",Pai_Client.longValue());
        Row.put("Pai_Date",Pai_Date);
        Row.put("Pai_Prix",Pai_Prix);
        Row.put("Pai_Affaire",Pai_Affaire.longValue());

        // A repeated Pai_id replaces the earlier row, as the other inserts do.
        if(db.replaceOrThrow("paiement", null,Row) == -1)
            return 0;
        else
            return 1;
    }

    /**
     * Writes a summary case row together with a new LastUp value. The Setting update runs before
     * the insert and outside any transaction, so LastUp advances even when the insert fails.
     */
    public int InsertData(int af_Id,String af_NumCourt,int af_Client,String af_objectife,String af_Contre,float af_Prix,int af_user,int af_secret
        ,int af_dernier_up,String FNature,String ClNom,String Cl_tell,String CONom,Long FDATE,String FCause,Long DateUp,String Lieu,String Credit){
        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues Row = new ContentValues();

        Row.put("af_objectife",af_objectife);
        Row.put("af_Contre",af_Contre);
        Row.put("af_Prix",af_Prix);
        Row.put("af_user",af_user);
        Row.put("af_secret",af_secret);
        Row.put("FNature",FNature);
        Row.put("ClNom",ClNom);
        Row.put("Cl_tell",Cl_tell);
        Row.put("CONom",CONom);
        Row.put("af_dernier_up",af_dernier_up);
        Row.put("FDATE",FDATE);
        Row.put("FCause",FCause);
        Row.put("af_Id",af_Id);
        Row.put("af_Client",af_Client);
        Row.put("af_NumCourt",af_NumCourt);
        Row.put("ClNom",ClNom);
        Row.put("ClCredit",Credit);

        ContentValues ContSetting = new ContentValues();
        ContSetting.put("LastUp",DateUp);
        db.update("Setting", ContSetting,"rowid = 1",null);

        // Plain insert rather than replace: a repeated af_Id violates the primary key, insert
        // returns -1, and the method returns 0.
        if(db.insert("affaire", null,Row) == -1)
            return 0;
        else
            return 1;

    }
    /**
     * An empty search lists every client that has a phone number; otherwise the name is matched as
     * a substring. For example, "ben" is bound as "%ben%". SQLite's LIKE ignores ASCII case, and
     * column names are case-insensitive, so cl_nom reaches Cl_Nom. A null txt_find throws on
     * equals.
     */
    public List<ModelClient> Get_Clients(String txt_find){
        List<ModelClient> clients = new ArrayList<ModelClient>();
        String SqlTexe;
        String[] args = null;
        if (txt_find.equals(""))
            SqlTexe ="SELECT cl_Id,cl_nom,cl_tell,cl_Email from client where cl_tell <> ''";
        else {
            // search text is bound as an argument, not concatenated into the SQL
            SqlTexe ="SELECT cl_Id,cl_nom,cl_tell,cl_Email from client where cl_nom like  ? and cl_tell <> ''";
            args = new String[]{"%"+txt_find+"%"};
        }

        ApporioLog.logE(TAG,"CLIENT SQL"+SqlTexe);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, args);
        ApporioLog.logE(TAG,"CLIENT Count"+Res.getCount());

        Res.moveToFirst();
        while(!Res.isAfterLast())
        {

            ApporioLog.logE(TAG,"CLIENT add"+Res.getInt(0));


            // Concatenating with "" turns a NULL name or phone into the text "null" instead of a
            // null field.
            clients.add(new ModelClient(""+Res.getString(1),""+Res.getString(2)));
            Res.moveToNext();


        }
        Res.close();
        return clients;
    }
    /**
     * Mode "0" returns all alerts. Modes "1" and "2" match the date('now') UTC date or the day
     * after it. Results are ordered by date, then time. Any other mode leaves the SQL empty. A
     * null mode throws on equals.
     */
    public List<alert> Get_Alerts(String mode){
        List<alert> alerts = new ArrayList<alert>();
        String SqlTexe="";
        // 1 =today 2=tomorow
        if (mode.equals("0"))
            SqlTexe = "SELECT topic,dt_appointment,time_appointment,Subject,client from alert "+
            "order by date(dt_appointment),time(time_appointment)";
        else if (mode.equals("1"))
            SqlTexe = "select topic,dt_appointment,time_appointment,Subject,client from alert where date(dt_appointment) = date('now') " +
                    "order by date(dt_appointment),time(time_appointment)";
        else if (mode.equals("2"))
            SqlTexe = "select topic,dt_appointment,time_appointment,Subject,client from alert where date(dt_appointment) = date('now','+1 day') " +
                    "order by date(dt_appointment),time(time_appointment)";


        ApporioLog.logE(TAG,"Get_Alerts SQL"+SqlTexe);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);
        ApporioLog.logE(TAG,"Get_Alerts Count"+Res.getCount());


        Res.moveToFirst();
        while(!Res.isAfterLast())
        {

            ApporioLog.logE(TAG,"Get_Alerts add"+Res.getInt(0));


            // Each alert is built with a null id. The "" prefix turns NULL columns into the text
            // "null".
            alerts.add(new alert(null,""+Res.getString(0),""+Res.getString(1),""+Res.getString(2)
            ,""+Res.getString(3),""+Res.getString(4)));
            Res.moveToNext();


        }

        Res.close();
        return alerts;
    }
    /**
     * Returns distinct case ids in the order of their earliest matching ReDate. For a UTC date D,
     * mode 1 matches D, mode 2 matches D+1, mode 3 matches D through D+7 inclusive, and mode 0
     * matches D onward.
     */
    public List<BigInteger> GetAffaire(int mode){
        List<BigInteger> ids = new ArrayList<BigInteger>();
        String SqlTexe = null;

        // Tomorrow is the UTC date plus one day, as DATE() counts days. It is compared as text, so
        // ReDate must be stored as yyyy-MM-dd.
        String Tomerrow = new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(ADD_Date(new Date(),1));
        String  NextWeek= new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(ADD_Date(new Date(),7));

            // Only modes 0 to 5 build a query, and every other value leaves SqlTexe null. The join
            // yields one row per matching retard; each case is kept once, at its first row.
            if(mode == 0)
//                Next
            SqlTexe = "SELECT af_id from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate >= DATE()) " +
                        "  order by ReDate";
            else if(mode == 1)
//                    Today
                SqlTexe =  "SELECT af_id from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate = DATE()) " +
                        "  order by ReDate";
            else if(mode == 2)
//                    Tomerrow
                SqlTexe = "SELECT af_id from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate = '"+Tomerrow+"') " +
                        "  order by ReDate";

            else if(mode == 3)
//                    Next week
                SqlTexe =   "SELECT af_id from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate >= DATE())"+
                        "and (ReDate <= '"+NextWeek+"') order by ReDate";

            else if(mode == 4)
                SqlTexe =   "SELECT af_id from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (af_Arch = 3) order by ReDate";
            else if(mode == 5)
                SqlTexe =   "SELECT af_id from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (af_Arch = 4) order by ReDate";


        ApporioLog.logE(TAG,"TEST_SQL_Mode="+mode+" : "+SqlTexe);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);

        Res.moveToFirst();
        while(!Res.isAfterLast())
        {
            if(!ids.contains(BigInteger.valueOf(Res.getLong(0))))
                ids.add(BigInteger.valueOf(Res.getLong(0)));
            Res.moveToNext();
        }

        Res.close();
        return ids;
    }
    /**
     * Matches the search text anywhere in the client name joined directly to the opposing party.
     * With name "Ali" and af_Contre "Omar", the text "iOm" matches "AliOmar". If either value is
     * NULL, the concatenation is NULL and the row cannot match. Cases with no client row are never
     * found, and at most 20 ids return, with duplicates kept.
     */
    public List<BigInteger> Get_findAffaire(String text_find){
        List<BigInteger> ids = new ArrayList<BigInteger>();
        String SqlTexe = null;

        // search text is bound as an argument, not concatenated into the SQL
        SqlTexe ="SELECT af_id from  affaire,client where af_Client = cl_id and (cl_nom||af_Contre) like ? limit 20";
        ApporioLog.logE(TAG,"TEST_SQL_find= : "+SqlTexe);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, new String[]{"%"+text_find+"%"});

        Res.moveToFirst();
        while(!Res.isAfterLast())
        {
            ids.add(BigInteger.valueOf(Res.getLong(0)));
            Res.moveToNext();
        }

        Res.close();
        return ids;
    }
            /**
             * Loads one case by id and attaches its client, court, nature, postponements and
             * payments, or returns null when no row has that af_Id. Columns are read by position
             * from SELECT *, so the indexes depend on onCreate's column order; inserting a column
             * earlier in that order shifts every index after it.
             */
            public ModelAffaire Get_Affaire_Holder(BigInteger Id){

                ModelClient client = null;
                ModelCourt Court = null;
                Nature nature = null;
                ModelAffaire Affaire;
                String SqlTexe;

                SqlTexe = "SELECT * FROM affaire where af_Id="+Id;

                SQLiteDatabase db = this.getReadableDatabase();
                Cursor Res = null;
                Res = db.rawQuery(SqlTexe, null);
                Res.moveToFirst();

                if(!Res.isAfterLast()) {
                    Affaire = new ModelAffaire(
                        0,//    0.int Af_Md
                            BigInteger.valueOf(Res.getLong(0)),//    1.Bigintegeaf_Id
                            Res.getString(1), //    2.String af_Num
                            Res.getString(2), //    3.String af_NumCourt
                            Res.getInt(3), //    4.int af_Class
                            BigInteger.valueOf(Res.getLong(4)),//    5.Bigintege af_Client -> Modelclient
                            ""+Res.getString(5),//    6.String af_objectife
                            ""+Res.getString(6),//    7.String af_DateDossier
                            ""+Res.getString(7),//    8.String af_Contre
                            Res.getString(8),//    9.String af_Observation
                            Res.getFloat(9),//10.Float af_Prix
                            BigInteger.valueOf(Res.getLong(10)),//11.BigIntege Af_Lieu -> ModelCOURT
                            Res.getInt(11), //12.int af_Anne
                            Res.getInt(12),//13.int af_Arch
                            Res.getInt(13),//14.int Af_Nature -> Modelnature
                            ""+Res.getString(14),//15.String VERDICT
                            Res.getInt(15),//16.int af_user
                            Res.getString(16),//17.String af_NetUser
                            Res.getString(17),//18.String af_NetPass
                            Res.getString(18),//19.String af_NUM_EnQ
                            Res.getString(19),//20.String af_type_2
                            Res.getString(20),//21.String af_plus1
                            Res.getString(21),//22.String af_num_arch
                            Res.getString(22),//23.String af_date_VERDICT
                            ""+Res.getString(23),//24.String af_Temoins
                            Res.getInt(24),//25.int af_secret
                            Res.getInt(25),//26.int af_dernier_up
                            null,
                            null,
                            0,
                            Res.getInt(26)
                            );
                   ApporioLog.logE(TAG,"AFFAIRE_Client ID_"+BigInteger.valueOf(Res.getLong(4)));
                   ApporioLog.logE(TAG,"AFFAIRE_Client"+Affaire.getAf_Client());
                   ApporioLog.logE(TAG,"AFFAIRE_Lieu"+Affaire.getAf_Lieu());
                   ApporioLog.logE(TAG,"AFFAIRE_Nature"+Affaire.getAf_Nature());

                    // The client, court and nature lookups each leave their model null when no row
                    // matches, and the case is still returned.
                    SqlTexe = "SELECT Cl_Nom,Cl_tell FROM client where cl_id="+Affaire.getAf_Client();
                    ApporioLog.logE(TAG,"AFFAIRE_Client SQL"+SqlTexe);
                    Res.close();
                    Res = db.rawQuery(SqlTexe, null);
                    Res.moveToFirst();
                    if(!Res.isAfterLast())
                    {
                        client = new ModelClient(""+Res.getString(0),""+Res.getString(1));
                        ApporioLog.logE(TAG,"AFFAIRE_Client nom"+Res.getString(0));
                    }

                    // "Court" reaches the court table because SQLite table names are
                    // case-insensitive.
                    SqlTexe = "SELECT Co_id,Co_Nom FROM Court where Co_id="+Affaire.getAf_Lieu();
                    ApporioLog.logE(TAG,"SQL_COURT"+SqlTexe);

                    Res.close();
                    Res = db.rawQuery(SqlTexe, null);
                    Res.moveToFirst();
                    if(!Res.isAfterLast())
                    {
                        Court = new ModelCourt(BigInteger.valueOf(Res.getLong(0)),Res.getString(1));
                        ApporioLog.logE(TAG,"AFFAIRE_COURT nom"+Res.getString(1));
                    }

                    SqlTexe = "SELECT na_id,na_nom FROM nature where na_id="+Affaire.getAf_Nature();
                    Res.close();
                    Res = db.rawQuery(SqlTexe, null);
                    Res.moveToFirst();
                    if(!Res.isAfterLast())
                    {
                        nature = new Nature(Res.getInt(0),Res.getString(1));
                        ApporioLog.logE(TAG,"AFFAIRE_NATURE_nom"+Res.getString(1));
                    }

                    ArrayList<Retard> retard = new ArrayList<Retard>();
                    Retard Row = null;
                    Retard Last_delay = null;
                    // af_Num is bound as an argument and af_Anne is inlined as a number. Ordering
                    // by ReDate text gives chronological order only for yyyy-MM-dd values.
                    SqlTexe = "SELECT Pe_afnum, ReDate, Re_Cause, Pe_afanne,Re_id FROM retard where Pe_afnum=? and " +
                    "Pe_afanne="+Affaire.getAf_Anne()+" ORDER by ReDate";
                    ApporioLog.logE(TAG,"AFFAIRE_retard"+SqlTexe);

                    Res.close();
                    Res = db.rawQuery(SqlTexe, new String[]{String.valueOf(Affaire.getAf_Num())});
                    Res.moveToFirst();
                    while(!Res.isAfterLast())
                    {
                        Row = new Retard(BigInteger.valueOf(Res.getLong(4)),Res.getString(0),Res.getString(1),
                                         ""+Res.getString(2),""+Res.getString(3));
                        retard.add(Row);
                        // After the loop, Last_delay is the row with the latest ReDate, or null
                        // when the case has no postponements.
                        Last_delay = Row;
                        Res.moveToNext();
                    }

                    ArrayList<paiement> paiements = new ArrayList<paiement>();
                    paiement Row_paiement = null;


                    int Somme =0;

                    SqlTexe = "SELECT Pai_Prix, Pai_Date FROM paiement where Pai_Affaire="+Affaire.getAf_Id()+" ORDER by Pai_Date ";
                    ApporioLog.logE(TAG,"AFFAIRE_paiement"+SqlTexe);

                    Res.close();
                    Res = db.rawQuery(SqlTexe, null);
                    Res.moveToFirst();
                    while(!Res.isAfterLast())
                    {
                        // Only the amount and date are kept; client, case and id are left null.
                        Row_paiement = new paiement(null,null,Res.getString(1),Res.getInt(0),null);
                        paiements.add(Row_paiement);
                        // The total is an int. For example, 1000, 2500 and 500 give 4500, and
                        // totals beyond the int range wrap.
                        Somme += Res.getInt(0);
                        Res.moveToNext();
                    }

                    ApporioLog.logE(TAG,"AFFAIRE_paiement value"+Somme);
                    Affaire.setSomme_paiement(Somme);
                    Affaire.setPaiements(paiements);
                    Affaire.setLast_delay(Last_delay);
                    Affaire.setRetard(retard);
                    Affaire.setClient(client);
                    Affaire.setCourt(Court);
                    Affaire.setNature(nature);
                    Res.close();
                    return Affaire;
                }
                ApporioLog.logE(TAG,"AFFAIRE_NON_Trouver_ID="+Id);
                Res.close();
                return null;
            }
    /**
     * Counts joined rows, not cases: a case with two postponements dated today counts twice here,
     * while GetAffaire mode 1 lists it once. The ORDER BY has no effect on a single aggregate row.
     */
    public int get_nb_affair_today(){

        int  nb = 0;

        String SqlTexe = "SELECT count(*) from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate = DATE()) " +
                "  order by ReDate";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);
        Res.moveToFirst();
        if(!Res.isAfterLast()) {
            nb = Res.getInt(0);
        }
        Res.close();
        return nb;
    }
    public int get_nb_affair_tomorow(){

        int  nb = 0;
        // Uses the same ADD_Date computation as GetAffaire mode 2, so the count and the list agree
        // on which day is tomorrow.
        String Tomerrow = new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(ADD_Date(new Date(),1));

        // Unlike the today count, tomorrow's date comes from the Java side (the UTC date plus one
        // day) and not from SQLite.
        String SqlTexe = "SELECT count(*) from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate = '"+Tomerrow+"') " +
                "  order by ReDate";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);
        Res.moveToFirst();
        if(!Res.isAfterLast()) {
            nb = Res.getInt(0);
        }
        Res.close();
        return nb;
    }

    /**
     * Same window as GetAffaire mode 3: UTC today through today plus seven days inclusive, counted
     * per joined row.
     */
    public int get_nb_affair_week(){

        int  nb = 0;
        String NextWeek = new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(ADD_Date(new Date(),7));
        String SqlTexe = "SELECT count(*) from  affaire,retard where  (af_Num = Pe_afnum) and (af_Anne = Pe_afanne) and (ReDate >= DATE())"+
                "and (ReDate <= '"+NextWeek+"') order by ReDate";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);
        Res.moveToFirst();
        if(!Res.isAfterLast()) {
            nb = Res.getInt(0);
        }
        Res.close();
        return nb;
    }

    /**
     * Same filter as Get_Alerts mode "2", based on SQLite's UTC date('now') plus one day.
     */
    public int get_nb_rendu_vou_tomorow(){

        int  nb = 0;
        String SqlTexe = "select count(*) from alert where date(dt_appointment) = date('now','+1 day')";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);
        Res.moveToFirst();
        if(!Res.isAfterLast()) {
            nb = Res.getInt(0);
        }
        Res.close();
        return nb;
    }

    /**
     * Same filter as Get_Alerts mode "1".
     */
    public int get_nb_rendu_vou_Today(){

        int  nb = 0;
        String SqlTexe = "select count(*) from alert where date(dt_appointment) = date('now')";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Res =  db.rawQuery(SqlTexe, null);
        Res.moveToFirst();
        if(!Res.isAfterLast()) {
            nb = Res.getInt(0);
        }
        Res.close();
        return nb;
    }
    /**
     * Stores the current time in epoch milliseconds, the form getLastUp formats. Unlike the other
     * writers, the "1=1" condition updates every Setting row, not just rowid 1.
     */
    public void set_LastUp(){
        Calendar calendar=Calendar.getInstance();
        Long DateUp=calendar.getTimeInMillis();

        SQLiteDatabase db = this.getWritableDatabase(); //get the writable database
        ContentValues ContSetting = new ContentValues();
        ContSetting.put("LastUp",DateUp);
        db.update("Setting", ContSetting,"1=1", null);
        ApporioLog.logE(TAG,"DateUp = " + DateUp);
    }
}
