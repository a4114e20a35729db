/*
 * Swing file chooser filter. Directories pass only when acceptDir is set, other files pass when
 * their name ends with extn (case-sensitive), and every file passes when extn is empty. The dialog
 * shows extn as the filter's description.
 */
package tool;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ToolFileFilterOp extends FileFilter {
	String extn = "";
	boolean acceptDir = false;

	public ToolFileFilterOp(String inputExtn) {
		this.extn = inputExtn;
	}

	public ToolFileFilterOp(String inputExtn, boolean inputAcceptDir) {
		this.extn = inputExtn;
		this.acceptDir = inputAcceptDir;
	}

	@Override
	public boolean accept(File file) {

		boolean result = false;
		if (file.isDirectory()) {
			if (acceptDir) {
				result = true;
			} else {
				result = false;
			}
		} else if (file.getName().endsWith(this.extn)) {
			result = true;
		} else if (extn.length() < 1) {
			result = true;
		}
		return result;

	}

	@Override
	public String getDescription() {
		return this.extn;
	}
}
