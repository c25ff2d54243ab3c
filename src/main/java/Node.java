/**
 * A single node in a linked list.
 */
final class Node
{
    /**
     * Payload held by this node; null until setValue is called.
     */
    private Object value;
    /**
     * Following node, or null at the list's end.
     */
    private Node next;

    public final Object getValue()
    {
        return this.value;
    }

    public final Node getNext()
    {
        return this.next;
    }

    public final void setValue(Object value)
    {
        this.value = value;
    }

    public final void setNext(Node next)
    {
        this.next = next;
    }
}
