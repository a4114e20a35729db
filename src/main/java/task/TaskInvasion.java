package task;

import data.PackageExperiment;

import function.FunctionConfigFileProducer;
import function.FunctionMS1File;
import function.FunctionPF1File;

import system.GlobalConstant;

/**
 * Preprocess: reads the ini files into cfgPdc and indexes the MS1 files.
 */
public class TaskInvasion {

	/** Constructor */
	public TaskInvasion() {}

	/** The major entrance */
	public void update(PackageExperiment packageExperiment) {
		FunctionConfigFileProducer functionProducer = new FunctionConfigFileProducer();
		packageExperiment.cfgPdc = functionProducer.producerFile2Config(packageExperiment.cfgCtm);

		if (GlobalConstant.EXTENSION_TEXT_MS1_PF1.equalsIgnoreCase(packageExperiment.cfgCtm.A2_EXTENSION_TEXT_MS1)) {
			new FunctionPF1File().createIndexFilePF1(packageExperiment);
		} else {
			new FunctionMS1File().createIndexFileMS1(packageExperiment);
		}
	}
}
