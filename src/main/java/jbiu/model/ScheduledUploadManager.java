/*
 * Runs uploads on the scheduled transfer threads. Each upload gets an UploaderThread that first
 * ensures its host is logged in, then runs the engine, then records the result in the config's
 * link collector. The counters of finished files and bytes are shared by all threads and reset by
 * allDone.
 */
package jbiu.model;

import java.io.IOException;
import java.nio.file.Path;

import jbiu.io.login.LoginException;
import jbiu.io.login.LoginManager;
import jbiu.io.uploaders.Uploader;

import model.transfer.ScheduledTransferManager;
import model.transfer.Status;
import model.transfer.TransferEngine;
import model.transfer.TransferObserver;
import model.transfer.linkcollector.LinkCollector;
import model.transfer.linkcollector.LinkCollectorEntry;

import net.util.Proxy;

import scheduler.SchedulerRunnable2;

import util.exception.CancelException;

public class ScheduledUploadManager extends ScheduledTransferManager
		implements UploadManager {

	private LoginObserver loginObserver;
	@Override
	public void setLoginObserver(LoginObserver loginObserver){
		this.loginObserver = loginObserver;
	}
	
	public ScheduledUploadManager(int maxThreads, Proxy proxy) {
		super(maxThreads, proxy);
	}

	@Override
	protected SchedulerRunnable2 createThread(TransferEngine engine) {

		return new UploaderThread(engine);
	}

	/**
	 * The collector entry receives the file and, through the ULInfo constructor, its size.
	 */
	@Override
	public ULInfo createULInfo(Path f, int otherLinksCount) throws IOException {
		LinkCollectorEntry le = new LinkCollectorEntry(otherLinksCount);
		le.setFile(f);

		return new ULInfo(f, le);
	}

	protected class UploaderThread extends TransferThread {

		protected LinkCollector lc;

		public UploaderThread(TransferEngine uploader) {
			super(uploader);
			transferInfo = ((Uploader) uploader).getUploadInfo();
			this.engine = uploader;

			setLinkCollector();
		}

		/**
		 * Takes the collector from the engine's config, so every upload to the same host adds to
		 * one collector.
		 */
		protected void setLinkCollector() {

			this.lc = ((UploaderConfig) engine.getCfg()).getLinkCollector();
			System.out.println(lc);
		}

		@Override
		public void runAction() {
			ULInfo ulInfo = (ULInfo) transferInfo;

			try {
				UploaderConfig cfg = (UploaderConfig)  engine.getCfg();
				LoginInfo li = cfg.getLoginInfo();
				// Passive logins skip this block entirely.
				if(li!=null && !li.isPassiveLogin()){
					// Locking the shared LoginInfo makes other threads for the same host wait
					// while one logs in; after that they see isLoggedIn and break at once.
					synchronized (li) {
						while(true){
							
							if (li.isLoggedIn()) break;
							
							try{
							loginObserver.requestLogin(cfg);
							LoginManager.performLogin(cfg, TransferEngine.getProxy());
							}catch (CancelException e) {
								// A cancelled login stops only this transfer; the timer stops once
								// no transfer is still running.
								scheduler.stop(id);
								if (!scheduler.isRunning()) {
									stopTimer();
								}
								return;
							}catch (LoginException e) {
								loginObserver.updateLoginFailed(e);
								continue;
							}
							// Leaves after one successful performLogin call without checking
							// isLoggedIn again.
							break;
						}
					}
				}

				setTransferStatus(ulInfo, engine, Status.loading);
				
				engine.startTransfer();

				// A stopped transfer is neither counted nor added to the collector.
				if (!stop) {
					ulInfo.updateBytes(ulInfo.getFileSize());
					System.out.println("set status finished");
					synchronized (ScheduledUploadManager.this) { // uploads finish on several threads
						filesCounter++;
						bytesOfFinishedTransfers += ulInfo.getFileSize();
					}
					lc.addEntry(ulInfo.getCollectorEntry());
					setTransferStatus(ulInfo, engine, Status.finished);
				}
			} catch (CancelException e) {
				System.out.println("Cancel-Exc");
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("IOexc");
				// A stopped upload, or maxTries of -1 or below, ends without recording an error or
				// another try.
				if (ulInfo.getStatus() == Status.stopped
						|| maxTries <= -1)
					return;

				// For example, with maxTries 3 the error is set only when getTries returns exactly
				// 3; below that nextTry is called.
				if (ulInfo.getTries() == maxTries) {
					ulInfo.setError(e);
				} else {
					ulInfo.nextTry();
				}
			}

		}

	}

	@Override
	public void allDone() {
		stopTimer();

		for (TransferObserver o : obs) {
			o.updateFinishedAll();
		}

		// Clears the counters so the next batch counts from zero.
		numberOfFiles = 0;
		filesCounter = 0;
	}

	@Override
	public void addUpload(ULInfo ulInfo, UploaderConfig cfg) throws IOException {
		
		// The config chooses the engine type, so the simulator config gives a SimulatorUploader.
		TransferEngine engine = cfg.getEngine(ulInfo);
		add(engine, createThread(engine));	
	}

}
