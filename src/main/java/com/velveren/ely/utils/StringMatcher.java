package com.velveren.ely.utils;

public class StringMatcher {
	
	public static boolean match(String source, String match) {
		
		// A null argument or a keyword longer than the source never matches.
		if (source == null || match == null || match.length() > source.length()) {
			return false;
		}
		
		// An empty keyword matches everything
		if (match.length() == 0) {
			return true;
		}
		
		int si = 0;
		int mi = 0;
		
		// While isKorean returns false, only the plain branch runs, comparing characters one by
		// one.
		do {
			if (isKorean(source.charAt(si)) && isInitialSound(match.charAt(mi))) {
				if (match.charAt(mi) == getInitialSound(source.charAt(si))) {
					si++;
					mi++;
				}
				else {
					// Before any character has matched, the scan moves along the source; after
					// that, a mismatch starts it again one character past where the match began.
					if (mi > 0) {
						si = si - mi + 1;
						mi = 0;
					}
					else {
						si++;
					}
				}					
			}
			else {
				if (match.charAt(mi) == source.charAt(si)) {
					si++;
					mi++;
				}
				else {
					if (mi > 0) {
						si = si - mi + 1;
						mi = 0;
					}
					else {
						si++;
					}
				}
			}
		} while (si < source.length() && mi < match.length() );
		
		// True only when every character of match was consumed.
		return mi == match.length();
	}
	
	// Korean initial-sound matching is not implemented
	private  static boolean isKorean(char c) {
		return false;
	}
	
	private static boolean isInitialSound(char c) {
		return false;
	}
	
	private static char getInitialSound(char c) {
		return c;
	}
}
