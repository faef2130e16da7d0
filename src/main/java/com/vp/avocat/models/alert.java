/*
 * Holds one alert with a BigInteger id, a topic, an appointment date and time, a client string and
 * a subject. The constructor sets these six fields and leaves created_at and updated_at null. All
 * fields are read through getters.
 */
package com.vp.avocat.models;

import java.math.BigInteger;

public class alert {
    BigInteger id;
    String topic ;
    String dt_appointment ;
    String time_appointment ;
    String client ;
    String Subject ;
    String created_at ;
    String updated_at ;

    /**
     * The parameter order puts subject before client, while the fields are declared client before
     * Subject. Both are Strings, so swapping them at a call site compiles and silently stores each
     * value in the other field.
     */
    public alert(BigInteger id, String topic, String dt_appointment, String time_appointment, String subject, String client) {
        this.id = id;
        this.topic = topic;
        this.dt_appointment = dt_appointment;
        this.time_appointment = time_appointment;
        Subject = subject;
        this.client = client;
    }

    public BigInteger getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * The date and the time are separate strings, and nothing here combines or validates them.
     */
    public String getDt_appointment() {
        return dt_appointment;
    }

    public String getTime_appointment() {
        return time_appointment;
    }

    public String getClient() {
        return client;
    }

    public String getSubject() {
        return Subject;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
