/*
 * Accepts file names ending in a dot plus the given extension, matched against the name lowercased
 * and uppercased, so "txt" matches "a.TXT" while a mixed-case extension matches nothing.
 */
package tool;

import java.io.File;
import java.io.FilenameFilter;

public class ToolFileExtnOp implements FilenameFilter {
	private String ext;

	public ToolFileExtnOp(String ext) {
		this.ext = new StringBuilder(".").append(ext).toString();
	}

	public boolean accept(File dir, String fileName) {
		if (fileName.toLowerCase().endsWith(ext)
				|| fileName.toUpperCase().endsWith(ext)) {
			return true;
		} else {
			return false;
		}
	}
}
