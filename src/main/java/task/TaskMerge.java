/*
 * Rebuilds the run's PSM info and list files by concatenating, in fork order, the matching files
 * from each fork's export directory. Both writers stay open across the fork loop, so lines from
 * fork 0 come first, then fork 1, and so on. Fork directories sit under F1_DIR_EXPORT and are
 * named NAME_DIR_NEW_RLT followed by the fork index.
 */
package task;

import data.PackageExperiment;

import function.FunctionExport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import operator.OperatorStructFile;

import system.ExceptionLogger;
import system.GlobalConstant;

/**
 * Appends the PSM files of every fork that TaskSplit ran to the run's own PSM files.
 */
public class TaskMerge {

	/** Constructor */
	public TaskMerge() {}

	/** The major entrance */
	public void update(PackageExperiment packageExperiment) {
		try {
			PrintWriter pw_info = new PrintWriter(new FileWriter(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_INFO_PSM)));
			PrintWriter pw_list = new PrintWriter(new FileWriter(OperatorStructFile.PATH(packageExperiment.FILE_QUANT_LIST_PSM)));
			FunctionExport functionExport = new FunctionExport();
			// With n_Fork of zero the loop does not run, and both output files are left empty.
			for (int i_Fork = 0; i_Fork < packageExperiment.n_Fork; i_Fork++) {
				String dirFork = packageExperiment.cfgCtm.F1_DIR_EXPORT + "//" + GlobalConstant.NAME_DIR_NEW_RLT + i_Fork + "//";
				// A fork whose file cannot be opened throws out of captainAppend, so the forks
				// after it are not merged.
				this.captainAppend(OperatorStructFile.PATH(functionExport.getSTRUCT_FILE_QUANT_INFO_PSM(dirFork)), pw_info);
				this.captainAppend(OperatorStructFile.PATH(functionExport.getSTRUCT_FILE_QUANT_LIST_PSM(dirFork)), pw_list);
			}
			// Closing flushes the buffered text; after an exception these closes are skipped.
			pw_info.close();
			pw_list.close();
		} catch (Exception e) {
			// Errors are logged and not rethrown, so the caller carries on after a failed merge.
			new ExceptionLogger(e);
		}
	}

	/** Copies every line of the file at path to pw. */
	private void captainAppend(String path, PrintWriter pw) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(path));
		String line = "";
		while ((line = br.readLine()) != null) {
			// readLine strips the line terminator, so each line is rewritten with "\n" whatever
			// its original ending.
			pw.print(line + "\n");
		}
		br.close();
	}
}
