/**
 * A Notifier subclass that adds no behaviour of its own.
 */
public final class DefaultEventHandler extends Notifier {
}
