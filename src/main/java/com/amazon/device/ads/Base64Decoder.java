package com.amazon.device.ads;

/**
 * Provides utility functions for the decoding of Base64 encoded strings.
 */
class Base64Decoder {
	
	/**
	 * Decodes Base64 encoded string and returns decoded byte data.
	 * 
	 * @param encoded The encoded string.
	 * @return The decoded data.
	 */
	public static byte[] decode(String encoded) {
		if (StringUtils.isNullOrWhiteSpace(encoded)) {
			throw new IllegalArgumentException("Encoded String must not be null or white space");
		}
		
		int decodedLength = getDecodedLength(encoded);
		if (decodedLength <= 0) {
			throw new IllegalArgumentException("Encoded String decodes to zero bytes");
		}

		int pos = 0;
		int encodedLength = encoded.length();
		byte[] decoded = new byte[decodedLength];
		
		for (int i = 0; i < encodedLength && pos < decodedLength; i++) {
			int curIndexInByte = i % 4;
			
			// Make sure the encoded string has at least 4 more bytes if the
			// current index is at the first spot in the quantum of 4
			if (curIndexInByte == 0 && encodedLength < i + 4) {
				break;
			}
			
			int b = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(encoded.charAt(i));
			
			// We encountered a character that is not in the Base64 alphabet
			if (b == -1) {
				// Stopping here leaves all later bytes of the array at zero.
				break;
			}
			
			// Unlike Base 16 or Base 256, groups of four Base 64 must be transformed into
			// their three-byte counterpart.
			switch(curIndexInByte) {
				case 0:
					decoded[pos] = (byte)(b << 2);
					break;
				case 1:
					// Low 2 bits of this char complete the current byte; its remaining 4 bits
					// start the next byte if there is one.
					decoded[pos++] |= (byte)((b >> 4) & 0x3);
					if (pos < decodedLength) {
						decoded[pos] = (byte)(b << 4);
					}
					break;
				case 2:
					// Adds 4 bits to finish the byte, then the last 2 bits open the next one.
					decoded[pos++] |= (byte)((b >> 2) & 0xF);
					if (pos < decodedLength) {
						decoded[pos] = (byte)(b << 6);
					}
					break;
				case 3:
					decoded[pos++] |= (byte)(b & 0x3F);
					break;
			}
		}
				
		return decoded;
	}
	
	/**
	 * Gets the length of the decoded string for a given Base 64 encoded
	 * string.
	 * 
	 * @param encoded The encoded string.
	 * @return The length of the decoded string.
	 */
	private static int getDecodedLength(String encoded) {
		int padding = 0;
		int equalIndex = encoded.indexOf("=");
		
		if (equalIndex > -1) {
			padding = encoded.length() - equalIndex;
		}

		// Each 4-char group yields 3 bytes, less one per char from the first '=' to the end. For
		// example, "TWE=" gives ((4+3)/4)*3 - 1 = 2 bytes.
		return ((encoded.length() + 3) / 4) * 3 - padding;
	}
}
