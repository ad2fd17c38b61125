package com.google.firebase.iid;

/**
 * Stand-in for Firebase's FirebaseInstanceId (Firebase Instance ID is not rebuilt here): no id or
 * token is requested from a server. It returns the instance id and token handed to it through
 * {@link #onNewToken}, null until then and again after deleteInstanceId.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        return id;
    }

    public synchronized String getToken() {
        return token;
    }

    /**
     * Forgets the instance id and its token, as the real call does; the next ones come through
     * onNewToken.
     */
    public synchronized void deleteInstanceId() {
        id = null;
        token = null;
    }

    /**
     * Hands a new instance id and token to this stand-in (as the server would issue them), then
     * calls onTokenRefresh on the given service, if any, as the real refresh does.
     */
    public void onNewToken(String instanceId, String newToken, FirebaseInstanceIdService service) {
        synchronized (this) {
            id = instanceId;
            token = newToken;
        }
        if (service != null) {
            service.onTokenRefresh();
        }
    }
}
