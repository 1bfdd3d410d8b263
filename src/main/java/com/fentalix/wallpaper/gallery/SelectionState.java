/*
 * Keeps the selection flags for a list of images as a string of "1_" and "0_" tokens, one per
 * image in list order, stored in SettingsManager under a key the caller gives. The constructor
 * lists the images, parses the saved string and builds one SelectorItem per image. saveSelection
 * writes the flags back in the same format. countEnabled counts the "1" tokens.
 * loadSelectedIndexes reads the wallpaperBgIndexKey setting as numbers separated by underscores.
 */
package com.fentalix.wallpaper.gallery;

import android.content.Context;

import com.fentalix.common.settings.SettingsKeys;
import com.fentalix.livewallpaper.selector.SelectorItem;
import com.fentalix.screensaver.keyguard.SettingsManager;
import com.fentalix.ui.util.StringUtils;

import java.util.ArrayList;

public class SelectionState
{

	// ===========================================================
    // Fields
    // ===========================================================

    public ArrayList<SelectorItem> selectionItems;
    
    public SelectionState() {
    }
    
    public SelectionState(Context context, String str, String key) {
    	super();
    	
    	selectionItems = new ArrayList<SelectorItem>();

        // append file list
        String[] files = com.fentalix.lockscreen.config.WallpaperScheduler.listImages(context, str);
        // There is one flag per listed image, all false until parseSelection fills them.
        boolean[] selections = new boolean[files.length];
        String selectText = SettingsManager.getInstance(context).getString(key, "");
        
        
        // An empty setting selects only the first image, if there is one. Tokens past the last
        // file are ignored.
        selections = parseSelection(selections, selectText);
        for (int i = 0; i < files.length; i++) {
        	SelectorItem item = new SelectorItem();
            item.path = files[i];
            item.selected = selections[i];
            
            selectionItems.add(item);
        }
    }
    
    
    public ArrayList<SelectorItem> getSelectionItems() {
        return selectionItems;
    }
    
    /**
     * Counts the "1" tokens; for example, "1_0_1_" gives 2. An empty setting gives 1, which
     * matches the default of only the first image being selected.
     */
    public static int countEnabled(Context context, String key) {
		String selectText = SettingsManager.getInstance(context).getString(key, "");
		if (selectText == null || "".equals(selectText))
			return 1;
		
		int sum = 0;
		int end = 0;
		while(selectText.length()>0)
		{
			// A token without a trailing "_" makes indexOf return -1 and subSequence throw.
			end = selectText.indexOf("_");
			String subStr = (String)selectText.subSequence(0, end);
			int position = Integer.parseInt(subStr);
			if (position == 1)
				++sum;
			
			// The loop ends only when selectText is empty, so this call must remove the token just
			// read.
			selectText = StringUtils.removePrefix(selectText, 0, end+1);			
		}
		
		return sum;
	}
    
    /**
     * For example, {true, false, true} gives "1_0_1_".
     */
    private static String encodeSelection(boolean[] arg) {
        String temp = "";
        for (int i = 0; i < arg.length; ++i) {
        	int position = arg[i] ? 1:0;
        	temp += String.valueOf(position) + "_";
        }
        
        return temp;
    }
    
    /**
     * Produces the same encoding as encodeSelection, one token per item in list order, and stores
     * it under key.
     */
    public static void saveSelection(Context context, String key, ArrayList<SelectorItem> selectionItems) {
        boolean[] selection = new boolean[selectionItems.size()];
        for (int i = 0; i < selectionItems.size(); ++i) {
            selection[i] = selectionItems.get(i).selected;
        }
        
        SettingsManager prefs = SettingsManager.getInstance(context);
        String temp = "";
        for (int i = 0; i < selection.length; ++i) {
        	int position = selection[i] ? 1:0;
        	temp += String.valueOf(position) + "_";
        }
        prefs.putString(key, temp);        
    }
    
    /**
     * Fills and returns the same array. A missing token leaves its flag false, so newly added
     * images start unselected; tokens past the end of the array are ignored.
     */
    public static boolean[] parseSelection(boolean[] selection, String selectText) {
        if (selectText == null || selectText.equals("")) {
			if (selection.length > 0)
				selection[0] = true;
		} else {
			if (selectText != null) {
				int index = 0;
				int end = 0;
				while(selectText.length()>0 && index < selection.length)
				{
					end = selectText.indexOf("_");
					String subStr = (String)selectText.subSequence(0, end);
					// Any token other than 1 clears the flag; for example, "2_" gives false.
					int position = Integer.parseInt(subStr);
					if (position == 1)
						selection[index] = true;
					else
						selection[index] = false;
			
					selectText = StringUtils.removePrefix(selectText, 0, end+1);
					++index;
				}			
			}
		}
        
        return selection;
    }
    
    /**
     * Works like the non-empty branch of parseSelection, but without the default. An empty or null
     * string leaves every flag as it was.
     */
    private static boolean[] parseSelectionInto(boolean[] selection, String selectText) {
    	
    	if (selectText != null) {
			int index = 0;
			int end = 0;
			while(selectText.length()>0 && index < selection.length)
			{
				end = selectText.indexOf("_");
				String subStr = (String)selectText.subSequence(0, end);
				int position = Integer.parseInt(subStr);
				if (position == 1)
					selection[index] = true;
				else
					selection[index] = false;
		
				selectText = StringUtils.removePrefix(selectText, 0, end+1);
				++index;
			}			
		}
			
        return selection;
    }

	/**
	 * An empty setting gives the list [1]. Otherwise each token becomes one integer, so "0_3_"
	 * gives [0, 3].
	 */
	public static ArrayList <Integer> loadSelectedIndexes(Context context) {
		ArrayList <Integer> selectedList = new ArrayList <Integer> ();
		SettingsManager manager = SettingsManager.getInstance(context);
		String content = manager.getString(SettingsKeys.wallpaperBgIndexKey, "");
		if (content == null || "".equals(content)) {
			selectedList.add(1);
			return selectedList;
		}
        
		int end = 0;
		while(content.length()>0)
		{
			end = content.indexOf("_");
			String key = (String)content.subSequence(0, end);
			int selectedIndex = Integer.parseInt(key);
			selectedList.add(selectedIndex);
			content = StringUtils.removePrefix(content, 0, end+1);			
		}        
		
		return selectedList;
			
	}
}
