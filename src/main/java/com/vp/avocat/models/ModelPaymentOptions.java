/*
 * Gives two page-level switches and a list of options. Each option pairs an int id with a name, an
 * icon, a card_id, an action switch and a message.
 */
package com.vp.avocat.models;

import java.util.List;

/**
 * Reply to VIEW_PAYMENT_OPTIONS: the options for a checkout or a booking, and whether the
 * add-card and wallet cards show.
 */
public class ModelPaymentOptions {

    private boolean credit_button;
    private boolean wallet_button;
    private List<DataBean> data;

    public boolean isCredit_button() {
        return credit_button;
    }

    public boolean isWallet_button() {
        return wallet_button;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing id reads as 0 and a missing card_id as null, so those values mark a field the
         * reply did not give.
         */
        private int id;
        private String name;
        private String icon;
        private String card_id;
        private boolean action;
        private String message;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCard_id() {
            return card_id;
        }

        public boolean isAction() {
            return action;
        }

        public String getMessage() {
            return message;
        }
    }
}
