/*
 * Mirrors the configuration reply as a read-only tree: one data object holding registration
 * switches, general settings, lists of countries, segments, drawer entries and languages, and a
 * support contact. There are no setters or constructors, so values arrive only by reflective
 * filling, such as Gson parsing. Any key missing from the reply leaves a boolean false and an
 * object or list null.
 */
package com.vp.avocat.models;

import java.util.List;

/**
 * The app configuration (APP_CONFIGURATIONS), kept in the session by SplashActivity.
 */
public class ModelAppConfiguration {

    /**
     * Null when the reply has no data object, and every section is reached through it, so callers
     * check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each getter returns the stored reference itself, so a caller that edits a returned list
     * changes the list held here.
     */
    public static class DataBean {
        private RegisterBean register;
        private GeneralConfigBean general_config;
        /**
         * The lists keep the reply's order; nothing here sorts them or removes duplicates.
         */
        private List<CountriesBean> countries;
        private List<SegmentsBean> segments;
        private List<NavigationDrawerBean> navigation_drawer;
        private List<LanguagesBean> languages;
        private CustomerSupportBean customer_support;

        public RegisterBean getRegister() {
            return register;
        }

        public GeneralConfigBean getGeneral_config() {
            return general_config;
        }

        public List<CountriesBean> getCountries() {
            return countries;
        }

        public List<SegmentsBean> getSegments() {
            return segments;
        }

        public List<NavigationDrawerBean> getNavigation_drawer() {
            return navigation_drawer;
        }

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public CustomerSupportBean getCustomer_support() {
            return customer_support;
        }

        /**
         * Seven sign-up switches; as primitive booleans they cannot tell an explicit false from a
         * missing key.
         */
        public static class RegisterBean {
            private boolean email;
            private boolean phone;
            private boolean gender;
            private boolean smoker;
            private boolean userImage_enable;
            /**
             * The email and phone OTP flags are independent fields, so both, one or neither may be
             * true.
             */
            private boolean user_email_otp;
            private boolean user_phone_otp;

            public boolean isEmail() {
                return email;
            }

            public boolean isPhone() {
                return phone;
            }

            public boolean isGender() {
                return gender;
            }

            public boolean isSmoker() {
                return smoker;
            }

            public boolean isUserImage_enable() {
                return userImage_enable;
            }

            public boolean isUser_email_otp() {
                return user_email_otp;
            }

            public boolean isUser_phone_otp() {
                return user_phone_otp;
            }
        }

        /**
         * security_questions may be null or empty even when security_question is true, because
         * nothing here ties the list to the flag.
         */
        public static class GeneralConfigBean {
            private String banner_image_user;
            private boolean otp_from_firebase;
            private boolean security_question;
            private boolean user_cpf_number_enable;
            private boolean user_document;
            private List<SecurityQuestionsBean> security_questions;

            public String getBanner_image_user() {
                return banner_image_user;
            }

            public boolean isOtp_from_firebase() {
                return otp_from_firebase;
            }

            public boolean isSecurity_question() {
                return security_question;
            }

            public boolean isUser_cpf_number_enable() {
                return user_cpf_number_enable;
            }

            public boolean isUser_document() {
                return user_document;
            }

            public List<SecurityQuestionsBean> getSecurity_questions() {
                return security_questions;
            }

            public static class SecurityQuestionsBean {
                /**
                 * Because id is an int, a missing id reads as 0.
                 */
                private int id;
                private String question;

                public int getId() {
                    return id;
                }

                public String getQuestion() {
                    return question;
                }
            }
        }

        /**
         * phonecode and maxNumPhone are strings, so a caller that needs a number must parse
         * maxNumPhone and handle text that is not a number.
         */
        public static class CountriesBean {
            private int id;
            private String name;
            private String phonecode;
            private String maxNumPhone;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhonecode() {
                return phonecode;
            }

            public String getMaxNumPhone() {
                return maxNumPhone;
            }
        }

        /**
         * When filled by field name, as Gson does, the field names are the reply keys, so slag
         * here and slug below must keep their spellings.
         */
        public static class SegmentsBean {
            private String name;
            private String slag;
            private String description;
            private String icon;

            public String getName() {
                return name;
            }

            public String getSlag() {
                return slag;
            }

            public String getDescription() {
                return description;
            }

            public String getIcon() {
                return icon;
            }
        }

        /**
         * Holds three plain strings per drawer entry; none of them is checked or given a default
         * here.
         */
        public static class NavigationDrawerBean {
            private String name;
            private String slug;
            private String image;

            public String getName() {
                return name;
            }

            public String getSlug() {
                return slug;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * locale is returned as stored text, with no format check.
         */
        public static class LanguagesBean {
            private String name;
            private String locale;

            public String getName() {
                return name;
            }

            public String getLocale() {
                return locale;
            }
        }

        /**
         * Holds only the support mail string, which is null when the reply leaves it out.
         */
        public static class CustomerSupportBean {
            private String mail;

            public String getMail() {
                return mail;
            }
        }
    }
}
