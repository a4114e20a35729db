/*
 * Loads the shipped element, modification and residue ini files through Experiment.producer and
 * checks the resulting tables. It expects eight elements with matching mass and abundance lengths,
 * twenty named residues, and a fixed entry at modification index 3.
 */
package function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import config.ConfigProducer;

import org.junit.Test;

import staff.Experiment;

public class FunctionConfigFileProducerTest {

	@Test
	public void shippedIniFilesFillEveryTable() {
		ConfigProducer cfgPdc = Experiment.producer();
		assertEquals(8, cfgPdc.ARRAY_ELEMENT_NAME.length);
		for (int i = 0; i < 8; i++) {
			assertNotNull(cfgPdc.ARRAY_ELEMENT_NAME[i]);
			// Each isotope mass needs an abundance at the same index.
			assertEquals(cfgPdc.ARRAY_ELEMENT_MASS[i].length, cfgPdc.ARRAY_ELEMENT_ABDC[i].length);
		}
		// S lists 32, 33, 34 and 36: the reader fills 35 with the dummy abundance
		assertEquals("S", cfgPdc.ARRAY_ELEMENT_NAME[4]);
		assertEquals(5, cfgPdc.ARRAY_ELEMENT_MASS[4].length);
		// Index 3 is the filled-in mass-35 slot, which must still carry this mass within 1E-9.
		assertEquals(34.96786690, cfgPdc.ARRAY_ELEMENT_MASS[4][3], 1E-9);
		assertEquals(20, cfgPdc.ARRAY_RESIDUE_NAME.length);
		for (int i = 0; i < 20; i++) {
			assertNotNull(cfgPdc.ARRAY_RESIDUE_NAME[i]);
			assertNotNull(cfgPdc.ARRAY_RESIDUE_COMPOSITION[i]);
		}
		// CalibrationTest and OperatorStringInfoLabelTest rely on this entry swapping six C for
		// six 13C.
		assertEquals("Label_13C(6)[K]", cfgPdc.ARRAY_MODIFICATION_NAME[3]);
		assertEquals("C(-6)13C(6)", cfgPdc.ARRAY_MODIFICATION_COMPOSITION[3]);
		for (int i = 0; i < cfgPdc.ARRAY_MODIFICATION_NAME.length; i++) {
			assertNotNull(cfgPdc.ARRAY_MODIFICATION_NAME[i]);
			assertNotNull(cfgPdc.ARRAY_MODIFICATION_COMPOSITION[i]);
		}
	}
}
