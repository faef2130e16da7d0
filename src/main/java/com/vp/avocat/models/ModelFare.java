/*
 * Models only the nested path down to one payment method's name and icon. The outer classes have
 * no fields and serve only as nesting.
 */
package com.vp.avocat.models;

/**
 * Fare reply; HolderBottomList lists the payment methods of its bottom button.
 */
public class ModelFare {

    public static class DataBean {

        public static class HolderBottomButtonBean {

            public static class PaymentDataBean {
                private String name;
                private String icon;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
