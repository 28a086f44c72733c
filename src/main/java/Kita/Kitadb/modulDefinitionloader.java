package Kita.Kitadb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Liest die Moduldefinitionen aus der Ressource module.def. Der Lader selbst hält die Liste der
 * Module (getModules), jedes Modul ist wieder ein modulDefinitionloader mit Namen, Labelklasse und
 * seinen Dialogklassen.
 */
public class modulDefinitionloader {

	private String modulname;
	private String lableClass;
	private Vector classes = new Vector();
	private Vector modules = new Vector();

	public modulDefinitionloader() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					getClass().getResourceAsStream("/Kita/Kitadb/module.def"), "UTF-8"));
			String line;
			modulDefinitionloader modul = null;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] teile = line.trim().split(";");
				// Eingerückte Zeilen sind die Dialoge des Moduls darüber
				if (Character.isWhitespace(line.charAt(0))) {
					classdef cd = new classdef();
					cd.classname = teile[0];
					cd.caption = teile[1];
					modul.classes.addElement(cd);
				} else {
					modul = new modulDefinitionloader(teile[0], teile[1]);
					modules.addElement(modul);
				}
			}
			in.close();
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	private modulDefinitionloader(String name, String lable) {
		modulname = name;
		lableClass = lable;
	}

	public Vector getModules() {
		return modules;
	}

	public String getModulname() {
		return modulname;
	}

	public String getLableClass() {
		return lableClass;
	}

	public Vector getClasses() {
		return classes;
	}

	public static class classdef {
		public String classname;
		public String caption;
	}
}
