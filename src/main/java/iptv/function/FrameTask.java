/*
 * Runs a task once after a countdown. Each delay() call subtracts one, and reaching zero runs the
 * task and discards any exception it throws.
 */
package iptv.function;

public class FrameTask {
	private Runnable task;
	private long delay;

	public FrameTask(long delay, Runnable task) {
		this.delay = delay;
		this.task = task;
	}

	public void delay() {
		// For example, a delay of 3 runs the task on the third call. A start of 0 or less never
		// runs it, and died() is true at once.
		if (this.delay <= 0L) {
			return;
		}
		this.delay -= 1L;
		if (this.delay <= 0L) {
			if (this.task != null)
				try {
					this.task.run();
					this.task = null;
				} catch (Exception localException) {
				}
		}
	}

	public boolean died() {
		return this.delay <= 0L;
	}
}
