/*
 * Immutable pair of a token string and a News value, set in the constructor and read back through
 * getCustomId and getCard.
 */
package com.lorvetro.mini.app.model;

import com.lorvetro.mini.app.database.dao.News;

public class AuthSession {

    private String getToken;
    private News getUser;

    public AuthSession(String token, News user) {
        this.getToken = token;
        this.getUser = user;
    }

    public String getCustomId() {
        return getToken;
    }

    public News getCard() {
        return getUser;
    }
}
