/*
 * Builds a confirmation alert with an OK and a cancel command, hands command events to a
 * ConfirmCommandHandler and puts itself on screen as soon as it is constructed. Static accessors
 * let that handler read the screen that was replaced, the confirm command, the payload and the
 * SearchScreen given at construction.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Confirmation dialog.
 */
public final class ConfirmAlert extends Alert {
	private Displayable previous;
	private Command confirmCommand;
	private Command cancelCommand;
	private SearchScreen listener;
	/** The extra information associated with the CHANGE called when user confirms in this screen. */
	private Object payload;
	
	public ConfirmAlert(String title, String text, SearchScreen ch, Object obj) {
		super(title, text, null, AlertType.CONFIRMATION);
		listener = ch;
		payload = obj;
		confirmCommand = new Command(LanguageStrings.getString(17), Command.OK, 0);
		addCommand(confirmCommand);
		cancelCommand = new Command(LanguageStrings.getString(18), Command.CANCEL, 0);
		addCommand(cancelCommand);
		setCommandListener(new ConfirmCommandHandler(this));
		// The screen that swapDisplayable returns is kept here and exposed only through
		// getPrevious.
		previous = BaseGameCanvas.swapDisplayable(this);
	}


	static Displayable getPrevious(ConfirmAlert a) {
		return a.previous;
	}

	static Command getConfirmCommand(ConfirmAlert a) {
		return a.confirmCommand;
	}

	static Object getPayload(ConfirmAlert alert) {
		return alert.payload;
	}

	static SearchScreen getListener(ConfirmAlert alert) {
		return alert.listener;
	}
}
