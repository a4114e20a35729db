package flow;

import config.ConfigCustom;

import function.FunctionConfigFileCustom;

import java.io.File;

import system.GlobalConstant;

import tool.ToolTimeOp;

/**
 * Create "Task_xxxxxxxx" for an experiment
 * and generate an configurtion file inside.
 */
public class Flow0 {

	public void run(String dirMain){
		// get new task
		captainNewTask(dirMain);
	}

	/**
	 * Create "Task_xxxxxxxx" for an experiment
	 * @param dirMain
	 */
	private void captainNewTask(String dirMain){
		// The folder is named to the minute, so two runs in the same minute share it.
		String time = ToolTimeOp.getTime("yyyyMMddHHmm");
		// dirMain is concatenated as is, so it must end with a separator.
		String dirExport = dirMain+"Task_"+time;

		//creat new folder
		File dir = new File(dirExport);
		if(!dir.exists()) {
			dir.mkdirs();
        }

		//creat new config file
		String pathConfigFileCustom = dirExport+"//"+GlobalConstant.FULLNAME_FILE_CONFIGCUSTOM;
		soldierNewCustomConfigFile(pathConfigFileCustom);
	}

	private void soldierNewCustomConfigFile(String path){
		ConfigCustom cfg = new ConfigCustom();

		FunctionConfigFileCustom function1 = new FunctionConfigFileCustom();
		function1.customConfig2File(path,cfg);
	}
}
