package iptv.function;

/**
 * Callbacks of a TouchClipListener: press, release and drag. A true return means the event was
 * used.
 */
public interface TouchClipAdapter {
	boolean onTouch(int x, int y);

	boolean onReleased(int x, int y);

	boolean onDrag(int x, int y);
}
