/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hexadecimal text. The
 * string and byte-array variants give lowercase hex, while md5sum goes through toHexString and
 * gives uppercase, so the two paths differ in case for the same bytes.
 */
package com.solsavo.platform.info.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {   
    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',   
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };   
  
    
    public static String toHexString(byte[] b) {   
        StringBuilder sb = new StringBuilder(b.length * 2);   
        for (int i = 0; i < b.length; i++) {   
            // High nibble first: byte 0x3A gives '3' then 'A', so the output is always twice the
            // input length.
            sb.append(hexDigits[(b[i] & 0xf0) >>> 4]);   
            sb.append(hexDigits[b[i] & 0x0f]);   
        }   
        return sb.toString();   
    }   
    
    public static  String md5_string(String param){   
		// Uses the platform default charset, so the digest of non-ASCII text depends on the device
		// setting.
		final byte[] defaultBytes = param.getBytes(); 
		String hexstring = param; 
		try { 
		    MessageDigest algorithm = MessageDigest.getInstance("MD5"); 
		    
		    algorithm.reset(); 
		    
		    algorithm.update(defaultBytes); 
		    byte[] messageDigest = algorithm.digest(); 
		    
		    StringBuffer hexString = new StringBuffer(); 
		    for (int i = 0; i < messageDigest.length; i++) { 
		    // Values below 16 get a leading zero, e.g. 0x0b becomes "0b", keeping the result at 32
		    // characters.
		    if ((messageDigest[i] & 0xFF) < 0x10) 
		          hexString.append("0"); 
		    hexString.append(Long.toString(messageDigest[i] & 0xFF, 16)); 
		    } 
		    hexstring = hexString.toString(); 
		    
		} catch (Exception nsae) { 
		} 
		// If MD5 is unavailable the input string itself is returned unchanged.
		return hexstring;
    }

    public static String md5_bytearray(byte[] param){   
    	final byte[] defaultBytes = param; 
   	 	String hexstring = null; 
   	 	MessageDigest algorithm;
    	try { 
    		algorithm = MessageDigest.getInstance("MD5"); 
    	} catch (Exception nsae) { 
    		// Returns null when MD5 is unavailable, unlike md5_string.
    		return hexstring;
    	} 
    	
    	algorithm.reset(); 
    	
    	algorithm.update(defaultBytes); 
    	byte[] messageDigest = algorithm.digest(); 
    	
    	StringBuffer hexString = new StringBuffer(); 
    	for (int i = 0; i < messageDigest.length; i++) { 
    		if ((messageDigest[i] & 0xFF) < 0x10) 
    			hexString.append("0"); 
    		hexString.append(Long.toString(messageDigest[i] & 0xFF, 16)); 
    	} 
    	hexstring = hexString.toString(); 
    	return hexstring;
    }
    public static String md5sum(String filename) {   
        InputStream fis;   
        byte[] buffer = new byte[1024];   
        int numRead = 0;   
        MessageDigest md5;   
        try{   
            fis = new FileInputStream(filename);   
            md5 = MessageDigest.getInstance("MD5");   
            // Reads 1 KB chunks until read returns -1; any failure prints "error" and yields null.
            while((numRead=fis.read(buffer)) > 0) {   
                md5.update(buffer,0,numRead);   
            }   
            fis.close();   
            return toHexString(md5.digest());   
        } catch (Exception e) {   
            System.out.println("error");   
            return null;   
        }   
    }   
}
