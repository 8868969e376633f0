// Stand-in for the outside library's transfer observer: told of status changes and of the end of a batch.
package model.transfer;

import core.util.Observer;

public interface TransferObserver extends Observer {

	void updateStatus(TransferInfo info);

	void updateFinishedAll();
}
