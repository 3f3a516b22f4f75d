/*
 * Converts an Intel HEX text file into a flat byte image held in BinBuffer. convertFile reads one
 * line at a time, checks it starts with a colon and has an even number of hex digits, parses the
 * digit pairs, verifies the checksum and acts on the record type. Data records are appended at
 * their absolute address, with any gap from the last written address filled with 0xFF, while a
 * record that goes backwards aborts the run. Extended address records update the upper address
 * bits used by later data records. Any error makes convertFile return false, leaving BinBuffer
 * with whatever was appended before the failure.
 */
package fenralix;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class HexToBinConverter {
	
		private static final boolean DEBUG = false;

        /**
         * Record type values as they appear in the fourth byte of each record.
         */
        static final int DATA_RECORD = 0;
        static final int EOF_RECORD = 1;
        static final int EXTENDED_SEGMENT_ADDRESS_RECORD = 2;
        static final int START_SEGMENT_ADDRESS_RECORD = 3;
        static final int EXTENDED_LINEAR_ADDRESS_RECORD = 4;
        static final int START_LINEAR_ADDRESS_RECORD = 5;

        /**
         * Holds one decoded data record. The 256-byte buffer fits the largest byte count, 255,
         * plus the checksum byte that is copied along with it.
         */
        class IntelHexDataStruct {
                // Object data
                byte[] Data = new byte[256];
                int DataLength;

                // Address data
                int Offset;
        }

        /**
         * Replaced on every convertFile call, so callers must read it after conversion and before
         * converting again.
         */
        ArrayList<Byte> BinBuffer;

        public HexToBinConverter() {
        }

        /**
         * offset is the address taken as already reached, so a first data record above it is
         * preceded by 0xFF padding. Returns true only when every line was accepted.
         */
        public boolean convertFile(String filename, int offset) {

                BinBuffer = new ArrayList<>(0);

                File file = new File(filename);
                DataInputStream dis;

                // Upper 16 address bits from the most recent extended linear record, zero until
                // one appears.
                int bits16_31 = 0;
                // Segment value from the most recent extended segment record, multiplied by 16
                // when added to an address.
                int bits4_19 = 0;

                // Next address to be written
                int last_addr_written = offset;

                boolean retval = true;

                try (FileInputStream fis = new FileInputStream(file)) {
                        BufferedInputStream bis = new BufferedInputStream(fis);
                        dis = new DataInputStream(bis);
                        
                        try{
                        // End of input is detected with available(), not by reading until an
                        // exception.
                        while (dis.available() > 0) {
                                ArrayList<Character> line = new ArrayList<>(0);
                                int nextbyte;
                                // Reading stops at '\n' or end of stream, and the newline itself
                                // is consumed, not stored.
                                while (dis.available() > 0 && ((nextbyte = dis.readUnsignedByte()) != '\n')) { // The last line may have no newline
                                        line.add((char) nextbyte);
                                }
                                
                                
                                // Requirement: more than one character and data begins with colon
                                if (line.size() <= 1 || line.get(0) != ':') {
                                		throw new Exception();
                                }
                                // An empty line or one without a leading colon has already failed
                                // the whole conversion before this point.
                                line.remove(0);
                                
                                // Strip a trailing carriage return
                                if(line.get(line.size() - 1) == '\r'){
                                	// Lets CRLF line endings pass the even-length test below.
                                	line.remove(line.size() - 1);
                                }
                                

                                // Make sure we have an even number of characters
                                if (line.size() % 2 != 0) {
                					throw new Exception();
								}

                                // One int per pair of hex digits: byte count, two address bytes,
                                // type, data, then checksum.
                                int[] tmpvec = new int[line.size() / 2];

                                // Convert string to byte list
                                for (int i = 0; i < line.size(); i += 2) {
                                        char[] tmpstr = new char[2];
                                        tmpstr[0] = (char) (line.get(i) & 0xFF);
                                        tmpstr[1] = (char) (line.get(i + 1) & 0xFF);
                                        // A non-hex digit makes Integer.valueOf throw, which the
                                        // outer catch turns into a false result.
                                        tmpvec[i / 2] = Integer.valueOf(new String(tmpstr), 16);
                                }

                                // Calculate CRC
                                int crc = 0;
                                // Sums every byte except the last one, which is the checksum.
                                for (int i = 0; i < tmpvec.length - 1; i++) {
                                        crc += tmpvec[i];
                                }
                                // Two's complement of the low byte. For example, 02 00 00 04 00 01
                                // sums to 7, 7 ^ 0xFF is 0xF8 and adding 1 gives 0xF9, the
                                // expected checksum.
                                crc = (((crc & 0xFF) ^ 0xFF) + 1) & 0xFF;
                                // Check CRC
                                if (crc != tmpvec[tmpvec.length - 1]) {
                						throw new Exception();
                                }

                                IntelHexDataStruct datastruct = new IntelHexDataStruct();

                                // Byte index 3 is the record type.
                                switch (tmpvec[3] & 0xFF) {
                                case DATA_RECORD:
                                        datastruct.DataLength = tmpvec[0];

                                        // Copies everything after the type byte, checksum
                                        // included, but only DataLength bytes are appended below.
                                        for (int i = 4; i != tmpvec.length; i++) {
                                                datastruct.Data[i - 4] = (byte) (tmpvec[i] & 0xFF);
                                        }
                                        // 16-bit address from bytes 1 and 2, big-endian.
                                        datastruct.Offset = (((tmpvec[1] & 0xFF) << 8) + (tmpvec[2] & 0xFF));


                                        // Absolute address = record offset + segment × 16 + linear
                                        // bits × 65536. Data that would land before the next free
                                        // address aborts the conversion.
                                        if (last_addr_written > datastruct.Offset 
                                        		+ (bits4_19 << 4) + (bits16_31 << 16)) {
                                        		throw new Exception();
                                        }

                                        // If there is a gap between the current address and last address
                                        // we will need to fill it with FF (FF = no data, ee flash default)
                                        if (last_addr_written < datastruct.Offset 
                                        			+ (bits4_19 << 4) + (bits16_31 << 16)) {

                                                // Pads with one 0xFF per missing address. For
                                                // example, with offset 0 and a first record at
                                                // 0x0100, 256 bytes are added before its data.
                                                for (int n = 0; n != (datastruct.Offset 
                                                	+ (bits4_19 << 4) + (bits16_31 << 16) - last_addr_written); n++) {
                                                        BinBuffer.add((byte) 0xFF);
                                                }
                                        }

                                        // Append record data to buffer
                                        for (int n = 0; n != datastruct.DataLength; n++) {
                                                BinBuffer.add(datastruct.Data[n]);
                                        }

                                        // Points just past this record's data, so the next record
                                        // either continues directly or triggers padding.
                                        last_addr_written = datastruct.Offset + datastruct.DataLength 
                                        		+ (bits4_19 << 4) + (bits16_31 << 16);
                                        break;

                                case EOF_RECORD:
                                        // The end record must carry zero count and address and be
                                        // the last thing in the file. A trailing blank line fails
                                        // here.
                                        if (tmpvec[0] != 0 || tmpvec[1] != 0 
                                        	|| tmpvec[2] != 0 || dis.available() > 0) {
                                        		throw new Exception();
                                        }
                                        break;
                                        
                                case EXTENDED_LINEAR_ADDRESS_RECORD:
                                        // Both extended address types must carry exactly two data
                                        // bytes at address zero.
                                        if (tmpvec[0] != 2 || tmpvec[1] != 0 || tmpvec[2] != 0) {
                                        		throw new Exception();
                                        }
                                        
                                        // For example, data 00 01 sets bits16_31 to 1, so a later
                                        // record at offset 0x0010 lands at 0x10010.
                                        bits16_31 = ((tmpvec[4] & 0xFF) << 8) + (tmpvec[5] & 0xFF);
                                        break;

                                case EXTENDED_SEGMENT_ADDRESS_RECORD:
                                        
                                		if (tmpvec[0] != 2 || tmpvec[1] != 0 || tmpvec[2] != 0) {
                        				throw new Exception();
                                }

                                        // Stored unshifted and multiplied by 16 at each use.
                                        bits4_19 = ((tmpvec[4] & 0xFF) << 8) + (tmpvec[5] & 0xFF);
                                        break;

                                // Start address records are checked by checksum but otherwise
                                // ignored.
                                case START_SEGMENT_ADDRESS_RECORD:
                                case START_LINEAR_ADDRESS_RECORD:
                                        break;

                                // Any other type value rejects the file.
                                default:
                        				throw new Exception();
                                }

                        }
                        
                        }catch(EOFException e){
                        	// An unexpected end of stream also yields false.
                        	retval = false;
                        }
                        

                } catch (FileNotFoundException e) {
                        retval = false;
                        e.printStackTrace();
                } catch (IOException e) {
                        retval = false;
                        e.printStackTrace();
                } catch (Exception e) {
                        // Parse, checksum, address and format errors all arrive here as plain
                        // Exception.
                        retval = false;
                        e.printStackTrace();

                }

                // Any exception path has already set this to false, even though BinBuffer may hold
                // partial data.
                return retval;
        }
}
