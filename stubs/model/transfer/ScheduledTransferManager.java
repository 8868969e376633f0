// Stand-in for the outside library's transfer manager: runs transfers on a scheduler and reports progress to observers.
package model.transfer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import net.util.Proxy;

import scheduler.Scheduler;
import scheduler.SchedulerRunnable2;

public abstract class ScheduledTransferManager implements TransferManager<TransferObserver> {

	protected List<TransferObserver> obs = new CopyOnWriteArrayList<>();
	protected int numberOfFiles, filesCounter, maxTries;
	protected long bytesOfFinishedTransfers;
	protected Scheduler scheduler;
	private final List<TransferInfo> infos = new CopyOnWriteArrayList<>();
	private Timer timer;

	/**
	 * The proxy becomes the one of all transfer engines; the scheduler calls allDone when idle.
	 */
	public ScheduledTransferManager(int maxThreads, Proxy proxy) {
		TransferEngine.setProxy(proxy);
		scheduler = new Scheduler(maxThreads, this::allDone);
	}

	protected abstract SchedulerRunnable2 createThread(TransferEngine e);

	public abstract void allDone();

	/**
	 * Queues r (a TransferThread of e) and starts the progress timer when it is not running.
	 */
	public synchronized void add(TransferEngine e, SchedulerRunnable2 r) {
		numberOfFiles++;
		TransferThread t = (TransferThread) r;
		infos.add(t.transferInfo);
		t.setTransferStatus(t.transferInfo, e, Status.queued);
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					for (TransferInfo i : infos)
						if (i.getStatus() == Status.loading)
							tell(i);
				}
			}, 300, 300);
		}
		scheduler.add(r);
	}

	protected synchronized void stopTimer() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	public int getFileCounter() {
		return filesCounter;
	}

	public int getNumberOfFiles() {
		return numberOfFiles;
	}

	@Override
	public void addObserver(TransferObserver o) {
		obs.add(o);
	}

	@Override
	public void setMaxTries(int maxTries) {
		this.maxTries = maxTries;
	}

	private void tell(TransferInfo i) {
		for (TransferObserver o : obs)
			o.updateStatus(i);
	}

	protected abstract class TransferThread extends SchedulerRunnable2 {

		protected TransferInfo transferInfo;
		protected TransferEngine engine;

		public TransferThread(TransferEngine e) {
			engine = e;
		}

		protected abstract void runAction();

		protected void setTransferStatus(TransferInfo i, TransferEngine e, Status s) {
			i.setStatus(s);
			tell(i);
		}

		/**
		 * Runs runAction again while not stopped and it raised the tries; then a stopped transfer
		 * gets status stopped, any other is shown once more (with its error, if any).
		 */
		@Override
		public void run() {
			for (int t = 0; !stop && transferInfo.getTries() > t;) {
				t = transferInfo.getTries();
				runAction();
			}
			if (stop)
				setTransferStatus(transferInfo, engine, Status.stopped);
			else
				tell(transferInfo);
			infos.remove(transferInfo);
		}
	}
}
