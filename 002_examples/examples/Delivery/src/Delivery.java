/*
 * Shows a fixed delivery round as a multiple-choice list whose entries the driver ticks. Done
 * counts the ticked entries and writes the tally into the list's title, and Exit ends the MIDlet.
 * The ticks live only in the list's selection state.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * Delivery example: the parcels of a delivery round; the driver checks each parcel off once it is
 * delivered.
 */
public class Delivery extends MIDlet implements CommandListener {
	private static final String[] ROUND = { "Parcel 1041 - 3 Harbour Street", "Parcel 1042 - 18 Mill Lane",
			"Parcel 1043 - 7 Station Road" };

	private List lstRound = new List("Delivery round", Choice.MULTIPLE, ROUND, null);
	private Command CMD_DONE = new Command("Done", Command.SCREEN, 1);
	private Command CMD_EXIT = new Command("Exit", Command.EXIT, 1);

	/**
	 * This code has no first-start guard, so it runs again on each resume. That is harmless,
	 * because addCommand has no effect for a command the screen already holds.
	 */
	protected void startApp() {
		lstRound.addCommand(CMD_DONE);
		lstRound.addCommand(CMD_EXIT);
		lstRound.setCommandListener(this);
		Display.getDisplay(this).setCurrent(lstRound);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == CMD_EXIT) {
			notifyDestroyed();
		} else if (command == CMD_DONE) {
			int delivered = 0;
			for (int i = 0; i < lstRound.size(); i++)
				if (lstRound.isSelected(i))
					delivered++;
			// The count is recomputed over all entries on each Done. With the first and third
			// parcels ticked, the title reads "2 of 3 delivered".
			lstRound.setTitle(delivered + " of " + lstRound.size() + " delivered");
		}
	}
}
