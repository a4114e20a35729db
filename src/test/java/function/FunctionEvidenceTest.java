/*
 * Draws a 12-scan run in which a two-peak envelope at 500 and 500.5, in a 2:1 ratio, elutes along
 * a profile that peaks at scan index 5. Extra candidate peaks sit close to both m/z values at the
 * apex. The run is indexed, and seed2ms1 is given a seed near the apex. The test checks the chosen
 * apex index, the chromatogram bounds of the first peak, and the intensities picked at the apex.
 */
package function;

import static org.junit.Assert.assertEquals;

import config.ConfigCustom;
import config.ConfigProducer;

import data.PackageExperiment;
import data.StructMS1;
import data.StructSeed;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import staff.Experiment;

public class FunctionEvidenceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void seed2ms1FindsBoundsAndBestCandidates() throws Exception {
		// The profile is non-zero from index 3 to index 7 and peaks at 100 at index 5.
		double[] profile = {0, 0, 0, 1, 8, 100, 8, 1, 0, 0, 0, 0};
		// Scan numbers are 1, 4, 7 and so on in steps of 3, and retention times start at 10
		// minutes.
		Experiment experiment = new Experiment(profile.length, 1, 10D);
		for (int k = 0; k < profile.length; k++) {
			if (profile[k] > 0) {
				experiment.addPeak(k, 500D, 1000D * profile[k]);
				experiment.addPeak(k, 500.5D, 500D * profile[k]);
			}
		}
		// candidates near the apex: {100, 1} for the first peak, {5, 50} for the second
		experiment.addPeak(5, 500.002D, 1000D);
		experiment.addPeak(5, 500.498D, 5000D);
		experiment.writeMS1(new File(folder.getRoot(), "exp.ms1"));

		PackageExperiment packageExperiment = new PackageExperiment();
		ConfigCustom cfgCtm = packageExperiment.cfgCtm;
		// The trailing "|" is the path-list separator.
		cfgCtm.A1_PATH_MS1 = folder.getRoot().getPath() + "|";
		cfgCtm.D4_NUMBER_HOLE_IN_CMTG = 1;
		cfgCtm.CUTOFF_INTENSITY_IN_CMTG = 0.1;
		new FunctionMS1File().createIndexFileMS1(packageExperiment);

		StructSeed seed = new StructSeed();
		seed.NAME_RAW = "exp";
		// One past the apex's scan number falls between two MS1 scans; the test expects it to
		// resolve to list index 5.
		seed.SCAN_SEED = experiment.SCANS[5] + 1;
		seed.ISOTOPIC_CALC_INT = new double[] {100, 50};
		seed.ISOTOPIC_CALC_MOZ = new double[] {500, 500.5};
		StructMS1 ms1 = new StructMS1();
		new FunctionEvidence().seed2ms1(ms1, seed, packageExperiment.LIST_FILE_MS1, packageExperiment.MAP_INDEX_MS1,
				packageExperiment.MAP_RT_MS1, cfgCtm, new ConfigProducer());

		assertEquals(5, ms1.INDEX_LIST_SCAN_MS1_MID);
		assertEquals(3, ms1.INDEX_SCAN_CMTG_START[0]);
		assertEquals(6, ms1.INDEX_SCAN_CMTG_ENDDD[0]);
		// At the apex the drawn peaks are 1000*100 = 100000 and 500*100 = 50000, so the added
		// candidates at 1000 and 5000 are not the ones reported.
		assertEquals(100000D, ms1.ISOTOPIC_CMTG_OBSV_INT[0][5], 0D);
		assertEquals(50000D, ms1.ISOTOPIC_CMTG_OBSV_INT[1][5], 0D);
	}
}
