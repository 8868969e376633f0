// Stand-in for the outside library's fixed-size ring buffer of longs.
package util;

public class LongRingBuffer {
	private final long[] buf;
	private int count, next;

	public LongRingBuffer(int size) {
		buf = new long[size];
	}

	public synchronized void put(long value) {
		buf[next] = value;
		next = (next + 1) % buf.length;
		if (count < buf.length)
			count++;
	}

	/** The values put so far, oldest first, at most the newest size ones. */
	public synchronized long[] getArr() {
		long[] arr = new long[count];
		for (int i = 0; i < count; i++)
			arr[i] = buf[(next - count + i + buf.length) % buf.length];
		return arr;
	}
}
