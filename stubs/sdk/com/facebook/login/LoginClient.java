// Stand-in for the Facebook SDK (LoginClient): only its login Request, with the application id and
// nonce that a platform service client is built from.
package com.facebook.login;

public class LoginClient {
    public static class Request {
        private final String applicationId;
        private final String nonce;

        public Request(String applicationId, String nonce) {
            this.applicationId = applicationId;
            this.nonce = nonce;
        }

        public String getApplicationId() { return applicationId; }

        public String getNonce() { return nonce; }
    }
}
