import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Checks whether playing a tone slows down the rest of the program
 */
public final class HardToneCheck {
	
	public final boolean isHardTone() throws MediaException {
		PrefsStore ps = PrefsStore.getInstance();
		String tone = ps.getString( "HARDTONE" );
		
		Manager.playTone( 60, 50, 10 );		// Warm it up if necessary
		
		if (tone.equals( "UNSET" )) {
			// Two runs before the one that is measured
			measureTiming( true );
			measureTiming( false );
			long timeWith = measureTiming( true );
			tone = timeWith > 25L ? "FALSE" : "TRUE";
			ps.putString( "HARDTONE", tone );
		}
		
		return tone.equals("TRUE");
	}
	
	
	/**
	 * Measures by how much ten busy loops of 100ms each overrun one second
	 */
	private final int measureTiming( boolean withTone ) throws MediaException {
		int times = 0;
		long start = System.currentTimeMillis();
		long when;
		
		for (int i = 0; i < 10; ++i ) {
			if (i == 1 && withTone) {
				Manager.playTone( 60, 500, 10 );
			}

			int j = 0;
			when = System.currentTimeMillis() + 100;
			for (; System.currentTimeMillis() < when; ++j)
				;
			
			times = j;
		}
		
		return (int) (when = System.currentTimeMillis() - start - 1000);
	}
}
