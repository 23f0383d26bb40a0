/*
 * Singleton that checks whether a key string fits a source string, using helper s. s.a(String) and
 * s.b(String) screen the inputs, s.a(char) maps each character to a number, and s.a is read at
 * indexes 0 to 31 while s.b serves as a lookup table. The source's length and character sum give a
 * seed from which seven key positions are checked, and a table-driven checksum of the source must
 * reproduce key characters 0 and 1. Only if all of these match is a second checksum, over the
 * first 27 key characters, compared with characters 27 and 28.
 */
package com.tencent.map.b;

public final class a
{

    private static a a = null;

    private a()
    {
    }

    public static synchronized a a()
    {
        // Lazy creation under the class lock gives a single shared instance.
        if(a == null)
            a = new a();
        return a;
    }

    public final boolean a(String source, String key)
    {
        boolean valid = false;
        if(s.a(source) && s.b(key))
        {
            a owner = new g(this, (byte)0).a;
            int length = source.length();
            int sum = 0;
            for(int i = 0; i < length; i++)
            {
                sum += s.a(source.charAt(i));
            }

            // Operator precedence makes this ((length << 7) + length) ^ sum; for example, length 3
            // with sum 10 gives 387 ^ 10 = 393.
            int seed = (length << 7) + length ^ sum;
            boolean matched = false;
            // Characters at fixed positions of the key must match values derived from the seed
            int pos4 = (seed * 9 + 10) / 3 + 36 & 0x1f;
            if(key.charAt(4) == s.a.charAt(pos4))
            {
                int pos7 = (seed * 5 + 11) / 5 & 0x1f;
                if(key.charAt(7) == s.a.charAt(pos7))
                {
                    int pos12 = (seed + 10) / 3 << 3 & 0x1f;
                    if(key.charAt(12) == s.a.charAt(pos12))
                    {
                        int pos14 = (seed * 3 + 19) / 9 & 0x1f;
                        if(key.charAt(14) == s.a.charAt(pos14))
                        {
                            int pos19 = (seed * 3 + 39) / 8 & 0x1f;
                            if(key.charAt(19) == s.a.charAt(pos19))
                            {
                                int pos21 = (seed / 23 + 67) / 7 & 0x1f;
                                if(key.charAt(21) == s.a.charAt(pos21))
                                {
                                    int pos26 = ((seed + 23) / 6 + 3) * 7 & 0x1f;
                                    if(key.charAt(26) == s.a.charAt(pos26))
                                    {
                                        // Checksum of the source must match the first two key characters
                                        int sourceChecksum = 0;
                                        for(int i = 0; i < source.length(); i++)
                                        {
                                            // The low byte of the checksum XOR the character's
                                            // value picks an entry of s.b, which is XORed with the
                                            // checksum shifted right by 8 and masked to 0xff.
                                            sourceChecksum = s.b[0xff & (sourceChecksum ^ s.a(source.charAt(i)))] ^ 0xff & sourceChecksum >> 8;
                                        }
                                        // Key character 0 encodes checksum bits 0 to 4 and
                                        // character 1 encodes bits 5 to 9, each through s.a.
                                        if(key.charAt(0) == s.a.charAt(sourceChecksum & 0x1f) && key.charAt(1) == s.a.charAt(31 & sourceChecksum >> 5))
                                            matched = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if(matched)
            {
                // Checksum of the first 27 key characters must match the last two
                int keyChecksum = 0;
                // Covers characters 0 to 26, so the seed-checked characters and the
                // source-checksum characters are all included.
                for(int i = 0; i < 27; i++)
                {
                    keyChecksum = s.b[0xff & (keyChecksum ^ s.a(key.charAt(i)))] ^ 0xff & keyChecksum >> 8;
                }

                if(key.charAt(27) == s.a.charAt(keyChecksum & 0x1f) && key.charAt(28) == s.a.charAt(31 & keyChecksum >> 5))
                    valid = true;
            }
        }
        return valid;
    }
}
