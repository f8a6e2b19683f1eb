package mm.qmxy.net;

/**
 * Listener of the redemption code dialog (CDKey).
 */
public interface CDKeyListener {
	public void onStartGets();

	public void onStartSend();

	public void onRequestTimeOut();

	public void onCancel();
}
