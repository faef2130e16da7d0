/*
 * Holds the account as one data object of flat fields. ModelEditProfile extends this class, so a
 * field added here also appears in the edit-profile reply.
 */
package com.vp.avocat.models;

/**
 * Reply to USER_DETAILS: the signed-in user's account.
 */
public class ModelUserDetails {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only id is an int; every other value, including country_id and the yes/no-like fields,
         * is a string that callers compare or parse themselves.
         */
        private int id;
        private String first_name;
        private String last_name;
        private String email;
        private String password;
        /**
         * UserPhone, UserProfileImage and UserSignupType have capitalised names, unlike the other
         * fields. When filled by field name, as Gson does, renaming them would leave them null.
         */
        private String UserPhone;
        private String phone_code;
        private String country_id;
        private String UserProfileImage;
        private String user_gender;
        private String smoker_type;
        private String allow_other_smoker;
        private String UserSignupType;
        private String terms_accepted;

        public int getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getUserProfileImage() {
            return UserProfileImage;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public String getSmoker_type() {
            return smoker_type;
        }

        public String getAllow_other_smoker() {
            return allow_other_smoker;
        }

        public String getUserSignupType() {
            return UserSignupType;
        }

        public String getTerms_accepted() {
            return terms_accepted;
        }
    }
}
