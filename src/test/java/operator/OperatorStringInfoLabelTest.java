/*
 * Checks the label-string helpers: labels are split at "|" for counting and selection, and each
 * label kind is turned into an isotope composition delta for a sequence, using the shipped tables.
 */
package operator;

import static org.junit.Assert.assertEquals;

import config.ConfigProducer;

import data.EnumMod;

import org.junit.Test;

import staff.Experiment;

public class OperatorStringInfoLabelTest {

	@Test
	public void labelsSplitAtBars() {
		assertEquals(1, OperatorStringInfoLabel.NUMBER_ISOTOPE_TO_QUANTIFY("none"));
		// Three bar-separated labels give 3, and index 2 selects the third one.
		assertEquals(3, OperatorStringInfoLabel.NUMBER_ISOTOPE_TO_QUANTIFY("none|{R:K}|{R:*}"));
		assertEquals("{R:*}", OperatorStringInfoLabel.INFO_LABEL_I("none|{R:K}|{R:*}", 2));
	}

	@Test
	public void compositionOfEachLabelKind() {
		ConfigProducer cfgPdc = Experiment.producer();
		EnumMod mod = new EnumMod();
		assertEquals("", OperatorStringInfoLabel.COMPOSITION("none", "GKAK", mod, cfgPdc));
		// G and A hold one N, K two
		assertEquals("N(-6)15N(6)", OperatorStringInfoLabel.COMPOSITION("{R:*}", "GKAK", mod, cfgPdc));
		// Only the two K residues are labelled, each with two N, which gives four N swapped.
		assertEquals("N(-4)15N(4)", OperatorStringInfoLabel.COMPOSITION("{R:K}", "GKGK", mod, cfgPdc));
		// The modification composition is repeated once for each K in GKAK.
		assertEquals("C(-6)13C(6)C(-6)13C(6)", OperatorStringInfoLabel.COMPOSITION("{M:Label_13C(6)[K]}", "GKAK", mod, cfgPdc));
		// The residue part (one N from G) comes before the modification part (one K).
		assertEquals("N(-1)15N(1)C(-6)13C(6)", OperatorStringInfoLabel.COMPOSITION("{R:G,M:Label_13C(6)[K]}", "GK", mod, cfgPdc));
	}
}
