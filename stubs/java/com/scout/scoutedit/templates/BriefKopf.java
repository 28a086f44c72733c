// Stand-in for the letterhead template of the outside letter editor (ScoutEdit), which is not available.
package com.scout.scoutedit.templates;

/**
 * Ein Briefkopf: Logo (URL oder null), Absender und Empfänger.
 */
public class BriefKopf {

	public String name;
	public String text;
	public String empfaenger;
	public String logo;
	public String absender;

	public BriefKopf(String name, String text, String empfaenger, String logo, String absender) {
		this.name = name;
		this.text = text;
		this.empfaenger = empfaenger;
		this.logo = logo;
		this.absender = absender;
	}
}
