package com.vp.avocat.models;

/**
 * Reply to EDIT_PROFILE: the user's account as saved.
 */
public class ModelEditProfile {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String first_name;
        private String last_name;
        private String email;
        private String password;
        private String UserPhone;
        private String UserProfileImage;
        private String user_gender;
        private String smoker_type;
        private String allow_other_smoker;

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
    }
}
