package flow;

import config.ConfigCustom;

import data.PackageExperiment;

import function.FunctionDTASelect;
import function.FunctionExport;
import function.FunctionpBuild;
import function.FunctionpFind30;

import system.ExceptionLogger;
import system.GlobalConstant;

import task.TaskInfer;
import task.TaskInvasion;
import task.TaskMerge;
import task.TaskQuant;
import task.TaskSplit;

/**
 * choose Flow branch according
 * the configurtion of CONFIG_CUSTOM.
 * Then update PackageExperiment.
 */
public class Flow1 {

	/**
	 * choose Flow branch according
	 * the configurtion of CONFIG_CUSTOM.
	 * Then update PackageExperiment.
	 * @param packageExperiment
	 */
	public void run(PackageExperiment packageExperiment){
		System.out.print(GlobalConstant.OUTPUT02_05_Flow1_30+"\n");

		// set up the export folder and the output file structures
		captainInitExportFile(packageExperiment);
		// FILE_QUANT_INFO_PSM is only set by captainInitExportFile above.
		System.out.print(GlobalConstant.OUTPUT02_06_Flow1_30+packageExperiment.FILE_QUANT_INFO_PSM.DIR+"\n");

		System.out.print(GlobalConstant.OUTPUT02_07_Flow1_35+"\n");
		// get identification result
		captainGetIdentificationResult(packageExperiment);
		System.out.print(GlobalConstant.OUTPUT02_08_Flow1_35+packageExperiment.LIST_BEANMSMS.length+"\n");

		//Run flow
		if(
				GlobalConstant.TYPE_IDENTIFICATION_FILE_PFIND==packageExperiment.cfgCtm.B2_TYPE_IDENTIFICATION_FILE &&
				packageExperiment.LIST_BEANMSMS.length>packageExperiment.cfgCtm.NUMBER_MAX_PSM_PER_FORK
		){
			// too many pFind PSMs for one fork: split, merge, then infer
			TaskSplit tskSplit = new TaskSplit();
			tskSplit.update(packageExperiment);
			TaskMerge tskMerge = new TaskMerge();
			tskMerge.update(packageExperiment);
			TaskInfer tskInfer = new TaskInfer();
			tskInfer.update(packageExperiment);
		}else{
			// otherwise: invasion, quantification, then inference
			TaskInvasion tskInvasion = new TaskInvasion();
			tskInvasion.update(packageExperiment);
			TaskQuant tskQuant = new TaskQuant();
			tskQuant.update(packageExperiment);
			TaskInfer tskInfer = new TaskInfer();
			tskInfer.update(packageExperiment);
		}
	}

	/**
	 * get identification result according
	 * to configurtion parameters.
	 * @param packageExperiment
	 */
	private void captainGetIdentificationResult(PackageExperiment packageExperiment){
		ConfigCustom cfgCtm = packageExperiment.cfgCtm;

		// 0 reads pBuild, 1 reads DTASelect and 2 reads pFind30. Any other value is logged and
		// ends the run.
		if(GlobalConstant.TYPE_IDENTIFICATION_FILE_PBUILD==cfgCtm.B2_TYPE_IDENTIFICATION_FILE){
			FunctionpBuild function1 = new FunctionpBuild();
			function1.readIdentificationResult(packageExperiment);
		}else if(GlobalConstant.TYPE_IDENTIFICATION_FILE_DTASELECT==cfgCtm.B2_TYPE_IDENTIFICATION_FILE){
			FunctionDTASelect function1 = new FunctionDTASelect();
			function1.readIdentificationResult(packageExperiment);
		}else if(GlobalConstant.TYPE_IDENTIFICATION_FILE_PFIND==cfgCtm.B2_TYPE_IDENTIFICATION_FILE){
			FunctionpFind30 function1 = new FunctionpFind30();
			function1.readIdentificationResult(packageExperiment);
		}else{
			String info = "TYPE_IDENTIFICATION_FILE="+cfgCtm.B2_TYPE_IDENTIFICATION_FILE+"?";
			new ExceptionLogger(
					new Exception(),
					info,
					info,
					GlobalConstant.TYPE_EXCEPTION_FATEL
			);
		}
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
