/*
 * Keeps service jobs in memory as entries of a list screen. New clears the three fields of the job
 * form and shows it, and OK on the form joins plate, mileage and work into one entry, appends it
 * and returns to the list. Both screens use this object as their command listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Car service example: the service jobs done on the vehicles, each a licence plate, the mileage
 * and the work done.
 */
public class CarService extends MIDlet implements CommandListener {
	private Display display;
	private List lstJobs = new List("Service jobs", List.IMPLICIT);
	private Form frmJob = new Form("New job");
	private TextField txtPlate = new TextField("Licence plate", "", 16, TextField.ANY);
	private TextField txtMileage = new TextField("Mileage (km)", "", 8, TextField.NUMERIC);
	private TextField txtWork = new TextField("Work done", "", 64, TextField.ANY);
	private Command CMD_NEW = new Command("New", Command.SCREEN, 2);
	private Command CMD_OK = new Command("OK", Command.OK, 1);
	private Command CMD_EXIT = new Command("Exit", Command.EXIT, 1);

	protected void startApp() {
		// startApp runs again after each resume, and this check stops the items being appended a
		// second time. Appending them again would throw, since an item may belong to only one
		// form.
		if (display != null)
			return;
		display = Display.getDisplay(this);
		lstJobs.addCommand(CMD_NEW);
		lstJobs.addCommand(CMD_EXIT);
		lstJobs.setCommandListener(this);
		frmJob.append(txtPlate);
		frmJob.append(txtMileage);
		frmJob.append(txtWork);
		frmJob.addCommand(CMD_OK);
		frmJob.setCommandListener(this);
		display.setCurrent(lstJobs);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == CMD_EXIT) {
			notifyDestroyed();
		} else if (command == CMD_NEW) {
			txtPlate.setString("");
			txtMileage.setString("");
			txtWork.setString("");
			display.setCurrent(frmJob);
		} else if (command == CMD_OK) {
			// For example, plate AB-123, mileage 45000 and work Oil change give the entry "AB-123,
			// 45000 km: Oil change". Empty fields are accepted as they are.
			String job = txtPlate.getString() + ", " + txtMileage.getString() + " km: " + txtWork.getString();
			lstJobs.append(job, null);
			display.setCurrent(lstJobs);
		}
	}
}
