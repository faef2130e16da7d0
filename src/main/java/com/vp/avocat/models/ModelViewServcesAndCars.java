/*
 * Holds the vehicles of each package under empty outer classes. A package has an int id and a list
 * of vehicles. Each vehicle carries its type name, image, arrival time, estimate, surcharge,
 * service type id and price rows.
 */
package com.vp.avocat.models;

import java.util.List;

/**
 * Services and cars: each package of a service type and the vehicles it offers.
 */
public class ModelViewServcesAndCars {

    public static class DataBean {

        public static class ServiceTypesBean {

            public static class PackageBean {
                private int id;
                /**
                 * Null when the reply lists no vehicles for the package; otherwise the vehicles
                 * keep the reply's order.
                 */
                private List<VehiclesBeanX> vehicles;

                public int getId() {
                    return id;
                }

                public List<VehiclesBeanX> getVehicles() {
                    return vehicles;
                }

                public static class VehiclesBeanX {
                    private int id;
                    private String vehicleTypeName;
                    private String vehicleTypeImage;
                    /**
                     * eta, estimate_fase and surcharge are strings shown as received;
                     * estimate_fase keeps that spelling in both the field and its getter.
                     */
                    private String eta;
                    private String estimate_fase;
                    private String surcharge;
                    /**
                     * service_type_id is a string while id is an int, so comparing the two needs a
                     * parse or String.valueOf.
                     */
                    private String service_type_id;
                    private List<PriceCardBean> price_card;

                    public int getId() {
                        return id;
                    }

                    public String getVehicleTypeName() {
                        return vehicleTypeName;
                    }

                    public String getVehicleTypeImage() {
                        return vehicleTypeImage;
                    }

                    public String getEta() {
                        return eta;
                    }

                    public String getEstimate_fase() {
                        return estimate_fase;
                    }

                    public String getSurcharge() {
                        return surcharge;
                    }

                    public String getService_type_id() {
                        return service_type_id;
                    }

                    public List<PriceCardBean> getPrice_card() {
                        return price_card;
                    }

                    public static class PriceCardBean {
                        /**
                         * base_fare is the only value read from each price row, and it is kept as
                         * text.
                         */
                        private String base_fare;

                        public String getBase_fare() {
                            return base_fare;
                        }
                    }
                }
            }
        }
    }
}
