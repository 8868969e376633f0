// Stand-in for the outside library's transfer manager interface.
package model.transfer;

public interface TransferManager<O> {

	void addObserver(O o);

	void setMaxTries(int maxTries);
}
