/*
 * Checks three ToolBioMath routines on small inputs: two regressions that must agree, a fit
 * through the origin with its slope error, and an indexed maximum.
 */
package tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolBioMathTest {

	@Test
	public void regressionWindowTakesEachPointOnce() {
		double[] X = {1E4, 2E4, 4E4, 6E4, 8E4, 8E4, 6E4, 4E4, 2E4, 1E4};
		double[] Y = {3E4, 4E4, 8E4, 12E4, 16E4, 16E4, 12E4, 8E4, 4E4, 3E4};
		assertArrayEquals(ToolBioMath.regression8LS01(X, Y, 1D), ToolBioMath.regression_20130613(X, Y, 1D), 1E-12);
	}

	@Test
	public void throughOriginFitGivesTheStandardErrorOfItsSlope() {
		// slope 17/14; residuals 3/14, 6/14, -5/14 over sum X^2 = 14
		assertArrayEquals(new double[] {17D / 14D, Math.sqrt(5D) / 14D}, ToolBioMath.regression8LS0(new double[] {1, 2, 3}, new double[] {1, 2, 4}), 1E-12);
	}

	@Test
	public void maxOverAnIndexListComparesTheListedElements() {
		// The listed elements are 1, 5 and 3; the result 1 is the position of 5 in the index list,
		// and the 9 at index 0 is not listed.
		assertEquals(1, ToolBioMath.max(new double[] {9, 1, 5, 3}, new int[] {1, 2, 3}));
	}
}
