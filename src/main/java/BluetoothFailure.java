import javax.bluetooth.BluetoothStateException;

/** Application-specific {@link BluetoothStateException}. */
public final class BluetoothFailure extends BluetoothStateException {
}
