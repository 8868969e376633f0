// Stand-in for the outside library's job scheduler: runs jobs on a bounded pool of daemon threads.
package scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Scheduler {

	private final ExecutorService pool;
	private final Runnable onIdle;
	private final Map<Integer, SchedulerRunnable2> running = new HashMap<>();
	/** jobs added and not yet ended, stopped ones too */
	private int nextId, pending;

	/**
	 * @param onIdle run when a job ends and no added job is left, stopped ones included
	 */
	public Scheduler(int maxThreads, Runnable onIdle) {
		this.onIdle = onIdle;
		pool = Executors.newFixedThreadPool(Math.max(1, maxThreads), r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
	}

	/**
	 * @return the id given to r
	 */
	public synchronized int add(SchedulerRunnable2 r) {
		r.id = nextId++;
		running.put(r.id, r);
		pending++;
		pool.execute(() -> {
			try {
				r.run();
			} finally {
				boolean idle;
				synchronized (this) {
					running.remove(r.id, r);
					idle = --pending == 0;
				}
				if (idle)
					onIdle.run();
			}
		});
		return r.id;
	}

	/** Sets the job's stop flag and drops it from the running ones. */
	public synchronized void stop(int id) {
		SchedulerRunnable2 r = running.remove(id);
		if (r != null)
			r.stop = true;
	}

	public synchronized boolean isRunning() {
		return !running.isEmpty();
	}
}
