public class TextDecoder {
    
    // Map UTF-8 byte sequences (read as sign-extended chars) to characters
    private int mapEscapeSequence(int prefix, int code1, int code2) {
        int result = -1;
        switch (prefix) {
            case 0xFFC2: // Latin-1 punctuation
                switch (code1) {
                    // This folds the no-break space to a plain space, so decoding then re-encoding
                    // does not round-trip.
                    case 0xFFA0: result = 0x0020; break; // No-break space as a plain space
                    case 0xFFA1: result = 0x00A1; break; // ¡ - Inverted exclamation mark
                    case 0xFFA3: result = 0x00A3; break; // £ - Pound sign
                    case 0xFFAB: result = 0x00AB; break; // « - Left-pointing double angle quotation mark
                    case 0xFFBB: result = 0x00BB; break; // » - Right-pointing double angle quotation mark
                    case 0xFFBF: result = 0x00BF; break; // ¿ - Inverted question mark
                }
                break;
                
            case 0xFFC3: // Latin letters with accents
                switch (code1) {
                    case 0xFF80: result = 0x00C0; break; // À - Latin capital letter A with grave
                    case 0xFF81: result = 0x00C1; break; // Á - Latin capital letter A with acute
                    case 0xFF88: result = 0x00C8; break; // È - Latin capital letter E with grave
                    case 0xFF89: result = 0x00C9; break; // É - Latin capital letter E with acute
                    case 0xFF8C: result = 0x00CC; break; // Ì - Latin capital letter I with grave
                    case 0xFF8D: result = 0x00CD; break; // Í - Latin capital letter I with acute
                    case 0xFF91: result = 0x00D1; break; // Ñ - Latin capital letter N with tilde
                    case 0xFF92: result = 0x00D2; break; // Ò - Latin capital letter O with grave
                    case 0xFF93: result = 0x00D3; break; // Ó - Latin capital letter O with acute
                    case 0xFF99: result = 0x00D9; break; // Ù - Latin capital letter U with grave
                    case 0xFF9A: result = 0x00DA; break; // Ú - Latin capital letter U with acute
                    case 0xFF9C: result = 0x00DC; break; // Ü - Latin capital letter U with diaeresis
                    case 0xFFA0: result = 0x00E0; break; // à - Latin small letter a with grave
                    case 0xFFA1: result = 0x00E1; break; // á - Latin small letter a with acute
                    case 0xFFA8: result = 0x00E8; break; // è - Latin small letter e with grave
                    case 0xFFA9: result = 0x00E9; break; // é - Latin small letter e with acute
                    case 0xFFAC: result = 0x00EC; break; // ì - Latin small letter i with grave
                    case 0xFFAD: result = 0x00ED; break; // í - Latin small letter i with acute
                    case 0xFFB1: result = 0x00F1; break; // ñ - Latin small letter n with tilde
                    case 0xFFB2: result = 0x00F2; break; // ò - Latin small letter o with grave
                    case 0xFFB3: result = 0x00F3; break; // ó - Latin small letter o with acute
                    case 0xFFB9: result = 0x00F9; break; // ù - Latin small letter u with grave
                    case 0xFFBA: result = 0x00FA; break; // ú - Latin small letter u with acute
                    case 0xFFBC: result = 0x00FC; break; // ü - Latin small letter u with diaeresis
                }
                break;
                
            case 0xFFE2: // 3-sequence escape codes
                switch (code1) {
                    // En dash, em dash and right single quote all share the middle byte 0xFF80, so
                    // the third byte alone decides the result.
                    case 0xFF80: // Dashes and quote character
                        if (code2 == 0xFF93) result = 0x002D; // - En dash as hyphen
                        else if (code2 == 0xFF94) result = 0x002D; // - Em dash as hyphen
                        else if (code2 == 0xFF99) result = 0x0027; // ' - Right single quotation mark as apostrophe
                        else result = -1;
                        break;
                    case 0xFF82:
                        switch (code2) {
                            // The result is the C1 code 0x80, not U+20AC. decodeFiltered drops the
                            // whole 0x7F-0x9F range, so the euro sign vanishes there, while
                            // decodeText keeps it as char 0x80.
                            case 0xFFAC: result = 0x0080; break; // Euro sign as its Windows-1252 code
                            // This returns -1 on purpose. decodeText and decodeFiltered check this
                            // exact triple after a failed lookup and write "Lira" themselves.
                            case 0xFFA4: result = -1; break; // Lira sign, spelled out by the caller
                            default: result = -1; break;
                        }
                        break;
                    default:
                        result = -1;
                }
                break;
                
            case 0xFFD0: // Cyrillic
                switch (code1) {
                    case 0xFF81: result = 0x0401; break; // Ё - Cyrillic capital letter IO
                    case 0xFF90: result = 0x0410; break; // А - Cyrillic capital letter A
                    case 0xFF91: result = 0x0411; break; // Б - Cyrillic capital letter BE
                    case 0xFF92: result = 0x0412; break; // В - Cyrillic capital letter VE
                    case 0xFF93: result = 0x0413; break; // Г - Cyrillic capital letter GHE
                    case 0xFF94: result = 0x0414; break; // Д - Cyrillic capital letter DE
                    case 0xFF95: result = 0x0415; break; // Е - Cyrillic capital letter IE
                    case 0xFF96: result = 0x0416; break; // Ж - Cyrillic capital letter ZHE
                    case 0xFF97: result = 0x0417; break; // З - Cyrillic capital letter ZE
                    case 0xFF98: result = 0x0418; break; // И - Cyrillic capital letter I
                    case 0xFF99: result = 0x0419; break; // Й - Cyrillic capital letter SHORT I
                    case 0xFF9A: result = 0x041A; break; // К - Cyrillic capital letter KA
                    case 0xFF9B: result = 0x041B; break; // Л - Cyrillic capital letter EL
                    case 0xFF9C: result = 0x041C; break; // М - Cyrillic capital letter EM
                    case 0xFF9D: result = 0x041D; break; // Н - Cyrillic capital letter EN
                    case 0xFF9E: result = 0x041E; break; // О - Cyrillic capital letter O
                    case 0xFF9F: result = 0x041F; break; // П - Cyrillic capital letter PE
                    case 0xFFA0: result = 0x0420; break; // Р - Cyrillic capital letter ER
                    case 0xFFA1: result = 0x0421; break; // С - Cyrillic capital letter ES
                    case 0xFFA2: result = 0x0422; break; // Т - Cyrillic capital letter TE
                    case 0xFFA3: result = 0x0423; break; // У - Cyrillic capital letter U
                    case 0xFFA4: result = 0x0424; break; // Ф - Cyrillic capital letter EF
                    case 0xFFA5: result = 0x0425; break; // Х - Cyrillic capital letter HA
                    case 0xFFA6: result = 0x0426; break; // Ц - Cyrillic capital letter TSE
                    case 0xFFA7: result = 0x0427; break; // Ч - Cyrillic capital letter CHE
                    case 0xFFA8: result = 0x0428; break; // Ш - Cyrillic capital letter SHA
                    case 0xFFA9: result = 0x0429; break; // Щ - Cyrillic capital letter SHCHA
                    case 0xFFAA: result = 0x042A; break; // Ъ - Cyrillic capital letter HARD SIGN
                    case 0xFFAB: result = 0x042B; break; // Ы - Cyrillic capital letter YERU
                    case 0xFFAC: result = 0x042C; break; // Ь - Cyrillic capital letter SOFT SIGN
                    case 0xFFAD: result = 0x042D; break; // Э - Cyrillic capital letter E
                    case 0xFFAE: result = 0x042E; break; // Ю - Cyrillic capital letter YU
                    case 0xFFAF: result = 0x042F; break; // Я - Cyrillic capital letter YA
                    case 0xFFB0: result = 0x0430; break; // а - Cyrillic small letter A
                    case 0xFFB1: result = 0x0431; break; // б - Cyrillic small letter BE
                    case 0xFFB2: result = 0x0432; break; // в - Cyrillic small letter VE
                    case 0xFFB3: result = 0x0433; break; // г - Cyrillic small letter GHE
                    case 0xFFB4: result = 0x0434; break; // д - Cyrillic small letter DE
                    case 0xFFB5: result = 0x0435; break; // е - Cyrillic small letter IE
                    case 0xFFB6: result = 0x0436; break; // ж - Cyrillic small letter ZHE
                    case 0xFFB7: result = 0x0437; break; // з - Cyrillic small letter ZE
                    case 0xFFB8: result = 0x0438; break; // и - Cyrillic small letter I
                    case 0xFFB9: result = 0x0439; break; // й - Cyrillic small letter SHORT I
                    case 0xFFBA: result = 0x043A; break; // к - Cyrillic small letter KA
                    case 0xFFBB: result = 0x043B; break; // л - Cyrillic small letter EL
                    case 0xFFBC: result = 0x043C; break; // м - Cyrillic small letter EM
                    case 0xFFBD: result = 0x043D; break; // н - Cyrillic small letter EN
                    case 0xFFBE: result = 0x043E; break; // о - Cyrillic small letter O
                    case 0xFFBF: result = 0x043F; break; // п - Cyrillic small letter PE
                }
                break;
                
            // Lead byte 0xD1 continues the small letters from 0x0440. 0xFF90 is not listed, so
            // that pair returns -1.
            case 0xFFD1: // Cyrillic
                switch (code1) {
                    case 0xFF80: result = 0x0440; break; // р - Cyrillic small letter ER
                    case 0xFF81: result = 0x0441; break; // с - Cyrillic small letter ES
                    case 0xFF82: result = 0x0442; break; // т - Cyrillic small letter TE
                    case 0xFF83: result = 0x0443; break; // у - Cyrillic small letter U
                    case 0xFF84: result = 0x0444; break; // ф - Cyrillic small letter EF
                    case 0xFF85: result = 0x0445; break; // х - Cyrillic small letter HA
                    case 0xFF86: result = 0x0446; break; // ц - Cyrillic small letter TSE
                    case 0xFF87: result = 0x0447; break; // ч - Cyrillic small letter CHE
                    case 0xFF88: result = 0x0448; break; // ш - Cyrillic small letter SHA
                    case 0xFF89: result = 0x0449; break; // щ - Cyrillic small letter SHCHA
                    case 0xFF8A: result = 0x044A; break; // ъ - Cyrillic small letter HARD SIGN
                    case 0xFF8B: result = 0x044B; break; // ы - Cyrillic small letter YERU
                    case 0xFF8C: result = 0x044C; break; // ь - Cyrillic small letter SOFT SIGN
                    case 0xFF8D: result = 0x044D; break; // э - Cyrillic small letter E
                    case 0xFF8E: result = 0x044E; break; // ю - Cyrillic small letter YU
                    case 0xFF8F: result = 0x044F; break; // я - Cyrillic small letter YA
                    case 0xFF91: result = 0x0451; break; // ё - Cyrillic small letter IO
                }
                break;
        }
        return result;
    }
    
    // Decodes UTF-8 byte sequences that were read as sign-extended chars
    public final String decodeText(String data) {
        if (data == null) {
            return null;
        }
        int length = data.length();
        if (length == 0) {
            return null;
        }

        String retVal = null;
        try {
            // Each character is appended by string concatenation, which builds a new String every
            // time, so the cost grows with the square of the length on long input.
            retVal = new String("");

            for (int i = 0; i < length; i++) {
                char c = data.charAt(i);
                
                // Handle two-character sequences (FFC2, FFC3, FFD0, FFD1)
                if ((c == '\uFFD0' || c == '\uFFD1' || c == '\uFFC3' || c == '\uFFC2') && i + 1 < length) {
                    // Combine and map character sequence
                    char next = data.charAt(i + 1);
                    int converted = mapEscapeSequence(c, next, 0);
                    if (converted != -1) {
                        retVal = retVal + (char)converted;
                        i++; // Skip next character since we've used it
                        continue;
                    } else {
                        // The unmatched lead is kept as its sign-extended value, for example
                        // 0xFFC3. The following char is not consumed and is handled on the next
                        // pass.
                        retVal = retVal + c; // If mapping fails, add the first character only
                        continue;
                    }
                }
                
                // Handle 3-character punctuation and currency sequences
                if (c == '\uFFE2' && i + 2 < length) {
                    char next = data.charAt(i + 1);
                    char last = data.charAt(i + 2);
                    int converted = mapEscapeSequence(c, next, last);
                    if (converted != -1) {
                        retVal = retVal + (char)converted;
                        i += 2; // Skip next two characters
                        continue;
                    } else if (next == '\uFF82' && last == '\uFFA4') {
                        // Lira sign is spelled out
                        retVal = retVal + "Lira";
                        i += 2; // Skip next two characters
                        continue;
                    }
                }
                
                // Add character directly if it's not an escape sequence
                retVal = retVal + c;
            }
        } catch (Exception e) {
            retVal = null;
        }
        return retVal;
    }
    
    // Decodes Windows-1251 Cyrillic bytes that may have been read as sign-extended chars
    public final String decodeCyrillic(String data) {
        if (data == null) {
            return null;
        }
        int length = data.length();
        if (length == 0) {
            return null;
        }

        String retVal = null;
        try {
            retVal = new String("");
            
            for (int i = 0; i < length; i++) {
                int c = data.charAt(i);
                
                // Strip sign extension (0xFF00-0xFFFF)
                if ((c >= 0xFF00 && c <= 0xFFFF)) {
                    c = c - 0xFF00;
                }
                
                // Handle regular characters
                if ((c >= 0xE0 && c <= 0xFF) || (c >= 0xC0 && c <= 0xDF)) {
                    c = c + 0x0350;
                } else if (c == 0xA8) {
                    // 0xA8 + 0x359 = 0x401.
                    c = c + 0x0359; // Ё
                } else if (c == 0xB8) {
                    // 0xB8 + 0x399 = 0x451.
                    c = c + 0x0399; // ё
                }
                
                // Add character directly
                retVal = retVal + (char)c;
            }
        } catch (Exception e) {
            retVal = null;
        }
        return retVal;
    }
    
    // Filtered decodeText method that drops control codes but keeps quotation marks
    public final String decodeFiltered(String data, int type) {
        if (data == null) {
            return null;
        }
        int length = data.length();
        if (length == 0) {
            return null;
        }

        String retVal = null;
        try {
            retVal = new String("");

            for (int i = 0; i < length; i++) {
                char c = data.charAt(i);
                int code = c;
                
                // Handle two-character sequences (FFC2, FFC3, FFD0, FFD1)
                if ((c == '\uFFD0' || c == '\uFFD1' || c == '\uFFC3' || c == '\uFFC2') && i + 1 < length) {
                    // Combine and map character sequence
                    char next = data.charAt(i + 1);
                    int converted = mapEscapeSequence(c, next, 0);
                    if (converted != -1) {
                        code = converted;
                        i++; // Skip next character since we've used it
                    }
                }
                // Handle 3-character punctuation and currency sequences
                else if (c == '\uFFE2' && i + 2 < length) {
                    char next = data.charAt(i + 1);
                    char last = data.charAt(i + 2);
                    int converted = mapEscapeSequence(c, next, last);
                    if (converted != -1) {
                        code = converted;
                        i += 2; // Skip next two characters
                    } else if (next == '\uFF82' && last == '\uFFA4') {
                        // Lira sign is spelled out, as decodeText does
                        retVal = retVal + "Lira";
                        i += 2; // Skip next two characters
                        continue;
                    }
                }
                else if (code >= 0xFF7F && code <= 0xFFFF) {
                    code = code - 0xFF7F + 0x007F; // Strip sign extension
                }
                
                // Drop control codes 127-159, turning 147 and 148 into quotation marks
                if (code >= 0x007F && code <= 0x009F) {
                    if (code == 0x0093 || code == 0x0094) { // “ and ” quotation marks
                        retVal = retVal + "\"";
                    }
                } else {
                    retVal = retVal + (char)code;
                }
            }
        } catch (Exception e) {
            retVal = null;
        }
        return retVal;
    }
}
