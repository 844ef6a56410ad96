/*
 * Holds Menuplannerlist items in one static Vector that every caller in the process shares. Items
 * are appended, read by position or cleared.
 */
package com.zenronor.answers.holder;

import com.zenronor.answers.model.Menuplannerlist;

import java.util.Vector;

public class AllMenuplannerlist {

	public static Vector<Menuplannerlist> allMenuplannerlists = new Vector<Menuplannerlist>();
    
    public static Vector<Menuplannerlist> getAllMenuplannerlists() {
        return allMenuplannerlists;
    }

    /**
     * Swaps in the given Vector as the shared one, so later adds and reads go to that object.
     */
    public static void setAllMenuplannerlists(Vector<Menuplannerlist> allMenuplannerlists) {
        AllMenuplannerlist.allMenuplannerlists = allMenuplannerlists;
    }

    public static Menuplannerlist getMenuplannerlist(int index) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return allMenuplannerlists.elementAt(index);
    }

    public static void addMenuplannerlist(Menuplannerlist mylist) {
        allMenuplannerlists.add(mylist);
    }
    
    public static void removeAllMenuplannerlists() {
        allMenuplannerlists.removeAllElements();
    }
    
    
}
