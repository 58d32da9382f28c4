/*
 * Stand-in for the billing service's record of a completed purchase. The stand-in billing never
 * completes one, and the app reads nothing from it.
 */
package billing;

public class PurchaseDetails {
}
