// Stand-in for the outside library's exception for an operation the user cancelled.
package util.exception;

public class CancelException extends Exception {
	private static final long serialVersionUID = 1L;

	public CancelException() {
	}
}
