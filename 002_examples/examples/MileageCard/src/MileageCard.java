/*
 * Keeps a running total of frequent flyer miles. Add flight parses the numeric field, adds it to
 * the in-memory total, shows the total in the string item and clears the field for the next
 * flight. The form, its commands and its listener are set up once, on the first startApp.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Mileage card example: the miles on a frequent flyer card, earned flight by flight.
 */
public class MileageCard extends MIDlet implements CommandListener {
	private int miles;
	private Form frmCard = new Form("Mileage card");
	private StringItem balance = new StringItem("Miles: ", "0");
	private TextField txtFlight = new TextField("Flight miles", "", 6, TextField.NUMERIC);
	private Command CMD_ADD = new Command("Add flight", Command.SCREEN, 1);
	private Command CMD_EXIT = new Command("Exit", Command.EXIT, 1);

	protected void startApp() {
		// An empty form marks the first start. On a resume the items are already attached, and
		// appending them again would throw.
		if (frmCard.size() == 0) {
			frmCard.append(balance);
			frmCard.append(txtFlight);
			frmCard.addCommand(CMD_ADD);
			frmCard.addCommand(CMD_EXIT);
			frmCard.setCommandListener(this);
		}
		Display.getDisplay(this).setCurrent(frmCard);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == CMD_EXIT) {
			notifyDestroyed();
		} else if (command == CMD_ADD && txtFlight.getString().length() > 0) {
			miles += Integer.parseInt(txtFlight.getString());
			balance.setText(String.valueOf(miles));
			txtFlight.setString("");
		}
	}
}
