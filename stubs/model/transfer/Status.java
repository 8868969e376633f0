// Stand-in for the outside library's transfer status, with a display name set by the program.
package model.transfer;

public enum Status {
	queued, loading, finished, stopped, remove;

	private String dispName;

	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	@Override
	public String toString() {
		return dispName != null ? dispName : name();
	}
}
