package staff;

import config.ConfigCustom;
import config.ConfigProducer;

import function.FunctionConfigFileCustom;
import function.FunctionConfigFileProducer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import melnetec.HeadquartersMelnetec;

/**
 * Draws a small experiment: MS1 scans (as .ms1 or .pf1) holding the isotopic envelopes of given
 * compositions over a Gaussian elution, and identification rows in the three formats.
 */
public class Experiment {
	public static final String DIR_INI = new File("ini").getAbsolutePath() + File.separator;

	/** MS1 scan k has scan number FIRST_SCAN + STEP_SCAN*k and RT RT0 + 0.05*k minutes. */
	public final int[] SCANS;
	public final double[] RTS;
	private final ArrayList<double[]>[] PEAKS;

	@SuppressWarnings("unchecked")
	public Experiment(int n_Scan, int firstScan, double rt0) {
		SCANS = new int[n_Scan];
		RTS = new double[n_Scan];
		PEAKS = new ArrayList[n_Scan];
		for (int k = 0; k < n_Scan; k++) {
			SCANS[k] = firstScan + 3 * k;
			RTS[k] = rt0 + 0.05D * k;
			PEAKS[k] = new ArrayList<double[]>();
		}
	}

	/** The settings of a labelled run on the shipped ini files, exporting into dir. */
	public static ConfigCustom config(File dir) {
		ConfigCustom cfg = new ConfigCustom();
		cfg.INI1_PATH_INI_ELEMENT = DIR_INI + "element.ini";
		cfg.INI2_PATH_INI_MODIFICATION = DIR_INI + "modification.ini";
		cfg.INI3_PATH_INI_RESIDUE = DIR_INI + "aa.ini";
		cfg.P1_PATH_BIN = new File("bin").getAbsolutePath();
		cfg.A1_PATH_MS1 = dir.getAbsolutePath() + File.separator + "ms1|";
		cfg.B1_PATH_IDENTIFICATION_FILE = dir.getAbsolutePath() + File.separator + "idt|";
		cfg.F1_DIR_EXPORT = dir.getAbsolutePath() + File.separator + "out";
		new File(dir, "ms1").mkdirs();
		new File(dir, "idt").mkdirs();
		return cfg;
	}

	public static File writeConfig(File dir, ConfigCustom cfg) {
		File file = new File(dir, "pQuant_cfg.txt");
		new FunctionConfigFileCustom().customConfig2File(file.getPath(), cfg);
		return file;
	}

	public static ConfigProducer producer() {
		ConfigCustom cfg = new ConfigCustom();
		cfg.INI1_PATH_INI_ELEMENT = DIR_INI + "element.ini";
		cfg.INI2_PATH_INI_MODIFICATION = DIR_INI + "modification.ini";
		cfg.INI3_PATH_INI_RESIDUE = DIR_INI + "aa.ini";
		return new FunctionConfigFileProducer().producerFile2Config(cfg);
	}

	/** The shipped tables with the 15N element at the given enrichment. */
	public static ConfigProducer producer15N(double enrichment) {
		ConfigProducer cfgPdc = producer();
		int index = java.util.Arrays.asList(cfgPdc.ARRAY_ELEMENT_NAME).indexOf("15N");
		cfgPdc.ARRAY_ELEMENT_ABDC[index] = new double[] {1D - enrichment, enrichment};
		return cfgPdc;
	}

	/** Runs bin/pQuant in dir as its own process; returns its exit status then its output. */
	public static String[] run(File dir, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = new File("bin/pQuant").getAbsolutePath();
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		String output = new String(readAll(process.getInputStream()), "UTF-8");
		return new String[] {String.valueOf(process.waitFor()), output};
	}

	private static byte[] readAll(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Adds the envelope of composition at charge over the scans: a whole envelope of intensity at
	 * the apex scan, with a Gaussian elution of sigma scans.
	 */
	public void addEnvelope(ConfigProducer cfgPdc, String composition, int charge, double intensity, double apex, double sigma) {
		double[][] isotopic = new HeadquartersMelnetec(cfgPdc).getCalculatedIsotopicPeaks(composition, charge);
		double sum = 0;
		for (double peak : isotopic[0]) {
			sum += peak;
		}
		for (int k = 0; k < SCANS.length; k++) {
			double elution = intensity * Math.exp(-(k - apex) * (k - apex) / (2 * sigma * sigma)) / sum;
			for (int i = 0; i < isotopic[0].length; i++) {
				if (elution * isotopic[0][i] > 1D) {
					addPeak(k, isotopic[1][i], elution * isotopic[0][i]);
				}
			}
		}
	}

	public void addPeak(int k, double mz, double intensity) {
		PEAKS[k].add(new double[] {mz, intensity});
	}

	private double[][] sorted(int k) {
		double[][] peaks = PEAKS[k].toArray(new double[0][]);
		Arrays.sort(peaks, new Comparator<double[]>() {
			public int compare(double[] a, double[] b) {
				return Double.compare(a[0], b[0]);
			}
		});
		return peaks;
	}

	/** Text .ms1 with CRLF line ends. */
	public void writeMS1(File file) throws Exception {
		StringBuilder sb = new StringBuilder("H\tCreationDate\ttoday\r\nH\tExtractor\tdrawn\r\n");
		for (int k = 0; k < SCANS.length; k++) {
			sb.append("S\t").append(SCANS[k]).append('\t').append(SCANS[k]).append("\r\n");
			sb.append("I\tRetTime\t").append(RTS[k]).append("\r\nI\tIonInjectionTime\t1.0\r\n");
			sb.append("I\tInstrumentType\tFTMS\r\nI\tScanType\tFull\r\n");
			for (double[] peak : sorted(k)) {
				sb.append(String.format("%.6f %.1f\r\n", peak[0], peak[1]));
			}
		}
		FileWriter fw = new FileWriter(file);
		fw.write(sb.toString());
		fw.close();
	}

	/** Binary little-endian .pf1. */
	public void writePF1(File file) throws Exception {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		byte[] title = "drawn\0".getBytes("US-ASCII");
		out.write(le(4).putInt(SCANS.length).array());
		out.write(le(4).putInt(title.length).array());
		out.write(title);
		for (int k = 0; k < SCANS.length; k++) {
			double[][] peaks = sorted(k);
			out.write(le(8).putInt(SCANS[k]).putInt(peaks.length).array());
			for (double[] peak : peaks) {
				out.write(le(16).putDouble(peak[0]).putDouble(peak[1]).array());
			}
			out.write(le(16).putInt(1).putDouble(RTS[k]).putInt(0).array());
		}
		out.close();
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileWriter fw = new FileWriter(file);
		fw.write(text);
		fw.close();
	}

	/** MH of the composition's monoisotopic peak. */
	public static double MH(ConfigProducer cfgPdc, String composition) {
		return new HeadquartersMelnetec(cfgPdc).getCalculatedMonoMZ(composition, 1);
	}

	/** A pFind 3 row: ID, scan, MH, charge, FDR, sequence, MH calc, ..., score, mods, ..., proteins. */
	public static String rowPFind(String raw, int scan, int charge, double fdr, String sequence, double mh, String mods, String proteins) {
		return raw + "." + scan + "." + scan + "." + charge + ".0.dta\t" + scan + "\t" + mh + "\t" + charge + "\t" + fdr + "\t"
				+ sequence + "\t" + mh + "\t0\t10\t" + (1 - fdr) + "\t" + mods + "\t3\t" + proteins + "\t0\t0\n";
	}
}
