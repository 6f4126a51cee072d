/*
 * Keeps feed groups, which are ParseState objects holding a name and a vector of FeedEntry items,
 * in a vector, and turns them to and from one flat string with parseGroups and serialize. Both use
 * the same format: a group name, then for each entry its title, url and a flag digit from 0 to 3,
 * every field followed by char 3, and each group closed by char 4. addEntryIfMissing appends a
 * favorite to a chosen group unless the same title and url pair is already there. fillMenuItems
 * and fillWarningText turn a state string into fixed label lines. layoutItemLines cleans and wraps
 * an entry's ScreenText titles through replaceNewlines and wrapText, writing up to two lines per
 * title into the canvas's channels and items vectors plus an enabled flag into entries.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Helper class that performs miscellaneous tasks such as 
 * packing, unpacking, rendering and utilities. 
 */
public class FeedHelper
{
	/**
	 * Adds new favorite item at last index of destination container.
	 * @param entries destination container.
	 * @param entry an item to be added.
	 * @param index an index of a group in which to save the item.
	 * @return true if the item was added and false otherwise.
	 */
	public final boolean addEntryIfMissing(Vector entries, FeedEntry entry, int index)
	{
		boolean contains = false;
		
		try
		{
			/// get group from categories and check if title and url already in its items
			ParseState group = (ParseState)entries.elementAt(index);
			int size = group.items.size();
			for(int i=0; i<size; i++)
			{
				FeedEntry existingItem = (FeedEntry)group.items.elementAt(i);
				// A duplicate needs both title and url to match; the same title with another url
				// still gets added.
				if(existingItem.title.compareTo(entry.title) == 0)
				{
					if(existingItem.url.compareTo(entry.url) == 0) 
					{
						contains = true;
						break;
					}
				}
			}
			
			/// add new item in group's items
			if(contains == false)
			{
				// The stored copy takes only title and url and is always marked favorite and not
				// RSS, whatever flags the given entry carries.
				FeedEntry item = new FeedEntry();
				item.title = entry.title;
				item.url = entry.url;
				item.isRss = false;
				item.isFavorite = true;
				group.items.addElement(item);
			}
		}
		catch(Exception err)
		{
		}

		return contains == false;
	}
	
	
	/** 
	 * Parses string and stores groups of entries. 
	 */
	public final void parseGroups(String input, Vector results)
	{
		// Char 3 ends every field and char 4 ends every group record, matching what serialize
		// writes.
		final char groupSeparator = (char)3;
		final char itemSeparator = (char)4;

		int i = 0;
		int j = 0;
		int p = 0;
		int itemEnd = 0;
		
		if(input == null) return;
		int inputLen = input.length();
		if(inputLen == 0) return;

		try
		{			
			String groupSeparatorString = new String("");
			groupSeparatorString += groupSeparator;
			String itemSeparatorString = new String("");
			itemSeparatorString += itemSeparator;
			
			/// get group items.
			while(i < inputLen)
			{
				// Text after the last char 4 is never read, so a record missing its terminator is
				// ignored.
				itemEnd = input.indexOf(itemSeparatorString, i);
				if(itemEnd == -1) break;
				String item = input.substring(i, itemEnd);
				if(item == null) break;

				int itemLen = item.length();
				if(itemLen > 0)
				{
					p = 0;
					j = item.indexOf(groupSeparatorString, p);
					// A record that does not start with a non-empty group name before its first
					// char 3 is skipped.
					if(j > p)
					{
						String temp = item.substring(p, j); 

						if(temp != null && temp.length() > 0)
						{
							ParseState parseState = new ParseState();
							parseState.text = temp;

							/// parse subitems.
							p = j+1;
							while(p < itemLen)
							{
								j = item.indexOf(groupSeparatorString, p);
								if(j != -1)
								{
									temp = item.substring(p, j);

									if(temp != null && temp.length() > 0) 
									{
										FeedEntry entry = new FeedEntry();
										entry.title = temp;
											
										p = j+1;
										j = item.indexOf(groupSeparatorString, p);
										// If the url or flag separator is missing, indexOf gives
										// -1 and substring throws; the catch then ends parsing,
										// dropping this group and all later ones.
										temp = item.substring(p, j);
										entry.url = temp;

										p = j+1;
										j = item.indexOf(groupSeparatorString, p);
										temp = item.substring(p, j);
										// A flag other than 0 to 3 keeps the constructor defaults,
										// both false.
										if(temp.compareTo("0") == 0)
										{
											entry.isRss = false;
											entry.isFavorite = false;
										}
										else if(temp.compareTo("1") == 0)
										{
											entry.isRss = false;
											entry.isFavorite = true;
										}
										else if(temp.compareTo("2") == 0)
										{
											entry.isRss = true;
											entry.isFavorite = false;
										}
										else if(temp.compareTo("3") == 0)
										{
											entry.isRss = true;
											entry.isFavorite = true;
										}

										parseState.items.addElement(entry);
									}
								}
								// Text after the last separator ends the record.
								else break;

								// Moves past the separator that ended the flag field, so the next
								// triple starts at its title.
								p = j+1;
							}
							
							results.addElement(parseState);
						}
					}
				}
				else break;

				i = itemEnd+1;
			}
		}
		catch(Exception err)
		{
		}
	}
	
	
	/**
	 * Serializes items into string.
	 */
	public final String serialize(Vector entries)
	{
		final char groupSeparator = (char)3;
		final char itemSeparator = (char)4;
		final String rssFavoriteFlag = "3";
		final String rssFlag = "2";
		final String favoriteFlag = "1";
		final String plainFlag = "0";

		String result = null;
		int i = 0, j = 0;

		// A null vector gives null, while an empty vector gives an empty string.
		if(entries == null) return result;

		try
		{
			result = new String("");	
			int size = entries.size();
			for(i=0; i<size; i++)
			{
				ParseState parseState = (ParseState)entries.elementAt(i);
				
				/// add parent.
				result += parseState.text;
				// A group with no items still writes its name, char 3 and char 4, which
				// parseGroups reads back as an empty group.
				result += groupSeparator;
				
				/// add group items
				if(parseState.items != null)
				{
					int subitemSize = parseState.items.size();
					if(subitemSize > 0)
					{
						for(j=0; j<subitemSize; j++)
						{
							FeedEntry entry = (FeedEntry)parseState.items.elementAt(j);
							
							result += entry.title;
							result += groupSeparator;
							result += entry.url;
							result += groupSeparator;
							// The digit adds 2 for RSS and 1 for favorite, so an RSS favorite
							// writes "3", the inverse of the mapping in parseGroups.
							if(entry.isRss == true)
							{
								if(entry.isFavorite == true)
									result += rssFavoriteFlag;
								else
									result += rssFlag;
							}
							else
							{
								if(entry.isFavorite == true)
									result += favoriteFlag;
								else
									result += plainFlag;
							}
							result += groupSeparator;
						}
					}
				}

				result += itemSeparator;
			}
		}
		catch(Exception err)
		{
			// Any failure, such as a non-ParseState element, yields null rather than a partial
			// string.
			result = null;
		}
		
		return result;
	}

	
	/**
	 * Populates result container with menu items depending on current state.
	 */
	public final int fillMenuItems(Vector items, Font current, String state)
	{
		int result = 0;
		int menu = -1;
		
		// The result is 0 on every path and the font is not read; a null state adds nothing.
		if(state == null) return result;
		
		// Each known state name picks a menu number; an unknown name leaves -1, so the switch adds
		// nothing.
		if(state.compareTo("GROUP_MAIN") == 0) menu = 1;
		else if(state.compareTo("GROUP_OPTN") == 0) menu = 2;
		else if(state.compareTo("MAIN_INIT") == 0) menu = 3;
		else if(state.compareTo("MAIN_MAIN") == 0) menu = 4;
		else if(state.compareTo("MAIN_FEED") == 0) menu = 5;
		else if(state.compareTo("MAIN_DWND") == 0) menu = 6;
		else if(state.compareTo("SHOW_MAIN") == 0) menu = 7;
		else if(state.compareTo("SHOW_LINK") == 0) menu = 8;
		else if(state.compareTo("SHOW_WARN") == 0) menu = 9;
		else if(state.compareTo("MAIN_MOVE") == 0) menu = 10;
		else if(state.compareTo("MAIN_MAIN_EX") == 0) menu = 11;
		
		// Labels are appended after whatever the vector already holds, so the caller must clear it
		// first to show only this menu.
		switch(menu)
		{
			case 1:
				items.addElement("Group");
				items.addElement("About");
				items.addElement("Exit");
				break;
				
			case 2:
				items.addElement("Add");	
				items.addElement("Edit");	
				items.addElement("Delete");	
				break;
				
			case 3:
				items.addElement("Add Feed");
				items.addElement("Exit");
				break;
				
			case 4:
				items.addElement("Feed");
				items.addElement("Add to");
				items.addElement("Download");
				items.addElement("Exit");
				break;
				
			case 5:
				items.addElement("Add");
				items.addElement("Edit");
				items.addElement("Delete");
				items.addElement("Mark/UnMark");
				break;
				
			case 6:
				items.addElement("Current");
				items.addElement("Marked");
				items.addElement("All");
				break;
				
			case 7:
				items.addElement("Exit");
				break;
				
			case 8:
				items.addElement("Open in browser");
				items.addElement("Exit");
				break;

			// These three labels together form one sentence, shown as three lines.
			case 9:
				items.addElement("To continue run link");
				items.addElement("in browser you need");
				items.addElement("close the application");
				break;

			case 10:
				items.addElement("Favorites");
				break;
				
			case 11:
				items.addElement("Feed");
				items.addElement("Download");
				items.addElement("Exit");				
				break;
				
			default:
				break;
		}
		
		return result;
	}
	
	
	/**
	 * Populates result container with warning text depending on current state.
	 */
	public final int fillWarningText(Vector items, Font current, String state)
	{
		int result = 0;
		int warning = -1;
		
		if(state == null) return result;
		
		// Only these three states add text; any other leaves the vector unchanged, and 0 is
		// returned in every case.
		if(state.compareTo("WARN_HTTP") == 0) warning = 1;
		else if(state.compareTo("WARN_BROWSER") == 0) warning = 2;
		else if(state.compareTo("WARN_DELETE") == 0) warning = 3;
		
		switch(warning)
		{
			case 1:
				items.addElement("Http accesse was");
				items.addElement("denied. To enable it");
				items.addElement("restart the application");
				break;
				
			case 2:
				items.addElement("You need to close");
				items.addElement("application to run");
				items.addElement("the link in browser");
				break;
				
			case 3:
				items.addElement("This is default");
				items.addElement("group. You can not");
				items.addElement("to delete it.");
				break;
				
			default:
				break;
		}
		
		return result;
	}
	
	
	/**
	 * Returns smaller value.
	 */
	public final int min(int a, int b)
	{
		return a > b ? b : a;
	}
	
	
	/**
	 * Returns true if title is not empty and url is more than a bare "http://www." prefix.
	 */
	public final boolean isValidLink(String title, String url)
	{
		boolean result = false;

		try
		{
			if(title != null && url != null)
			{
				if(title.length() != 0 && url.length() != 0)
				{
					if(title.compareTo("") != 0 && url.compareTo("http://") != 0 
						&& url.compareTo("http://www") != 0 && url.compareTo("http://www.") != 0) 
						result = true;
					else 
						result = false;
				}
				else 
					result = false;
			}
			else 
				result = false;
		}
		catch(Exception err)
		{
		}

		return result;
	}

	
	/**
	 * Returns clean string that does not contain new line char.
	 */
	private String replaceNewlines(String src)
	{
		String dest = null;
		int i = 0;
		char symbol = 0;
		
		// Null or empty input returns null, not an empty string.
		if(src == null) return dest;
		int srcLen = src.length();
		if(srcLen == 0) return dest;
		
		try
		{
			dest = new String("");
			
			while(i < srcLen)
			{
				symbol = src.charAt(i);
				
				// Each \r and each \n becomes one space, so "\r\n" gives two spaces; wrapText
				// later drops the empty pieces between them.
				if(symbol == '\r' || symbol == '\n')
					dest += " ";
				else
					dest += symbol;
				
				i++;
			}
		}
		catch(Exception err)
		{
			dest = null;
		}
		return dest;
	}
	
	
	/**
	 * Splits given string into words, breaking each word that is too wide
	 * for the given width into two parts.
	 */
	private Vector wrapText(String src, final Font font, int maxWidth)
	{
		int i = 0, j = 0, p = 0;
		String item = null;
		Vector result = new Vector();
		Vector temp = new Vector();
	
		try
		{
			if(result != null) result.removeAllElements();
			
			// Null or empty text returns null, so callers must test the result before using it.
			if(src == null) return null;
			int srcLen = src.length();
			if(srcLen == 0) return null;

			/// fill elements with single words
			src = replaceNewlines(src);
			if(src != null)
			{
				srcLen = src.length();
				if(srcLen > 0)
				{	
					// p is set to the space that ends the word and the loop's p++ steps past it;
					// "ab cd" yields "ab" and then "cd".
					for(p=0; p<srcLen; p++)
					{
						i = src.indexOf(" ", p);
						
						if(i != -1) 
						{
							item = src.substring(p, i);
							p = i;
						}
						else 
						{
							item = src.substring(p, srcLen);
							p = srcLen;
						}
						
						if(item != null)
						{
							item = item.trim();
							if(item != null && item.length() > 0)
								temp.addElement(item);
						}
						
						item = null;
					}
				}
			}

			/// wrap elements
			p = 0;
			int tempSize = temp.size();
			for(i=0; i<tempSize; i++)
			{
				item = (String)temp.elementAt(i);
				int fontWidth = font.stringWidth(item); 

				// A word is split once it reaches 10 pixels less than the width, the same margin
				// layoutItemLines uses.
				if(fontWidth >= (maxWidth-10))
				{
					// split the word after the longest prefix that fits
					j = 0;
					int len = item.length();
					// j grows until a j-character prefix reaches the limit or j reaches the
					// length; with 10-pixel characters and a limit of 40, "abcdefgh" stops at j =
					// 4, giving "abc" and "defgh", and the second piece is added without being
					// checked again.
					do
					{
						// workout how much of the string we can 
						// display
						j += 1;
					} while((font.substringWidth(item, 0, j) < (maxWidth-10)) && (j < len));

					result.addElement(item.substring(0, j-1));
					result.addElement(item.substring(j-1, len));
				}
				else
				{
					result.addElement(item);
				}

				item = null;
			}
		}
		catch(Exception err)
		{
		}
		finally
		{
			// The word list is emptied even when an exception ends the loop early.
			if(temp != null) temp.removeAllElements();
			temp = null;
		}

		return result;
	}
	
	
	/**
	 * Lays out the text of an entry's presentation items into at most
	 * two lines each, together with a marker of whether the item is enabled.
	 */
	public final void layoutItemLines(final RssReaderCanvas canvas, int index)
	{
		int i = 0, j = 0, k = 0, e = 0;
		int width = 0;
		boolean space = false;
		int length = 0;
		int start = 0;
		int end = 0;
		String line = "";
		Vector words = null;

		try
		{
			/// clean up
			canvas.channels.removeAllElements();
			canvas.items.removeAllElements();
			canvas.entries.removeAllElements();
			
			ScreenText item = null;
			int size = 0;
			
			/// get ParseState and its children
			ParseState group = (ParseState)canvas.categories.elementAt(canvas.hoverIndex);
			FeedEntry entry = (FeedEntry)group.items.elementAt(index);	
			
			size = entry.items.size();
			for(j=0; j<size; j++)
			{
				item = (ScreenText)entry.items.elementAt(j);

				if(words != null) words.removeAllElements();

				// Widths are measured with the same font the title will be drawn in, chosen by its
				// enabled state.
				Font font = item.enabled ? canvas.resources.enabledFont : canvas.resources.disabledFont;
				words = wrapText(item.title, 
					font, 
					canvas.screenWidth);

				if(words != null)
				{
					length = words.size();
					width = 0;
					space = true;
					e = 0;
					start = 0;
					end = 0;
													
					// Width sums word widths plus one space between words; with a screen width of
					// 100, a limit of 90, words 40 wide and a 5-wide space, the third word brings
					// it to 130, so the first two words become one line.
					for(i=0; i<length; i++)
					{
						if(space == true)
						{
							width = font.stringWidth((String)words.elementAt(i)); 
							space = false;
						}
						else
						{
							width = width + font.stringWidth(" ") + font.stringWidth((String)words.elementAt(i)); 
						}

						if(width >= (canvas.screenWidth-10))
						{
							/// the words that still fit make up one line
							line = "";
							for(k=start; k<=end; k++)
							{
								line += words.elementAt(k);	
								if(k!=end) line += " ";
							}
							
							// The first line goes to channels and the second to items, and the
							// loop then stops, so words beyond two lines are dropped.
							if(e == 0) 
							{
								canvas.channels.addElement(line);		
								e++;
							}
							else if(e == 1)
							{
								canvas.items.addElement(line);
								e++;
								break;
							}
																	
							// The word that overflowed starts the next line.
							width = font.stringWidth((String)words.elementAt(i)); 
							start = i;
							end = i;
						}
						else
						{
							end = i;
						}
					}
					
					// Flushes words still pending; a title that fit on one line also gets a blank
					// item line, so both vectors grow by one.
					if(width != 0 && space == false && e < 2)
					{
						line = "";
						for(k=start; k<=end; k++)
						{
							line += words.elementAt(k);	
							if(k!=end) line += " ";
						}

						if(e == 0) 
						{
							canvas.channels.addElement(line);	
							canvas.items.addElement(" ");
						}
						else if(e == 1)
						{
							canvas.items.addElement(line);							
						}
					}
					// A title with no words gets two blank lines, so the lists stay aligned.
					else if(e == 0)
					{
						canvas.channels.addElement(" ");
						canvas.items.addElement(" ");
					}

					// One flag per title, "1" for enabled and "0" for disabled.
					canvas.entries.addElement(item.enabled ? "1" : "0");
				}
			}
		}
		catch(Exception err)
		{
			/// clean up
			canvas.channels.removeAllElements();
			canvas.items.removeAllElements();
			canvas.entries.removeAllElements();
			return;
		}
		finally
		{
			if(words != null) words.removeAllElements();
		}
	}
}
