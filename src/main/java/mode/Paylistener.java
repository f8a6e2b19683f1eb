/*
 * Callback contract reporting an order's outcome with its shop ID and pay code.
 */
package mode;

public interface Paylistener {
    public void onSuccess(int shopID, String paycode);

    public void onFailed(int shopID, String paycode);

    public void onCancel(int shopID, String paycode);
}
