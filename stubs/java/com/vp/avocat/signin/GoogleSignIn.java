/*
 * Stand-in for Google sign-in (Play services auth), a sign-in service that cannot be had here.
 * It "signs in" with the account that a test or the start command set beforehand with setAccount;
 * with none set, a sign-in counts as cancelled by the user.
 */
package com.vp.avocat.signin;

public final class GoogleSignIn {

    /** The Google account handed back by a sign-in. */
    public static final class Account {
        public final String id;
        public final String email;
        public final String name;
        public final String photo;

        Account(String id, String email, String name, String photo) {
            this.id = id;
            this.email = email;
            this.name = name;
            this.photo = photo;
        }
    }

    private static Account account;

    private GoogleSignIn() {
    }

    /** The account the next sign-ins hand back. */
    public static void setAccount(String id, String email, String name, String photo) {
        account = new Account(id, email, name, photo);
    }

    /** Forgets the account: sign-ins are cancelled again. */
    public static void signOut() {
        account = null;
    }

    /** Signs in: the account set with setAccount, or null when the sign-in is cancelled. */
    public static Account signIn() {
        return account;
    }
}
