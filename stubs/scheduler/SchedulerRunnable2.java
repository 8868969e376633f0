// Stand-in for the outside library's scheduler job: an id given by the scheduler and a stop flag.
package scheduler;

public abstract class SchedulerRunnable2 implements Runnable {

	protected int id;
	protected volatile boolean stop;
}
