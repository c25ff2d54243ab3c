/**
 * Provides a simple pool to save reallocating numbers of Nodes
 */
final class NodePool {
	private static int count = 0;
	private static Node head;
	private static Object lock;
	static {
		NodePool.lock = new Object();
	}

	/**
	 * Tries to return a free item; if the pool is empty, a new one is allocated
	 */
	public static Node obtain() {
		Node taken;
		// Prevent two people trying to pull from the same pool
		synchronized ( NodePool.lock ) {
			// If nothing's available, allocate new; otherwise pull from the front
			if (NodePool.count == 0) {
				taken = new Node();
			} else {
				taken = NodePool.head;
				NodePool.head = NodePool.head.getNext();
				taken.setNext( null );
				--NodePool.count;
			}
		}
		return taken;
	}

	/**
	 * Returns an item to the pool
	 */
	public static void release( Node toFree ) {
		// Only one can push at a time
		synchronized ( NodePool.lock ) {
			// New item becomes the head (link it to any old one or to nothing)
			toFree.setNext( NodePool.count == 0 ? null : NodePool.head );
			NodePool.head = toFree;
			++NodePool.count;
		}
	}

}
