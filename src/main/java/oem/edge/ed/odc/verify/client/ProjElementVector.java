/*
 * Keeps a list of named project or package entries plus a "current" position, where -1 means
 * nothing is selected. Name lookups ignore case and stop at the first match. Any add or set that
 * runs while nothing is selected selects the element it touched. The get and getName methods
 * return null for -1 or an out-of-range index instead of throwing.
 */
package oem.edge.ed.odc.verify.client;

import java.util.Enumeration;
import java.util.Vector;

public class ProjElementVector extends Vector {
  /**
   * Index of the selected element, or -1 when there is none; getCurrent and getCurrentName return
   * null in that state.
   */
  int current  = -1;

  public ProjElementVector() {}
  
  /**
   * Each name is wrapped in a new ProjectElement; current stays -1.
   */
  public ProjElementVector(String[] names) {
    for (int i =0; i < names.length; i++) {
      addElement(new ProjectElement(names[i]));
    }
  }
  
  /**
   * Every element of in must be a String, or the cast throws ClassCastException.
   */
  public ProjElementVector(Vector in) {
    for (int i = 0; i < in.size(); i++) {
      addElement(new ProjectElement((String)in.elementAt(i)));
    }
  }
  
  public int getCurrentNdx() {
    return current;
  }
  public String getCurrentName() {
    return getName(current);
  }
  public Object getCurrent() {
    if (current==-1) {  
      return null;
    } else {
      return elementAt(current);
    }
  }
  /**
   * Calls with -1 or with an index at or past size() are ignored, so the previous selection stays.
   */
  public void setCurrent(int ndx) {
    if (ndx==-1) {
      return;
    }
    if (ndx<size()) {
      current = ndx;
    }
  }
  /**
   * name must be non-null whenever the list is non-empty; an unmatched name leaves current
   * unchanged.
   */
  public void setCurrent(String name) {
    for (int i = 0; i < size(); i++) {
      if (name.equalsIgnoreCase(getName(i))) {
        setCurrent(i);
        return;
      }
    }
  }
  /**
   * indexOf finds the first element equal to po, so current may land before i if an earlier
   * element is equal.
   */
  public void set(int i, Object po, boolean make_current) {
    setElementAt(po, i);
    if (make_current || current == -1) {
      current = indexOf(po);
    }
  }
  /**
   * po must be a ProjectElement; its name (matched ignoring case) picks the slot to replace, and
   * an unknown name appends it instead.
   */
  public void set(Object po, boolean make_current) {
    int index = getIndex(((ProjectElement)po).getName());
    if (index == -1) {
      add(po, make_current);
      return;
    }
    set(index,po,make_current);
  }
  public void remove(String sName) {
    removeElement(get(sName));
  }
  /**
   * An element already present by equals() is not added twice; the return value is current, which
   * is po's index only if po was just made current.
   */
  public int add(Object po, boolean make_current) {
    if (!contains(po)) {
      addElement(po);
    }
    if (make_current || current == -1) {
      current = indexOf(po);
    }
    return current;
  }
  public void add(Object[] da_proj) {
    for (int i = 0; i < da_proj.length; i++) {
      add(da_proj[i], false);
    }
    if (da_proj.length > 0 && current == -1) {
      current = 0;
    }  
  }
  public void add(Vector v) {
    for (int i = 0; i < v.size(); i++) {
      add(v.elementAt(i), false);
    }
    if (size() > 0 && current == -1) {
      current = 0;
    }
  }
  public Object get(int i) {
    if (i ==-1 ||i >= size()) {
      return null;
    }
    return elementAt(i);
  }
  /**
   * Unlike getName, this cast expects every element to be a ProjectElement.
   */
  public Object get(String sName) {
    Enumeration e;
    if (sName == null) {
      return null;
    }  
    e = elements();
    while (e.hasMoreElements()) {
      ProjectElement pe = (ProjectElement)e.nextElement();
      if (sName.equalsIgnoreCase(pe.getName())) {
        return pe;
      }
    }
    return null;
  }
  public int getIndex(String proj) {
    for (int i = 0; i < size(); i++) {
      if (proj.equalsIgnoreCase(getName(i))) {
        return i;
      }
    }
    return -1;
  }
  /**
   * Entries that are not ProjectElements are read as VerificationPkgInfo; any other type throws
   * ClassCastException from the catch block.
   */
  public String getName(int i) {
    if ((i ==-1)||(i >= size())) {
      return null;
    }
    
    try {
      return ((ProjectElement)elementAt(i)).getName();      
    }
    catch (ClassCastException k) { 
      return ((VerificationPkgInfo)elementAt(i)).getName();         
    }
  }  
  public String[] getNames() {
    String[] pa = new String[size()];
    for (int i=0; i < size(); i++) {
      pa[i] = getName(i);
    }
    return pa;
  }
  public Object[] getAll() {
    Object[] pa = new Object[size()];
    copyInto(pa);
    return pa;
  }
  public boolean isExist(String sProj) {
    Object pe = get(sProj);
    if (pe == null) {
      return false;
    }
    return true;
  }
  /**
   * Debug text: a header line with size and current index, then each element's toString on its own
   * line.
   */
  public String getString() {
    String result;
    result = "Size="+size()+", Current Index="+current+"\n";
    for (int i=0; i <size(); i++) {
      result += elementAt(i)+"\n";
    }
    return result;
  }
}
