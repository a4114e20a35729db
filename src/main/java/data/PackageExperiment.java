/*
 * Holds what one run shares: the two configs, the spectra as array and map, the MS1 files with
 * per-raw indexes and retention times, and the four result files, which TaskInfer opens through
 * OperatorStructFile.PATH.
 */
package data;

import config.ConfigCustom;
import config.ConfigProducer;

import java.util.TreeMap;

/**
 * Everything one run holds: the settings, the spectra, the MS1 indexes and the result files.
 */
public class PackageExperiment {
	/**
	 * Staff replaces this default with the one read from the config file before any flow runs.
	 */
	public ConfigCustom cfgCtm = new ConfigCustom();
	public ConfigProducer cfgPdc = new ConfigProducer();

	public BeanMSMS[] LIST_BEANMSMS = new BeanMSMS[0];
	/**
	 * Starts null, unlike the fields around it.
	 */
	public TreeMap<String, BeanMSMS> MAP_BEANMSMS;

	public StructFile[] LIST_FILE_PSM = new StructFile[0];
	public StructFile[] LIST_FILE_MS1 = new StructFile[0];
	public TreeMap<String, long[]> MAP_INDEX_MS1 = new TreeMap<String, long[]>();
	public TreeMap<String, double[]> MAP_RT_MS1 = new TreeMap<String, double[]>();

	public StructFile FILE_QUANT_INFO_PSM;
	public StructFile FILE_QUANT_INFO_PRO;
	public StructFile FILE_QUANT_LIST_PSM;
	public StructFile FILE_QUANT_LIST_PRO;

	public int n_Fork = 0;
}
