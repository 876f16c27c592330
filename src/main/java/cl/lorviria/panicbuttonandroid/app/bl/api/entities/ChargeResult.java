/*
 * Three plain result constants that carry no data of their own.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities;

public enum ChargeResult {
    OK,
    NOT_OK,
    ERROR
}
