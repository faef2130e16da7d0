/*
 * Adds a message to the inherited account data, so getData() and getMessage() both work on one
 * object.
 */
package com.vp.avocat.models;

/**
 * Reply to EDIT_PROFILE: the user's account as saved, in the shape of USER_DETAILS.
 */
public class ModelEditProfile extends ModelUserDetails {

    private String message;

    public String getMessage() {
        return message;
    }
}
