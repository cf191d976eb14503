/*
 * Stand-in for the settings-file library's ConfigObject, written from the calls the verification
 * client makes: the sections of a settings file, in order. Section names match ignoring case.
 */
package com.ibm.as400.webaccess.common;

import java.util.Enumeration;
import java.util.Vector;

public class ConfigObject {
	final Vector<ConfigSection> sections = new Vector<ConfigSection>();

	public void addSection(ConfigSection section) {
		sections.addElement(section);
	}

	public void removeSection(ConfigSection section) {
		sections.removeElement(section);
	}

	/** Removes every section of that name. */
	public void removeSection(String name) {
		sections.removeAll(getSection(name));
	}

	/** The sections of that name, in file order; empty when there is none. */
	public Vector getSection(String name) {
		Vector<ConfigSection> found = new Vector<ConfigSection>();
		for (ConfigSection section : sections) {
			if (section.getName().equalsIgnoreCase(name))
				found.addElement(section);
		}
		return found;
	}

	/** Enumerates a copy of the names, so sections may be removed while it runs. */
	public Enumeration getSectionNames() {
		Vector<String> names = new Vector<String>();
		for (ConfigSection section : sections)
			names.addElement(section.getName());
		return names.elements();
	}
}
