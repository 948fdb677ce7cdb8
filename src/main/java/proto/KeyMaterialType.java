/*
 * Declares a single constant; no other key material type exists here.
 */
package proto;

/** Tink's KeyMaterialType. */
public enum KeyMaterialType {
    SYMMETRIC
}
