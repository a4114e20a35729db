package flow;

import data.PackageExperiment;

import function.FunctionExport;

import system.ExceptionLogger;
import system.GlobalConstant;

import task.TaskInfer;

/**
 * pQuant Branch 2
 * Sets up the export files and runs only the inference task.
 */
public class Flow2 {

	public void run(PackageExperiment packageExperiment){
		// only TYPE_DIR_EXPORT 0 is supported here
		if(GlobalConstant.TYPE_DIR_EXPORT_pFind30!=packageExperiment.cfgCtm.F2_TYPE_DIR_EXPORT){
			String cliu = "TYPE_DIR_EXPORT must be 0!";
			new ExceptionLogger(
					new Exception(),
					cliu,
					cliu
			);
		}

		System.out.print(GlobalConstant.OUTPUT02_05_Flow1_30+"\n");

		// set up the export folder and the output file structures
		captainInitExportFile(packageExperiment);
		System.out.print(GlobalConstant.OUTPUT02_06_Flow1_30+packageExperiment.FILE_QUANT_INFO_PSM.DIR+"\n");

		// do inference
		TaskInfer tskInfer = new TaskInfer();
		// Flow2 reads no identification results: inference reads the pQuant.spectra.list already
		// in DIR_EXPORT.
		tskInfer.update(packageExperiment);
	}

	/**
	 * Update the export folder and set the file structures
	 * for PSM info, protein info, PSM list and protein list.
	 * @param packageExperiment
	 */
	public void captainInitExportFile(PackageExperiment packageExperiment){
		// The four structures must be built after updateDirExport, because they all use the
		// F1_DIR_EXPORT it updates.
		FunctionExport functionExport = new FunctionExport();
		//update the folder name for them
		functionExport.updateDirExport(packageExperiment);

		packageExperiment.FILE_QUANT_INFO_PSM = functionExport.getSTRUCT_FILE_QUANT_INFO_PSM(packageExperiment.cfgCtm.F1_DIR_EXPORT);
		packageExperiment.FILE_QUANT_INFO_PRO = functionExport.getSTRUCT_FILE_QUANT_INFO_PRO(packageExperiment.cfgCtm.F1_DIR_EXPORT);
		packageExperiment.FILE_QUANT_LIST_PSM = functionExport.getSTRUCT_FILE_QUANT_LIST_PSM(packageExperiment.cfgCtm.F1_DIR_EXPORT);
		packageExperiment.FILE_QUANT_LIST_PRO = functionExport.getSTRUCT_FILE_QUANT_LIST_PRO(packageExperiment.cfgCtm.F1_DIR_EXPORT);
	}
}
