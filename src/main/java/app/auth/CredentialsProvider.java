/*
 * Supplies a CredentialsData object to callers through its one method, provide.
 */
package app.auth;

import app.auth.data.CredentialsData;

public interface CredentialsProvider {

  CredentialsData provide();

}
