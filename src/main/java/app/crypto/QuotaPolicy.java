/*
 * Two constants naming the choices: keep the work but unexpedited, or drop the request.
 */
package app.crypto;

/** What expedited work does once the app's expedited quota is used up. */
public enum QuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
