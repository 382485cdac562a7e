package unnamed;

import java.io.IOException;

/**
 * Bit string packed into bytes. bitLength counts the valid bits; bits may be longer than needed.
 */
public final class Asn1BitString extends Asn1Type {
	
  public transient int bitLength = 0;
	
  // The bit string is internally realized as a byte array
  public transient byte[] bits = null;

  static {
    new Presets((short) 0, (short) 0, 3);
  }

  ////////////////////////////////////////////////////////////////////////
  // Decoding distinguishes between a bit string whose length is given by
  // a range (small amount of data) and a long bit string that is read in
  // length-prefixed segments.

  /** Decode a bit list enclosed in a larger data structure */
  public final void decode(BitReader reader, long min, long max) throws DecodeException, IOException {
    // Below 65536 the length is a ranged value. Otherwise the string is read as length-prefixed
    // segments.
    if(max < 65536) { 
      bitLength = (int) reader.readRange(min, max);

      // A length of 0 leaves the bits array as it was.
      if (bitLength > 0) {  // non null mask found
				// A fixed range of at most 16 bits is not aligned.
				if(min != max || max > 16) {
					reader.align();
				}        
				// allocate reuses an array that is large enough, so bytes past bitLength can hold
				// earlier data.
				allocate(bitLength);
				reader.readBytes(bits, 0, bitLength);
      }
    } else { // high number of data: need to decode with segment length fields!
      decodeSegments(reader);
    } 
  }

  // Decoding of a fragmented bit string:
  private void decodeSegments(BitReader reader) throws DecodeException, IOException {
    // start is the running total in bits, offset is the byte position of the next fragment.
    int start = 0;
    int offset = 0;
    int length = 0;
		
    do {
      length = (int)reader.readSegmentLength(); // get segment length info. from stream

      if (length > 0) {
				start += length;        // total number of bits so far
				reader.align();         // bit string starts always at a byte boundary
				// The first fragment allocates; later fragments grow the buffer and keep the bytes
				// already read.
				if (offset==0) allocate(start); // allocate string buffer
				else           resize(start);   // expand string buffer
				reader.readBytes(bits, offset, length); // read data

				// A full 16384-bit segment advances offset by 2048 bytes.
				if (length>=16384) offset = offset + length/8; // byte offset of the next fragment
      }
    } while (length >= 16384); // a segment shorter than 16384 bits ends the string
  }

  ////////////////////////////////////////////////////////////////////////
  // Also encoding has to be distinguished between larger (segmented)
  // and smaller bit strings.

  /** Encode a bit list enclosed in a larger data structure
    * An Exception is thrown, if the number of bits is outside the bounds */
  public final void encode(BitWriter writer, long min, long max) throws DecodeException, IOException {
    // The bounds are checked before anything is written, so a rejected length leaves the writer
    // untouched.
    if(bitLength < min || bitLength > max) {
      throw new ValueOutOfRangeException("Asn1BitString.length", bitLength);
    }
    else if(max < 65536) { // Check for possible segmentation!   
      writer.writeRange(bitLength, min, max);

      if (bitLength > 0) {
				// A fixed range of at most 16 bits is not aligned.
				if(min != max || max > 16) {
					writer.align();
				}        
				writer.writeBytes(bits,0,bitLength);
      }
    } else {
      encodeSegments(writer);
    }
  }

  private void encodeSegments(BitWriter writer) throws DecodeException, IOException {
    int pending = bitLength;

    for(int offset=0; true; ) {
      // seg is the number of bits placed in this segment.
      int seg = (int) writer.writeSegment(pending);
      if(seg > 0) {
				writer.align(); // Align for first segment AND all fragments!
				writer.writeBytes(bits, offset, seg);
      }
      
      pending -= seg;
      if(pending <= 0) break; // next segment maybe has length 0!!!
      // Only reached for a segment that did not finish the string; 16384 bits move offset by 2048
      // bytes.
      offset += seg / 8;
    }    
    
    // Written after the loop, even when the last segment had length 0.
    writer.writeTerminatingLength(bitLength); // Terminating data block size!
  }

  ////////////////////////////////////////////////////////////////////////
  // auxiliary string functions:

  private boolean matchesBits(int anotherBitLength, byte[] anotherBits) {
    if(anotherBitLength != bitLength) return false;

    // Whole bytes are compared, padding bits included: 10 bits compares 2 bytes.
    int byteLength = (anotherBitLength + 7) / 8;
    // check the bits:
    for(int i=0; i<byteLength; i++) {
      if (anotherBits[i]!=bits[i]) return false;
    }

    return true;
  }

  /** Compare bit strings
    * Two bit strings are equal, if their lengths and their bytes match. */
  public final boolean equals(Object other) {
    if (!(other instanceof Asn1BitString)) return false;
    Asn1BitString obj = (Asn1BitString)other;
    return matchesBits(obj.bitLength, obj.bits);
  }

  private void allocate(int length) {
    bitLength = length;
    // Rounds up to whole bytes: 9 bits need 2 bytes.
    int desiredSize = (bitLength + 7) / 8;

    if (bits==null || bits.length<desiredSize) {
      bits = new byte[desiredSize];
    }
  }

  // Resize the Bit buffer, keeping the bytes already read
  private void resize(int newTotalLength) {
    bitLength = newTotalLength;
    int desiredSize = (bitLength + 7) / 8;

    // Only an exact size match skips the copy; a smaller size copies a truncated prefix.
    if (bits.length == desiredSize) return; // nothing to do!
 
    byte [] tmpBits = bits; bits = new byte[desiredSize];
    if (tmpBits != null) System.arraycopy(tmpBits,0,bits,0,Math.min(tmpBits.length,desiredSize));
  }
}
