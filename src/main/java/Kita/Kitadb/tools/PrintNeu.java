package Kita.Kitadb.tools;

import Kita.Kitadb.global.gt;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.modules.gui.base.PreviewFrame;
import org.jfree.report.modules.output.pageable.base.PageableReportProcessor;
import org.jfree.report.modules.output.pageable.pdf.PDFOutputTarget;
import org.jfree.report.modules.parser.base.ReportGenerator;
import org.jfree.util.WaitingImageObserver;

/**
 * Builds a JFreeReport from a JTable model plus named properties, either as a preview or as a PDF.
 * bootReport starts the library and has to run before any report is parsed.
 */
public class PrintNeu {

  private TableModel data;
  private Vector fields;
  private JFreeReport report;
  private Component parent;
  /**
   * Static, so one preview window is shared by all instances. Each new preview disposes the
   * previous one.
   */
  private static PreviewFrame reportframe;

  public PrintNeu(Component parent) {
    this.parent = parent;
    fields = new Vector();
  }

  /**
  * Create the Report from the table model; the model of the table is used
  * as the report model.
  *
  * @param dat - the table
  */
  public JFreeReport createReport(JTable dat,String reporturl) {
   // get table from JTable
    if (dat == null) {
	    // Without a table the report still gets an empty model as data.
	    this.data = new DefaultTableModel();
    }
    else {
      this.data = dat.getModel();
    }

    // create report
    if (report == null)
    {
    // Class-relative resource lookup: a path without a leading '/' is taken relative to this
    // class's package.
    URL in = this.getClass().getResource(reporturl);
    report = parseReport(in);
    }
    if (report == null)
    {
      gt.messageError(parent,"The report definition is null");
      return null;
    }
    // Properties accumulate over the life of the instance and are never cleared. They are applied
    // in insertion order, so the last value for a name wins.
    setfieldsinReport();
    report.setData(data);
    return report;
  }

  /**
   * Parses the report from a given filename. The result of the parsing is returned.
   *
   * @param templateURL the URL from where to load and parse the report definition.
   */
  private JFreeReport parseReport(URL templateURL){
    JFreeReport result = null;
    ReportGenerator generator = null;
    try
    {
      generator = ReportGenerator.getInstance();
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
    // If getInstance failed, generator is null. The call then throws, the error is printed, and
    // null is returned.
    try {
      result = generator.parseReport(templateURL);
    }
    catch (Exception e) {
      System.err.println("Failed to parse the report definition: " + e);
    }
    return result;
  }

  private void setfieldsinReport()
  {
    feld dat;
    Iterator dataIterator = fields.iterator();
    while (dataIterator.hasNext()) {
      dat = (feld)dataIterator.next();
      if (dat.img == false)
      {
        report.setProperty(dat.name,dat.value);
        report.setPropertyMarked(dat.name, true);
      }
      else
      {
        System.out.println(dat.value);
        // For image fields the value is a file name. Loading is asynchronous, so the observer
        // blocks until the image is complete before it goes into the report.
        Image image = Toolkit.getDefaultToolkit().createImage(dat.value);
        WaitingImageObserver obs = new WaitingImageObserver(image);
        obs.waitImageLoaded();
        report.setProperty(dat.name,image);
        report.setPropertyMarked(dat.name, true);
      }
    }
  }

  /**
   * One report property. When img is true, value is treated as an image file name.
   */
  private class feld
  {
    public String name;
    public String value;
    public feld(String n,String v)
    {
      name = n;
      value = v;
      img = false;
    }
    public feld(String n,String v,boolean img)
    {
      name = n;
      value = v;
      this.img = img;
    }
    public boolean img = false;
  }

  public void setValue(String field,String value)
  {
    fields.add(new feld(field,value));
  }

  public void setValue(String field,String value,boolean img)
  {
    fields.add(new feld(field,value,img));
  }

  /**
   * Parses the report and displays it, using a preview frame. 
   * @param dat - das Table-Objekt aus dem der Report erstellt werden soll.
   * @param reporturl die URL des Temlate (MUSS STEHEN)
   */
    public void showReport(JTable dat,String reporturl) {
    try
    {
     	JFreeReport rep = createReport(dat, reporturl);
     	// Null means the definition could not be loaded; the error has already been shown.
     	if (rep == null) return;
      if (reportframe == null)
     	{
     	  reportframe = new PreviewFrame(rep);
     	}
     	else
     	{
     	  // The old window is disposed before it is replaced, so only one preview stays open.
     	  reportframe.dispose();
     	  // this.report is the same object as rep, which createReport just returned.
     	  reportframe = new PreviewFrame(this.report);
     	}
      reportframe .getBase().setToolbarFloatable(true);
      reportframe.pack();

      // Show the report ...
      reportframe.setVisible(true);
      reportframe.requestFocus();
    }
    catch (Exception e) {
      System.err.println(e);
      gt.messageError(parent,"Die Vorschau konnte nicht angezeigt werden:\n" + e);
    }
    // Forces the next call to parse the template again. savePDF does the same.
    report = null;
  }

  /**
   * boots the report-classes ...
   **/
  public static void bootReport()
  {
    JFreeReportBoot booter = JFreeReportBoot.getInstance();
    // Serialises concurrent start calls on the shared booter.
    synchronized (booter) {
      booter.start();
    }
  }

  
  /**
   * Definiert den Report anhand des Tables, und speichert ihn als PDF
   *  
   * @param dat - Tabellen-Modell in dem die Daten vorhanden sind
   * @param reporturl -URL des Templat
   * @param fileName - Dateiname, in den gespeichert werden soll.
   */
    public boolean savePDF(JTable dat , String reporturl, String fileName){

    // create report
    JFreeReport rep = createReport(dat,reporturl);
    // If createReport returned null, the configure call below throws, the catch prints it, and
    // false is returned.
    OutputStream out = null;
    try {
      // saves report as PDF
      out = new BufferedOutputStream(new FileOutputStream(new File(fileName)));
 	    PDFOutputTarget target = new PDFOutputTarget(out);
 	    target.configure(rep.getReportConfiguration());
	    target.open();

	    PageableReportProcessor proc = new PageableReportProcessor(rep);
	    proc.setOutputTarget(target);
	    proc.processReport();
	    // The target is closed only after successful processing. The stream itself is closed in
	    // finally.
	    target.close();
    }
    catch (Exception e) {
      System.err.println("Writing PDF failed.");
      System.err.println(e.toString());
      return false;
    }
    finally {
      // Forces the next call to parse the template again, as showReport does.
      report = null;
      try {
        // out is still null when the file could not be opened. The resulting exception is caught
        // and printed here.
        out.close();
      }
      catch (Exception e) {
        System.err.println("Saving PDF failed.");
        System.err.println(e.toString());
        return false;
      }
    }
    // True only if processing and closing threw nothing.
    return true;
   
  }
}
