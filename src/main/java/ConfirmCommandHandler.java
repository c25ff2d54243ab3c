/*
 * Answers a ConfirmAlert. Any command first brings back the screen shown before the alert, then
 * hands its SearchScreen the choice and the alert's payload.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ConfirmCommandHandler implements CommandListener {
	private final ConfirmAlert owner;


	ConfirmCommandHandler(ConfirmAlert alert) {
		this.owner = alert;
	}
	

	public final void commandAction( Command c, Displayable s ) {
		BaseGameCanvas.swapDisplayable( ConfirmAlert.getPrevious(owner) );
		SearchScreen listener = ConfirmAlert.getListener( this.owner );
		// The check is by identity: only the alert's own confirm command allows, and any other
		// command refuses.
		boolean allow = c == ConfirmAlert.getConfirmCommand( this.owner ) ? true : false;
		ResultHolder ch = new ResultHolder(allow, ConfirmAlert.getPayload( owner ));
		listener.handleResult( ch );
	}

}
