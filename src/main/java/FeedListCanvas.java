import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class FeedListCanvas extends ImageTextCanvas implements Runnable {
    private RssReaderCanvas mainScreen;
    private ItemListView menuList;
    private MenuPanel initScreen;
    private MenuPanel mainWindow;
    private MenuPanel feedScreen;
    private MenuPanel dwndScreen;
    private MenuPanel moveScreen;
    private MessageBox progressIndicator;
    public Vector channelItems;
    public String titleText;
    private Scroller scroller;
    public short loadState;
    private int selectedIndex;
    private int pendingCount=0;
    // screen states
    private char state='\u0000';
    private char stateMain='\u0001';
    private char stateInit='\u0002';
    private char stateMainWindow='\u0003';
    private char stateFeed='\u0004';
    private char stateDwnd='\u0005';
    private char stateFetch='\u0006';
    private char stateMove='\u0007';
    // edit form modes
    private char editMode='\u0000';
    private char modeAdd='\u0001';
    private char modeEdit='\u0002';
    private Image bgImage;
    private Image extraImage;
    private Image spareImage;
    private Image markImage;
    private Command confirmCommand;
    private Command backCommand;
    private Form form;
    private TextField nameField;
    private TextField addressField;
    public boolean stopRequested=false;
    public boolean running=false;
    public boolean isExitMode=false;
    private String pendingText=new String("");

    public FeedListCanvas(RssReaderCanvas reader) {
        try {
            setFullScreenMode(true);
            mainScreen=reader;
            loadImages();
        } catch (Exception anyEx) {
        }
    }

    private void loadImages() {
        try {
            ImageLoader loader=new ImageLoader();
            bgImage=loader.load("/img/bckgr01.png");
            markImage=loader.load("/img/mark.png");
            loader=null;
        } catch (Exception loadEx) {
        }
    }

    public final void loadFeed() {
        ParseState entry=(ParseState)mainScreen.categories.elementAt(mainScreen.hoverIndex);
        state=stateMain;
        selectedIndex=-1;
        loadState=0;
        mainScreen.dirty=false;
        titleText=new String(entry.text);
        isExitMode=mainScreen.hoverIndex==0;
        if (scroller!=null) {
            scroller.release();
            scroller=null;
        }
        scroller=new Scroller(mainScreen.world);
        releaseScreens();
        initScreen=new MenuPanel("MAIN_INIT", mainScreen.resources.font, mainScreen.resources.smallFont, mainScreen.menu.arrowImage, mainScreen.menu.iconImage, mainScreen.screenHeight, mainScreen.screenWidth, mainScreen.rowHeight, 1);
        mainWindow=new MenuPanel(isExitMode?"MAIN_MAIN_EX":"MAIN_MAIN",mainScreen.resources.font,mainScreen.resources.smallFont,mainScreen.menu.arrowImage,mainScreen.menu.iconImage,mainScreen.screenHeight,mainScreen.screenWidth,mainScreen.rowHeight,1);
        feedScreen=new MenuPanel("MAIN_FEED",mainScreen.resources.font,mainScreen.resources.smallFont,mainScreen.menu.arrowImage,mainScreen.menu.iconImage,mainScreen.screenHeight,mainScreen.screenWidth,mainScreen.rowHeight,2);
        dwndScreen=new MenuPanel("MAIN_DWND",mainScreen.resources.font,mainScreen.resources.smallFont,mainScreen.menu.arrowImage,mainScreen.menu.iconImage,mainScreen.screenHeight,mainScreen.screenWidth,mainScreen.rowHeight,2);
        if (menuList!=null) {
            menuList.clear();
            menuList=null;
        }
        menuList=new ItemListView(entry.items, mainScreen.resources.menuFont, bgImage, markImage, mainScreen.menu.thumbImage, 25, mainScreen.screenHeight, mainScreen.screenWidth, mainScreen.pageSize, mainScreen.rowHeight);
        channelItems=new Vector();
    }

    public final void run() {
        synchronized (this) {
            FetchThread fetchThread=new FetchThread(this);
            try {
                fetchThread.worker.start();
                while (fetchThread.running && !mainScreen.dirty) {
                    repaint();
                    Thread.sleep(loadState==1?180L:150L);
                }
                if (mainScreen.dirty) {
                    fetchThread.stop();
                }
                scroller.reset();
                state=stateMain;
                if (loadState==2) {
                    selectedIndex=menuList.selectedIndex;
                    mainScreen.world.DisplayNewsWindow(menuList.selectedIndex, true);
                } else {
                    repaint();
                }
            } catch (Exception anyEx) {
            } finally {
                mainScreen.dirty=false;
                running=false;
                fetchThread=null;
            }
        }
    }

    public final void paint(Graphics g) {
        int tempMode=0;
        try {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, mainScreen.screenWidth, mainScreen.screenHeight);

            drawCenteredTextWithImage(g, mainScreen.menu.frameImage, mainScreen.resources.menuFont, titleText, mainScreen.screenWidth, mainScreen.pageSize);
            menuList.paint(g);
            if (state==stateMain) {
                if (menuList.getCount()>0) {
                    FeedEntry entry;
                    entry=(FeedEntry)menuList.getItem(menuList.selectedIndex);
                    tempMode=entry.items.size()==0?2:1;
                }
                if (tempMode!=0) {
                    drawThreeLabels(g, mainScreen.resources.font, "Menu", tempMode==1?"Read":"Download", "Back", mainScreen.screenHeight, mainScreen.screenWidth);
                } else {
                    drawThreeLabels(g, mainScreen.resources.font, "Menu", null, "Back", mainScreen.screenHeight, mainScreen.screenWidth);
                }
                drawBottomImage(g, mainScreen.menu.bottomImage, mainScreen.screenHeight);
                if (stopRequested) {
                    progressIndicator.paintBox(g);
                }
            } else if (state==stateInit || state==stateMainWindow || state==stateFeed || state==stateDwnd || state==stateMove) {
                if (state==stateInit) {
                    initScreen.drawMenu(g, true);
                } else if (state==stateMainWindow) {
                    mainWindow.drawMenu(g, true);
                } else if (state==stateFeed) {
                    mainWindow.drawMenu(g, false);
                    feedScreen.drawMenu(g, true);
                } else if (state==stateDwnd) {
                    mainWindow.drawMenu(g, false);
                    dwndScreen.drawMenu(g, true);
                } else if (state==stateMove) {
                    mainWindow.drawMenu(g, false);
                    moveScreen.drawMenu(g, true);
                }
                drawTwoLabels(g, mainScreen.resources.font, "Back", "Select", mainScreen.screenHeight, mainScreen.screenWidth);
                drawBottomImage(g, mainScreen.menu.bottomImage, mainScreen.screenHeight);
            } else if (state==stateFetch) {
                drawSelection(g);
                drawCancel(g);
            }
        } catch (Exception anyEx) {
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command==backCommand) {
            try {
                state=stateMain;
                mainScreen.world.DisplayMainMenu(false);
            } catch (Exception anyEx) {
            }
        }
        if (command==confirmCommand) {
            try {
                FeedHelper helper=new FeedHelper();
                if (!helper.isValidLink(nameField.getString(),addressField.getString())) {
                    return;
                }
                
                int actionIndex=-1;
                if (editMode==modeEdit) {
                    actionIndex=menuList.selectedIndex;
                }
                saveChannel(actionIndex);
                String tempStr=null;
                mainScreen.focusedIndex=0;
                try {
                    helper=new FeedHelper();
                    tempStr=helper.serialize(mainScreen.categories);
                    new RmsStore(mainScreen.databaseNames.getDbName(1)).writeText(tempStr);
                } catch (Exception tempEx) {
                    mainScreen.focusedIndex=editMode==modeEdit?2:1;
                } finally {
                    tempStr=null;
                }
                if (mainScreen.focusedIndex==1) {
                    menuList.removeLast();
                    try {
                        helper=new FeedHelper();
                        tempStr=helper.serialize(mainScreen.categories);
                        new RmsStore(mainScreen.databaseNames.getDbName(1)).writeText(tempStr);
                    } catch (Exception tempEx) {
                    } finally {
                        tempStr=null;
                    }
                } else if (editMode!=modeEdit) {
                    menuList.scrollToBottom();
                }
            } catch (Exception adEx) {
            } finally {
                mainScreen.focusedIndex=0;
                clearEditor();
                collectGarbage();
                state=stateMain;
                mainScreen.world.DisplayMainMenu(false);
            }
        }
    }

    public final void drawCancel(Graphics g) {
        try {
            int tempX=mainScreen.screenWidth - mainScreen.resources.font.stringWidth("Cancel")-5;
            int tempY=mainScreen.screenHeight - mainScreen.resources.font.getHeight();
            g.setFont(mainScreen.resources.font);
            g.setColor(0);
            g.drawString("Cancel", tempX, tempY, Graphics.LEFT|Graphics.TOP);
        } catch (Exception anyEx) {
        }
    }

    public final void drawSelection(Graphics g) {
        Image screenImage;
        try {
            g.setColor(0);
            g.drawLine(scroller.bounds.minX - 1, scroller.bounds.top - 1, scroller.bounds.maxX, scroller.bounds.top - 1);
            g.drawLine(scroller.bounds.maxX, scroller.bounds.top - 1, scroller.bounds.maxX, scroller.bounds.bottom);
            g.drawLine(scroller.bounds.maxX, scroller.bounds.bottom, scroller.bounds.minX - 1, scroller.bounds.bottom);
            g.drawLine(scroller.bounds.minX - 1, scroller.bounds.bottom, scroller.bounds.minX - 1, scroller.bounds.top - 1);
            screenImage=scroller.frames[0];
            if ( screenImage!=null ) {
                g.drawImage(screenImage, scroller.xPositions[0], scroller.bounds.top, Graphics.LEFT|Graphics.TOP);
            }
            scroller.step();
        } catch (Exception anyEx) {
        }
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void keyPressed(int keyCode) {
        try {
            if (keyCode==-7) {
                if (state==stateMain) {
                    mainScreen.dirty=true;
                    releaseState();
                    mainScreen.world.DisplayGroupWnd();
                } else if (state==stateInit) {
                    initScreen.selectedIndex=0;
                    state=stateMain;
                    repaint();
                } else if (state==stateMainWindow) {
                    mainWindow.selectedIndex=0;
                    state=stateMain;
                    repaint();
                } else if (state==stateFeed) {
                    feedScreen.selectedIndex=0;
                    state=stateMainWindow;
                    repaint();
                } else if (state==stateDwnd) {
                    dwndScreen.selectedIndex=0;
                    state=stateMainWindow;
                    repaint();
                } else if (state==stateMove) {
                    moveScreen.selectedIndex=0;
                    state=stateMainWindow;
                    repaint();
                } else if (state==stateFetch) {
                    mainScreen.dirty=true;
                }
                return;
            } else if (keyCode==-6) {
                if (state==stateMain) {
                    state=menuList.getCount()==0?stateInit:stateMainWindow;
                    repaint();
                    return;
                }
            }
        } catch (Exception anyEx) {
        }
        int keyAction=getGameAction(keyCode);
        if (keyAction==0) {
            return;
        }
        try {
            INNER_SWITCH:
            switch (keyAction) {
            case UP:
                if (state==stateMain) {
                    menuList.moveUp();
                } else if (state==stateInit) {
                    initScreen.selectPrevious();
                } else if (state==stateMainWindow) {
                    mainWindow.selectPrevious();
                } else if (state==stateFeed) {
                    feedScreen.selectPrevious();
                } else if (state==stateDwnd) {
                    dwndScreen.selectPrevious();
                }
                repaint();
                return;
            case LEFT:
                if (state!=stateFeed && state!=stateDwnd && state!=stateMove) {
                    return;
                }
                if (feedScreen!=null) {
                    feedScreen.selectedIndex=0;
                }
                if (dwndScreen!=null) {
                    dwndScreen.selectedIndex=0;
                }
                if (moveScreen!=null) {
                    moveScreen.selectedIndex=0;
                }
                state=stateMainWindow;
                repaint();
                return;
            case DOWN:
                if (state==stateMain) {
                    menuList.moveDown();
                } else if (state==stateInit) {
                    initScreen.selectNext();
                } else if (state==stateMainWindow) {
                    mainWindow.selectNext();
                } else if (state==stateFeed) {
                    feedScreen.selectNext();
                } else if (state==stateDwnd) {
                    dwndScreen.selectNext();
                }
                repaint();
                return;
            case RIGHT:
                if (state==stateMainWindow) {
                    switch (mainWindow.selectedIndex) {
                    case 0:
                        state=stateFeed;
                        repaint();
                        break INNER_SWITCH;
                    case 1:
                        if (!isExitMode) {
                            state=stateMove;
                            if (moveScreen==null) {
                                moveScreen=new MenuPanel("MAIN_MOVE",mainScreen.resources.font,mainScreen.resources.smallFont,mainScreen.menu.arrowImage,mainScreen.menu.iconImage,mainScreen.screenHeight,mainScreen.screenWidth,mainScreen.rowHeight,2);
                            }
                        } else {
                            state=stateDwnd;
                        }
                        repaint();
                        break INNER_SWITCH;
                    case 2:
                        if (!isExitMode) {
                            state=stateDwnd;
                            repaint();
                        }
                        break INNER_SWITCH;
                    }
                }
                break;
            case FIRE:
                if (state==stateMain && menuList.getCount()>0) {
                    FeedEntry currentEntry=(FeedEntry)menuList.getItem(menuList.selectedIndex);
                    if (currentEntry.items.size()!=0) {
                        if (selectedIndex==menuList.selectedIndex) {
                            selectedIndex=menuList.selectedIndex;
                            mainScreen.world.DisplayNewsWindow(menuList.selectedIndex, true);
                            return;
                        }
                        loadState=2;
                    } else {
                        channelItems.removeAllElements();
                        currentEntry.items.removeAllElements();
                        menuList.setItem(currentEntry,menuList.selectedIndex);
                        UrlEntry urlEntry=new UrlEntry(this);
                        urlEntry.url=new String(((FeedEntry)menuList.getItem(menuList.selectedIndex)).url);
                        urlEntry.index=menuList.selectedIndex;
                        channelItems.addElement(urlEntry);
                        loadState=1;
                    }
                    state=stateFetch;
                    if (!running) {
                        running=true;
                        new Thread(this).start();
                    } else {
                        state=stateMain;
                        repaint();
                    }
                } else if (state==stateInit) {
                    switch (initScreen.selectedIndex) {
                    case 0:
                        editMode=modeAdd;
                        showEditForm(null, null);
                        break;
                    case 1:
                        mainScreen.dirty=true;
                        mainScreen.world.mainExit();
                    }
                } else if (state==stateMainWindow) {
                    switch (mainWindow.selectedIndex) {
                    case 0:
                        state=stateFeed;
                        repaint();
                        break;
                    case 1:
                        if (!isExitMode) {
                            state=stateMove;
                            if (moveScreen==null) {
                                moveScreen=new MenuPanel("MAIN_MOVE",
                                                           mainScreen.resources.font,
                                                           mainScreen.resources.smallFont,
                                                           mainScreen.menu.arrowImage,
                                                           mainScreen.menu.iconImage,
                                                           mainScreen.screenHeight,
                                                           mainScreen.screenWidth,
                                                           mainScreen.rowHeight,
                                                           2);
                            }
                        } else {
                            state=stateDwnd;
                        }
                        repaint();
                        break;
                    case 2:
                        if (!isExitMode) {
                            state=stateDwnd;
                            repaint();
                        } else {
                            mainScreen.dirty=true;
                            mainScreen.world.mainExit();
                        }
                        break;
                    case 3:
                        mainScreen.dirty=true;
                        mainScreen.world.mainExit();
                    }
                } else if (state==stateFeed) {
                    switch (feedScreen.selectedIndex) {
                    case 0:
                        state=stateMain;
                        editMode=modeAdd;
                        showEditForm(null,null);
                        break;
                    case 1: {
                        state=stateMain;
                        editMode=modeEdit;
                        FeedEntry currentEntry=(FeedEntry)menuList.getItem(menuList.selectedIndex);
                        showEditForm(currentEntry.title,currentEntry.url);
                        currentEntry=null;
                    }
                        break;
                    case 2:
                        menuList.removeSelected();
                        try {
                            FeedHelper helper=new FeedHelper();
                            String serialized=helper.serialize(mainScreen.categories);
                            new RmsStore(mainScreen.databaseNames.getDbName(1)).writeText(serialized);
                        } catch (Exception tempEx) {
                        }
                        feedScreen.selectedIndex=0;
                        state=stateMain;
                        repaint();
                        break;
                    case 3:
                        toggleEnabled();
                        feedScreen.selectedIndex=0;
                        state=stateMain;
                        repaint();
                    }
                } else if (state==stateDwnd) {
                    boolean isProcessing=false;
                    state=stateFetch;
                    channelItems.removeAllElements();
                    switch (dwndScreen.selectedIndex) {
                    case 0: {
                        FeedEntry currentEntry=(FeedEntry)menuList.getItem(menuList.selectedIndex);
                        currentEntry.items.removeAllElements();
                        menuList.setItem(currentEntry,menuList.selectedIndex);
                        UrlEntry urlEntry=new UrlEntry(this);
                        urlEntry.url=new String(currentEntry.url);
                        urlEntry.index=menuList.selectedIndex;
                        channelItems.addElement(urlEntry);
                        currentEntry=null;
                        isProcessing=true;
                    }
                        break;
                    case 1: {
                        int maxItems=menuList.getCount();
                        for (int index=0; index<maxItems; index++) {
                            if (menuList.isChecked(index)) {
                                FeedEntry activeEntry=(FeedEntry)menuList.getItem(index);
                                activeEntry.items.removeAllElements();
                                menuList.setItem(activeEntry,index);
                                UrlEntry itemEntry=new UrlEntry(this);
                                itemEntry.url=new String(((FeedEntry)menuList.getItem(index)).url);
                                itemEntry.index=index;
                                channelItems.addElement(itemEntry);
                                isProcessing=true;
                            }
                        }
                    }
                        break;
                    case 2: {
                        int maxLists=menuList.getCount();
                        for (int listIndex=0; listIndex<maxLists; listIndex++) {
                            FeedEntry listEntry=(FeedEntry)menuList.getItem(listIndex);
                            listEntry.items.removeAllElements();
                            menuList.setItem(listEntry,listIndex);
                            UrlEntry listUrl=new UrlEntry(this);
                            listUrl.url=new String(((FeedEntry)menuList.getItem(listIndex)).url);
                            listUrl.index=listIndex;
                            channelItems.addElement(listUrl);
                            isProcessing=true;
                        }
                    }
                        break;
                    default:
                        return;
                    }
                    loadState=1;
                    if (!running && isProcessing) {
                        running=true;
                        new Thread(this).start();
                    } else {
                        state=stateMain;
                        repaint();
                    }
                } else if (state==stateMove) {
                    switch (moveScreen.selectedIndex) {
                    case 0:
                        try {
                            FeedHelper helper=new FeedHelper();
                            FeedEntry currentEntry=(FeedEntry)menuList.getItem(menuList.selectedIndex);
                            if (helper.addEntryIfMissing(mainScreen.categories,currentEntry,0)) {
                                String serialized=new FeedHelper().serialize(mainScreen.categories);
                                new RmsStore(mainScreen.databaseNames.getDbName(1)).writeText(serialized);
                            }
                            currentEntry=null;
                            helper=null;
                        } catch (Exception tempEx) {
                        }
                        state=stateMain;
                        repaint();
                    }
                }
            }
        } catch (Exception anyEx) {
        }
    }

    private void saveChannel(int selectedIndex) {
        try {
            if (selectedIndex==-1) {
                FeedEntry entry=new FeedEntry();
                entry.title=nameField.getString();
                entry.url=addressField.getString();
                menuList.addItem(entry);
            } else {
                FeedEntry entry=(FeedEntry)menuList.getItem(selectedIndex);
                entry.title=nameField.getString();
                entry.url=addressField.getString();
                menuList.setItem(entry,selectedIndex);
            }
        } catch (Exception ignored) {
        }
    }

    public final void toggleEnabled() {
        try {
            FeedHelper helper=new FeedHelper();
            FeedEntry currentEntry=(FeedEntry)menuList.getItem(menuList.selectedIndex);
            currentEntry.isRss=!currentEntry.isRss;
            menuList.setItem(currentEntry,menuList.selectedIndex);
            String serialized=helper.serialize(mainScreen.categories);
            RmsStore rmsStore=new RmsStore(mainScreen.databaseNames.getDbName(1));
            rmsStore.writeText(serialized);
            currentEntry=null;
            helper=null;
        } catch (Exception tempEx) {
        }
    }

    private void showEditForm(String nameValue,String urlValue) {
        try {
            nameField=new TextField("Feed name",nameValue,25,TextField.ANY);
            if (nameValue==null && urlValue==null) {
                addressField=new TextField("Feed address","http://",255,TextField.ANY);
                confirmCommand=new Command("Add",Command.SCREEN,1);
                backCommand=new Command("Back",Command.BACK,1);
                form=new Form("New RSS channel");
            } else {
                addressField=new TextField("Feed address",urlValue,255,TextField.ANY);
                confirmCommand=new Command("Save",Command.SCREEN,1);
                backCommand=new Command("Back",Command.BACK,1);
                form=new Form("Edit RSS channel");
            }
            form.addCommand(confirmCommand);
            form.addCommand(backCommand);
            form.append(nameField);
            form.append(addressField);
            form.setCommandListener(this);
            mainScreen.display.setCurrent(form);
        } catch (Exception ignored) {
        }
    }

    private void closeEditor() {
        clearEditor();
    }

    private void releaseState() {
        titleText=null;
        pendingText=null;
        if (menuList!=null) {
            menuList.clear();
            menuList=null;
        }
        if (channelItems!=null) {
            channelItems.removeAllElements();
            channelItems=null;
        }
        if (scroller!=null) {
            scroller.release();
            scroller=null;
        }
        if (progressIndicator!=null) {
            progressIndicator.release();
            progressIndicator=null;
        }
    }

    private void releaseScreens() {
        if (initScreen!=null) {
            initScreen.clear();
            initScreen=null;
        }
        if (mainWindow!=null) {
            mainWindow.clear();
            mainWindow=null;
        }
        if (feedScreen!=null) {
            feedScreen.clear();
            feedScreen=null;
        }
        if (dwndScreen!=null) {
            dwndScreen.clear();
            dwndScreen=null;
        }
        if (moveScreen!=null) {
            moveScreen.clear();
            moveScreen=null;
        }
    }

    public final void destroy() {
        closeEditor();
        releaseState();
        releaseScreens();
        bgImage=null;
        extraImage=null;
        spareImage=null;
        markImage=null;
    }

    private void clearEditor() {
        nameField=null;
        addressField=null;
        form=null;
        confirmCommand=null;
        backCommand=null;
    }  

    // accessors for the helper classes that work with this canvas
    static final int setSelectedIndex(FeedListCanvas outer,int value) { 
        outer.selectedIndex=value; 
        return value; 
    }

    static final RssReaderCanvas getMainScreen(FeedListCanvas outer) { return outer.mainScreen; }

    static final ItemListView getMenuList(FeedListCanvas outer) { return outer.menuList; }

    static final MessageBox getProgressIndicator(FeedListCanvas outer) { return outer.progressIndicator; }

    static final MessageBox setProgressIndicator(FeedListCanvas outer,MessageBox value) { 
        outer.progressIndicator=value; 
        return value; 
    }
}
