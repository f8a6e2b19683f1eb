package mm.qmxy.net;

import mode.Paylistener;

/**
 * Result of a purchase; result is the text the billing channel gives. It is also a mode.Paylistener:
 * the shop ID form hands the pay code on as the result.
 */
public interface PayListener extends Paylistener {
	public void onSuccess(String result);

	public void onFailed(String result);

	public void onCancel(String result);

	@Override
	default void onSuccess(int shopID, String paycode) {
		onSuccess(paycode);
	}

	@Override
	default void onFailed(int shopID, String paycode) {
		onFailed(paycode);
	}

	@Override
	default void onCancel(int shopID, String paycode) {
		onCancel(paycode);
	}
}
