package operator;

import data.StructFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import tool.ToolArrayOp;
import tool.ToolFileExtnOp;
import tool.ToolOSOp;

public final class OperatorStructFile {
	/**
	 * paths holds entries each ended by delimiter. A folder gives its files with the extension, in
	 * name order; a file is taken as it is.
	 */
	public static StructFile[] METHOD_GET_LIST_FILE(String paths, char delimiter, String extension) {
		ArrayList<StructFile> list = new ArrayList<StructFile>();
		int left = 0;
		for (int i = 0; i < paths.length(); i++) {
			if (delimiter == paths.charAt(i)) {
				File entry = new File(paths.substring(left, i));
				left = i + 1;
				if (entry.isDirectory()) {
					String[] names = entry.list(new ToolFileExtnOp(extension));
					Arrays.sort(names);
					for (String name : names) {
						list.add(METHOD_NEW(new File(entry, name)));
					}
				} else {
					list.add(METHOD_NEW(entry));
				}
			}
		}
		return ToolArrayOp.ObjectArrayToStructFileArray(list.toArray());
	}

	/** DIR (absolute, ending with the separator), NAME and EXTN of a file. */
	private static StructFile METHOD_NEW(File file) {
		StructFile result = new StructFile();
		String name = file.getName();
		int positionDot = name.lastIndexOf('.');
		result.DIR = file.getAbsoluteFile().getParent() + ToolOSOp.getDelimiterDir();
		result.NAME = positionDot < 0 ? name : name.substring(0, positionDot);
		result.EXTN = positionDot < 0 ? "" : name.substring(positionDot + 1);
		return result;
	}

	public static String PATH(StructFile structFile) {
		return structFile.DIR + structFile.NAME + "." + structFile.EXTN;
	}
}
