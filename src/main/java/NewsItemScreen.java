import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Displays the title and details of a selected news entry.
 */
public class NewsItemScreen extends ImageTextCanvas {

    private RssReaderCanvas canvas = null;
    private TextPager pager = null;
    private MenuPanel actionMenu = null;
    private MessageBox messageBox = null;

    private ScreenText screenText = null;
    private Vector titleLines = null;
    private Vector subtitleLines = null;
    private Vector wrappedWords = null;
    private String linkUrl = null;
    private String title = null;

    private int entryIndex;
    private int itemIndex;
    private int counter = 0;

    /**
     * State starts at 0, which matches no branch in paint or keyPressed, so only the header and
     * footer are drawn until loadNews reaches its last step and sets stateMenu.
     */
    private char state = 0;
    private char stateMenu = 1;
    private char stateSelect = 2;
    private char stateWarning = 3;

    private boolean hasLink = false;

    public NewsItemScreen(RssReaderCanvas canvas, int entryIndex, int itemIndex, String title) {

	try {
	    setFullScreenMode(true);
	    this.canvas = canvas;

	    this.title = new String(title);
	    this.itemIndex = itemIndex;
	    this.entryIndex = entryIndex;

	    loadNews();

	} catch (Exception e) {
	}
    }

    /**
     * Looks up the item through the category under canvas.hoverIndex, then the entry, then the
     * item. Any failure leaves state at 0 and pager null.
     */
    private void loadNews() {

	FeedEntry feed = null;

	try {
	    ParseState selectedGroup = (ParseState) canvas.categories.elementAt(canvas.hoverIndex);
	    feed = (FeedEntry) selectedGroup.items.elementAt(entryIndex);
	    screenText = (ScreenText) feed.items.elementAt(itemIndex);

	    titleLines = new Vector();
	    subtitleLines = new Vector();
	    wrappedWords = new Vector();

	    buildTextLines();

	    pager = new TextPager(canvas);

	    // titleLines and subtitleLines are dropped once they are handed to the pager, so
	    // releaseResources only clears them if loading stopped before this point.
	    pager.addRows(titleLines, pager.kindHeader);
	    titleLines = null;
	    pager.addRows(null, pager.kindSpacer);
	    pager.addRows(subtitleLines, pager.kindText);
	    subtitleLines = null;

	    pager.layoutPages();

	    // hasLink depends on the body being non-empty. It decides whether action 0 opens the
	    // browser or exits to the main screen.
	    linkUrl = new String(screenText.body);
	    if (linkUrl != null && linkUrl.length() > 0) {
		hasLink = true;
	    }

	    actionMenu = new MenuPanel(hasLink ? "SHOW_LINK" : "SHOW_MAIN", canvas.resources.labelFont,
		    canvas.resources.messageFont, canvas.menu.arrowImage, canvas.menu.iconImage, canvas.screenHeight,
		    canvas.screenWidth, canvas.rowHeight, 1);

	    state = stateMenu;

	} catch (Exception e) {

	} finally {
	    feed = null;
	}
    }

    public final void paint(Graphics g) {

	try {
	    g.setColor(0xffffff);
	    // The background fill uses a fixed 240x320 area and not the canvas size.
	    g.fillRect(0, 0, 240, 320);

	    drawCenteredTextWithImage(g, canvas.menu.frameImage, canvas.resources.headingFont, title, canvas.screenWidth,
		    canvas.pageSize);

	    pager.paint(g);

	    if (state == stateMenu) {
		drawThreeLabels(g, canvas.resources.labelFont, "Menu", null, "Back", canvas.screenHeight,
			canvas.screenWidth);
	    } else if (state == stateSelect) {
		actionMenu.drawMenu(g, true);
		drawThreeLabels(g, canvas.resources.labelFont, null, "Select", "Back", canvas.screenHeight,
			canvas.screenWidth);
	    } else if (state == stateWarning) {
		messageBox.paintBox(g);
		drawThreeLabels(g, canvas.resources.labelFont, null, null, "Back", canvas.screenHeight, canvas.screenWidth);
	    }

	    drawBottomImage(g, canvas.menu.bottomImage, canvas.screenHeight);

	} catch (Exception e) {

	}
    }

    public final void commandAction(Command c, Displayable s) {
    }

    protected final void keyRepeated(int keyCode) {
    }

    /**
     * Soft keys are checked before game actions because -6 and -7 have no game-action mapping.
     */
    protected final void keyPressed(int keyCode) {

	int action;

	try {
	    // right soft key
	    if (keyCode == -7) {

		// While a popup is open, Back only closes it. Back from the plain view frees everything
		// and returns to the entry's news list.
		if (state == stateSelect) {
		    state = stateMenu;
		    repaint();
		    return;
		} else if (state == stateWarning) {
		    state = stateMenu;
		    repaint();
		    return;
		}

		releaseResources();
		canvas.world.DisplayNewsWindow(entryIndex, false);
		return;

	    // left soft key
	    } else if (keyCode == -6) {
		if (state == stateMenu) {
		    state = stateSelect;
		    repaint();
		}

		return;
	    }
	} catch (Exception e) {
	}

	action = getGameAction(keyCode);
	if (action == 0) {
	    return;
	}

	try {
	    switch (action) {
	    case Canvas.UP:
		if (state == stateMenu) {
		    pager.pageUp();
		} else if (state == stateSelect) {
		    actionMenu.selectPrevious();
		}
		repaint();
		break;

	    case Canvas.DOWN:
		if (state == stateMenu) {
		    pager.pageDown();
		} else if (state == stateSelect) {
		    actionMenu.selectNext();
		}
		repaint();
		break;

	    case Canvas.FIRE:
		if (state == stateSelect) {
		    // Entry 0 is "Open in browser" (or "Exit" alone when there is no link), entry 1 is "Exit".
		    switch (actionMenu.selectedIndex) {

		    case 0:

			if (hasLink) {
			    // user wants to fetch URL on the Internet
			    if (canvas.world.RunBrowserRequest(linkUrl)) {
				state = stateMenu;
				repaint();
			    } else {
				// show message "can't open browser"
				state = stateWarning;
				// The warning box is built on first failure and then reused on later failures.
				if (messageBox == null) {
				    messageBox = new MessageBox("WARN_BROWSER", canvas.resources.messageFont,
					    canvas.screenHeight, canvas.screenWidth, canvas.rowHeight);
				}
				repaint();
			    }
			} else {
			    // user wants to exit to the beginning
			    releaseResources();
			    canvas.world.mainExit();
			}
			break;

		    case 1:
			// return to the beginning
			releaseResources();
			canvas.world.mainExit();
			break;
		    }
		}
		break;

	    case Canvas.LEFT:
		if (state == stateSelect) {
		    state = stateMenu;
		    repaint();
		}
		break;
	    }

	} catch (Exception e) {

	}
    }

    /**
     * Ends with collectGarbage, so every field is nulled beforehand to let it be reclaimed.
     */
    private final void releaseResources() {

	linkUrl = null;
	title = null;
	screenText = null;

	if (titleLines != null) {
	    titleLines.removeAllElements();
	    titleLines = null;
	}

	if (subtitleLines != null) {
	    subtitleLines.removeAllElements();
	    subtitleLines = null;
	}

	if (wrappedWords != null) {
	    wrappedWords.removeAllElements();
	    wrappedWords = null;
	}

	if (actionMenu != null) {
	    actionMenu.clear();
	    actionMenu = null;
	}

	if (messageBox != null) {
	    messageBox.release();
	    messageBox = null;
	}

	if (pager != null) {
	    pager.clear();
	    pager = null;
	}

	collectGarbage();
    }

    /**
     * Break a string into words at spaces and newline characters and store them
     * in the wrappedWords vector, splitting words too wide for the screen.
     */

    private void splitWords(String subject, Font useFont) {

	int subjectLen;
	int wordWidth;
	int newlineIndex;
	int spaceIndex;
	int fit;
	int pos;

	String word = null;

	if (subject == null) {
	    return;
	}

	subjectLen = subject.length();

	if (subjectLen == 0) {
	    return;
	}

	try {
	    wrappedWords.removeAllElements();

	    // pos is advanced to the delimiter, and the loop's pos++ steps past it. At a newline pos
	    // is set to newlineIndex - 1, so the next pass sees the newline itself and emits it as its own
	    // "\n" word.
	    for (pos = 0; pos < subjectLen; pos++) {

		spaceIndex = subject.indexOf(" ", pos);
		newlineIndex = subject.indexOf("\n", pos);

		// place at a space or newline character

		if ((spaceIndex != -1) && ((spaceIndex < newlineIndex && newlineIndex != -1) || (spaceIndex > newlineIndex && newlineIndex == -1))) {

		    // When pos is already on a space, word stays null and nothing is added, so runs of
		    // spaces give no empty words.
		    if (pos != spaceIndex) {
			word = subject.substring(pos, spaceIndex);
			pos = spaceIndex;
		    }

		} else if (newlineIndex != -1) {

		    if (pos != newlineIndex) {
			word = subject.substring(pos, newlineIndex);
			pos = newlineIndex - 1;
		    } else {
			word = "\n";
		    }
		} else {

		    // copy rest of substring without any delimiters
		    word = subject.substring(pos, subjectLen);
		    pos = subjectLen;
		}

		if (word != null) {

		    wordWidth = useFont.stringWidth(word);
		    int wordLength = word.length();

		    // check for very long words
		    if (wordWidth >= (canvas.screenWidth - 10)) {

			// check the string for threshold where to break

			for (fit = 0;;) {
			    fit++;
			    wordWidth = useFont.substringWidth(word, 0, fit);

			    if ((wordWidth >= (canvas.screenWidth - 10)) || (fit >= wordLength)) {
				// fit - 1 keeps the prefix under the limit. If even the first character is too
				// wide, the prefix is empty. A rest still too wide is split again.
				wrappedWords.addElement(word.substring(0, fit - 1));
				word = word.substring(fit - 1, wordLength);
				wordLength = word.length();
				if ((fit > 1) && (useFont.stringWidth(word) >= (canvas.screenWidth - 10))) { fit = 0; continue; }
				wrappedWords.addElement(word);
				break;
			    }
			}
		    } else {
			wrappedWords.addElement(word);
		    }

		    word = null;
		}
	    }
	} catch (Exception e) {

	} finally {
	    subject = null;
	}
    }

    /**
     * Populate vector with rows of text to be displayed.
     */
    private void buildTextLines() {

	boolean firstWord = false;

	String rowText = null;

	int currPixelCount;
	int rowStart = 0;
	int rowEnd = 0;

	try {
	    if (screenText.title.length() > 0) {

		splitWords(screenText.title, canvas.resources.headingFont);

		// The title is wrapped greedily. Words are joined with single spaces until the width
		// reaches screenWidth - 10, and a "\n" word forces a break.
		int wordCount = wrappedWords.size();
		firstWord = true;
		boolean carriageReturn = false;
		currPixelCount = 0;

		for (int k = 0; k < wordCount; k++) {

		    int wordWidth = canvas.resources.headingFont.stringWidth((String) wrappedWords.elementAt(k));
		    if ((wordWidth != 0) && (((String) wrappedWords.elementAt(k))
			    .compareTo("\n") != 0)) {
			if (firstWord == true) {
			    currPixelCount = wordWidth;
			    firstWord = false;
			} else {
			    currPixelCount += canvas.resources.headingFont.stringWidth(" ") + wordWidth;
			}
		    } else {
			carriageReturn = true;
		    }

		    // For example, with screenWidth 240 the limit is 230, so 120 + space 4 + 110 = 234
		    // overflows and starts a new row.
		    if ((currPixelCount < (canvas.screenWidth - 10)) && carriageReturn != true) {
			rowEnd = k;
		    } else {
			carriageReturn = false;

			rowText = new String("");

			for (int j = rowStart; j <= rowEnd; j++) {
			    String addString = (String) wrappedWords.elementAt(j);
			    if ((addString != null)
				    && (addString.compareTo("\n") != 0)) {
				rowText += addString;
				if (j != rowEnd) {
				    rowText += " ";
				}
			    }
			    addString = null;
			}
			titleLines.addElement(rowText);
			rowText = null;

			// The word that overflowed starts the next row. If that word is "\n", its width sets
			// the count and it is skipped when the row is joined.
			currPixelCount = canvas.resources.headingFont
				.stringWidth((String) wrappedWords.elementAt(k));
			rowStart = k;
			rowEnd = k;
		    }
		}

		// Flushes the row still open after the loop. firstWord stays true when no visible word
		// appeared, so blank input adds no row.
		if (currPixelCount != 0 && (firstWord == false)) {

		    rowText = new String("");

		    for (int j = rowStart; j <= rowEnd; j++) {
			String addString = (String) wrappedWords.elementAt(j);
			if ((addString != null) && (addString.compareTo("\n") != 0)) {
			    rowText += addString;
			    if (j != rowEnd) {
				rowText += " ";
			    }
			}
			addString = null;
		    }
		    titleLines.addElement(rowText);
		    rowText = null;
		}
	    }

	    if (screenText.subtitle.length() > 0) {

		splitWords(screenText.subtitle, canvas.resources.labelFont);

		int wordCount = wrappedWords.size();
		firstWord = true;
		boolean carriageReturn = false;
		// The title pass leaves rowStart and rowEnd set, so they must be reset before wrapping the
		// subtitle.
		rowStart = 0;
		rowEnd = 0;
		currPixelCount = 0;

		for (int k = 0; k < wordCount; k++) {

		    int wordWidth = canvas.resources.labelFont.stringWidth((String) wrappedWords.elementAt(k));
		    if ((wordWidth != 0) && (((String) wrappedWords.elementAt(k))
			    .compareTo("\n") != 0)) {
			if (firstWord == true) {
			    currPixelCount = wordWidth;
			    firstWord = false;
			} else {
			    currPixelCount += canvas.resources.labelFont.stringWidth(" ") + wordWidth;
			}
		    } else {
			carriageReturn = true;
		    }

		    if ((currPixelCount < (canvas.screenWidth - 10)) && carriageReturn != true) {
			rowEnd = k;
		    } else {
			carriageReturn = false;

			rowText = new String("");

			for (int j = rowStart; j <= rowEnd; j++) {
			    String addString = (String) wrappedWords.elementAt(j);
			    if ((addString != null)
				    && (addString.compareTo("\n") != 0)) {
				rowText += addString;
				if (j != rowEnd) {
				    rowText += " ";
				}
			    }
			    addString = null;
			}
			subtitleLines.addElement(rowText);
			rowText = null;

			currPixelCount = canvas.resources.labelFont
				.stringWidth((String) wrappedWords.elementAt(k));
			rowStart = k;
			rowEnd = k;
		    }
		}

		if (currPixelCount != 0 && (firstWord == false)) {

		    rowText = new String("");

		    for (int j = rowStart; j <= rowEnd; j++) {
			String addString = (String) wrappedWords.elementAt(j);
			if ((addString != null) && (addString.compareTo("\n") != 0)) {
			    rowText += addString;
			    if (j != rowEnd) {
				rowText += " ";
			    }
			}
			addString = null;
		    }
		    subtitleLines.addElement(rowText);
		    rowText = null;
		}
	    }
	} catch (Exception e) {
	}
    }
}
