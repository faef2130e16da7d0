/*
 * Lists documents as an id, a name and an uploaded switch. A document whose uploaded flag is false
 * still has to be given, and a missing uploaded key also reads as false.
 */
package com.vp.avocat.models;

import java.util.List;

/**
 * Reply to USER_DOCUMENT: the documents the user has to give, each with whether it is uploaded.
 */
public class ModelUserDocument {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private boolean uploaded;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isUploaded() {
            return uploaded;
        }
    }
}
