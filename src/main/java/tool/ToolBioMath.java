/*
 * Numeric helpers for mass spectrometry quantification: conversion between m/z and singly
 * protonated mass, mass error in ppm, Gaussian peak fitting, array reductions and sorting. The
 * main path estimates a ratio between two intensity profiles. regression_20130613 grows a window
 * of well-correlated points around the middle of the profiles using distCosin, then passes it to
 * regression8LS01, which fits a line through the origin and returns the slope with an error
 * estimate. divideForQuantRatio clamps the ratios these fits produce, and regression_extremRatio
 * gives a fit the largest error, VALUE_SIGMA_MAX. All members are static and share no state.
 */
package tool;

import java.util.Arrays;

import system.ExceptionLogger;
import system.GlobalConstant;

public final class ToolBioMath {
	public static final double MASS_ELECTRON = 0.0005485799;
	/**
	 * MZ2MH and MH2MZ add or remove this mass once for each charge beyond the first.
	 */
	public static final double MASS_PROTON_MONO = 1.00727645224;
	public static final double MASS_PROTON_ARVG = 1.0025;

	/**
	 * Picks the candidate sigma whose Gaussian, centred at mu, has the smallest sum of absolute
	 * differences to the points (X, Y). Earlier candidates win ties. The last candidate is
	 * returned if no error falls below Double.MAX_VALUE, for example when every error is NaN.
	 */
	public static double estimate3_sigma(final double mu, final double[] sigma_candidate,
			final double[] X, final double[] Y) {
		int n_candidate = sigma_candidate.length;
		double E = Double.MAX_VALUE;
		double result = sigma_candidate[n_candidate - 1];
		double tmpE = 0;
		for (int i = 0; i < n_candidate; ++i) {
			tmpE = 0;
			for (int j = 0; j < X.length; ++j) {
				tmpE += Math.abs(Y[j] - gaussian(mu, sigma_candidate[i], X[j]));
			}
			if (tmpE < E) {
				E = tmpE;
				result = sigma_candidate[i];
			}
		}
		return result;
	}

	/**
	 * Fits a parabola through (m1, ln i1), (m2, ln i2) and (m3, ln i3) and returns its vertex;
	 * since the log of a Gaussian is a parabola, the vertex is the peak centre. The small offsets
	 * keep the logarithm finite for zero intensities.
	 */
	public static double estimate3_mu(double m1, double m2, double m3, double i1, double i2, double i3) {
		double l1 = Math.log(i1 + 0.001);
		double l2 = Math.log(i2 + 0.002);
		double l3 = Math.log(i3 + 0.001);

		return 0.5 * ((l1 - l2) * (m3 * m3 - m1 * m1) - (l1 - l3) * (m2 * m2 - m1 * m1))
				/ ((l1 - l2) * (m3 - m1) - (l1 - l3) * (m2 - m1));
	}

	/**
	 * Normal probability density with mean mu and standard deviation sigma; the literals are
	 * 1/sqrt(2π) and e.
	 */
	public static double gaussian(final double mu, final double sigma, final double x) {
		double result = 0.0;
		double tmpExp = -1 * (x - mu) * (x - mu) / (2 * Math.pow(sigma, 2));
		result = 0.398942280401433 * Math.pow(2.71828182845905, tmpExp) / sigma;
		return result;
	}

	/**
	 * The tolerance is inclusive: 500.00 and 500.01 with delta 0.02 count as equal, while 500.00
	 * and 500.03 do not.
	 */
	public static boolean equalMOZ(final double MOZ_0, final double MOZ_1, final double delta) {
		boolean result = true;
		if (Math.abs(MOZ_0 - MOZ_1) > delta) {
			result = false;
		}
		return result;
	}

	/**
	 * A length mismatch is logged and ends the run.
	 */
	public static double[] plus(final double[] array0, final double[] array1) {
		double[] result = new double[array0.length];
		if (array0.length == array1.length) {
			for (int i = 0; i < array0.length; ++i) {
				result[i] = array0[i] + array1[i];
			}
		} else {
			final String info = "array0.length!= array1.length in plus";
			new ExceptionLogger(new Exception(), info, info);
		}
		return result;
	}

	/**
	 * Sum of absolute differences. A length mismatch is logged and ends the run.
	 */
	public static double variation_profiles(final double[] inputA, final double[] inputB) {
		double result = 0.0;
		if (inputA.length == inputB.length) {
			for (int i = 0; i < inputA.length; ++i) {
				result += Math.abs(inputA[i] - inputB[i]);
			}
		} else {
			final String info = "A.length!= B.length in variation_profiles";
			new ExceptionLogger(new Exception(), info, info);
		}
		return result;
	}

	/**
	 * True when strictly more than half the points lie below VALUE_PEAK_IN_PROFILE_MIN. For three
	 * points two must be low, since 3 / 2 is 1, and an empty profile gives false.
	 */
	public static boolean isBaseLine4short(final double[] profile) {
		boolean result = false;
		final int n = profile.length;
		int n_zeros = 0;
		for (int i = 0; i < n; ++i) {
			if (profile[i] < GlobalConstant.VALUE_PEAK_IN_PROFILE_MIN) {
				n_zeros += 1;
			}
		}
		if (n_zeros > n / 2) {
			result = true;
		}
		return result;
	}

	/**
	 * Looser than isBaseLine4short: reaching half is enough, so one low point out of three counts.
	 * A profile with fewer than NUMBER_MIN_POINT_FOR_RATIO_CLC points at or above the threshold is
	 * also baseline. An empty profile gives true.
	 */
	public static boolean isBaseLine41short(final double[] profile) {
		boolean result = false;
		final int n = profile.length;
		int n_zeros = 0;
		for (int i = 0; i < n; ++i) {
			if (profile[i] < GlobalConstant.VALUE_PEAK_IN_PROFILE_MIN) {
				n_zeros += 1;
			}
		}
		if ((n_zeros >= n / 2) || (profile.length - n_zeros < GlobalConstant.NUMBER_MIN_POINT_FOR_RATIO_CLC)) {
			result = true;
		}
		return result;
	}

	public static void isBaseLine4long(final double[] profile) {
	}

	/**
	 * Returns {ratio of Y over X, error}. Too few points, or a mostly-baseline three-point seed at
	 * the middle, lead to the fallback whose error is VALUE_SIGMA_MAX. Otherwise the seed is
	 * extended outward one point at a time while the X and Y windows keep a cosine similarity of
	 * at least 0.9, and only the accepted window is fitted.
	 */
	public static double[] regression_20130613(final double[] X, final double[] Y,
			final double EXPECTED_VALUE) {
		double[] result = new double[2];
		int N = 0;
		if (X.length == Y.length) {
			N = X.length;
		} else {
			// Unequal lengths are only a warning; the shorter length bounds every index used
			// below.
			N = Math.min(X.length, Y.length);
			new ExceptionLogger(new Exception(), "X:" + X + " Y:" + Y, "X:" + X + " Y:" + Y, GlobalConstant.TYPE_EXCEPTION_WARNING);
		}
		if (N <= GlobalConstant.NUMBER_MIN_POINT_FOR_RATIO_CLC) {
			result = regression_extremRatio(Y, X, EXPECTED_VALUE);
		} else {
			// The seed is the three points around N / 2; for N = 8 these are indices 3, 4 and 5.
			final int middleIndex = N / 2;
			int leftIndex = middleIndex - 1;
			int rightIndex = middleIndex + 1;

			double[] tmp_X_0 = { X[leftIndex], X[middleIndex], X[rightIndex], };
			double[] tmp_Y_0 = { Y[leftIndex], Y[middleIndex], Y[rightIndex], };
			if (isBaseLine4short(tmp_X_0) || isBaseLine4short(tmp_Y_0)) {
				result = regression_extremRatio(Y, X, EXPECTED_VALUE);
			} else {
				double[] tmp_X_1 = tmp_X_0;
				double[] tmp_Y_1 = tmp_Y_0;

				boolean walkLeft = true;
				boolean walkRight = true;

				double score = 0.;
				final double score_t = 0.9;

				// Each pass tries one point on the left, then one on the right, each only while its
				// side still walks. A side stops once its point drops the similarity below score_t or
				// its index reaches the array end.
				while (walkLeft || walkRight) {
					// The index moves only while it is above 0, so index 0 is the last point tried
					// on this side; the next pass then stops the side.
					if (leftIndex > 0) {
						if (walkLeft) {
							leftIndex -= 1;
						}
					} else {
						walkLeft = false;
					}
					if (rightIndex < N - 1) {
						if (walkRight) {
							rightIndex += 1;
						}
					} else {
						walkRight = false;
					}
					if (walkLeft) {
						final double[] tmp_value_X_Left = { X[leftIndex], };
						final double[] tmp_value_Y_Left = { Y[leftIndex], };
						// Prepending keeps the window in index order, so the X and Y entries stay
						// paired position by position.
						tmp_X_1 = ToolArrayOp.merge(tmp_value_X_Left, tmp_X_0);
						tmp_Y_1 = ToolArrayOp.merge(tmp_value_Y_Left, tmp_Y_0);
						score = distCosin(tmp_X_1, tmp_Y_1);
						// A rejected point is left out of tmp_X_0, and this side never moves
						// again.
						if (score < score_t) {
							walkLeft = false;
						} else {
							tmp_X_0 = tmp_X_1;
							tmp_Y_0 = tmp_Y_1;
						}
					}

					if (walkRight) {
						final double[] tmp_value_X_Right = { X[rightIndex], };
						final double[] tmp_value_Y_Right = { Y[rightIndex], };
						tmp_X_1 = ToolArrayOp.merge(tmp_X_0, tmp_value_X_Right);
						tmp_Y_1 = ToolArrayOp.merge(tmp_Y_0, tmp_value_Y_Right);
						score = distCosin(tmp_X_1, tmp_Y_1);
						if (score < score_t) {
							walkRight = false;
						} else {
							tmp_X_0 = tmp_X_1;
							tmp_Y_0 = tmp_Y_1;
						}
					}
				}
				result = regression8LS01(tmp_X_0, tmp_Y_0, EXPECTED_VALUE);
			}
		}
		return result;
	}

	public static double[] regression_extremRatio(final double[] X, final double[] Y,
			final double EXPECTED_VALUE) {
		// Fits with X and Y exchanged. regression_20130613 already passes them exchanged, so there
		// the slope is Y over X. The error is replaced by VALUE_SIGMA_MAX.
		double[] result = regression8LS01(Y, X, EXPECTED_VALUE);
		result[1] = GlobalConstant.VALUE_SIGMA_MAX;
		return result;
	}

	/**
	 * Fits Y = beta X through the origin two ways: beta1 = ΣXY/ΣX² and beta2 = ΣY²/ΣXY, both
	 * clamped by divideForQuantRatio. The one whose log10 lies closer to that of EXPECTED_VALUE is
	 * kept, with beta1 winning ties. result[1] is sqrt(Σ(Y − beta X)² / ΣY² / max(1, N − 2)),
	 * capped at VALUE_SIGMA_MAX.
	 */
	public static double[] regression8LS01(final double[] X, final double[] Y,
			final double EXPECTED_VALUE) {
		double[] result = new double[2];
		int N = 0;
		if (X.length == Y.length) {
			N = X.length;
		} else {
			N = Math.min(X.length, Y.length);
			new ExceptionLogger(new Exception(), "X:" + X + " Y:" + Y, "X:" + X + " Y:" + Y, GlobalConstant.TYPE_EXCEPTION_WARNING);
		}
		double numerator = 0.0;
		double denominator1 = 0.0;
		double denominator2 = 0.0;
		for (int i = 0; i < N; ++i) {
			numerator += X[i] * Y[i];
			denominator1 += X[i] * X[i];
			denominator2 += Y[i] * Y[i];
		}
		double beta = 0.0;
		final double beta1 = divideForQuantRatio(numerator, denominator1);
		final double beta2 = divideForQuantRatio(denominator2, numerator);

		double delta1 = Math.abs(Math.log10(beta1) - Math.log10(EXPECTED_VALUE));
		final double delta2 = Math.abs(Math.log10(beta2) - Math.log10(EXPECTED_VALUE));

		if (delta1 > delta2) {
			beta = beta2;
			numerator = 0.0;
			denominator1 = 0.0;
			denominator2 = 0.0;
			for (int i = 0; i < N; ++i) {
				final double tmp_x_i = Y[i] - beta * X[i];
				numerator += (tmp_x_i * tmp_x_i);
				denominator2 += (Y[i] * Y[i]);
			}
			// Perfect data still gets a floor. X = {1, 2} and Y = {2, 4} give beta 2 and zero
			// residual, but divideForQuantRatio turns 0 / 20 into 2^-10, so sigma before the cap
			// is sqrt(1/1024) = 0.03125.
			final double V_beta = 1.0 / Math.max(1.0, N - 2) * divideForQuantRatio(numerator, denominator2);
			final double sigma_beta = Math.min(Math.pow(V_beta, 0.5), GlobalConstant.VALUE_SIGMA_MAX);
			result[0] = beta;
			result[1] = sigma_beta;
		} else {
			beta = beta1;
			numerator = 0.0;
			denominator1 = 0.0;
			denominator2 = 0.0;
			for (int i = 0; i < N; ++i) {
				final double tmp_x_i = Y[i] - beta * X[i];
				numerator += (tmp_x_i * tmp_x_i);
				denominator2 += (Y[i] * Y[i]);
			}
			final double V_beta = 1.0 / Math.max(1.0, N - 2) * divideForQuantRatio(numerator, denominator2);
			final double sigma_beta = Math.min(Math.pow(V_beta, 0.5), GlobalConstant.VALUE_SIGMA_MAX);
			result[0] = beta;
			result[1] = sigma_beta;
		}

		return result;
	}

	/**
	 * Same through-origin slope as beta1 in regression8LS01, but the error divides the residual
	 * sum by ΣX² instead of ΣY² and is not capped.
	 */
	public static double[] regression8LS0(final double[] X, final double[] Y) {
		double[] result = new double[2];
		int N = 0;
		if (X.length == Y.length) {
			N = X.length;
		} else {
			N = Math.min(X.length, Y.length);
			new ExceptionLogger(new Exception(), "X:" + X + " Y:" + Y, "X:" + X + " Y:" + Y, GlobalConstant.TYPE_EXCEPTION_WARNING);
		}
		double beta = 0.0;
		double sigma_beta = 0.0;

		double numerator = 0.0;
		double denominator = 0.0;
		for (int i = 0; i < N; ++i) {
			numerator += X[i] * Y[i];
			denominator += (X[i] * X[i]);
		}
		beta = divideForQuantRatio(numerator, denominator);
		numerator = 0.0;
		denominator = 0.0;
		for (int i = 0; i < N; ++i) {
			final double tmp_x_i = Y[i] - beta * X[i];
			numerator += (tmp_x_i * tmp_x_i);
			denominator += (X[i] * X[i]);
		}
		final double V_beta = 1.0 / Math.max(1.0, N - 2) * divideForQuantRatio(numerator, denominator);
		sigma_beta = Math.pow(V_beta, 0.5);

		result[0] = beta;
		result[1] = sigma_beta;

		return result;
	}

	/**
	 * Least squares with an intercept. result[0] is the slope, clamped by divideForQuantRatio to
	 * [2^-10, 2^10], so a negative slope comes back as 2^-10. result[1] is the intercept computed
	 * from that clamped slope.
	 */
	public static double[] regression8LS1(final double[] X, final double[] Y) {
		double[] result = new double[2];
		int N = 0;
		if (X.length == Y.length) {
			N = X.length;
		} else {
			N = Math.min(X.length, Y.length);
			new ExceptionLogger(new Exception(), "X:" + X + " Y:" + Y, "X:" + X + " Y:" + Y, GlobalConstant.TYPE_EXCEPTION_WARNING);
		}
		final double Mean_X = sum(X) / N;
		final double Mean_Y = sum(Y) / N;

		double numerator = 0.0;
		double denominator = 0.0;
		for (int i = 0; i < N; ++i) {
			final double tmp_value = X[i] - Mean_X;
			numerator += tmp_value * (Y[i] - Mean_Y);
			denominator += tmp_value * tmp_value;
		}

		result[0] = divideForQuantRatio(numerator, denominator);
		result[1] = Mean_Y - result[0] * Mean_X;

		return result;
	}

	/**
	 * Returns the element at index length / 2 of a sorted copy, so even lengths give the upper of
	 * the two middle values: {4, 1, 3, 2} gives 3. The input keeps its order.
	 */
	public static double getMedianValue(final double[] inputArray) {
		final int lengthArray = inputArray.length;
		if (1 == lengthArray) {
			return inputArray[0];
		}
		double[] copyArray = Arrays.copyOfRange(inputArray, 0, inputArray.length);
		improvedQuickSort(copyArray);
		return copyArray[copyArray.length / 2];
	}

	// Quicksort driven by an explicit stack; ranges of at most THRESHOLD
	// elements are left to the final insertion sort.
	public static void improvedQuickSort(final double[] data) {
		final int MAX_STACK_SIZE = 4096;
		final int THRESHOLD = 10;
		int[] stack = new int[MAX_STACK_SIZE];
		int top = -1;
		double pivot;
		int pivotIndex, l, r;
		stack[++top] = 0;
		stack[++top] = data.length - 1;
		// Entries are (low, high) pairs, so top is 1 while one range waits and -1 once the stack
		// is empty.
		while (top > 0) {
			int j = stack[top--];
			int i = stack[top--];
			pivotIndex = (i + j) / 2;
			pivot = data[pivotIndex];
			swap(data, pivotIndex, j);
			l = j - 1;
			r = j;
			do {
				do {
					l++;
				} while (data[l] < pivot);
				do {
					// Stops the downward scan at index 0, so r never goes negative.
					if (r == 0) {
						break;
					}
					r--;
				} while (data[r] > pivot);
				swap(data, l, r);
			} while (l < r);
			swap(data, l, r);
			swap(data, l, j);
			if ((l - i) > THRESHOLD) {
				stack[++top] = i;
				stack[++top] = l - 1;
			}
			if ((j - l) > THRESHOLD) {
				stack[++top] = l + 1;
				stack[++top] = j;
			}
		}
		// The insertion pass sorts the whole array whatever order the partition passes left it in.
		insertSort(data);
	}

	/**
	 * Stable ascending insertion sort in place; its cost grows with the number of out-of-order
	 * pairs.
	 */
	public static void insertSort(final double[] data) {
		for (int i = 1; i < data.length; i++) {
			for (int j = i; (j > 0) && (data[j] < data[j - 1]); j--) {
				swap(data, j, j - 1);
			}
		}
	}

	private static void swap(double[] array, final int i, final int j) {
		final double tmp = array[i];
		array[i] = array[j];
		array[j] = tmp;
	}

	/**
	 * Charge z times m/z counts z protons; removing z − 1 of them leaves the singly protonated
	 * mass. m/z 500.5 at z = 2 gives 1001 − 1.00727645224 = 999.99272354776.
	 */
	public static double MZ2MH(final double inputMZ, final int inputCharge) {
		double result = GlobalConstant.ILLEGAL_DOUBLE;
		final double charge = inputCharge;
		result = inputMZ * charge - (charge - 1) * MASS_PROTON_MONO;
		return result;
	}

	/**
	 * Returns the index of the first maximum; an empty array returns 0 without reading any
	 * element. The other max and min overloads follow the same rule.
	 */
	public static int max(final int[] inputArray) {
		int maxIndex = 0;
		for (int i = 0; i < inputArray.length; ++i) {
			if (inputArray[i] > inputArray[maxIndex]) {
				maxIndex = i;
			}
		}
		return maxIndex;
	}

	public static double[] multiArrayAndNumber(final double[] array, double num) {
		double[] newArray = Arrays.copyOf(array, array.length);
		for (int i = 0; i < array.length; ++i) {
			newArray[i] = array[i] * num;
		}
		return newArray;
	}

	public static int max(final double[] inputArray) {
		int maxIndex = 0;
		for (int i = 0; i < inputArray.length; ++i) {
			if (inputArray[i] > inputArray[maxIndex]) {
				maxIndex = i;
			}
		}
		return maxIndex;
	}

	/**
	 * Returns a position in inputIndex, not in inputArray. With inputIndex {4, 7} and
	 * inputArray[7] the larger, the result is 1, so callers map it through inputIndex.
	 */
	public static int max(final double[] inputArray, final int[] inputIndex) {
		int maxIndex = 0;
		int index = 0;
		final int n_Index = inputIndex.length;
		for (int i = 0; i < n_Index; ++i) {
			index = inputIndex[i];
			if (inputArray[index] > inputArray[inputIndex[maxIndex]]) {
				maxIndex = i;
			}
		}
		return maxIndex;
	}

	public static int min(final double[] inputArray) {
		int minIndex = 0;
		for (int i = 0; i < inputArray.length; ++i) {
			if (inputArray[i] < inputArray[minIndex]) {
				minIndex = i;
			}
		}
		return minIndex;
	}

	public static double sum(final double[] inputArray) {
		double sum = 0.0;
		for (int i = 0; i < inputArray.length; ++i) {
			sum += inputArray[i];
		}
		return sum;
	}

	/**
	 * Bounds each ratio to [2^-10, 2^10]: 5 / 2 gives 2.5, 1 / 4000 gives 2^-10, and a zero
	 * divisor gives 2^10 whatever the dividend. Negative quotients also become 2^-10.
	 */
	public static double divideForQuantRatio(final double dividend, final double divisor) {
		double result = 0.0;
		if (0.0 == divisor) {
			result = Math.pow(2.0, 10.0);
		}
		else {
			result = dividend / divisor;
			if (result < 1.0) {
				result = Math.max(Math.pow(2.0, -10.0), result);
			}
			else {
				result = Math.min(Math.pow(2.0, 10.0), result);
			}
		}
		return result;
	}

	/**
	 * Both tmpStart and tmpEnd are included.
	 */
	public static double sum(final double[] inputArray, final int tmpStart, final int tmpEnd) {
		double sum = 0.0;
		for (int i = tmpStart; i <= tmpEnd; ++i) {
			sum += inputArray[i];
		}
		return sum;
	}

	public static int min(final int[] inputArray) {
		int minIndex = 0;
		for (int i = 0; i < inputArray.length; ++i) {
			if (inputArray[i] < inputArray[minIndex]) {
				minIndex = i;
			}
		}
		return minIndex;
	}

	public static double MH2MZ(final double inputMH, final int inputCharge) {
		double result = GlobalConstant.ILLEGAL_DOUBLE;
		final double charge = inputCharge;
		// Inverse of MZ2MH: (999.99272354776 + 1.00727645224) / 2 = 500.5.
		result = (inputMH + (charge - 1) * MASS_PROTON_MONO) / charge;
		return result;
	}

	public static double getMassDeviationPPM(final double inputMassCalc,
			final double inputMassObsv) {
		double result = GlobalConstant.ILLEGAL_DOUBLE;
		// The result is signed and positive when the observed mass is heavier: calculated 1000 and
		// observed 1000.01 give 10 ppm.
		result = getMassDeviationU(inputMassCalc, inputMassObsv) / inputMassCalc * Math.pow(10, 6);
		return result;
	}

	public static double getMassDeviationU(final double inputMassCalc, final double inputMassObsv) {
		double result = GlobalConstant.ILLEGAL_DOUBLE;
		result = inputMassObsv - inputMassCalc;
		return result;
	}

	/**
	 * Returns 0 for a zero vector, which regression_20130613 treats as a failed extension. A
	 * length mismatch is logged and ends the run.
	 */
	public static double distCosin(final double[] inputA, final double[] inputB) {
		double result = 0.0;

		if (inputA.length == inputB.length) {
			final double AB = dotMultiArrayAndArray(inputA, inputB);
			final double AA = dotMultiArrayAndArray(inputA, inputA);
			final double BB = dotMultiArrayAndArray(inputB, inputB);

			if ((0 == AA) || (0 == BB)) {
				result = 0.0;
			} else {
				// Cosine similarity: 1 for proportional vectors such as {1, 2} and {2, 4}, and -1
				// for opposite ones.
				result = AB / (Math.pow(AA, 0.5) * Math.pow(BB, 0.5));
			}
		} else {
			final String info = "A.length!= B.length in cosinDist";
			new ExceptionLogger(new Exception(), info, info);
		}
		return result;
	}

	public static double dotMultiArrayAndArray(final double[] array1, final double[] array2) {
		double result = 0.0;
		if (array1.length == array2.length) {
			for (int i = 0; i < array2.length; ++i) {
				result += array1[i] * array2[i];
			}
		} else {
			final String info = "A.length!= B.length in cosinDist";
			new ExceptionLogger(new Exception(), info, info);
		}
		return result;
	}
}
