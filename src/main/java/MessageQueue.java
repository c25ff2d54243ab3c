/**
 * FIFO queue of objects on a singly linked list whose nodes are taken from and returned to
 * NodePool. enqueue and dequeue lock the same private object, so producer and consumer threads can
 * share one queue. dequeue returns null when the queue is empty, which looks the same as a queued
 * null.
 */
public final class MessageQueue {
    private int size;
    private Object lock = new Object();
    private Node head;
    private Node tail;

    public final void enqueue(Object value) {
        synchronized(this.lock) {
            Node node = NodePool.obtain();
            node.setValue(value);
            Node next = node;
            if (this.size == 0) {
                this.tail = next;
                this.head = next;
            } else {
                this.tail.setNext(next);
                this.tail = next;
            }

            ++this.size;
        }
    }

    /**
     * The node goes back to NodePool only after its value has been read, and must not be used
     * after release.
     */
    public final Object dequeue() {
        synchronized(this.lock) {
            Object val = null;
            if (this.size > 0) {
                Node node = this.head;
                val = node.getValue();
                if (this.size == 1) {
                    this.tail = null;
                    this.head = null;
                } else {
                    this.head = this.head.getNext();
                }

                --this.size;
                NodePool.release(node);
            }

            return val;
        }
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }
}
