/*
 * The out-of-quota choices a Dart request can give: run the request as ordinary work, or drop it.
 */
package app.workmanager.api;

public enum QuotaBehavior {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
