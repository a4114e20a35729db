/*
 * Prints a banner and the start time, then branches on the argument count. With no argument, Flow0
 * gets the working folder; with a config path, the loaded settings choose Flow1 or Flow2 by
 * P3_TYPE_STRAT. It prints the end time last.
 */
package staff;

import data.PackageExperiment;

import flow.Flow0;
import flow.Flow1;
import flow.Flow2;

import function.FunctionConfigFileCustom;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolOSOp;
import tool.ToolTimeOp;

/**
 * The start: no argument creates a new task folder with a pQuant_cfg.txt; one argument runs the
 * experiment that config file describes.
 */
public class Staff {

	public static void main(String[] args) {
		System.out.print(GlobalConstant.OUTPUT00);
		System.out.print(GlobalConstant.OUTPUT01 + ToolTimeOp.getTime("yyyy-MM-dd HH:mm:ss") + "\n");

		if (args.length < 1) {
			System.out.print(GlobalConstant.OUTPUT02_01_Staff34 + "\n");
			// user.dir is the folder the program was started from; the separator is appended so
			// the path ends with it.
			new Flow0().run(System.getProperty("user.dir") + ToolOSOp.getDelimiterDir());
		} else {
			System.out.print(GlobalConstant.OUTPUT02_02_Staff45 + args[0] + "\n");
			PackageExperiment packageExperiment = new PackageExperiment();
			// Loading must come before the branch below, since P3_TYPE_STRAT is read from this
			// config; cfgPdc keeps its defaults here.
			packageExperiment.cfgCtm = new FunctionConfigFileCustom().customFile2Config(args[0]);

			if (GlobalConstant.TYPE_STRAT_ALL == packageExperiment.cfgCtm.P3_TYPE_STRAT) {
				System.out.print(GlobalConstant.OUTPUT02_03_Staff60 + "\n");
				new Flow1().run(packageExperiment);
			} else if (GlobalConstant.TYPE_STRAT_INFERONLY == packageExperiment.cfgCtm.P3_TYPE_STRAT) {
				System.out.print(GlobalConstant.OUTPUT02_04_Staff70 + "\n");
				new Flow2().run(packageExperiment);
			} else {
				// Any other strategy value is logged as fatal, and no flow runs in this branch.
				String info = "TYPE_STRAT=" + packageExperiment.cfgCtm.P3_TYPE_STRAT + "?";
				new ExceptionLogger(new Exception(), info, info, GlobalConstant.TYPE_EXCEPTION_FATEL);
			}
		}

		System.out.print(GlobalConstant.OUTPUT05 + ToolTimeOp.getTime("yyyy-MM-dd HH:mm:ss") + "\n");
	}
}
