package tool;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ToolBioMathTest {

	@Test
	public void regressionWindowTakesEachPointOnce() {
		double[] X = {1E4, 2E4, 4E4, 6E4, 8E4, 8E4, 6E4, 4E4, 2E4, 1E4};
		double[] Y = {3E4, 4E4, 8E4, 12E4, 16E4, 16E4, 12E4, 8E4, 4E4, 3E4};
		assertArrayEquals(ToolBioMath.regression8LS01(X, Y, 1D), ToolBioMath.regression_20130613(X, Y, 1D), 1E-12);
	}
}
