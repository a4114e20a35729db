package task;

import config.ConfigCustom;

import data.BeanMSMS;
import data.PackageExperiment;

import function.FunctionConfigFileCustom;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import operator.OperatorEnumMod;

import system.ExceptionLogger;
import system.GlobalConstant;

import tool.ToolArrayOp;
import tool.ToolBioMath;
import tool.ToolOSOp;

/**
 * Splits the spectra into forks, writes an identification file and a config file per fork, and
 * runs pQuant on each fork in turn.
 */
public class TaskSplit {
	
	/** Constructor */
	public TaskSplit(){}
	
	/**	Splits the PSMs into forks and runs one subtask per fork
	 * 
	 *  */
	public void update(PackageExperiment packageExperiment) {
		
		/** (1)/ Some key parameters */
		int n_MSMS		= packageExperiment.LIST_BEANMSMS.length;
		// Ceiling division: 2500 spectra at 1000 per fork gives 2 remainder 500, so 3 forks. The
		// limit counts BeanMSMS entries, not PSMs, and must be above zero.
		int n_Fork		= n_MSMS / packageExperiment.cfgCtm.NUMBER_MAX_PSM_PER_FORK;
		if ((n_MSMS % packageExperiment.cfgCtm.NUMBER_MAX_PSM_PER_FORK)>0)
			n_Fork++;
		packageExperiment.n_Fork = n_Fork;

		/** (2)/ Run! scan **/
		for (int i_Fork=0; i_Fork<n_Fork; i_Fork++){
			
			/** (3)/ Generate two new paths for the new temp task */
			String path_NewIdt = packageExperiment.cfgCtm.F1_DIR_EXPORT+GlobalConstant.NAME_FILE_NEW_IDT+i_Fork+"."+GlobalConstant.EXTENSION_FILE_NEW_IDT;
			// F1_DIR_EXPORT is prefixed without a separator, so it must already end in one. Fork 2
			// gives tmpQ_idt_2.txt and tmpQ_cfg_2.txt.
			String path_NewCfg = packageExperiment.cfgCtm.F1_DIR_EXPORT+GlobalConstant.NAME_FILE_NEW_CFG+i_Fork+"."+GlobalConstant.EXTENSION_FILE_NEW_CFG;
			// Forks run one after another, because captainRun reads the subprocess output to its
			// end before returning.
			System.out.println(GlobalConstant.OUTPUT03_03_TaskSplit39+"Processing subtask: "+path_NewIdt);
			
			/** (4)/ Write the temperate idt file */
			this.captainWriteNewIdt(packageExperiment, path_NewIdt, i_Fork);

			/** (5)/ Write the temperate cfg file */
			this.captainWriteNewCfg(packageExperiment, path_NewIdt, path_NewCfg, i_Fork);
			
			/** (6)/ Run --> Quantitation!! */
			this.captainRun(packageExperiment, path_NewCfg, i_Fork);
			
		}

	}
	
	/**	Gen the new idt file, iterative PSM by PSM
	 * 
	 *  */
	public void captainWriteNewIdt(PackageExperiment packageExperiment, String path, int i_Fork) {
		int n_MSMS_FORK		= packageExperiment.cfgCtm.NUMBER_MAX_PSM_PER_FORK;
		int n_MSMS_ALL		= packageExperiment.LIST_BEANMSMS.length;
		// Fork i covers spectra i*N up to i*N+N-1. With N = 1000, fork 2 covers 2000 to 2999.
		int iStart_MSMS		= n_MSMS_FORK * i_Fork;
		try {
			FileWriter fw = new FileWriter(path);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter pw = new PrintWriter(bw);
			
			/** Iterative PSM by PSM */
			for (int i=0; i<n_MSMS_FORK; i++){
				
				/** Stop past the last BeanMSMS */
				int index = (i+iStart_MSMS);
				// The last fork may hold fewer than N spectra.
				if (index>=n_MSMS_ALL)
					break;
				
				/** Fetch the BeanMSMS */
				BeanMSMS tmpMSMS = packageExperiment.LIST_BEANMSMS[i+iStart_MSMS];
				
				/** candidate by candidate */
				for (int j=0; j<tmpMSMS.LIST_PSM.size(); j++) {
					
					/** ()/ Basic */
					pw.print(tmpMSMS.INFO_SPE.ID);
					// One tab-separated line per PSM, with a tab after every field including the
					// last. The column order is the layout that B2_TYPE_IDENTIFICATION_FILE = 2
					// names in this fork's cfg.
					pw.print("\t");
					pw.print(tmpMSMS.INFO_SPE.SCAN);
					pw.print("\t");
					
					/** ()/ Observed MH */
					pw.printf("%.5f", ToolBioMath.MZ2MH(tmpMSMS.INFO_SPE.MZ_OBSV_READ, tmpMSMS.INFO_SPE.CHARGE));
					pw.print("\t");
					
					/** ()/ Charge and ret_time */
					pw.print(tmpMSMS.INFO_SPE.CHARGE);
					pw.print("\t");
					// Retention time is written as 0.
					pw.print(0);
					pw.print("\t");
					
					/** ()/ Sequence */
					pw.print(tmpMSMS.LIST_PSM.get(j).SEQUENCE);
					pw.print("\t");
		
					/** ()/ Calculated MH */
					pw.printf("%.5f", ToolBioMath.MZ2MH(tmpMSMS.LIST_PSM.get(j).MZ_CALC_READ, tmpMSMS.INFO_SPE.CHARGE));
					pw.print("\t");
					
					/** ()/ missed cleavage, number mod (obsolete) */
					pw.print(0); 
					pw.print("\t");
					pw.print(0);
					pw.print("\t");
					
					/** ()/ score */
					pw.print(tmpMSMS.LIST_PSM.get(j).SCORE0);
					pw.print("\t");
		
					/** ()/ mod */
					pw.print(OperatorEnumMod.METHOD_TO_STRING_PFIND3(tmpMSMS.LIST_PSM.get(j).ENUM_MOD));
					pw.print("\t");
					
					/** ()/ decoy (obsolete??) */
					pw.print(0); 
					pw.print("\t");
					
					/** ()/ protein list */
					pw.print(ToolArrayOp.printListProteinAC(tmpMSMS.LIST_PSM.get(j).LIST_PROTEIN, "/"));
					pw.print("\t");
					
					/** ()/ PusedoCount, Isolation mass shift, Isolation mass interference*/
					pw.print(0);
					pw.print("\t");
					pw.print(0);
					pw.print("\t");
					pw.print(0);
					pw.print("\t");
					
					/** ()/ End of line */
					pw.print("\n");
					
				}
			}
			
			pw.flush();
			pw.close();
			bw.close();
			fw.close();
			
		} catch (Exception e) {
			String cliu = "Something is wrong when writing the file: "+path+"!";
			new ExceptionLogger(e, cliu, cliu);
		}
	}
	
	/**	Gen the new cfg file, set it to ignoreIdt
	 * 			To write the config
	 * 
	 *  */
	public void captainWriteNewCfg(
			PackageExperiment packageExperiment,
			String path_idt,
			String path_cfg,
			int i_Fork) {
		
		/** (1)/ ... */
		ConfigCustom tmpCfg					= packageExperiment.cfgCtm;
		
		// tmpCfg refers to the same object as packageExperiment.cfgCtm, not a copy, so these four
		// fields are saved and restored after writing.
		String backup_path_idt				= tmpCfg.B1_PATH_IDENTIFICATION_FILE;
		int backup_type_idt					= tmpCfg.B2_TYPE_IDENTIFICATION_FILE;
		String backup_path_export			= tmpCfg.F1_DIR_EXPORT;
		int backup_type_export				= tmpCfg.F2_TYPE_DIR_EXPORT;
		
		
		/** (2)/ ... Point the global cfg at the subtask */
		tmpCfg.B1_PATH_IDENTIFICATION_FILE	= path_idt; 
		tmpCfg.B2_TYPE_IDENTIFICATION_FILE	= GlobalConstant.TYPE_IDENTIFICATION_FILE_PFIND;
		// Each fork exports into its own tmpQ_rlt_<fork> directory under the original export
		// directory.
		tmpCfg.F1_DIR_EXPORT				= backup_path_export+"//"+GlobalConstant.NAME_DIR_NEW_RLT+i_Fork;
		tmpCfg.F2_TYPE_DIR_EXPORT			= GlobalConstant.TYPE_DIR_EXPORT_pFind30;
		
		/** (3)/ Write new cfg */
		FunctionConfigFileCustom f	= new FunctionConfigFileCustom();
		f.customConfig2File(path_cfg, tmpCfg);
		
		/** (4)/ Set the global attributes back to normal in case that they are modified by this task */
		packageExperiment.cfgCtm.B1_PATH_IDENTIFICATION_FILE	= backup_path_idt;
		packageExperiment.cfgCtm.B2_TYPE_IDENTIFICATION_FILE	= backup_type_idt;
		packageExperiment.cfgCtm.F1_DIR_EXPORT					= backup_path_export;
		packageExperiment.cfgCtm.F2_TYPE_DIR_EXPORT				= backup_type_export;
		
	}
	
	/**	To run the pQuant program with customized configure file
	 * 
	 * @param path_cfg: A string indicating the path of the customized cfg file.
	 */
	public void captainRun(PackageExperiment packageExperiment, String path_cfg, int index) {
		/* Write the bat file*/
		String path_bat = index+".bat";
		// The script is named <index>.bat in the working directory and is overwritten on each run
		// of the same index.
		try {
			// An empty P1_PATH_BIN ends the run. soldierNewBatFile takes its first two characters,
			// so a shorter one ends it there.
			if ( packageExperiment.cfgCtm.P1_PATH_BIN.length()==0 ) {
				String cliu = "PATH_BIN is empty in the config file! You must tell pQuant that where it is.";
				new ExceptionLogger(new Exception(), cliu, cliu);
			}
			soldierNewBatFile(path_bat, packageExperiment.cfgCtm.P1_PATH_BIN, path_cfg);
			
			/* run */
			// A Linux machine runs the same script with sh.
			Process p = new ProcessBuilder('/'==ToolOSOp.getDelimiterDir() ? new String[] {"sh", path_bat} : new String[] {path_bat}).redirectErrorStream(true).start();
			// Output and error lines are echoed as they arrive, so neither pipe fills. The loop ends
			// when the subprocess closes its output.
			InputStream is = p.getInputStream();
			InputStreamReader sr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(sr);
			String line = "";
			while ((line=br.readLine())!=null){
				System.out.print(GlobalConstant.OUTPUT06+line+"\n");
			}
			br.close();
			sr.close();
			is.close();
			// A failed fork leaves its PSMs out of the merge, so it ends the run.
			if (0 != p.waitFor())
				throw new Exception("The subtask of " + path_cfg + " exits with " + p.exitValue());
		} catch ( Exception e ) {
			String cliu = "Something is wrong when running "+path_bat;
			new ExceptionLogger(e, cliu, cliu);
		}
	}
	
	/** Soldier: To create a new bat file
	 * */
	private void soldierNewBatFile( String path, String dirForMainClass, String pathConfigFileCustom ){
		try{
			// false overwrites any earlier script. A bin path of C:\tools\pq yields the lines
			// "C:", "cd C:\tools\pq" and "pQuant <cfg>".
			FileWriter		fw = new FileWriter(path, false);
			BufferedWriter 	bw = new BufferedWriter(fw);
			bw.write(dirForMainClass.substring(0, 2));				/* Switch to the drive of the bin directory */
			bw.newLine();
			bw.write("cd " + dirForMainClass);
			bw.newLine();
			bw.write("pQuant " + pathConfigFileCustom);
			bw.newLine();
			bw.flush();
			bw.close();
			fw.close();
		} catch ( Exception e){
			String cliu = "Something is wrong when writing "+path;
			new ExceptionLogger(e, cliu, cliu);
		}
	}
	
	
}
