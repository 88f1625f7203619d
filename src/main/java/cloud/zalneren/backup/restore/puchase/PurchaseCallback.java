/*
 * Two callbacks: one without arguments, one receiving an integer result.
 */
package cloud.zalneren.backup.restore.puchase;

public interface PurchaseCallback {
    void onPurchaseComplete();

    void onResult(int result);
}
