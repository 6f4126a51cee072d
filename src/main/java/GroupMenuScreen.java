import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Full-screen group list with a soft-key main menu, an options submenu, and a form for adding or
 * renaming groups.
 */
public class GroupMenuScreen extends ImageTextCanvas
{
	// internal reference to the application canvas
	private RssReaderCanvas canvas = null;

	// internal lists
	private ItemListView groupList = null;

	// the menu objects
	private MenuPanel mainMenu = null;
	private MenuPanel optionsMenu = null;

	// the message dialog
	private MessageBox warnDialog = null;

	// internal flags
	private char screenState = 0;
	/**
	 * Screen states used by paint and keyPressed to choose what is drawn and how keys act.
	 */
	private char STATE_MAIN = 1;
	private char STATE_MENU = 2;
	private char STATE_OPTIONS = 3;
	private char STATE_RESERVED = 4;

	/**
	 * Set from the options menu before the form is shown, so commandAction knows whether Save adds
	 * a group or renames one.
	 */
	private char pendingMode = 0;
	private char MODE_ADD = 1;
	private char MODE_EDIT = 2;

	public boolean loaded = false;

	// The background instance variables
	private Image backgroundImage = null;
	private Image starImage = null;
	private Image folderImage = null;

	// the group screen instance fields
	private Command saveCommand = null;
	private Command backCommand = null;
	private Form groupForm = null;
	private TextField nameField = null;

/**
* Initializes the screen canvas and the MIDP-specific fields
*/
	public GroupMenuScreen(RssReaderCanvas c)
	{
		try
		{
			// full screen mode
			this.setFullScreenMode(true);
			canvas = c;

			// initialize
			init();
		}
		catch (Exception e) { }
	}

/**
* The initialization method
*/
	private void init()
	{
		try
		{
			screenState = STATE_MAIN;
			ImageLoader loader = new ImageLoader();
			backgroundImage = loader.load("/img/bckgr01.png");
			starImage = loader.load("/img/star.png");
			folderImage = loader.load("/img/folder.png");

			this.createMenus();
		}
		catch (Exception e) { }
	}

/**
* Creats the menu data in view objects
*/
	public final void createMenus()
	{
		mainMenu = new MenuPanel("GROUP_MAIN", canvas.resources.footerFont, canvas.resources.infoFont, canvas.menu.arrowImage, canvas.menu.iconImage, canvas.screenHeight, canvas.screenWidth, canvas.rowHeight, 1);
		optionsMenu = new MenuPanel("GROUP_OPTN", canvas.resources.footerFont, canvas.resources.infoFont, canvas.menu.arrowImage, canvas.menu.iconImage, canvas.screenHeight, canvas.screenWidth, canvas.rowHeight, 2);

		// create the group list
		groupList = new ItemListView(canvas.categories, canvas.resources.bodyFont, backgroundImage, starImage, folderImage, canvas.menu.thumbImage, 25, canvas.screenHeight, canvas.screenWidth, canvas.pageSize, canvas.rowHeight);
	}

/**
* Paint the screen to the canvas graphics context
*/
	public final void paint(Graphics g)
	{
		try
		{
			// Clear the screen
			g.setColor(0xFFFFFF);
			// Drawn in layers: background, title, list, then labels and menus on top, so the menus
			// cover the list.
			g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);

			// Draw centered text
			this.drawCenteredTextWithImage(g, canvas.menu.frameImage, canvas.resources.bodyFont, "RSSWorld", canvas.screenWidth, canvas.pageSize);

			// Draw the group list
			groupList.paint(g);

			// draw the menu items
			if (screenState == STATE_MAIN)
			{
				this.drawThreeLabels(g, canvas.resources.footerFont, "Menu", "Open", "Exit", canvas.screenHeight, canvas.screenWidth);
				this.drawBottomImage(g, canvas.menu.bottomImage, canvas.screenHeight);

				// The warning is painted only in the main state, which is where the delete action
				// returns to.
				if (warnDialog != null) warnDialog.paintBox(g);
			}
			else if (screenState == STATE_MENU)
			{
				mainMenu.drawMenu(g, true);
				this.drawTwoLabels(g, canvas.resources.footerFont, "Back", "Select", canvas.screenHeight, canvas.screenWidth);
				this.drawBottomImage(g, canvas.menu.bottomImage, canvas.screenHeight);
			}
			else if (screenState == STATE_OPTIONS)
			{
				// The submenu is drawn over the main menu, which is drawn without its highlight.
				mainMenu.drawMenu(g, false);
				optionsMenu.drawMenu(g, true);
				this.drawTwoLabels(g, canvas.resources.footerFont, "Back", "Select", canvas.screenHeight, canvas.screenWidth);
				this.drawBottomImage(g, canvas.menu.bottomImage, canvas.screenHeight);
			}
		}
		catch (Exception e) { }
	}

/**
* Group form command action handler
*/
	public final void commandAction(final Command c, final Displayable d)
	{
		if (c == backCommand)
		{
			try
			{
				screenState = STATE_MAIN;
				canvas.world.DisplayGroupWnd();
			}
			catch (Exception e) { }
		}

		if (c == saveCommand)
		{
			try
			{
				// validate the entered data
				if (nameField == null) return;
				String name = nameField.getString();
				if (name == null) return;
				if (name.length() == 0) return;

				// save the group and the list
				int saveIndex = -1;
				// -1 tells saveGroup to append; any other value replaces the item at that index.
				if (pendingMode == MODE_EDIT) saveIndex = groupList.selectedIndex;
				this.saveGroup(saveIndex);

				try
				{
					// focusedIndex holds the save result here: 0 saved, 1 add not stored, 2 edit
					// not stored.
					canvas.focusedIndex = 0;

					String serialized = new FeedHelper().serialize(canvas.categories);
					new RmsStore(canvas.databaseNames.getDbName(1)).writeText(serialized);
				}
				catch (Exception e)
				{
					canvas.focusedIndex = (pendingMode == MODE_EDIT) ? 2 : 1;
				}

				// if not saved - remove the added value
				if (canvas.focusedIndex == 1)
				{
					// A new group is always appended, so removing the last item rolls back the
					// add. The store is rewritten so it matches the list again.
					groupList.removeLast();

					try
					{
						String serialized = new FeedHelper().serialize(canvas.categories);
						new RmsStore(canvas.databaseNames.getDbName(1)).writeText(serialized);
					}
					catch (Exception e) { }
				}
				else
				{
					// The new group sits at the end of the list, so scroll to show it.
					if (pendingMode != MODE_EDIT) groupList.scrollToBottom();
				}
			}
			catch (Exception e)
			{
				canvas.focusedIndex = 0;
			}
			finally
			{
				// The form is always dropped and the group list shown, even when validation
				// returned early or saving failed.
				this.clearForm();
				this.collectGarbage();
				screenState = STATE_MAIN;
				canvas.world.DisplayGroupWnd();
			}
		}
	}

/**
* Command Key repeated event
*/
	protected final void keyRepeated(int key) { }

/**
* Key-press event management
*/
	protected final void keyPressed(int keyCode)
	{
		// clear the warning dialog
		try
		{
			// Any key closes the warning first. The key is then still handled.
			if (warnDialog != null)
			{
				warnDialog.release();
				warnDialog = null;
			}

			// -7 backs out one level, or exits from the main state.
			if (keyCode == -7)
			{
				if (screenState == STATE_MAIN)
				{
					this.resetEditor();
					canvas.world.mainExit();
				}
				else if (screenState == STATE_MENU)
				{
					mainMenu.selectedIndex = 0;
					screenState = STATE_MAIN;
					this.repaint();
				}
				else if (screenState == STATE_OPTIONS)
				{
					optionsMenu.selectedIndex = 0;
					screenState = STATE_MENU;
					this.repaint();
				}

				return;
			}

			// -6 opens the main menu, only from the list.
			if (keyCode == -6 && screenState == STATE_MAIN)
			{
				screenState = STATE_MENU;
				this.repaint();

				return;
			}
		}
		catch (Exception e) { }

		// map the keys
		int action = this.getGameAction(keyCode);
		// 0 means the key has no game action.
		if (action == 0) return;

		try
		{
			switch(action)
			{
				// move the selection up
				case Canvas.UP:
				{
					if (screenState == STATE_MAIN)
					{
						groupList.moveUp();
					}
					else if (screenState == STATE_MENU)
					{
						mainMenu.selectPrevious();
					}
					else if (screenState == STATE_OPTIONS)
					{
						optionsMenu.selectPrevious();
					}

					this.repaint();

					break;
				}

				// leave the options submenu
				case Canvas.LEFT:
				{
					if (screenState == STATE_OPTIONS)
					{
						optionsMenu.selectedIndex = 0;
						screenState = STATE_MENU;
						this.repaint();
					}

					break;
				}

				// open the options submenu
				case Canvas.RIGHT:
				{
					if (screenState == STATE_MENU)
					{
						switch (mainMenu.selectedIndex)
						{
							case 0: //options
							{
								screenState = STATE_OPTIONS;
								this.repaint();

								break;
							}
						}
					}

					break;
				}

				// move the selection down
				case Canvas.DOWN:
				{
					if (screenState == STATE_MAIN)
					{
						groupList.moveDown();
					}
					else if (screenState == STATE_MENU)
					{
						mainMenu.selectNext();
					}
					else if (screenState == STATE_OPTIONS)
					{
						optionsMenu.selectNext();
					}

					this.repaint();

					break;
				}

				// open the selected group or run the selected menu entry
				case Canvas.FIRE:
				{
					// Opening needs a non-empty list. The selected index is passed on through
					// hoverIndex.
					if (screenState == STATE_MAIN && groupList.getCount() > 0)
					{
						canvas.hoverIndex = groupList.selectedIndex;
						this.resetEditor();
						canvas.world.DisplayMainMenu(true);

						break;
					}

					if (screenState == STATE_MENU)
					{
						switch (mainMenu.selectedIndex)
						{
							case 0: //options
							{
								screenState = STATE_OPTIONS;
								this.repaint();

								break;
							}
							case 1: // about
							{
								mainMenu.selectedIndex = 0;
								screenState = STATE_MAIN;
								canvas.world.DisplayAbout();

								break;
							}
							case 2: // exit
							{
								this.resetEditor();
								canvas.world.mainExit();

								break;
							}
						}

						break;
					}

					if (screenState == STATE_OPTIONS)
					{
						switch (optionsMenu.selectedIndex)
						{
							case 0: //new
							{
								screenState = STATE_MAIN;
								pendingMode = MODE_ADD;
								showGroupForm(null); // null for new group
								break;
							}
							case 1: //edit
							{
								screenState = STATE_MAIN;
								pendingMode = MODE_EDIT;
								// Edit works on the selected group and puts its current name in
								// the form.
								ParseState selected = (ParseState)groupList.getItem(groupList.selectedIndex);
								showGroupForm(selected.text);
								break;
							}
							case 2: //delete
							{
								// The group at index 0 can't be deleted. A warning is raised
								// instead.
								if (groupList.selectedIndex == 0)
								{
									// Only one warning dialog exists at a time.
									if (warnDialog == null) warnDialog = new MessageBox("WARN_DELETE", canvas.resources.infoFont, canvas.screenHeight, canvas.screenWidth, canvas.rowHeight);
								}
								else
								{
									// After removing, the whole category list is written back to
									// the store.
									groupList.removeSelected();

									try
									{
										String serialized = new FeedHelper().serialize(canvas.categories);
										new RmsStore(canvas.databaseNames.getDbName(1)).writeText(serialized);
									}
									catch (Exception e) { }
								}

								screenState = STATE_MAIN;
								this.repaint();

								break;
							}
						}

						break;
					}

					break;
				}
			}
		}
		catch (Exception e) { }
	}

/**
* Adds a new group to the list or updates the group at the given position
*/
	private void saveGroup(final int position)
	{
		try
		{
			// position -1 appends a new group. Otherwise the existing item is updated in place.
			if (position == -1)
			{
				ParseState t = new ParseState();
				t.text = nameField.getString();
				groupList.addItem(t);
			}
			else
			{
				ParseState t = (ParseState)groupList.getItem(position);
				t.text = nameField.getString();
				groupList.setItem(t, position);
			}
		}
		catch (Exception e)
		{
		}
	}

/**
* Shows the group add/edit form
*/
	private void showGroupForm(final String text)
	{
		try
		{
			// create the group form
			nameField = new TextField("Group name", text, 25, TextField.ANY);

			// hook the commands
			if (text == null)
			{
				// Add and Save share the same handler. pendingMode tells them apart.
				saveCommand = new Command("Add", Command.SCREEN, 1);
				backCommand = new Command("Back", Command.BACK, 1);
				groupForm = new Form("New Group");
			}
			else
			{
				saveCommand = new Command("Save", Command.SCREEN, 1);
				backCommand = new Command("Back", Command.BACK, 1);
				groupForm = new Form("Edit Group");
			}

			groupForm.addCommand(saveCommand);
			groupForm.addCommand(backCommand);

			// append the textfield
			groupForm.append(nameField);

			// hook the commandlistener
			groupForm.setCommandListener(this);

			// show the new group form
			canvas.display.setCurrent(groupForm);
		}
		catch (Exception e) { }
	}

/**
* Releases the objects and references, that are part of the editing functionality
*/
	private void resetEditor()
	{
		// the add/edit data
		this.clearForm();
	}

/**
* Releases all of the screen objects
*/
	public final void release()
	{
		// release the editing fields
		this.resetEditor();

		// release the internal lists
		if (groupList != null) { groupList.clear(); groupList = null; }

		// clear menu objects
		if (mainMenu != null) { mainMenu.clear(); mainMenu = null; }
		if (optionsMenu != null) { optionsMenu.clear(); optionsMenu = null; }

		// release message box objects
		if (warnDialog != null) { warnDialog.release(); warnDialog = null; }

		// release application specific objects
		backgroundImage = null;
		starImage = null;
		folderImage = null;
	}

/**
* Releases the group form objects
*/
	private void clearForm()
	{
		// Dropping these references makes the next showGroupForm build a fresh form.
		nameField = null;
		groupForm = null;
		saveCommand = null;
		backCommand = null;
	}
}
