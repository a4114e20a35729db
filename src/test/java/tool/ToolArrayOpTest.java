/*
 * Checks findSemiMinimalPositionLeft on three arrays ending in their maximum, expecting positions
 * 2, 3 and 0.
 */
package tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolArrayOpTest {

	@Test
	public void semiMinimalLeftUsesTheRunningMaximumOverTheMirrorsRange() {
		assertEquals(2, ToolArrayOp.findSemiMinimalPositionLeft(new double[] {2, 50, 5, 20, 100}));
		assertEquals(3, ToolArrayOp.findSemiMinimalPositionLeft(new double[] {30, 10, 40, 5, 100}));
		assertEquals(0, ToolArrayOp.findSemiMinimalPositionLeft(new double[] {1, 8, 100}));
	}
}
