/*
 * Central table of request addresses and request label strings for the client. Endpoints holds the
 * full address of each backend call plus a few map service addresses, and Tags holds short text
 * labels. Neither interface has behaviour: every member is implicitly public static final, so
 * callers read the constants directly. Some endpoint names share one address, and some entries in
 * either interface have no same-named counterpart in the other.
 */
package com.vp.avocat.utils;

public class API_S {

    /**
     * Every backend entry repeats the same host and path prefix, and there is no shared base
     * constant, so moving the server means editing each string. The values are compile-time
     * constants that get inlined into other classes, so those classes must be recompiled after a
     * change here.
     */
    public interface Endpoints {

        /**
         * Tags has DOCUMENT rather than USER_DOCUMENT, while UPLOAD_DOCUMENT keeps the same name
         * in both interfaces.
         */
        String USER_DOCUMENT = "https://backend.example/avocat/public/api/user/userDocList";
        String UPLOAD_DOCUMENT = "https://backend.example/avocat/public/api/user/userDocSave";
        String CHECK_OUT = "https://backend.example/avocat/public/api/user/checkout";
        String CHECK_DROP_AREA_API = "https://backend.example/avocat/public/api/user/check-droplocation/area";
        /**
         * The name ADD_PARAM_FUNC does not match the seat-check path it holds, so search by path
         * when tracing where that call is made.
         */
        String ADD_PARAM_FUNC = "https://backend.example/avocat/public/api/user/CheckSeats";



        String LOGIN = "https://backend.example/avocat/public/api/user/login";

        String OTP = "https://backend.example/avocat/public/api/user/otp";

        String SOCIAL_LOGIN = "https://backend.example/avocat/public/api/user/socialsignin";

        String SOCIAL_REGISTER = "https://backend.example/avocat/public/api/user/socialsingup";

        String REGISTER = "https://backend.example/avocat/public/api/user/signup";

        String FORGOT_PASSWORD = "https://backend.example/avocat/public/api/user/forgotpassword";

        String USER_DETAILS = "https://backend.example/avocat/public/api/user/UserDetail";

        String VIEW_CARS_AND_SERVICES = "https://backend.example/avocat/public/api/user/cars";

        /**
         * Holds exactly the same address as VIEW_CARS_AND_SERVICES. They are separate constants,
         * so editing one leaves the other unchanged.
         */
        String VIEW_CARS_AND_SERVICES_ESTIMATE = "https://backend.example/avocat/public/api/user/cars";

        String DRIVERS = "https://backend.example/avocat/public/api/user/driver";

        String ADD_FAVOURITE_DRIVER = "https://backend.example/avocat/public/api/user/addfavourite/driver";

        String CONFIRM_BOOKING = "https://backend.example/avocat/public/api/user/confirm";

        String VIEW_PAYMENT_OPTIONS_API = "https://backend.example/avocat/public/api/user/payment-option";

        String ADD_FAVOURITE_LOCATION = "https://backend.example/avocat/public/api/user/favourite/location";

        String CANCEL_RIDE = "https://backend.example/avocat/public/api/user/booking/cancel";

        /**
         * SELECT_PAYMENT and SET_PAYMENT_OPTIONS_API hold the same address. Changing only one of
         * them makes the two diverge.
         */
        String SELECT_PAYMENT = "https://backend.example/avocat/public/api/user/payment";
        String ADD_MONEY_IN_WALLET = "https://backend.example/avocat/public/api/user/wallet/addMoney";
        String TIP_AMOUNT = "https://backend.example/avocat/public/api/user/AddTip";
        String SYNC_AFFAIRE = "https://backend.example/avocat/public/api/user/refrech_affaire";
        String ACTIVE_RIDE = "https://backend.example/avocat/public/api/user/booking/active";

        String TRACK_RIDE = "https://backend.example/avocat/public/api/user/booking/tracking";

        String DELETE_FAVOURITE_DRIVER = "https://backend.example/avocat/public/api/user/favourite/delete";

        String VIEW_FAVOURITE_DRIVER = "https://backend.example/avocat/public/api/user/favourite/drivers";

        /**
         * Same address as VIEW_FAVOURITE_DRIVER, again as an independent constant.
         */
        String FAV_DRIVER = "https://backend.example/avocat/public/api/user/favourite/drivers";

        String TRIP_HISTORY_PAST = "https://backend.example/avocat/public/api/user/booking/history";

        String TRIP_HISTORY_ACTIVE = "https://backend.example/avocat/public/api/user/booking/history/active";


        String SOS_REQUEST = "https://backend.example/avocat/public/api/user/sos/request";

        String CMS_PAGES = "https://backend.example/avocat/public/api/user/cms/pages";

        String VIEW_FAVOURITE_LOCATION = "https://backend.example/avocat/public/api/user/viewfavourite";

        String CHANGE_PASSWORD = "https://backend.example/avocat/public/api/user/change-password";

        String EDIT_PROFILE = "https://backend.example/avocat/public/api/user/edit-profile";

        String RIDE_INFO = "https://backend.example/avocat/public/api/user/booking/details";

        String RATE_DRIVER = "https://backend.example/avocat/public/api/user/booking/rate/driver";

        String SET_PAYMENT_OPTIONS_API = "https://backend.example/avocat/public/api/user/payment";

        String SEND_CHAT_MESSAGE = "https://backend.example/avocat/public/api/user/chat/send_message";

        String RATE_CARD = "https://backend.example/avocat/public/api/user/pricecard";

        String OUTSTATION_DETAILS_API = "https://backend.example/avocat/public/api/user/outstation-details";

        String RATE_CARD_DELIVERY = "https://backend.example/avocat/public/api/user/pricecard-delivery";

        String CANCEL_REASION = "https://backend.example/avocat/public/api/user/cancelReasons";

        String AUTO_CANCEL = "https://backend.example/avocat/public/api/user/booking/autocancel";

        String APPLY_COUPON = "https://backend.example/avocat/public/api/user/checkout/apply-promo";

        /**
         * CHECK_STATUS and ccvenue sit directly under the api path instead of under its user
         * segment like the other backend entries.
         */
        String CHECK_STATUS = "https://backend.example/avocat/public/api/checkBookingStatus";

        String REFER_AND_EARN = "https://backend.example/avocat/public/api/user/refer";

        String VIEW_CHAT = "https://backend.example/avocat/public/api/user/chat";

        String AREA = "https://backend.example/avocat/public/api/user/areas";

        String RECEIPT = "https://backend.example/avocat/public/api/user/receipt";

        String APP_CONFIGURATIONS = "https://backend.example/avocat/public/api/user/configuration";

        String WALLET_BALANCE = "https://backend.example/avocat/public/api/user/wallet/transaction";

        String VIEW_CARDS = "https://backend.example/avocat/public/api/user/cards";

        String DELETE_CARD = "https://backend.example/avocat/public/api/user/card/delete";

        String MAKE_PAYMENT = "https://backend.example/avocat/public/api/user/booking/make-payment";

        String SEND_INVOVE = "https://backend.example/avocat/public/api/user/booking/invoice";

        /**
         * Ends in a question mark, so map parameters are appended straight after it. Adding
         * another "?" would make the first parameter name start with "?".
         */
        String GOOGLE_STATIC_MAP_API = "https://maps.googleapis.com/maps/api/staticmap?";

        String SEND_STRIPE_TOKEN = "https://backend.example/avocat/public/api/user/save-card";

        String MAKE_PAYMENT_WITH_CARD = "https://backend.example/avocat/public/api/user/card/make-payment";

        String REVERSE_GEOCODE = "https://backend.example/avocat/public/api/user/location";

        String DEMO_LOGIN = "https://backend.example/avocat/public/api/user/demoUser";

        String LOGOUT = "https://backend.example/avocat/public/api/user/logout";

        /**
         * Has no trailing "?", unlike the static map address, so the caller's query must begin
         * with one. GOOGLE_PLACE_MainAPICKER holds the identical address under another name.
         */
        String GOOGLE_PLACE_PICKER = "https://maps.googleapis.com/maps/api/place/autocomplete/json";

        /**
         * Ends with the placeid parameter and "=", so the place identifier is concatenated last;
         * an id "abc" yields an address ending "placeid=abc". Any further parameters then need a
         * leading "&".
         */
        String GOOGLE_PLACE_ID_RESPONSE = "https://maps.googleapis.com/maps/api/place/details/json?placeid=";

        String GOOGLE_PLACE_MainAPICKER = "https://maps.googleapis.com/maps/api/place/autocomplete/json";

        String CUSTOMER_SUPPORT = "https://backend.example/avocat/public/api/user/customer_support";

        String TRIP_SPECIFIC_DETAIL = "https://backend.example/avocat/public/api/user/booking/history/detail";

        String CHANGE_ADDRESS = "https://backend.example/avocat/public/api/user/booking/change_address";

        /**
         * Lower-case constant name. Tags has TERMS_AND_CONDITIONS, whose value is this lower-case
         * text.
         */
        String terms_and_conditions = "https://backend.example/avocat/public/api/user/updateTerms";

        String SET_STRING = "https://backend.example/avocat/public/api/user/getString";

        //Paytm
        String Paytm_checksum = "https://payments.example/paytm/paytm.php";

        /**
         * Uses the same user path prefix as most entries, so it moves with them when the backend
         * host changes.
         */
        String PROMOTIONAL_NOTIFICATION = "https://backend.example/avocat/public/api/user/promotion/notification";

        //Ccavenue
        String ccvenue = "https://backend.example/avocat/public/api/ccavenue-config";

        //Payment change
        String Payment_change = "https://backend.example/avocat/public/api/user/changePaymentOption";

        //Payment gateway Senangpay
        String Senangpay_payment = "http://127.0.0.1:8000/api/senangpay-pay";
        /**
         * This address and the one above use plain HTTP on a host separate from the backend
         * prefix, so changing the backend host does not reach them.
         */
        String Senangpay_token = "http://127.0.0.1:8000/api/senangpay_token";


    }

    /**
     * Short labels whose values are mostly the constant's own name. The values must stay distinct,
     * because two tags with the same text could not be told apart when compared as strings.
     */
    public interface Tags {
        String CHECK_STATUS = "CHECK_STATUS";
        String USER_DETAILS = "USER_DETAILS";
        String SEND_CHAT_MESSAGE = "SEND_CHAT_MESSAGE";
        String CANCEL_REASION = "CANCEL_REASION";
        String AUTO_CANCEL = "AUTO_CANCEL";
        String SOCIAL_LOGIN = "SOCIAL_LOGIN";
        String REGISTER = "REGISTER";
        String LOGIN = "LOGIN";
        String OTP = "OTP";
        String CHANGE_ADDRESS = "CHANGE_ADDRESS";
        String FORGOT_PASSWORD = "FORGOT_PASSWORD";
        String SOCIAL_REGISTER = "SOCIAL_REGISTER";
        String CMS_PAGES = "CMS_PAGES";
        String CUSTOMER_SUPPORT = "CUSTOMER_SUPPORT";
        String CHANGE_PASSWORD = "CHANGE_PASSWORD";
        String SOS_REQUEST = "SOS_REQUEST";
        String TRIP_HISTORY_PAST = "TRIP_HISTORY_PAST";
        String TRIP_HISTORY_ACTIVE = "TRIP_HISTORY_ACTIVE";
        String REFER_AND_EARN = "REFER_AND_EARN";
        /**
         * GOOGLE and FACEBOOK have mixed-case values and no same-named Endpoints entry, unlike
         * most tags.
         */
        String GOOGLE = "Google";
        String FACEBOOK = "facebook";
        String VIEW_CHAT = "VIEW_CHAT";
        String SEND_INVOVE = "SEND_INVOVE";
        String LOGOUT = "LOGOUT";
        String ADD_MONEY_IN_WALLET = "ADD_MONEY_IN_WALLET";
        /**
         * The value is lower case and differs from the constant name, so code matching on the text
         * "TIP_AMOUNT" would not find it.
         */
        String TIP_AMOUNT = "tip_amount";
        String SYNC_AFFAIRE = "SYNC_AFFAIRE";

        String MAKE_PAYMENT_WITH_CARD = "MAKE_PAYMENT_WITH_CARD";
        String TERMS_AND_CONDITIONS = "terms_and_conditions";

        String DELETE_CARD = "DELETE_CARD";
        String CCVENUE = "CCVENUE";
        String VIEW_CARDS = "VIEW_CARDS";
        String DOCUMENT = "DOCUMENT";
        String REVERSE_GEOCODE = "REVERSE_GEOCODE";
        String UPLOAD_DOCUMENT = "UPLOAD_DOCUMENT";
        String APP_CONFIGURATIONS = "APP_CONFIGURATIONS";
        String DEMO_LOGIN = "DEMO_LOGIN";
        String EDIT_PROFILE = "EDIT_PROFILE";
        String PROMOTIONAL_NOTIFICATION = "PROMOTIONAL_NOTIFICATION";
        String VIEW_PAYMENT_OPTIONS = "VIEW_PAYMENT_OPTIONS";
        String WALLET_BALANCE = "WALLET_BALANCE";
        /**
         * Has no same-named address; WALLET_BALANCE is the only transaction address defined in
         * Endpoints.
         */
        String LOAD_MORE_TRANSACTION = "LOAD_MORE_TRANSACTION";
        String SET_PAYMENT_OPTION = "SET_PAYMENT_OPTION";
        String SET_STRING = "SET_STRING";
        String SEND_STRIPE_TOKEN = "SEND_STRIPE_TOKEN";
        String SENANGPAY_PAYMENT = "SENANGPAY_PAYMENT";
        String SENANGPAY_TOKEN = "SENANGPAY_TOKEN";
        /**
         * PAYTM_CHECKSUM and PAYMENT_CHANGE also carry values unlike their names. The similarly
         * worded Endpoints entries are named Paytm_checksum and Payment_change.
         */
        String PAYTM_CHECKSUM = "Paytm";
        String PAYMENT_CHANGE = "payment_change";
    }
}
