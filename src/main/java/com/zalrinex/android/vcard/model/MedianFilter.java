package com.zalrinex.android.vcard.model;

import java.util.Arrays;

/** Implements a median filter for elements of type float. Instead taking
 * sampled values directly it uses an internal ring buffer. */
public class MedianFilter {

	/**
	 * Window size must be at least 1. A zero-length buffer makes add() throw on its first call.
	 */
	private int windowSize = 30;
	private float[] samples;
	private int index = 0;
	
	/** Initializes the samples array and clears it. */
	public MedianFilter() {
		samples = new float[windowSize];
		clear();
	}
	public MedianFilter(int windowSize) {
		this.windowSize = windowSize;
		samples = new float[windowSize];
		clear();
	}
	
	/** Clears the array. */
	private void clear() {
		// -999.0f marks an empty slot, so a real sample equal to -999.0f is treated as empty.
		Arrays.fill(samples, -999.0f);
	}
	
	/** Returns the median of the filled samples, or the clear value if none is filled. */
	public float median() {
		int start = 0;
		int lastEmpty = 0;
		
		// The sort puts the empty markers first. Example: with 10 of 30 filled, start = 20, and
		// the result is clone[20 + 10/2] = clone[25], the upper middle value.
		float[] clone = samples.clone();
		Arrays.sort(clone);
		int size = clone.length;
		
		for (; start < size; start++) {
			if (clone[start] != -999.0f) {
				break;
			}
			lastEmpty = start;
		}
		// When nothing is filled, start becomes 29 (size - 1), so the method returns -999.0f.
		if (start == size) {
			start = lastEmpty;
		}
		
		return clone[start + (size - start) / 2];
	}

	/** Adds element and returns true if the whole array is filled with samples. */
	public boolean add(float f) {
		samples[index] = f;
		
		// Returns true each time the last slot is written, once per lap of the ring.
		boolean filled = windowSize - 1 == index;
		
		index = filled ? 0 : index + 1;
		
		return filled;
	}
}
