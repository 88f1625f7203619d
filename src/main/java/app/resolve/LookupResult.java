/*
 * Holds a lookup outcome as a kind tag plus a mode and a first/last pair, built by one of four
 * constructors that each set a different fixed kind.
 */
package app.resolve;

import session.SessionState;

public final class LookupResult {

	// Kind of result
	public final int kind;
	
	public int mode;
	
	public int first;
	
	public int last;
	
	public LookupResult() {
		this.kind = 0;
		this.mode = 0;
		this.last = 0;
		this.first = 0;
	}

	// The argument is ignored; only the kind is set
	public LookupResult(int kind) {
		this.kind = 2;
	}

	public LookupResult(
		int mode,
		int first,
		int last) {
		this.kind = 3;
		this.mode = mode;
		this.first = first;
		this.last = last;
	}

	/**
	 * Takes last before first, the reverse of the three-argument form.
	 */
	public LookupResult(
		int mode,
		int last,
		int first,
		int unused) {
		this.kind = 1;
		this.mode = mode;
		this.last = last;
		this.first = first;
	}

	/**
	 * Checks the session flags in the order three, two, zero; the session's first and last are
	 * copied, under mode 1, only when none of them is set.
	 */
	public static LookupResult fromSession(SessionState state) {
		if (state.modeThree)
			return new LookupResult(3, 0, 0);
		if (state.modeTwo)
			return new LookupResult(2, 0, 0);
		if (state.modeZero)
			return new LookupResult(0, 0, 0);
		return new LookupResult(1, state.first, state.last);
	}

	public boolean isModeThree() {
		return mode == 3;
	}

	@Override
	public String toString() {
		switch (kind) {
			case 4:
				return "[" + Integer.toString(mode) + ">" + Integer.toString(first)
					+ ">" + Integer.toString(last) + "]";
			default:
				return super.toString();
		}
	}
}
