/*
 * Stand-in for the settings-file library's ConfigFile, written from the calls the verification
 * client makes: an INI-style text file of [section] headers and key=value lines.
 */
package com.ibm.as400.webaccess.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class ConfigFile extends ConfigObject {

	/** Replaces the sections held with those of the file. */
	public void load(String path) throws IOException {
		sections.clear();
		BufferedReader in = new BufferedReader(new FileReader(path));
		try {
			ConfigSection section = null;
			String line;
			while ((line = in.readLine()) != null) {
				String trimmed = line.trim();
				int eq = line.indexOf('=');
				if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
					section = new ConfigSection(trimmed.substring(1, trimmed.length() - 1));
					addSection(section);
				} else if (section != null && eq > 0) {
					// The value is kept as written, so what store wrote comes back unchanged.
					section.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1));
				}
			}
		} finally {
			in.close();
		}
	}

	public void store(String path) throws IOException {
		PrintWriter out = new PrintWriter(new FileWriter(path));
		for (ConfigSection section : sections) {
			out.println("[" + section.getName() + "]");
			for (Map.Entry<String, String> p : section.properties.entrySet())
				out.println(p.getKey() + "=" + p.getValue());
			out.println();
		}
		out.close();
		if (out.checkError())
			throw new IOException("Could not write " + path);
	}
}
