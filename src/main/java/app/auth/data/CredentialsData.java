package app.auth.data;

/**
 * The credentials a CredentialsProvider hands out. No caller reads any of its parts yet.
 */
public final class CredentialsData {
}
