// Stands in for Firebase's instance-id store: a stored token.
package com.google.firebase.iid;

public final class Store {
    public static final class Token {
        public final String token;

        public Token(String token) {
            this.token = token;
        }
    }
}
