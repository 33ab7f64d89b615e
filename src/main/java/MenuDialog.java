import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The form's commands as a list. A picked command is dispatched through DialogTask once the form
 * shows again.
 */
public class MenuDialog extends List implements CommandListener {

	private final AppForm form;

	MenuDialog(AppForm form) {
		super("Menu", List.IMPLICIT);
		this.form = form;
		for (int i = 0; i < form.commands.size(); i++)
			append(((MenuCommand) form.commands.elementAt(i)).name, null);
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		form.show();
		if (c == List.SELECT_COMMAND)
			DisplayManager.getInstance().display.callSerially(new DialogTask(this,
					(MenuCommand) form.commands.elementAt(getSelectedIndex())));
	}
}
