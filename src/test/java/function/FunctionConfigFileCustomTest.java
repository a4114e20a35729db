/*
 * Round-trips a fully filled custom configuration through the settings file. It writes the file
 * with customConfig2File, reads it back with customFile2Config, then compares each public field of
 * ConfigCustom by reflection.
 */
package function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import config.ConfigCustom;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FunctionConfigFileCustomTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void everyKeyReadsBackAsWritten() throws Exception {
		ConfigCustom cfg = new ConfigCustom();
		cfg.INI1_PATH_INI_ELEMENT = "/e.ini";
		cfg.INI2_PATH_INI_MODIFICATION = "/m.ini";
		cfg.INI3_PATH_INI_RESIDUE = "/a.ini";
		cfg.P1_PATH_BIN = "/bin";
		cfg.P2_NUMBER_THREAD = 3;
		cfg.P3_TYPE_STRAT = 1;
		// Path lists end with "|", the list separator, and must come back unchanged.
		cfg.A1_PATH_MS1 = "/ms1|";
		cfg.A2_EXTENSION_TEXT_MS1 = "pf1";
		cfg.B1_PATH_IDENTIFICATION_FILE = "/a.txt|/b.txt|";
		cfg.B2_TYPE_IDENTIFICATION_FILE = 1;
		cfg.B3_THRESHOLD_FDR = 0.05;
		cfg.C1_TYPE_LABEL = 1;
		cfg.CLL1_LL_INFO_LABEL = "none|{M:Label_13C(6)[K]}";
		cfg.CLL2_LL_FLAG_ENRICHMENT_CALIBRATION_15N = 2;
		cfg.CLF1_LF_INFO_SAMPLE = "A1,A2|B1,B2";
		// Holds the same groups as CLF1_LF_INFO_SAMPLE, split at bars and then at commas.
		cfg.LF_MATRIX_RAWS = new String[][] {{"A1", "A2"}, {"B1", "B2"}};
		cfg.D1_NUMBER_SCANS_HALF_CMTG = 50;
		cfg.D2_PPM_FOR_CALIBRATION = 2.5;
		cfg.D3_PPM_HALF_WIN_ACCURACY_PEAK = 10;
		cfg.D4_NUMBER_HOLE_IN_CMTG = 3;
		cfg.D5_TYPE_SAME_START_END_BETWEEN_EVIDENCE = 1;
		cfg.E1_TYPE_PROTEIN_RATIO_CALCULATION = 2;
		cfg.E2_TYPE_UNIQUE_PEPTIDE_ONLY = 0;
		cfg.E3_THRESHOLD_SIGMA = 0.25;
		cfg.F1_DIR_EXPORT = "/out/";
		cfg.F2_TYPE_DIR_EXPORT = 1;

		String path = new File(folder.getRoot(), "pQuant_cfg.txt").getPath();
		FunctionConfigFileCustom function = new FunctionConfigFileCustom();
		// "OK" is the writer's success return; any other string fails the test before the read.
		assertEquals("OK", function.customConfig2File(path, cfg));
		ConfigCustom read = function.customFile2Config(path);
		// Because fields are listed by reflection, a public field that the writer or reader skips
		// fails here without any change to the test.
		for (Field field : ConfigCustom.class.getFields()) {
			// The matrix is compared element by element, because assertEquals on arrays would only
			// compare references.
			if (field.getType() == String[][].class) {
				assertArrayEquals(field.getName(), (Object[]) field.get(cfg), (Object[]) field.get(read));
			} else {
				assertEquals(field.getName(), field.get(cfg), field.get(read));
			}
		}
	}
}
