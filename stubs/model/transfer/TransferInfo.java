// Stand-in for the outside library's transfer state: status, byte progress, tries and error.
package model.transfer;

public class TransferInfo {

	protected Status status = Status.queued;
	protected long currentBytes, prevBytes;
	private volatile int tries = 1;
	private volatile Exception error;

	public TransferInfo() {
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	/** The previous count becomes prevBytes. */
	public synchronized void updateBytes(long bytes) {
		prevBytes = currentBytes;
		currentBytes = bytes;
	}

	public long getCurrentBytes() {
		return currentBytes;
	}

	/** Starts at 1. */
	public int getTries() {
		return tries;
	}

	public void nextTry() {
		tries++;
	}

	public void setError(Exception e) {
		error = e;
	}

	public Exception getError() {
		return error;
	}
}
