/*
 * Checks that running an experiment in forks of at most two PSMs gives the same output as one run.
 * The first test builds a baseline in one run. It then drives Flow1 directly with a
 * PackageExperiment whose fork size is lowered, and compares the spectra, list and proteins
 * outputs written to another folder. The second test runs main in a child JVM with a PSM whose raw
 * no MS1 file holds, and expects exit status 1.
 */
package staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import config.ConfigCustom;

import data.PackageExperiment;

import flow.Flow1;

import function.FunctionConfigFileCustom;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplitTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void forksGiveTheSamePSMsAsOneRun() throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = Experiment.config(dir);
		LabelledRunTest.draw(dir, cfg, "none|{R:*}");
		// a modified PSM whose observed MH differs from the calculated one
		Files.write(new File(dir, "idt/pFind.txt").toPath(), "exp.30.30.2.0.dta\t30\t1201.5\t2\t0\tAMLK\t1201.4\t0\t5\t0.9\t2,Oxidation[M];\t3\tP7/\t0\n".getBytes("UTF-8"),
				java.nio.file.StandardOpenOption.APPEND);
		LabelledRunTest.runList(dir, cfg);
		List<String> expected = Files.readAllLines(new File(dir, "out/pQuant.spectra").toPath());
		// The two drawn PSMs plus the appended one; the drawn row above the FDR is not reported.
		assertEquals(3, expected.size());

		cfg.F1_DIR_EXPORT = new File(dir, "split").getPath();
		PackageExperiment packageExperiment = new PackageExperiment();
		packageExperiment.cfgCtm = new FunctionConfigFileCustom().customFile2Config(Experiment.writeConfig(dir, cfg).getPath());
		// With three PSMs and at most two per fork, the run splits into the two forks checked
		// below.
		packageExperiment.cfgCtm.NUMBER_MAX_PSM_PER_FORK = 2;
		new Flow1().run(packageExperiment);

		assertEquals(2, packageExperiment.n_Fork);
		List<String> lines = Files.readAllLines(new File(dir, "split/pQuant.spectra").toPath());
		assertEquals(expected.size(), lines.size());
		for (int p = 0; p < lines.size(); p++) {
			String[] words = lines.get(p).split("\t");
			String[] wordsExpected = expected.get(p).split("\t");
			assertEquals(wordsExpected.length, words.length);
			// Column 0 is left out; columns 6 to 8 are compared as numbers within 0.05, the rest
			// as exact text.
			for (int i = 1; i < words.length; i++) {
				if (i >= 6 && i <= 8) {
					assertEquals(Double.parseDouble(wordsExpected[i]), Double.parseDouble(words[i]), 0.05D);
				} else {
					assertEquals(wordsExpected[i], words[i]);
				}
			}
		}
		assertEquals(3, Files.readAllLines(new File(dir, "split/pQuant.spectra.list").toPath()).size());
		assertTrue(Files.readAllLines(new File(dir, "split/pQuant.proteins.list").toPath()).get(0).startsWith("P0\tLeading"));
	}

	@Test
	public void aFailedForkEndsTheRun() throws Exception {
		File dir = folder.getRoot();
		ConfigCustom cfg = Experiment.config(dir);
		LabelledRunTest.draw(dir, cfg, "none|{R:*}");
		// the third spectrum, alone in the second fork, names a raw that no MS1 file holds
		Files.write(new File(dir, "idt/pFind.txt").toPath(), Experiment.rowPFind("other", 30, 2, 0, "AMLK", 1201.4, "", "P7/").getBytes("UTF-8"),
				java.nio.file.StandardOpenOption.APPEND);
		// The child runs main below with this JVM's own java binary and classpath, in dir, with
		// its output kept in run.txt so that its exit code can be read.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "staff.SplitTest",
				Experiment.writeConfig(dir, cfg).getPath()).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "run.txt")).start();
		assertEquals(1, process.waitFor());
	}

	/** Runs the experiment of the config at args[0] in forks of two spectra. */
	public static void main(String[] args) {
		PackageExperiment packageExperiment = new PackageExperiment();
		packageExperiment.cfgCtm = new FunctionConfigFileCustom().customFile2Config(args[0]);
		packageExperiment.cfgCtm.NUMBER_MAX_PSM_PER_FORK = 2;
		new Flow1().run(packageExperiment);
	}
}
