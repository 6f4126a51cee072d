/*
 * Splits an RSS document held as text into items, and turns each item's title, description and
 * link into a ScreenText added to a caller's Vector. parseItems searches a lower-case copy of the
 * source for tags and cuts the same index ranges from the original text, so both copies must have
 * the same length. Before its item loop it sets charset from the encoding attribute and
 * encodingMode from the language tag, and addItem depends on both. For each title and description,
 * addItem puts decoded text into the shared content field, then decodeEntities replaces entities
 * and recodes characters, and parseHtml strips markup, in that order, each one reading and
 * rewriting content. decodeAmpEntity reports the extra characters of a nested entity through
 * skipCount, which decodeEntities resets to 0 before each named-entity call.
 */
import java.util.Vector;

/**
 * Tag strings such as encodingAttribute, languageTag, itemTags, titleTags, descriptionTags and
 * linkTags come from RssTags. They are searched for in lower-case text, and each match is followed
 * by a fixed character count, so those counts assume particular lengths for the inherited tags.
 */
public class RssFeedParser extends RssTags {
    
    /**
     * Only its dirty flag is read here, once per item in parseItems, so a change of source stops
     * parsing between items, never inside one.
     */
    private RssReaderCanvas control = null;
    /**
     * Used for every tag search; positions found here are applied unchanged to rawSource, which
     * relies on lowering case keeping the length.
     */
    protected String lowerSource = null;
    /**
     * Supplies the item text in its original case, so titles, descriptions and links keep their
     * capital letters.
     */
    protected String rawSource = null;
    /**
     * Length of content just after the TextDecoder step in addItem; decodeAmpEntity uses it as the
     * bound for every look-ahead into content.
     */
    protected int contentLength;
    /**
     * Extra characters consumed by a nested entity after "&amp;". Only decodeAmpEntity adds to it;
     * the other decoders set it to 0 when they return null.
     */
    protected int skipCount;
    /**
     * Working text shared by addItem, decodeEntities, parseHtml and the entity decoders. addItem
     * fills it, the two passes rewrite it, and addItem sets it to null once the field is copied
     * out.
     */
    protected String content = null;
    /**
     * 1, 2 or 3 from the language code, else 0. decodeEntities treats 1 and 2 specially, and the
     * value is also passed to decodeFiltered.
     */
    protected int encodingMode;
    /**
     * Set only while parseItems runs and cleared in its finally block; addItem picks its
     * TextDecoder method from this value.
     */
    protected String charset = null;

    /**
     * source must not be null, because toLowerCase is called on it and the exception is rethrown
     * to the caller.
     */
    public RssFeedParser(RssReaderCanvas control, String source) {
        super();
        try {
            this.control = control;
            // The lower-case copy is made once here, so each tag search in parseItems and addItem
            // runs on it without lowering case again.
            lowerSource = source.toLowerCase();
            this.rawSource = source;
            content = new String();
        } catch (Exception e) {
            throw e;
        }
    } 
    
    /** 
     * RSS feed parser:
     * Анализировать каждый тэг item и добавлять элементы в vector для экрана.
     */
    public final void parseItems(Vector items) {        
        // start is the search position in lowerSource, offset is the position just after the last
        // closing item tag and is only used to end the loop, and count is the source length.
        int offset, count, tagEnd, itemStart, start=0;
        String lang = new String(); 
        String itemText = new String();
        String rawItemText = new String();
        try {
            // The loop below runs only while offset stays under this length.
            count = lowerSource.length();                
            
            // Определить кодировку из атрибута encoding; по умолчанию iso-8859-1
            charset = new String("");
            // Example: if the first double quote after the attribute is at 30 and the next at 36,
            // then 36 - 30 = 6 is under 20 and substring(31, 36) gives a value such as "utf-8".
            // Each missing piece on the way falls back to "iso-8859-1".
            if ((start = lowerSource.indexOf(encodingAttribute, start)) != -1) {                
                if ((start = lowerSource.indexOf("\"", start)) != -1) {
                    if ((tagEnd = lowerSource.indexOf("\"", start + 1)) != -1) {
                        if ((tagEnd - start) < 20) {  // значение кодировки не длиннее 20 символов
                            charset = lowerSource.substring(start + 1, tagEnd).toLowerCase();
                            if (charset.compareTo("windows-1252") == 0) charset = "iso-8859-1";
                        } else charset = "iso-8859-1";
                    } else charset = "iso-8859-1";
                } else charset = "iso-8859-1";
            } else charset = "iso-8859-1";
            
            // Определить язык ленты и режим перекодировки
            start = 0;
            // When the language tag is found, start stays past it, so the item search begins there
            // and items placed before that tag are not found. When it is missing, start is -1, and
            // String.indexOf treats a negative start as 0, so the whole feed is searched.
            if ((start = lowerSource.indexOf(languageTag, start)) != -1) {
                start += 9;
                // The code is the two characters found 9 places after the start of the match. If
                // fewer than 11 characters follow the match, substring throws and the exception
                // leaves parseItems with no items added.
                lang = lowerSource.substring(start, start + 2);                
                // In decodeEntities, mode 1 shifts windows-1251 letters to Cyrillic and mode 2
                // merges UTF-8 bytes, while modes 3 and 0 copy characters unchanged.
                if (lang.compareTo("ru") == 0) encodingMode = 1;  
                    else if (lang.compareTo("es") == 0) encodingMode = 2; 
                        else if (lang.compareTo("it") == 0) encodingMode = 3; 
                            else encodingMode = 0;
            } else if (charset.compareTo("windows-1251") == 0) encodingMode = 1; 
                else encodingMode = 0;

            // Искать в source начальные и конечные теги items  
            offset = start;
            // The item searches use start, which sits 5 past the last opening item tag, while
            // offset only records where the last item ended; in practice the loop ends through one
            // of the breaks below.
            while (offset < count) {
                // dirty is checked once per item. Items added before the change stay in items.
                if (control.dirty) break;  // источник сменился, прекратить разбор
                
                // An itemTags[2] opening tag is looked for only once no further itemTags[0] tag
                // follows start, and both kinds share the closing tag itemTags[1].
                itemStart = lowerSource.indexOf(itemTags[0], start);
                if (itemStart == -1) {
                    itemStart = lowerSource.indexOf(itemTags[2], start);
                }
                if (itemStart != -1) {                        
                    // The closing tag is searched from 5 past the opening match, so the nearest
                    // closing tag after it ends the item.
                    start = itemStart + 5;
                    // If no closing tag follows, the loop ends and any text after the last
                    // complete item is ignored.
                    tagEnd = lowerSource.indexOf(itemTags[1], start);
                    if (tagEnd != -1) {
                        // Содержимое item в нижнем регистре и в исходном регистре
                        itemText = lowerSource.substring(start, tagEnd);
                        // The same index range is cut from both copies, which keeps itemText and
                        // rawItemText aligned character for character inside addItem.
                        rawItemText = rawSource.substring(start, tagEnd);
                        offset = tagEnd + 6; // длина закрывающего тэга item
                        
                        // addItem adds at most one ScreenText and may add none; an exception
                        // inside it leaves this loop through the rethrow below.
                        addItem(items, itemText, rawItemText, lang);
                    } else break;
                } else break;  
            }   // конец инструкции цикла while

            // Если ни одного item не найдено - выдать текст ошибки
            if (items.size() == 0) {
                // A placeholder is added only when items was empty both before and after
                // parsing. Its enabled flag is false, like that of every real item.
                ScreenText item = new ScreenText();
                // The placeholder takes the same fields as a real item, so screen code can show it
                // the same way.
                item.title = new String("This feed has not any content. (RSSWorld)");
                item.subtitle = new String("-This feed has not any content.\n -Check the feed's address. It may be wrong.\n -This page can not  be supported to access from mobiles."); 
                item.body = "";
                // lang is the two-letter code, or an empty string when the feed has no language
                // tag.
                item.footer = lang;
                item.enabled = false;
                items.addElement(item);
            }
	} catch (Exception e) {            
            // The exception goes to the caller; items added before the failure stay in the Vector
            // and no placeholder is added.
            throw e;
        } finally {
            // charset is cleared after every parse, successful or not, so addItem only works while
            // parseItems runs, and a second call detects the encoding again.
            charset = null;            
        }
    }
    
    /** 
     * Find and extract the title, description and link elements
     * and decode their content according to the charset and encoding mode.
     */
    private void addItem(Vector items, 
                         String itemText, 
                         String rawItemText, 
                         String lang) {
        
        // start and tagEnd are positions in itemText and are reused to cut rawItemText, which
        // covers the same source range.
        int tagEnd, start=0;
        ScreenText item = null;
        
        // Any exception, such as charAt past the end of itemText, is rethrown and ends parseItems,
        // so later items are not parsed.
        try {
            // A new ScreenText is built for every item. It reaches items only if the title and
            // description were both found.
            item = new ScreenText();
	             
            // 1. Искать в item начальные и конечные теги title
            if ((start = itemText.indexOf(titleTags[2], start)) != -1) {
                // Six characters of the matched title tag are skipped; if the next character is
                // not '>', the tag has attributes and the scan moves past the next '>'.
                start += 6;                        
                // Пропустить атрибуты тэга title до символа '>'
                if (itemText.charAt(start) != '>') {
                    // Returning here, or at any later return, drops the item, because it is added
                    // only at the end of this block.
                    if ((start = itemText.indexOf(">", start)) == -1) return;                            
                    start += 1;
                } else start += 1;  // Пропустить тэг символа '>'
                // The closing tag is searched from the end of the opening tag, so the title text
                // is everything between the two.
                if ((tagEnd = itemText.indexOf(titleTags[1], start)) != -1) {                    
                    // windows-1251 goes to decodeCyrillic, utf-8 to decodeText, and any other
                    // charset, including the default iso-8859-1, to decodeFiltered with
                    // encodingMode; the raw text is passed so case is kept.
                    if (charset.compareTo("windows-1251") == 0)
                        content = new TextDecoder().decodeCyrillic(rawItemText.substring(start, tagEnd));
                        else if (charset.compareTo("utf-8") == 0)  
                            content = new TextDecoder().decodeText(rawItemText.substring(start, tagEnd));
                            else content = new TextDecoder().decodeFiltered(rawItemText.substring(start, tagEnd), encodingMode);
                    // Must be set before decodeEntities runs, because decodeAmpEntity bounds its
                    // look-ahead by this value and not by content itself.
                    contentLength = content.length();
                } else return;

                // 1a. Расшифровать символьные сущности
                decodeEntities();
            
                // 1b. Убрать HTML разметку
                parseHtml(content.toLowerCase());
                // Because decodeEntities runs before parseHtml, escaped markup such as "&lt;b&gt;"
                // first becomes "<b>" and is then removed as a tag; trim drops spaces left where
                // tags were.
                item.title = content.trim();
                // Cleared so the description starts from its own decoded text and nothing from the
                // title carries over.
                content = null;

                // 2. Искать в item начальные и конечные теги description
                if ((start = itemText.indexOf(descriptionTags[2], 0)) != -1) {
                    // The search starts from 0, not after the title, so title, description and
                    // link may appear in any order inside the item.
                    start += 12;
                    // Пропустить атрибуты тэга description до символа '>'
                    if (itemText.charAt(start) != '>') {
                        // A description whose opening tag has no closing '>' drops the whole item,
                        // even though the title was already set.
                        if ((start = itemText.indexOf(">", start)) == -1) return;                           
                        start += 1;
                    } else start += 1;
                    if ((tagEnd = itemText.indexOf(descriptionTags[1], start)) != -1) {                    
                        // An empty description, where the closing tag follows the opening tag at
                        // once, gives an empty subtitle and skips decoding.
                        if (tagEnd > start) {
                            if (charset.compareTo("windows-1251") == 0)
                                content = new TextDecoder().decodeCyrillic(rawItemText.substring(start, tagEnd));
                                else if (charset.compareTo("utf-8") == 0)  
                                    content = new TextDecoder().decodeText(rawItemText.substring(start, tagEnd));
                                    else content = new TextDecoder().decodeFiltered(rawItemText.substring(start, tagEnd),encodingMode);
                            // Set again because content now holds the description; the value left
                            // by the title would give decodeAmpEntity the wrong bound.
                            contentLength = content.length();
                    
                            // 2b. Расшифровать символьные сущности
                            decodeEntities();            
                        
                            // 2c. Убрать HTML разметку
                            parseHtml(content.toLowerCase());
                            // The subtitle is cleaned the same way as the title: entities first,
                            // then markup, then trim.
                            item.subtitle = content.trim();
                            content = null;
                        } else item.subtitle = "";
                    } else return;
                } else return;

                // 3. Искать ссылку в тэге link
                item.body = "";
                // Unlike title and description, the link is optional; when it is missing, body
                // keeps the empty string set above.
                if ((start = itemText.indexOf(linkTags[0], 0)) != -1) {
                    start += 5;
                    // Пропустить атрибуты тэга link до символа '>'
                    if (itemText.charAt(start) != '>') {
                        // If no '>' follows, start becomes -1 and the check below skips
                        // extraction, leaving body empty.
                        if ((start = itemText.indexOf(">", start)) != -1) start += 1;                                       
                    } else start += 1;
                    if (start != -1) {
                        if ((tagEnd = itemText.indexOf(linkTags[1], start)) != -1) {
                            // The link is taken from rawItemText as-is, with no entity decoding
                            // and no HTML stripping, so its original case is kept.
                            content = rawItemText.substring(start, tagEnd);
                            // The link keeps whatever lies between the tags, including spaces or
                            // line breaks around the address.
                            item.body = content;
                            content = null;
                        }
                    }     
                }  
            
                // 4. Язык item
                item.footer = lang;
            
                // 5. Признак по умолчанию false
                item.enabled = false;  
            
                // Reached only when the title and the description closing tags were both found.
                items.addElement(item);
            }
        } catch (Exception e) {
	    // Rethrown to parseItems, which rethrows it again after clearing charset.
	    throw e;
	}
    } 
    
                
    /**
     * Check and return special gt/lt html entities as characters.
     */
    protected final String decodeGtLt(String sequence) {
        // sequence is the two lower-case characters between '&' and ';'. Any other pair returns
        // null and the caller copies the '&' as text, followed by the rest as ordinary characters.
        String text = new String("");
        try {
            if (sequence.compareTo("gt") == 0) text += '>';      // greater than sign >
            else if (sequence.compareTo("lt") == 0) text += '<'; // less than sign <
            else return null;
        } catch (Exception e) {
            // An exception, such as a null sequence, is also reported as an unknown entity.
            return null;
        }   
        return text;
    }

    /**
     * Process three-letter html entities, including an entity nested after "amp;".
     */
    protected final String decodeAmpEntity(String sequence, char firstChar, int start) {
        // sequence is the three lower-case characters after '&', firstChar is the first of them in
        // original case, and start is the index of the '&' in content. A plain "&amp;" followed by
        // ordinary text returns "&" with skipCount left at 0, so the caller moves past "amp;"
        // only.
        String text = new String("");
        String numericChars = null;
        try {
            // start is the index of '&' in content, so start + 4 is the ';' that ends "&amp;". For
            // "&amp;#39;" the '#' sits at start + 5, the digits at start + 6 and start + 7, and
            // the ';' at start + 8.
            if (sequence.compareTo("amp") == 0) {
                // Вложенная сущность после &amp;
                if (((start + 4) + 1) < contentLength && content.charAt((start + 4) + 1) == '#') {
                    // Числовая сущность из 2, 3 или 4 цифр между # и ;
                    if (((start + 4) + 4) < contentLength) {
                        // A ';' at start + 8 means two digits at start + 6 and start + 7, as in
                        // "&amp;#39;", which gives "'" through decodeNumericEntity.
                        if (content.charAt((start + 4) + 4) == ';') {
                            if ((numericChars = decodeNumericEntity(2, (start + 4) + 2)) != null) { 
                                text += numericChars; 
                                // skipCount counts the characters of the nested entity after
                                // "&amp;". For "&amp;#39;" this is 4, the caller adds 4 more, and
                                // the loop's increment steps past the final ';'.
                                skipCount += 4;
                            }
                        } else if (((start + 4) + 5) < contentLength) {
                            // A ';' at start + 9 means three digits; "&amp;#233;" gives char 233,
                            // skipCount 5, and the caller moves count by 9, so with the loop
                            // increment all 10 characters are used.
                            if (content.charAt((start + 4) + 5) == ';') {
                                if ((numericChars = decodeNumericEntity(3, (start + 4) + 2)) != null) { 
                                    text += numericChars; 
                                    skipCount += 5;
                                }
                            } else if (((start + 4) + 6) < contentLength) {
                                if (content.charAt((start + 4) + 6) == ';') {
                                    // A ';' at start + 10 means four digits; "&amp;#8217;" gives
                                    // "'" and skipCount 6, which covers all 11 characters.
                                    if ((numericChars = decodeNumericEntity(4, (start + 4) + 2)) != null) {
                                        text += numericChars; 
                                        skipCount += 6;
                                    }
                                } else text += "&"; 
                            } else text += "&"; 
                        } else text += "&"; 
                    } else if (((start + 4) + 5) < contentLength) {
                        if (content.charAt((start + 4) + 5) == ';') {
                            if ((numericChars = decodeNumericEntity(3, (start + 4) + 2)) != null) { 
                                text += numericChars; 
                                skipCount += 5;
                            }
                        } else if (((start + 4) + 6) < contentLength) {
                            if (content.charAt((start + 4) + 6) == ';') {
                                if ((numericChars = decodeNumericEntity(4, (start + 4) + 2)) != null) {
                                    text += numericChars; 
                                    skipCount += 6;
                                }
                            } else text += "&"; 
                        } else text += "&"; 
                    } else if (((start + 4) + 6) < contentLength) {
                        if (content.charAt((start + 4) + 6) == ';') {
                            if ((numericChars = decodeNumericEntity(4, (start + 4) + 2)) != null) {
                                text += numericChars; 
                                skipCount += 6;
                            }
                        } else text += "&"; 
                    } else text += "&"; 
                    // A nested number with no character leaves text empty; the '&' of "&amp;" is kept.
                    if (text.length() == 0) text += "&";

                } else if (((start + 4) + 3) < contentLength) {
                    // With no '#', the nested name length is found from the nearest ';': at start
                    // + 7 a two-letter name, at +8 three, at +9 four, at +10 five and at +11 six
                    // letters, each sent to the decoder for that length.
                    if (content.charAt((start + 4) + 3) == ';') {
                        // The two-letter name is checked only for gt and lt; "&amp;gt;" becomes
                        // ">" and, with the caller's 4, count moves past all 8 characters.
                        String stringChars = content.substring((start + 4) + 1, (start + 4) + 3).toLowerCase();
                        if ((stringChars = decodeGtLt(stringChars)) != null) {
                                text += stringChars;
                                // For "&amp;lt;" the nested name has three characters including
                                // ';', so 3 are skipped beyond the "&amp;" itself.
                                skipCount += 3;
                            } else text += '&'; 
                    } else if (((start + 4) + 4) < contentLength) {
                        if (content.charAt((start + 4) + 4) == ';') {
                            // The recursive call uses start + 4 as its '&' position, so its
                            // look-ahead starts at the nested name. "&amp;reg;" returns "®",
                            // skipCount gains 4, and the caller moves count by 8 across the 9
                            // characters.
                            String stringChars = decodeAmpEntity(content.substring((start + 4) + 1, (start + 4) + 4).toLowerCase(), content.charAt((start + 4) + 1), start + 4);
                            if (stringChars != null) {
                                text += stringChars;
                                skipCount += 4;
                            } else text += '&'; 
                        } else if (((start + 4) + 5) < contentLength) {
                            if (content.charAt((start + 4) + 5) == ';') {
                                // "&amp;nbsp;" gives a space; skipCount 5 plus the caller's 4 and
                                // the loop increment cover all 10 characters.
                                String stringChars = decodeSymbolEntity(content.substring((start + 4) + 1, (start + 4) + 5).toLowerCase(), content.charAt((start + 4) + 1));           
                                if (stringChars != null) {
                                    text += stringChars;
                                    skipCount += 5;
                                } else text += '&'; 
                            } else if (((start + 4) + 6) < contentLength) {
                                if (content.charAt((start + 4) + 6) == ';') {
                                    // "&amp;rsquo;" gives "'" and skipCount 6, so the 11
                                    // characters are consumed.
                                    String stringChars = decodeQuoteEntity(content.substring((start + 4) + 1, (start + 4) + 6).toLowerCase(), content.charAt((start + 4) + 1));           
                                    if (stringChars != null) {
                                        text += stringChars;
                                        skipCount += 6;
                                    } else text += '&'; 
                                } else if (((start + 4) + 7) < contentLength) {
                                    if (content.charAt((start + 4) + 7) == ';') {
                                        // The first nested letter keeps its original case, so
                                        // "&amp;Eacute;" gives É and "&amp;eacute;" gives é, with
                                        // skipCount 7.
                                        String stringChars = decodePunctEntity(content.substring((start + 4) + 1,(start + 4) + 7).toLowerCase(), content.charAt((start + 4) + 1));           
                                        if (stringChars != null) {
                                            text += stringChars;
                                            skipCount += 7;
                                        } else text += '&'; 

                                    } else text += '&'; 
                                } else text += '&'; 
                            } else text += '&'; 
                        } else text += '&'; 
                    } else text += '&';  
                } else text += '&';  
            }  

            // Остальные трёхбуквенные сущности Latin-1
            else if (sequence.compareTo("reg") == 0)  text += '\u00AE'; //&reg;
            else if (sequence.compareTo("yen") == 0)  text += '\u00A5';  
            else if (sequence.compareTo("uml") == 0)  text += '\"';
            else if (sequence.compareTo("die") == 0)  text += '\"';
            else if (sequence.compareTo("not") == 0)  text += '\u00AC';
            else if (sequence.compareTo("shy") == 0)  text += ' ';  // as spaces
            else if (sequence.compareTo("deg") == 0)  text += '\u00B0';
            else if (sequence.compareTo("eth") == 0)  {
                // The case of the result follows firstChar, taken from content in original case,
                // while sequence is in lower case; "&ETH;" gives Ð and "&eth;" gives ð.
                if (firstChar == 'E') text += '\u00D0';
                else text += '\u00F0';
            }  
            // Unknown entity: return null so the caller keeps the '&'
            else { text = null; skipCount=0; }
        } catch (Exception e) {
            // On any exception the entity is treated as unknown and no nested characters are
            // skipped.
            text = null;
            skipCount = 0;
        } 
        return text;
    }

    /**
     * Check and return four-letter html entities.
     * Symbols that cannot be mapped to valid midp font characters are displayed as spaces.
     */
    protected final String decodeSymbolEntity(String sequence, char firstChar) {
        // sequence is the four lower-case characters between '&' and ';', as in "&nbsp;", which
        // gives a space; the caller then moves count by 5 and the loop increment covers the 6th
        // character.
        String text = new String("");
        try {
            // The result is returned as a string because the caller appends it directly to its
            // output.
            if (sequence.compareTo("euro") == 0)  text += '\u0080';     
            else if (sequence.compareTo("apos") == 0)  text += '\'';  
            else if (sequence.compareTo("larr") == 0)  text += ' ';  
            else if (sequence.compareTo("uarr") == 0)  text += ' ';  
            else if (sequence.compareTo("rarr") == 0)  text += ' ';  
            else if (sequence.compareTo("darr") == 0)  text += ' ';  
            else if (sequence.compareTo("quot") == 0)  text += '\"'; //quote marks   
            else if (sequence.compareTo("nbsp") == 0)  text += ' ';  // as spaces
            else if (sequence.compareTo("cent") == 0)  text += "\u045E";  
            else if (sequence.compareTo("sect") == 0)  text += "\u00A7";  
            else if (sequence.compareTo("copy") == 0)  text += "\u00A9";
            else if (sequence.compareTo("ordf") == 0)  text += "\u0404";  
            else if (sequence.compareTo("macr") == 0)  text += "\u0407";  
            else if (sequence.compareTo("sup2") == 0)  text += "\u0406";  
            else if (sequence.compareTo("sup3") == 0)  text += "\u0456";  
            else if (sequence.compareTo("para") == 0)  text += "\u00B6";  
            else if (sequence.compareTo("sup1") == 0)  text += "\u2116";  
            else if (sequence.compareTo("ordm") == 0)  text += "\u0454";  

            // Буквы с умлаутом: регистр по первому символу сущности
            else if (sequence.compareTo("auml") == 0)  { if (firstChar == 'A') text += '\u00C4'; else text += '\u00E4'; }
            else if (sequence.compareTo("euml") == 0)  { if (firstChar == 'E') text += '\u00CB'; else text += '\u00EB'; }
            else if (sequence.compareTo("iuml") == 0)  { if (firstChar == 'I') text += '\u00CF'; else text += '\u00EF'; }
            else if (sequence.compareTo("ouml") == 0)  { if (firstChar == 'O') text += '\u00D6'; else text += '\u00F6'; }
            else if (sequence.compareTo("uuml") == 0)  { if (firstChar == 'U') text += '\u00DC'; else text += '\u00FC'; }
            else if (sequence.compareTo("yuml") == 0)  text += '\u00FF'; 
            else { text = null; skipCount=0; }
        } catch (Exception e) {
            // An exception counts as an unknown entity, so the caller keeps the '&'.
            text = null;
            skipCount = 0;
        } 
        return text;
    }

    /**
     * Check and return five-letter html entities: quotation marks, circumflex and other letters.
     */
    protected final String decodeQuoteEntity(String sequence, char firstChar) {        
        // sequence is the five lower-case characters between '&' and ';'; "&mdash;" gives U+2014
        // and the caller moves count by 6, which with the loop increment covers all 7 characters.
        String text = new String("");
        try {
            // Curly quotes are folded into the plain ASCII quote characters.
            if (sequence.compareTo("lsquo") == 0) text += '\''; 
            else if (sequence.compareTo("rsquo") == 0) text += '\''; 
            else if (sequence.compareTo("ldquo") == 0) text += '\"'; 
            else if (sequence.compareTo("rdquo") == 0) text += '\"'; 
            else if (sequence.compareTo("bdquo") == 0) text += '\"';
            else if (sequence.compareTo("clubs") == 0) text += ' ';
            else if (sequence.compareTo("diams") == 0) text += ' ';
            else if (sequence.compareTo("oline") == 0) text += ' ';
            else if (sequence.compareTo("trade") == 0) text += ' ';             
            else if (sequence.compareTo("frasl") == 0) text += '/';
            else if (sequence.compareTo("ndash") == 0) text += '\u2013'; 
            else if (sequence.compareTo("mdash") == 0) text += '\u2014'; 
            else if (sequence.compareTo("iexcl") == 0) text += '\u00A1'; 
            else if (sequence.compareTo("pound") == 0) text += '\u00A3'; 
            else if (sequence.compareTo("laquo") == 0) text += '\u00AB'; 
            else if (sequence.compareTo("hibar") == 0) text += '\u00AF'; 
            else if (sequence.compareTo("acute") == 0) text += '\u00B4';
            else if (sequence.compareTo("micro") == 0) text += '\u00B5'; 
            else if (sequence.compareTo("cedil") == 0) text += '\u00B8'; 
            else if (sequence.compareTo("raquo") == 0) text += '\u00BB';
            
            // Буквы Latin-1: регистр по первому символу сущности
            else if (sequence.compareTo("acirc") == 0) { if (firstChar == 'A') text += '\u00C2'; else text += '\u00E2'; } 
            else if (sequence.compareTo("aring") == 0) { if (firstChar == 'A') text += '\u00C5'; else text += '\u00E5'; } 
            else if (sequence.compareTo("aelig") == 0) { if (firstChar == 'A') text += '\u00C6'; else text += '\u00E6'; } 
            else if (sequence.compareTo("ecirc") == 0) { if (firstChar == 'E') text += '\u00CA'; else text += '\u00EA'; } 
            else if (sequence.compareTo("icirc") == 0) { if (firstChar == 'I') text += '\u00CE'; else text += '\u00EE'; } 
            else if (sequence.compareTo("ocirc") == 0) { if (firstChar == 'O') text += '\u00D4'; else text += '\u00F4'; } 
            else if (sequence.compareTo("times") == 0) text += '\u00D7'; 
            else if (sequence.compareTo("ucirc") == 0) { if (firstChar == 'U') text += '\u00DB'; else text += '\u00FB'; } 
            else if (sequence.compareTo("thorn") == 0) { if (firstChar == 'T') text += '\u00DE'; else text += '\u00FE'; } 
            else if (sequence.compareTo("szlig") == 0) text += '\u00DF'; 
            else { text = null; skipCount=0; }  // Unknown entity: return null so the caller keeps the '&'
        } catch (Exception e) {
            text = null;
            skipCount = 0;
        } 
        return text;
    }

    /**
     * Check and return six-letter html entities: rarely used punctuation and letters.
     */
    protected final String decodePunctEntity(String sequence, char firstChar) {
        // sequence is the six lower-case characters between '&' and ';'; "&eacute;" gives é,
        // "&Eacute;" gives É, and the caller moves count by 7 across the 8 characters.
        String text = new String("");
        try {   
            // Several symbols are returned as a space, which keeps word spacing in the displayed
            // text.
            if (sequence.compareTo("dagger") == 0) text += ' ';
            else if (sequence.compareTo("permil") == 0) text += ' ';
            else if (sequence.compareTo("lsaquo") == 0) text += '<';
            else if (sequence.compareTo("rsaquo") == 0) text += '>';
            else if (sequence.compareTo("spades") == 0) text += ' ';
            else if (sequence.compareTo("hearts") == 0) text += ' ';  
            else if (sequence.compareTo("curren") == 0) text += '\u00A4';    
            else if (sequence.compareTo("brvbar") == 0) text += '\u00A6';
            else if (sequence.compareTo("brkbar") == 0) text += '\u00A6';
            else if (sequence.compareTo("plusmn") == 0) text += '\u00B1';
            else if (sequence.compareTo("middot") == 0) text += '\u00B7';
            else if (sequence.compareTo("frac14") == 0) text += '\u00BC';
            else if (sequence.compareTo("frac12") == 0) text += '\u00BD';
            else if (sequence.compareTo("frac34") == 0) text += '\u00BE';
            else if (sequence.compareTo("iquest") == 0) text += '\u00BF';
            
            // Буквы Latin-1: регистр по первому символу сущности
            else if (sequence.compareTo("agrave") == 0)  { if (firstChar == 'A') text += '\u00C0'; else text += '\u00E0'; } 
            else if (sequence.compareTo("aacute") == 0)  { if (firstChar == 'A') text += '\u00C1'; else text += '\u00E1'; } 
            else if (sequence.compareTo("atilde") == 0)  { if (firstChar == 'A') text += '\u00C3'; else text += '\u00E3'; } 
            else if (sequence.compareTo("ccedil") == 0)  { if (firstChar == 'C') text += '\u00C7'; else text += '\u00E7'; } 
            else if (sequence.compareTo("egrave") == 0)  { if (firstChar == 'E') text += '\u00C8'; else text += '\u00E8'; } 
            else if (sequence.compareTo("eacute") == 0)  { if (firstChar == 'E') text += '\u00C9'; else text += '\u00E9'; } 
            else if (sequence.compareTo("igrave") == 0)  { if (firstChar == 'I') text += '\u00CC'; else text += '\u00EC'; } 
            else if (sequence.compareTo("iacute") == 0)  { if (firstChar == 'I') text += '\u00CD'; else text += '\u00ED'; } 
            else if (sequence.compareTo("ntilde") == 0)  { if (firstChar == 'N') text += '\u00D1'; else text += '\u00F1'; } 
            else if (sequence.compareTo("ograve") == 0)  { if (firstChar == 'O') text += '\u00D2'; else text += '\u00F2'; } 
            else if (sequence.compareTo("oacute") == 0)  { if (firstChar == 'O') text += '\u00D3'; else text += '\u00F3'; } 
            else if (sequence.compareTo("otilde") == 0)  { if (firstChar == 'O') text += '\u00D5'; else text += '\u00F5'; } 
            else if (sequence.compareTo("oslash") == 0)  { if (firstChar == 'O') text += '\u00D8'; else text += '\u00F8'; } 
            else if (sequence.compareTo("ugrave") == 0)  { if (firstChar == 'U') text += '\u00D9'; else text += '\u00F9'; } 
            else if (sequence.compareTo("uacute") == 0)  { if (firstChar == 'U') text += '\u00DA'; else text += '\u00FA'; } 
            else if (sequence.compareTo("yacute") == 0)  { if (firstChar == 'Y') text += '\u00DD'; else text += '\u00FD'; } 
            else if (sequence.compareTo("divide") == 0) text += '\u00F7';   
            // "hellip" is dropped; any other unknown entity returns null so the caller keeps the '&'
            else if (sequence.compareTo("hellip") != 0) { text = null; skipCount=0; }
        } catch (Exception e) {
            text = null;
            skipCount = 0;
        }
        return text;
    }

    /**
     * Decode a decimal numeric entity &#nn; with 2, 3 or 4 digits starting at the given position of content.
     * Returns null if the digits are invalid or the value is not supported.
     */
    protected final String decodeNumericEntity(int entityCount, int position) {
        
        // position is the index of the first digit in content. entityCount must be 2, 3 or 4. Any
        // other value leaves digitsValid at 0 and returns null.
        String text = new String("");
        // Each slot holds one character as an int; 48 to 57 are the ASCII codes of '0' to '9'.
        int[] decodeBuffer = new int[4];
        String digits = new String("");
        int digitsValid = 0; 
        
        try {
            if (entityCount == 2) {                
                decodeBuffer[0] = content.charAt(position);
                decodeBuffer[1] = content.charAt(position + 1);
                // Every character must be an ASCII digit; otherwise digitsValid stays 0, null is
                // returned and the caller copies the '&' as text.
                if ((decodeBuffer[0] >= 48) && (decodeBuffer[0] <= 57) &&
                    (decodeBuffer[1] >= 48) && (decodeBuffer[1] <= 57)) {
                    // The digits are rebuilt as a decimal string. For example, "233" gives value
                    // 233, which falls in the 0–255 range below and becomes the char 233.
                    digits = digits + (decodeBuffer[0] - 48);
                    digits = digits + (decodeBuffer[1] - 48);
                    digitsValid = 1;    
                } 
            } else if (entityCount == 3) {
                decodeBuffer[0] = content.charAt(position);
                decodeBuffer[1] = content.charAt(position + 1);
                decodeBuffer[2] = content.charAt(position + 2);
                if ((decodeBuffer[0] >= 48) && (decodeBuffer[0] <= 57) &&
                    (decodeBuffer[1] >= 48) && (decodeBuffer[1] <= 57) &&
                    (decodeBuffer[2] >= 48) && (decodeBuffer[2] <= 57)) {
                    digits = digits + (decodeBuffer[0] - 48);
                    digits = digits + (decodeBuffer[1] - 48);
                    digits = digits + (decodeBuffer[2] - 48); 
                    digitsValid = 1; 
                } 
            } else if (entityCount == 4) {
                decodeBuffer[0] = content.charAt(position);
                decodeBuffer[1] = content.charAt(position + 1);
                decodeBuffer[2] = content.charAt(position + 2);
                decodeBuffer[3] = content.charAt(position + 3);
                if ((decodeBuffer[0] >= 48) && (decodeBuffer[0] <= 57) &&
                    (decodeBuffer[1] >= 48) && (decodeBuffer[1] <= 57) &&
                    (decodeBuffer[2] >= 48) && (decodeBuffer[2] <= 57) &&
                    (decodeBuffer[3] >= 48) && (decodeBuffer[3] <= 57)) {
                    digits = digits + (decodeBuffer[0] - 48);
                    digits = digits + (decodeBuffer[1] - 48);
                    digits = digits + (decodeBuffer[2] - 48);
                    digits = digits + (decodeBuffer[3] - 48);
                    digitsValid = 1;   
                } 
            } 
            if (digitsValid == 1) {
                // At most four digits are parsed, so the value lies between 0 and 9999; leading
                // zeros are allowed, so "&#039;" gives "039" and value 39.
                int value = Integer.valueOf(digits).intValue();                   
                // The first matching range wins: 39 reaches the 0 to 255 branch and becomes "'",
                // while 150 and 151 also reach it because the ranges above exclude them.
                if ((value >=   0) && (value <=   8)) text += " ";   // control characters as spaces
                else if ((value >=  48) && (value <=  57)) text += (value - 48);  // digits
                else if ((value >=  65) && (value <=  90)) text += (char)(65 + (value - 65));  // upper case letters
                else if ((value >=  97) && (value <= 122)) {text += (char)(97 + (value - 97));}  // lower case letters
                else if ((value >= 127) && (value <= 149)) text += " ";
                else if ((value >= 152) && (value <= 159)) text += " ";
                else if ((value >=   0) && (value <= 255)) text += (char)value;
                // A few common characters above 255
                else if (value > 255) {
                    // Above 255 only the five listed code points give text; "&#8217;" becomes "'",
                    // but "&#8364;" returns null, so the caller keeps "&" and copies "#8364;" as
                    // text.
                    switch (value) {
                        case 8211: text += '-'; break;	//  En dash.
                        case 8216: text += '\''; break;	//  Left single quote.
                        case 8217: text += '\''; break;	//  Right single quote.
                        case 8220: text += '\"'; break;	//  Left double quote.
                        case 8221: text += '\"'; break;	//  Right double quote.
                        // Setting text to null is what tells decodeEntities that the entity was
                        // not decoded.
                        default:   text = null;
                    }                        
                }
            } else text = null;  
        } catch (Exception e) {
            // Reached when a digit position lies past the end of content, which counts as an
            // invalid entity.
            return null;
        }
        return text;
    }

    
    /**
     * Check and return Cp1252 character set hex codes 
     * using a 'x80' through 'xBF' pattern.
     */
    protected final String decodeCp1252Code(String stringChars) {        
        // stringChars is the two lower-case hex digits from "&#xNN;"; "&#x92;" gives "'" and the
        // caller moves count by 5 across the 6 characters. Codes not listed return null.
        String text = new String(""); 
        try {
            // Exact string matches are used, so hex digits must be lower case, which the
            // lower-cased buffer of decodeEntities provides.
            if (stringChars.compareTo("80") == 0) text += '\u0080';
            else if (stringChars.compareTo("82") == 0) text += ',';
            else if (stringChars.compareTo("83") == 0) text += ' ';
            else if (stringChars.compareTo("84") == 0) text += ' ';
            else if (stringChars.compareTo("85") == 0) text += "...";  
            else if (stringChars.compareTo("86") == 0) text += ' ';
            else if (stringChars.compareTo("87") == 0) text += ' '; 
            else if (stringChars.compareTo("88") == 0) text += '\u005E'; // caret
            else if (stringChars.compareTo("89") == 0) text += ' '; 
            else if (stringChars.compareTo("8a") == 0) text += ' '; 
            else if (stringChars.compareTo("8b") == 0) text += '\u003C';
            else if (stringChars.compareTo("8c") == 0) text += ' '; 
            else if (stringChars.compareTo("8e") == 0) text += ' ';  
            else if (stringChars.compareTo("91") == 0) text += '\'';  // opening single quote
            else if (stringChars.compareTo("92") == 0) text += '\'';  // closing single quote
            else if (stringChars.compareTo("93") == 0) text += '\"';  // opening double quote
            else if (stringChars.compareTo("94") == 0) text += '\"';  // closing double quote
            else if (stringChars.compareTo("95") == 0) text += '\u00B7'; // bullet
            else if (stringChars.compareTo("96") == 0) text += '\u0096'; // endash
            else if (stringChars.compareTo("97") == 0) text += '\u0097';
            else if (stringChars.compareTo("98") == 0) text += '\u007E';
            else if (stringChars.compareTo("99") == 0) text += ' ';  //TM  
            else if (stringChars.compareTo("9a") == 0) text += ' ';
            else if (stringChars.compareTo("9b") == 0) text += '\u003E';
            else if (stringChars.compareTo("9c") == 0) text += ' '; 
            else if (stringChars.compareTo("9e") == 0) text += ' '; 
            else if (stringChars.compareTo("9f") == 0) text += ' ';
            else if (stringChars.compareTo("b0") == 0) text += '\u00B0'; // degree
            else if (stringChars.compareTo("b1") == 0) text += '\u00B1'; // plusmn
            else if (stringChars.compareTo("b2") == 0) text += '\u00B2';  
            else if (stringChars.compareTo("b3") == 0) text += '\u00B3';
            else if (stringChars.compareTo("b4") == 0) text += '\'';
            else if (stringChars.compareTo("bb") == 0) text += '\u00BB'; //raquo
            else if (stringChars.compareTo("bc") == 0) text += '\u00BC'; //frac14
            else if (stringChars.compareTo("bd") == 0) text += '\u00BD';
            else if (stringChars.compareTo("be") == 0) text += '\u00BE';
            else if (stringChars.compareTo("bf") == 0) text += '\u00BF'; //iquest
            else { text = null; }
        } catch (Exception e) {
            return null;
        } 
        return text;
    }
    
    /**
     * Check and return Unicode hex character chunk codes using a three digit pattern.
     */
    protected final String decodeHexCodeA(String stringChars) {         
        String text = new String("");
        try {
            // stringChars is the three lower-case hex digits from "&#xNNN;", as in "&#x2c6;",
            // which gives "^"; the caller then moves count by 6.
            if (stringChars.compareTo("152") == 0) text += ' ';    //LATIN CAPITAL LIGATURE OE
            else if (stringChars.compareTo("153") == 0) text += ' ';  //LATIN SMALL LIGATURE OE    
            else if (stringChars.compareTo("160") == 0) text += ' ';  //LATIN CAPITAL LETTER S WITH CARON
            else if (stringChars.compareTo("161") == 0) text += ' ';  //LATIN SMALL LETTER S WITH CARON
            else if (stringChars.compareTo("178") == 0) text += ' ';  //LATIN CAPITAL LETTER Y WITH DIAERESIS
            else if (stringChars.compareTo("17d") == 0) text += ' ';  //LATIN CAPITAL LETTER Z WITH CARON  
            else if (stringChars.compareTo("17e") == 0) text += ' ';  //LATIN SMALL LETTER Z WITH CARON    
            else if (stringChars.compareTo("192") == 0) text += ' ';  //LATIN SMALL LETTER F WITH HOOK  
            else if (stringChars.compareTo("2c6") == 0) text += '\u005E'; // caret
            else if (stringChars.compareTo("2dc") == 0) text += '\u007E'; // tilde
            else { text = null; }
        } catch (Exception e) {
            text = null;
            skipCount = 0;
        } 
        return text;
    }
    
    /**
     * Check and return Unicode hex character chunk codes using a four digit pattern.
     */
    protected final String decodeHexCodeB(String stringChars) {         
        String text = new String("");
        try {
            // stringChars is the four lower-case hex digits from "&#xNNNN;"; "&#x2019;" gives "'"
            // and the caller moves count by 7 across the 8 characters.
            if (stringChars.compareTo("20ac") == 0) text += '\u0080'; // euro sign
            else if (stringChars.compareTo("201a") == 0) text += ',';
            else if (stringChars.compareTo("201e") == 0) text += ' ';
            else if (stringChars.compareTo("2026") == 0) text += "...";  // ellipsis
            else if (stringChars.compareTo("2018") == 0) text += '\''; // opening single quote  
            else if (stringChars.compareTo("2019") == 0) text += '\''; // closing single quote   
            else if (stringChars.compareTo("201c") == 0) text += '\"'; // opening double quote  
            else if (stringChars.compareTo("201d") == 0) text += '\"'; // closing double quote  
            else if (stringChars.compareTo("2022") == 0) text += '\u00B7';  // mid dot/bullet   
            else if (stringChars.compareTo("2013") == 0) text += '\u0096'; // en dash
            else if (stringChars.compareTo("2014") == 0) text += '\u0097'; // em dash
            else if (stringChars.compareTo("2122") == 0) text += ' ';  // TM   
            else if (stringChars.compareTo("203a") == 0) text += '\u003E'; // single right angle quote
            else if (stringChars.compareTo("2020") == 0) text += ' ';  // dagger
            else if (stringChars.compareTo("2039") == 0) text += '\u003C'; // single left angle quote
            else if (stringChars.compareTo("2021") == 0) text += ' ';  // double dagger
            else if (stringChars.compareTo("2030") == 0) text += ' ';  // per mille
            else { text = null; }
        } catch (Exception e) {
            text = null;
            skipCount = 0;
        } 
        return text;
    }

    
    /**
     * Decode HTML entities in content and filter characters 
     * based on encodingMode.
     */
    protected final void decodeEntities() {
        
        // Output is built in text and written to content only at the end, so content stays
        // unchanged until the whole pass succeeds.
        String text = new String("");
        String textChunk;
        int[] utf8Bytes = new int[2];
        try {
            // Null or empty content is left as it is.
            if ((content == null) || (content.length() == 0)) return;
            
            // Копия content в нижнем регистре для сравнения
            String buffer = content.toLowerCase();
            if (buffer == null) return;            
                      
            int length;
            char chunk;
            // If lowering case changed the length, no decoding is done and content is kept,
            // because positions in buffer would not match content.
            if ((length = content.length()) == buffer.length()) {
                // utf8Bytes holds the state of a partly read UTF-8 sequence in encodingMode
                // 2. Index 0 holds the lead byte and index 1 the second byte.
                utf8Bytes[1] = utf8Bytes[0] = 0; // состояние многобайтовых последовательностей
                // Seven spaces pad buffer, so the look-ahead of an '&' near the end stays inside it.
                buffer += "       ";
                // The furthest look-ahead is count + 7; with count at most length - 1 that is
                // length + 6, inside the padded buffer of length + 7.
                for (int count = 0; count < length; count++) {                            
                    chunk = content.charAt(count);
                
                    // The look-ahead below reads the padded buffer, so an '&' near the end is
                    // kept as text.
                    if (chunk == '&') {
                        // A '&' not followed by '#' is a named entity whose length is given by the
                        // nearest ';': count + 3 for two letters up to count + 7 for six. "&nbsp;"
                        // has its ';' at count + 5, so decodeSymbolEntity gets "nbsp".
                        if (buffer.charAt(count + 1) != '#') {
                            // Именованные сущности
                            if (buffer.charAt(count + 3) == ';') {    
                                // Text such as "& b; c" reaches here with " b", which decodeGtLt
                                // rejects, so the '&' is kept and the rest is copied as text.
                                if ((textChunk = decodeGtLt(buffer.substring(count + 1, count + 3))) != null) {
                                    text += textChunk;
                                    // Adding 3 plus the loop's increment steps past "&gt;" or
                                    // "&lt;".
                                    count += 3;
                                } else text += chunk;
                            } else if (buffer.charAt(count + 4) == ';') {
                                skipCount = 0;
                                // skipCount was reset just above, so only the nested characters
                                // counted by decodeAmpEntity are added to the 4 of "amp;".
                                if ((textChunk = decodeAmpEntity(buffer.substring(count + 1, count + 4), content.charAt(count + 1), count)) != null) {
                                    text += textChunk;
                                    // For "&amp;#39;" skipCount is 4, so count moves by 8 and the
                                    // loop lands past the nested ';'.
                                    count += skipCount + 4;  // plus the characters of a nested entity
                                } else text += chunk;
                            } else if (buffer.charAt(count + 5) == ';') {
                                skipCount = 0;                                    
                                if ((textChunk = decodeSymbolEntity(buffer.substring(count + 1, count + 5), content.charAt(count + 1))) != null) {
                                    text += textChunk;
                                    count += skipCount + 5;
                                } else text += chunk;
                            } else if (buffer.charAt(count + 6) == ';') {
                                skipCount = 0;                                    
                                if ((textChunk = decodeQuoteEntity(buffer.substring(count + 1, count + 6), content.charAt(count + 1))) != null) {
                                    text += textChunk;
                                    count += skipCount + 6;
                                } else text += chunk;
                            } else if (buffer.charAt(count + 7) == ';') {
                                skipCount = 0;                                    
                                if ((textChunk = decodePunctEntity(buffer.substring(count + 1, count + 7), content.charAt(count + 1))) != null) {
                                    text += textChunk;
                                    count += skipCount + 7;
                                } else text += chunk;
                            } else text += chunk;
                        } else if (buffer.charAt(count + 2) == 'x') {                            
                            // Шестнадцатеричные сущности
                            if (buffer.charAt(count + 5) == ';') {
                                // For "&#x92;" the two hex digits are at count + 3 and count + 4
                                // and the ';' at count + 5.
                                if ((textChunk = decodeCp1252Code(buffer.substring(count + 3, count + 5))) != null) {
                                    text += textChunk;
                                    count += 5;
                                } else text += chunk;
                            } else if (buffer.charAt(count + 6) == ';') {
                                // Three hex digits, with the ';' at count + 6.
                                if ((textChunk = decodeHexCodeA(buffer.substring(count + 3, count + 6))) != null) {
                                    text += textChunk;
                                    count += 6;
                                } else text += chunk;
                            } else if (buffer.charAt(count + 7) == ';') {
                                // Four hex digits, with the ';' at count + 7.
                                if ((textChunk = decodeHexCodeB(buffer.substring(count + 3, count + 7))) != null) {
                                    text += textChunk;
                                    count += 7;
                                } else text += chunk;
                            } else text += chunk;
                        } else if (((count + 4) < length) && (content.charAt(count + 4) == ';')) {
                            // Десятичные сущности
                            skipCount = 0;
                            // The decimal checks test content against length rather than the
                            // padded buffer, since decodeNumericEntity reads digits from content.
                            // "&#39;" has its ';' at count + 4 and gives "'", and count += 4 plus
                            // the loop increment covers 5 characters.
                            if ((textChunk = decodeNumericEntity(2, count + 2)) != null) {
                                text += textChunk;
                                // If decodeNumericEntity returns null, the '&' is kept and the
                                // characters after it are copied as ordinary text.
                                count += 4;
                            } else text += chunk;
                        } else if (((count + 5) < length) && (content.charAt(count + 5) == ';')) {
                            skipCount = 0;                                    
                            if ((textChunk = decodeNumericEntity(3, count + 2)) != null) {
                                text += textChunk;
                                count += 5;
                            } else text += chunk;
                        } else if (((count + 6) < length) && (content.charAt(count + 6) == ';')) {
                            skipCount = 0;                                    
                            if ((textChunk = decodeNumericEntity(4, count + 2)) != null) {
                                text += textChunk;
                                count += 6;
                            } else text += chunk;
                        } else text += chunk;
                    } else {
                        // Characters outside entities pass through here; entity results are
                        // appended above and never go through this switch.
                        switch (chunk) {
                            case '\u0096': text += "\u2013"; break;
                            case '\u0097': text += "\u2014"; break;
                            // Mode 1 shifts 0xC0 to 0xFF by 0x350, so 0xC0 becomes 0x410 and 0xFF
                            // becomes 0x44F; 0xA8 becomes 0x401 and 0xB8 becomes 0x451.
                            default: if (encodingMode == 1) {
                                    // Кириллица windows-1251 в Unicode
                                     if ((chunk >= 0xE0) && (chunk <= 0xFF)) text += (char)(chunk+0x350);
                                     else if ((chunk >= 0xC0) && (chunk <= 0xDF)) text += (char)(chunk+0x350);
                                     else if (chunk == 0xA8) text += (char)(chunk+0x359);
                                     else if (chunk == 0xB8) text += (char)(chunk+0x399);
                                     else text += chunk;
                                } else if (encodingMode == 2) {
                                     // Многобайтовые UTF-8 последовательности, прочитанные как отдельные символы
                                     switch (chunk) {
                                          // UTF-8 bytes that were read one char each are merged
                                          // here. For example, E2 80 93 gives "-" and C3 A9 gives
                                          // "é". Lead and middle bytes are held in utf8Bytes
                                          // and not written out.
                                          case '\u0080': if (utf8Bytes[0] == 226) { utf8Bytes[1] = 128; } break;
                                             case '\u0093': if ((utf8Bytes[0] == 226) && (utf8Bytes[1] == 128)) { text += "-"; utf8Bytes[1] = 00; utf8Bytes[0] = 00; } break;
                                             case '\u0099': if ((utf8Bytes[0] == 226) && (utf8Bytes[1] == 128)) { text += "'"; utf8Bytes[1] = 00; utf8Bytes[0] = 00; } break;
                                             case '\u009C':
                                             case '\u009D': if ((utf8Bytes[0] == 226) && (utf8Bytes[1] == 128)) { text += "\""; utf8Bytes[1] = 00; utf8Bytes[0] = 00; } break;
                                             // For E2 80 99 this stores 226, the 0x80 case stores
                                             // 128, and the 0x99 case writes "'" and clears both
                                             // slots. The slots are local, so no state carries
                                             // from title to description.
                                             case '\u00E2': utf8Bytes[0] = 226; break;
                                             case '\u00C3': utf8Bytes[0] = 195; break;
                                             case '\u00A8': if (utf8Bytes[0] == 195) { text += "\u00E8"; utf8Bytes[1] = 00; utf8Bytes[0] = 00; } break;
                                             case '\u00A9': if (utf8Bytes[0] == 195) {  text += "\u00E9"; utf8Bytes[1] = 00; utf8Bytes[0] = 00; } break;
                                             default: text += chunk;
                                        }
                                } else text += chunk;
                        }
                    }
                }
                // Reached only when no exception occurred.
                content = text;
            }
        } catch (Exception e) {
            // Any exception leaves content as it was before the call, with no entities decoded.
            ;
        }
    }
    
    /**
     * Strip HTML tags and CDATA markers from content; buffer is content in lower case.
     */
    protected final void parseHtml(String buffer) {
        // 1 while inside a CDATA section, so "]]>" is removed only when one was opened.
        int cdataTerm = 0;
        int linePos;
        int nameStart;
        int tagEnd;
        int count, lastCount;
        // 1 after an opening font tag that has a later closing tag, which lets the next "</font>"
        // be removed.
        int font = 0;
        // Characters are copied from content, not buffer, so the output keeps its original case.
        String tmpContent = new String("");
        
        // Null or empty input leaves content unchanged.
        if (buffer == null) return;
        if ((lastCount = buffer.length()) == 0) return;  
        
        try {
            // count indexes both buffer and content. Each case moves count to the last character
            // it consumes, and the loop increment steps past it.
            for (count=0; count < lastCount; count++) {
                // Inside CDATA only ']' is treated specially, so tags within a CDATA section are
                // still handled by the '<' branch below.
                if ((cdataTerm == 1) && buffer.charAt(count) == ']') {
                    if ((count+2) < lastCount) {
                        if (buffer.charAt(count + 1) == ']' && buffer.charAt(count + 2) == '>') {
                            count += 2;
                            cdataTerm = 0;
                        } else tmpContent += content.charAt(count);
                    } else tmpContent += content.charAt(count);
                } else if (buffer.charAt(count) == '<' && (count + 1) < lastCount) {  // signal there is processing tags
                    linePos = count;
                    // count now points at the first character of the tag name, and linePos keeps
                    // the '<' so unmatched tags can be copied from there.
                    nameStart = ++count;
                    switch (buffer.charAt(count)) {
                        // For "<![cdata[" the '!' is at count and the last '[' at count + 7; count
                        // moves onto that '[' and the loop increment steps past it.
                        case '!':
                            if ((count + 7) < lastCount) {                               
                                if ((buffer.charAt(count + 1) == '[') &&
                                    (buffer.charAt(count + 2) == 'c') &&
                                    (buffer.charAt(count + 3) == 'd') &&
                                    (buffer.charAt(count + 4) == 'a') &&
                                    (buffer.charAt(count + 5) == 't') &&
                                    (buffer.charAt(count + 6) == 'a') &&
                                    (buffer.charAt(count + 7) == '[')) { cdataTerm = 1; count += 7; }
                                else tmpContent += content.substring(linePos, count + 1);
                            } else tmpContent += content.substring(linePos, count + 1);
                            break;
                        // Closing tags removed here are "</b>", "</div>", "</i>", "</p>", "</p
                        // ...>" and "</font>" when font is set. Any other closing tag gets "</"
                        // and its first letter copied, and the rest follows as ordinary text, so
                        // "</span>" stays in the output.
                        case '/':
                            if ((count+1) < lastCount) {
                                count++;
                                switch (buffer.charAt(count)) {                               
                                    case 'b': 
                                        // For "</b>" count is on 'b' and moves to '>', which the
                                        // loop increment then passes.
                                        if (buffer.charAt(count + 1) == '>') { count++; }
                                        else tmpContent += content.substring(linePos, count + 1);
                                        break;
                                    case 'd':
                                        if ((buffer.charAt(count + 1) == 'i')&&
                                            (buffer.charAt(count + 2) == 'v')&&
                                            (buffer.charAt(count + 3) == '>')) { count += 3; }
                                        else tmpContent += content.substring(linePos, count + 1);
                                        break; 
                                    case 'f': 
                                        // Without a preceding opening font tag, the closing font
                                        // tag is kept as text.
                                        if (font == 1) {
                                            if ((buffer.charAt(count + 1) == 'o')&&
                                                (buffer.charAt(count + 2) == 'n')&&
                                                (buffer.charAt(count + 3) == 't')&&
                                                (buffer.charAt(count + 4) == '>')) {
                                                    count += 4;
                                                    font = 0;
                                            } else tmpContent += content.substring(linePos, count + 1);
                                        } else tmpContent += content.substring(linePos, count + 1);
                                        break;
                                    case 'i': 
                                        if (buffer.charAt(count + 1) == '>') { count++; } 
                                        else tmpContent += content.substring(linePos, count + 1);
                                        break;
                                    case 'p':
                                        if (buffer.charAt(count + 1) == '>') { count++; }
                                        else if (buffer.charAt(count + 1) == ' ') {
                                            // "</p " with attributes is removed up to the next
                                            // '>'.
                                            if ((tagEnd = buffer.indexOf(">",count)) != -1) count = tagEnd;
                                            else tmpContent += content.substring(linePos, ++count);
                                        }
                                        else tmpContent += content.substring(linePos, count + 1);
                                        break;
                                    default:
                                        // An unknown closing tag keeps "</" and the letter, and
                                        // the following characters are copied by the loop.
                                        tmpContent += content.substring(linePos, count + 1);
                                        break;
                                } // end switch
                            } else tmpContent += content.substring(linePos, nameStart);
                            break;  
                        // A link is removed together with its text up to the end of "</a>"; a
                        // self-closing link tag is removed alone. Without the closing tag, "<a" is
                        // copied and scanning continues.
                        case 'a':                      
                            // Ссылка удаляется вместе с её текстом
                            if ((buffer.charAt(count + 1)) == ' ') {
                                if ((tagEnd = buffer.indexOf(">", (count + 1))) == - 1) {
                                    tmpContent += content.substring(linePos, ++count);
                                } else if ((buffer.charAt(tagEnd - 1) != '/')) {
                                    if ((tagEnd = buffer.indexOf("</a", tagEnd + 1)) == -1) tmpContent += content.substring(linePos, ++count);
                                    else if ((tagEnd = buffer.indexOf(">", tagEnd + 1)) == -1) tmpContent += content.substring(linePos, ++count);
                                    else count = tagEnd;
                                } else count = tagEnd;
                            } else if ((buffer.charAt(count + 1)) == '>') {
                                if ((tagEnd = buffer.indexOf("</a", count + 2)) == -1) tmpContent += content.substring(linePos, ++count);
                                else if ((tagEnd = buffer.indexOf(">", tagEnd + 1)) == -1) tmpContent += content.substring(linePos, ++count);
                                else count = tagEnd;
                            } else tmpContent += content.substring(linePos, count + 1); 
                            break;
                        // "<br>", "<br/>" and "<br ...>" become a newline, "<b>" is removed, and
                        // "<b" followed by other text is copied.
                        case 'b':
                            if (buffer.charAt(count + 1) == 'r') {
                                if (nameStart == -1) tmpContent += content.substring(linePos, count);
                                else if (buffer.charAt(count + 2) == '>') { count += 2; tmpContent += "\n"; }  
                                else if (buffer.charAt(count + 2) == ' ' || buffer.charAt(count + 2) == '/') {
                                    if ((tagEnd = buffer.indexOf(">", nameStart + 1)) == -1) tmpContent += content.substring(linePos, count);
                                    else {
                                        count = tagEnd;
                                        tmpContent += "\n";
                                    }
                                }
                            } else if (buffer.charAt(count + 1) == '>') { count++; }
                            else tmpContent += content.substring(linePos, count + 1); 
                            break;
                        // Only an opening div tag followed by a space is removed up to its '>';
                        // "<div>" is copied as text.
                        case 'd':
                            if ((buffer.charAt(count + 1) == 'i') &&
                                (buffer.charAt(count + 2) == 'v') &&
                                (buffer.charAt(count + 3) == ' ')) {
                                if ((tagEnd = buffer.indexOf(">", count)) != -1) count = tagEnd;                                
                                else tmpContent += content.substring(linePos, count);
                            } else tmpContent += content.substring(linePos, count + 1);
                            break;
                        // The opening font tag is removed only when "</font>" appears later in the
                        // text.
                        case 'f':
                            if ((buffer.charAt(count + 1) == 'o') &&
                                (buffer.charAt(count + 2) == 'n') &&
                                (buffer.charAt(count + 3) == 't')) {
                                if ((tagEnd = buffer.indexOf(">", (count + 3))) != -1) {
                                    // One flag, not a count: with nested font tags the first
                                    // "</font>" clears it, so a second closing tag is copied as
                                    // text.
                                    if (buffer.indexOf("</font>", tagEnd) != -1) {
                                        font = 1; 
                                        count = tagEnd;
                                    } else { tmpContent += content.substring(linePos, count + 3); count += 3; }
                                } else { tmpContent += content.substring(linePos, count + 3); count += 3; }
                            } else tmpContent += content.substring(linePos, count + 1);
                            break;
                        // "<img ...>" is removed up to its '>', and "<i>" is removed.
                        case 'i':
                            if ((count + 3) < lastCount) {                               
                                if ((buffer.charAt(count + 1) == 'm') &&
                                    (buffer.charAt(count + 2) == 'g') &&
                                    (buffer.charAt(count + 3) == ' ')) {
                                        if ((tagEnd = buffer.indexOf(">", (count + 1))) != -1) count = tagEnd;
                                        else {
                                            count += 3;
                                            tmpContent += content.substring(linePos, count);
                                        }
                                }
                                else if (buffer.charAt(count + 1) == '>') { count++; }
                                else tmpContent += content.substring(linePos, count + 1);
                            } else tmpContent += content.substring(linePos, count + 1);   
                            break;
                        // Any tag whose name starts with 'p' is removed up to the next '>', such
                        // as "<p>", "<p class=x>" or "<pre>".
                        case 'p':                             
                            if ((tagEnd = buffer.indexOf(">", count)) != -1) count = tagEnd;                                
                            else tmpContent += content.substring(linePos, count);
                            break;
                        // Other tags keep '<' and the first letter, and the loop copies the rest,
                        // so "<span>" stays in the output.
                        default:
                            tmpContent += content.charAt(count - 1);
                            tmpContent += content.charAt(count);
                            break;
                    }
                } else tmpContent += content.charAt(count);
            }
        } catch (Exception ex) {
            ;
        } finally {
            // Runs even after an exception, such as charAt past the end for a trailing "<b", so
            // content then holds only the text built before that position.
            content = tmpContent;
        }      
    } 
}
