/*
 * Holds a result string and the page description inside data. ModelChildTrems inherits this shape
 * unchanged, so edits here change both classes.
 */
package com.vp.avocat.models;

/**
 * Reply to CMS_PAGES: a page (terms, about, privacy policy) with its description.
 */
public class ModelTermsAndCondition {

    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
