// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.cache;

/**
 * Stand-in for the platform's cache settings: how long an entry lives and how many are kept.
 */
public class CacheConfigInfo {
	private int timeout;
	private int maxItemSize;

	/**
	 * @param timeout seconds an entry lives after it is written; 0 or less for no limit
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	int getTimeout() {
		return timeout;
	}

	/**
	 * @param maxItemSize entries kept at most; 0 or less for no limit
	 */
	public void setMaxItemSize(int maxItemSize) {
		this.maxItemSize = maxItemSize;
	}

	int getMaxItemSize() {
		return maxItemSize;
	}
}
