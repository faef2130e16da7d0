/*
 * Nests vehicle data inside empty outer classes. VehicleTypeBean holds three strings and a list of
 * price rows, and each row names a parameter, its description and its price.
 */
package com.vp.avocat.models;

import java.util.List;

/**
 * A vehicle type's rate card: its name, picture, description and price values.
 */
public class ModelPriceCard {

    public static class DataBean {

        public static class VehicleTypeBean {
            private String vehicleTypeName;
            private String vehicleTypeImage;
            private String vehicleTypeDescription;
            /**
             * Null when the reply has no rows; otherwise the rows keep the reply's order.
             */
            private List<PriceCardValuesBean> price_card_values;

            public String getVehicleTypeName() {
                return vehicleTypeName;
            }

            public String getVehicleTypeImage() {
                return vehicleTypeImage;
            }

            public String getVehicleTypeDescription() {
                return vehicleTypeDescription;
            }

            public List<PriceCardValuesBean> getPrice_card_values() {
                return price_card_values;
            }

            public static class PriceCardValuesBean {
                private String pricing_parameter;
                private String description;
                /**
                 * parameter_price is text, so it is shown as received; any sum or comparison needs
                 * parsing, which can fail on currency symbols or separators.
                 */
                private String parameter_price;

                public String getPricing_parameter() {
                    return pricing_parameter;
                }

                public String getDescription() {
                    return description;
                }

                public String getParameter_price() {
                    return parameter_price;
                }
            }
        }
    }
}
